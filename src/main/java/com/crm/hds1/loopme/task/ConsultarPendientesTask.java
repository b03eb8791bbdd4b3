/*
 * Downloads a user's pending items for an organization from a SOAP service, replaces the stored
 * InfoPendienteModel rows with them, and then refreshes or opens the main screen. The constructor
 * opens a Realm at the schema version from resources, and onPreExecute shows a non-cancelable
 * progress dialog. doInBackground only performs the call and keeps the reply in resultados.
 * onPostExecute, back on the UI thread, clears the stored rows through borrarPendientesRealm,
 * writes one row per item with a status level and image name, then picks the screen to show.
 * Failures end in a toast, and the dialog is dismissed at the end.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.crm.hds1.loopme.InicioSesion;
import com.crm.hds1.loopme.Main2Activity;
import com.crm.hds1.loopme.MainActivity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.InfoPendienteModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConsultarPendientesTask extends AsyncTask<String, Void, Void> {

    private final WeakReference<Activity> weakReferenceActivity;
    private int idUser, idOrg;
    /**
     * Used only in onPreExecute and onPostExecute, since a Realm instance is bound to the thread
     * that opened it; the task must be built on the thread that executes it.
     */
    private Realm mRealm;
    private final ProgressDialog dialogProgressConsultarPendientes;

    /**
     * Stays null when the call throws; onPostExecute then shows the server error toast.
     */
    private SoapObject resultados;

    /**
     * Parameters come as organization then user, but the request sends the user as arg0 and the
     * organization as arg1.
     */
    public ConsultarPendientesTask(Activity activity, int idOrg, int idUser) {
        this.weakReferenceActivity = new WeakReference<>(activity);
        this.idOrg = idOrg;
        this.idUser = idUser;

        dialogProgressConsultarPendientes = new ProgressDialog(weakReferenceActivity.get());
        // Opens the Realm with no migration attached, at the schema version from
        // R.integer.bd_version.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(weakReferenceActivity.get().getApplicationContext()).schemaVersion(weakReferenceActivity.get().getResources().getInteger(R.integer.bd_version)).build());
    }

    protected void onPreExecute() {
        dialogProgressConsultarPendientes.setCancelable(false);
        dialogProgressConsultarPendientes.setMessage(weakReferenceActivity.get().getString(R.string.consultando_pendientes));
        dialogProgressConsultarPendientes.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Request for the pendingsList operation with two arguments; the service matches them
            // by the names arg0 and arg1.
            SoapObject request = new SoapObject("http://ws.pendientes.model.hdsolve.hdsoluciones.com/", "pendingsList");

            PropertyInfo pi = new PropertyInfo();
            pi.setName("arg0");
            pi.setValue(idUser);
            pi.setType(String.class);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("arg1");
            pi1.setValue(idOrg);
            pi1.setType(BigDecimal.class);
            request.addProperty(pi1);

            // Same SOAP 1.1 envelope version, 110, as the other task requests.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.setOutputSoapObject(request);

            resultados = Utils.httpTransportCall(weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip",""), "com.hdsoluciones.hdsolve.model.pendientes.ws.PendingsList", envelope, "INFO", "pendingService", weakReferenceActivity.get());

        } catch (Exception e) {
            // Failures are only logged; resultados then stays null and onPostExecute shows the
            // server error toast.
            Log.e("ERROR", "Error1 ------>: " + e.getMessage());
        }

        return null;
    }

    protected void onPostExecute(Void v) {
        try {
            if (resultados != null) {

                JSONObject jsonObjectPendientes = new JSONObject(resultados.getProperty(0).toString());

                // Stored rows are cleared as soon as the reply parses as JSON, before ok is
                // checked, so a reply whose ok is not true still empties the local list.
                borrarPendientesRealm();


                if (jsonObjectPendientes.getString("ok").equals("true")) {

                    jsonObjectPendientes.getString("ctoName");

                    String pendientes = jsonObjectPendientes.getString("pendings");
                    final JSONArray pendientesJSONArray = new JSONArray(pendientes);

                    mRealm.beginTransaction();
                    for(int i=0; i < pendientesJSONArray.length(); i++){
                        JSONObject pendienteJSONObject = (JSONObject) pendientesJSONArray.get(i);

                        InfoPendienteModel infoPendienteModel = mRealm.createObject(InfoPendienteModel.class);

                        // getInt accepts the id as a number or a numeric string; anything else
                        // throws JSONException, which ends the loop.
                        infoPendienteModel.setId(pendienteJSONObject.getInt("id"));
                        infoPendienteModel.setTareaPendiente(pendienteJSONObject.get("head").toString());
                        infoPendienteModel.setFechaRegistro(pendienteJSONObject.get("dtReg").toString());
                        infoPendienteModel.setFechaCP(pendienteJSONObject.get("dtCmp").toString());
                        infoPendienteModel.setUsDestinatarioNom(pendienteJSONObject.getString("rsol"));
                        infoPendienteModel.setIdProceso(pendienteJSONObject.getString("idPr"));

                        // desPrc and solNom may be absent; has() checks for them, and an empty
                        // string is stored instead.
                        infoPendienteModel.setDescripcion(pendienteJSONObject.has("desPrc") ? pendienteJSONObject.getString("desPrc") : "");
                        infoPendienteModel.setSolicitante(pendienteJSONObject.has("solNom") ? pendienteJSONObject.getString("solNom") : "");

                        int slaLevel;
                        // A JSON null in slaLevel comes back from getString as the text null and
                        // is treated as level 0, because getInt would throw on it.
                        if (pendienteJSONObject.getString("slaLevel").equals("null")) {
                            slaLevel = 0;
                        } else {
                            slaLevel = pendienteJSONObject.getInt("slaLevel");
                        }

                        // Each level from 0 to 5 sets the same number as estado plus an image
                        // name, e.g. 4 gives estado 4 and orange_image; a level outside that range
                        // matches no case and neither setter is called.
                        switch (slaLevel) {
                           case 5:
                                infoPendienteModel.setEstado(5);
                                infoPendienteModel.setImagenEstado("red_image");
                                break;
                            case 4:
                                infoPendienteModel.setEstado(4);
                                infoPendienteModel.setImagenEstado("orange_image");
                                break;
                            case 3:
                                infoPendienteModel.setEstado(3);
                                infoPendienteModel.setImagenEstado("yellow_image");
                                break;
                            case 2:
                                infoPendienteModel.setEstado(2);
                                infoPendienteModel.setImagenEstado("blue_image");
                                break;
                            case 1:
                                infoPendienteModel.setImagenEstado("green_image");
                                infoPendienteModel.setEstado(1);
                                break;
                            case 0:
                                infoPendienteModel.setImagenEstado("white_image");
                                infoPendienteModel.setEstado(0);
                                break;
                        }
                    }
                    mRealm.commitTransaction();

                    // MainActivity redraws itself in place; InicioSesion and Main2Activity are
                    // replaced by a new MainActivity; any other activity gets no navigation.
                    if (weakReferenceActivity.get() instanceof MainActivity) {
                        ((MainActivity) weakReferenceActivity.get()).setView();
                    } else if (weakReferenceActivity.get() instanceof InicioSesion || weakReferenceActivity.get() instanceof Main2Activity) {
                        // The new MainActivity receives the ids under the extras idUsuario and
                        // idOrg, and the current activity finishes so it is not left on the back
                        // stack.
                        Intent intent = new Intent(weakReferenceActivity.get().getApplicationContext(), MainActivity.class);
                        intent.putExtra("idUsuario", this.idUser);
                        intent.putExtra("idOrg", this.idOrg);
                        weakReferenceActivity.get().startActivity(intent);
                        weakReferenceActivity.get().finish();
                    }

                } else {
                    Toast.makeText(weakReferenceActivity.get(), jsonObjectPendientes.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // resultados is null here, meaning the call threw or returned nothing.
                Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // This closes the transaction opened before the loop, if the reply got that far, so
            // rows created before the failing item are saved.
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
            e.printStackTrace();
        }

        // Reached after success, a failure message or a caught JSONException, so the
        // non-cancelable dialog closes in each of those cases.
        if (dialogProgressConsultarPendientes.isShowing()) {
            dialogProgressConsultarPendientes.dismiss();
        }
    }

    /**
     * Runs in its own committed transaction, so the deletion stands even if writing the new rows
     * fails later.
     */
    private void borrarPendientesRealm() {
        //Borra todos los pendientes guardados para ingresar los nuevos
        RealmResults<InfoPendienteModel> pendientesModels = mRealm.where(InfoPendienteModel.class).findAll();
        mRealm.beginTransaction();
        pendientesModels.clear();
        mRealm.commitTransaction();
    }
}
