package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.Main2Activity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConsultarDetalleTask extends AsyncTask<Void, Void, Void> {

    /**
     * These ids are the three request arguments; idPendiente also selects the cached record to
     * update.
     */
    private int idOrg_t1c1, idPendiente, idUsuario;
    /**
     * Filled on the worker thread and read in onPostExecute. It stays null when the request
     * throws.
     */
    private SoapObject soapObjectPendienteDetalle;
    /**
     * Used only as the "nombre" extra for Main2Activity.
     */
    private String nombrePnd;
    private Realm mRealm;
    private ProgressDialog dialogProgressConsultarDetallePend;
    private WeakReference<Activity> weakReferenceActivity;

    public ConsultarDetalleTask(Activity activity, int idOrg_t1c1, int idPendiente, String nombrePnd, int idUsuario) {
        weakReferenceActivity = new WeakReference<>(activity);
        this.idOrg_t1c1 = idOrg_t1c1;
        this.idPendiente = idPendiente;
        this.nombrePnd = nombrePnd;
        this.idUsuario = idUsuario;
        // Built in the constructor with the activity as its context, while the weak reference
        // still points to it.
        dialogProgressConsultarDetallePend = new ProgressDialog(weakReferenceActivity.get());

    }

    @Override
    protected void onPreExecute() {
        dialogProgressConsultarDetallePend.setCancelable(false);
        dialogProgressConsultarDetallePend.setMessage(weakReferenceActivity.get().getString(R.string.consulanto_detalle));
        dialogProgressConsultarDetallePend.show();

        // Realm instances are bound to the thread that opened them. This one is opened on the UI
        // thread and used only in onPostExecute, which also runs there. Its schema
        // version comes from R.integer.bd_version.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(weakReferenceActivity.get()).schemaVersion(weakReferenceActivity.get().getResources().getInteger((R.integer.bd_version))).build());
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only the network request runs here. Every Realm access happens in onPostExecute, on the
        // thread that opened the instance.
        realizarPeticionPendientesDetalle();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The record is looked up before the response is checked. If no record has this id,
        // findFirst yields null, and its first use inside the transaction throws the
        // NullPointerException caught below.
        InfoPendienteModel infoPendienteModel = mRealm.allObjects(InfoPendienteModel.class).where()
                .equalTo("id", idPendiente).findFirst();

        if (soapObjectPendienteDetalle != null) {
            try {
                // "descript", "petitioner", "history" and "docs" are required; getString throws
                // JSONException if one is absent, before any transaction starts. The contact
                // fields that follow are optional and default to "".
                JSONObject json_resultado = new JSONObject(soapObjectPendienteDetalle.getProperty(0).toString());
                String strDescripcion = json_resultado.getString("descript");
                String strSolicitante = json_resultado.getString("petitioner");
                String strHistorial = json_resultado.getString("history");
                String strDocumentos = json_resultado.getString("docs");
                String strCorreo, cptl, cldr, fax, emSolicitante;
                strCorreo = json_resultado.has("email") ? json_resultado.getString("email") : "";
                cptl = json_resultado.has("telPrc") ? json_resultado.getString("telPrc") : "";
                cldr = json_resultado.has("celular") ? json_resultado.getString("celular") : "";
                fax = json_resultado.has("fax") ? json_resultado.getString("fax") : "";
                emSolicitante = json_resultado.has("empresaSoli") ? json_resultado.getString("empresaSoli") : "";

                mRealm.beginTransaction();
                // The cached lists are cleared in this transaction, so the reload appends to empty
                // lists instead of duplicating entries, and a failed request keeps the old detail.
                infoPendienteModel.getHistoriales().clear();
                infoPendienteModel.getDocumento().clear();
                infoPendienteModel.getSolicitanteModel().clear();
                infoPendienteModel.setDescripcion(strDescripcion);
                infoPendienteModel.setSolicitante(strSolicitante);
                // The requester list is rebuilt with exactly one entry, built from the petitioner
                // name and the optional contact fields.
                infoPendienteModel.getSolicitanteModel().add(new DirectorioModel(strSolicitante, strCorreo, cptl, cldr, fax, emSolicitante));

                // "history" holds a JSON array encoded as a string, so it is parsed a second time.
                // A "register" whose text is "null" is stored as "", so {"register":"null"} yields
                // an empty register.
                JSONArray arrayHistorial = new JSONArray(strHistorial);
                for (int j = 0; j < arrayHistorial.length(); j++) {
                    JSONObject dataJson = (JSONObject) arrayHistorial.get(j);
                    HistorialModel hm = new HistorialModel(dataJson.getString("date"),
                            dataJson.getString("register").equals("null") ? "" : dataJson.getString("register"),
                            dataJson.getString("message"));
                    infoPendienteModel.getHistoriales().add(hm);
                }

                JSONArray arrayDocumento = new JSONArray(strDocumentos);
                for (int i = 0; i < arrayDocumento.length(); i++) {
                    JSONObject dataJson = (JSONObject) arrayDocumento.get(i);
                    // Each document is created as a managed object inside the open transaction
                    // before its pieces are attached and it is linked to the record.
                    DocumentoModel documentoModel = mRealm.createObject(DocumentoModel.class);
                    documentoModel.setIdDocumento(dataJson.getInt("idDoc"));
                    documentoModel.setNombreDocumento(dataJson.getString("nmDoc"));
                    String strPiezaDoc = dataJson.getString("piezas");
                    JSONArray arrayPieza = new JSONArray(strPiezaDoc);

                    for (int j = 0; j < arrayPieza.length(); j++) {
                        JSONObject dataJsonPieza = (JSONObject) arrayPieza.get(j);
                        // Pieces whose idPze is 0 are skipped, so a document whose only piece has
                        // id 0 ends up with an empty piece list.
                        if (dataJsonPieza.getInt("idPze") != 0) {
                            PiezaDocumentalModel documentoPiezaModel = new PiezaDocumentalModel(dataJsonPieza.getInt("idPze"),
                                    dataJsonPieza.getString("nmPze"));
                            documentoModel.getPiezasDocsModel().add(documentoPiezaModel);
                        }
                    }
                    infoPendienteModel.getDocumento().add(documentoModel);
                }
                // Nothing is persisted until this commit, so readers never see the lists half
                // rebuilt.
                mRealm.commitTransaction();

            } catch (JSONException e) {
                // A parse error midway through the arrays rolls back the clears too, so the
                // previous cached detail survives intact.
                e.printStackTrace();
                if (mRealm.isInTransaction())
                    mRealm.cancelTransaction();
            } catch (NullPointerException e) {
                // This also covers the missing-record case above; the rollback happens only if a
                // transaction was open.
                if (mRealm.isInTransaction())
                    mRealm.cancelTransaction();
            }
        } else {
            // With no reply the cache is left untouched and only the error toast is shown.
            Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
        }

        // Navigation happens on success, on parse failure and on server error alike. Main2Activity
        // then shows whatever the cache holds for idP.
        Intent intent = new Intent(weakReferenceActivity.get(), Main2Activity.class);
        intent.putExtra("nombre", nombrePnd);
        intent.putExtra("idP", idPendiente);
        weakReferenceActivity.get().startActivity(intent);

        // The dialog is dismissed after startActivity, and only if it is still showing.
        if (dialogProgressConsultarDetallePend.isShowing())
            dialogProgressConsultarDetallePend.dismiss();

    }

    private void realizarPeticionPendientesDetalle() {
        try {

            String NAMESPACE = "http://ws.pendientes.model.hdsolve.hdsoluciones.com/";
            String METHOD_NAME = "todoDetail";
            SoapObject appPendientesDetalle = new SoapObject(NAMESPACE, METHOD_NAME);

            // The arguments go by position: arg0 is the user id, arg1 the organization id and arg2
            // the pending id.
            PropertyInfo input = new PropertyInfo();
            input.setName("arg0");
            input.setValue(idUsuario);
            input.setType(BigDecimal.class);
            appPendientesDetalle.addProperty(input);

            PropertyInfo organization = new PropertyInfo();
            organization.setName("arg1");
            organization.setValue(idOrg_t1c1);
            organization.setType(BigDecimal.class);
            appPendientesDetalle.addProperty(organization);

            PropertyInfo code = new PropertyInfo();
            code.setName("arg2");
            code.setValue(idPendiente);
            code.setType(BigDecimal.class);
            appPendientesDetalle.addProperty(code);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(appPendientesDetalle);

            final String URL_PND_DETAIL = "com.hdsoluciones.hdsolve.model.pendientes.ws.TodoDetail";

            // The address comes from the "ip" preference. Any exception is swallowed below and
            // leaves the result null.
            soapObjectPendienteDetalle = Utils.httpTransportCall(weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), URL_PND_DETAIL, envelope, "INFO", "pendingService", weakReferenceActivity.get().getApplicationContext());

        } catch (Exception ex) {

        }
    }

}
