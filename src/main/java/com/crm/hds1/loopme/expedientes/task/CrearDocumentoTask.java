/*
 * Asks a SOAP service to create a document in an expediente and, on success, updates local state
 * and the screen. onPreExecute shows the progress bar and opens a Realm, and doInBackground only
 * performs the call, storing the response in a field. onPostExecute parses the JSON reply,
 * increments the cached expediente's document count, adds the document to DocumentosActivity and
 * dismisses the creation dialog. It always hides the progress bar and closes the Realm. The dialog
 * is dismissed only on the success path, so after any failure it stays open with a toast
 * explaining why.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionDocumento;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CrearDocumentoTask extends AsyncTask<Void, Void, Void>{

    private final int idCat;
    private final int idOrg;
    private final int idUser;
    private final int idExp;
    private final int type;
    /**
     * nombreDoc is sent to the server and also passed to agregarDocumento; categoria is used only
     * locally, in that same call.
     */
    private String nombreDoc;
    private String categoria;
    private final WeakReference<Activity> activityWeakReference;
    /**
     * The dialog supplies the resources for the toast texts and is dismissed after a successful
     * creation.
     */
    private final WeakReference<DialogoCreacionDocumento> contextDialogoWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    /**
     * Stays null when the request threw, which onPostExecute reports as a creation error.
     */
    private SoapObject resultadoCreacionDoc;
    private Realm mRealm;

    public CrearDocumentoTask(DialogoCreacionDocumento dialogo, ProgressBar progressBar, Activity context, int idCat, int idOrg, String nombreDoc, int idUser, int idExp, int type, String categoria){
        this.idCat = idCat;
        this.idOrg = idOrg;
        this.idUser = idUser;
        this.idExp = idExp;
        this.type = type;

        activityWeakReference = new WeakReference<>(context);
        contextDialogoWeakReference = new WeakReference<>(dialogo);
        progressBarWeakReference = new WeakReference<>(progressBar);

        this.nombreDoc = nombreDoc;
        this.categoria = categoria;
    }

    @Override
    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
        // Opened on the UI thread and never used by the background call; it is closed as the last
        // step of onPostExecute.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());
    }

    @Override
    protected Void doInBackground(Void... params) {
        realizarPeticionCreacionDocumento();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if(resultadoCreacionDoc != null){
                // The first response property is a JSON string with "ok" and either "idDoc" and
                // "fechaRegistro", or "msg".
                JSONObject resultadoTransaccion = new JSONObject(resultadoCreacionDoc.getProperty(0).toString());
                if(resultadoTransaccion.getString("ok").equals("true")){
                    // Finds the cached expediente by idExp; if it is not stored locally, its count
                    // is left untouched and the rest of the success path still runs.
                    ExpedienteModel expediente = mRealm.where(ExpedienteModel.class)
                            .equalTo("idExp",idExp)
                            .findFirst();
                    if(expediente != null) {
                        mRealm.beginTransaction();
                        // Example: a docsCount of 4 becomes 5, committed in its own short
                        // transaction.
                        expediente.setDocsCount(expediente.getDocsCount()+1);
                        mRealm.commitTransaction();
                    }

                    // Read after the count is committed, so a reply missing these keys goes to the
                    // catch with the count already incremented.
                    int idDocNuevo = resultadoTransaccion.getInt("idDoc");
                    String regDate = resultadoTransaccion.getString("fechaRegistro");

                    ((DocumentosActivity)activityWeakReference.get()).agregarDocumento(idDocNuevo,nombreDoc,regDate, categoria);

                    // Hides the soft keyboard only when some view in the activity holds focus.
                    InputMethodManager imm = (InputMethodManager) activityWeakReference.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && activityWeakReference.get() != null && activityWeakReference.get().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(activityWeakReference.get().getCurrentFocus().getWindowToken(), 0);
                    Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.creacion_exitosa),Toast.LENGTH_LONG).show();
                    contextDialogoWeakReference.get().dismiss();
                } else {
                    Toast.makeText(activityWeakReference.get(), resultadoTransaccion.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // A null response, whether the request threw or returned nothing, gets the generic
                // creation-error toast.
                Toast.makeText(activityWeakReference.get(),contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_documento),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A malformed or incomplete JSON reply gets the same toast as a missing response.
            Toast.makeText(activityWeakReference.get(),contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_documento),Toast.LENGTH_LONG).show();
        }
        // Runs on every path, so the progress bar never stays visible and the Realm is always
        // released.
        progressBarWeakReference.get().setVisibility(View.GONE);
        mRealm.close();
    }

    private void realizarPeticionCreacionDocumento() {
        try{
            // Builds the addDocumento request from positional args arg0 to arg5: category,
            // organisation, document name, user, expediente and type.
            SoapObject request = new SoapObject("http://ws.expedientes.model.service.example/", "addDocumento");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setName("arg"+0);
            propInfo.setValue(idCat);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+1);
            propInfo.setValue(idOrg);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+2);
            propInfo.setValue(nombreDoc);
            propInfo.setType(String.class);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+3);
            propInfo.setValue(idUser);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+4);
            propInfo.setValue(idExp);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+5);
            propInfo.setValue(type);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            SharedPreferences sharedPreferences = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = sharedPreferences.getString("ip", "");
            // The server address comes from private preferences, and any exception is swallowed,
            // leaving the result null.
            resultadoCreacionDoc = Utils.httpTransportCall(ip,"com.hdsoluciones.hdsolve.model.expedientes.ws.AddDocumento", envelope, "INFO", "expedientesService", activityWeakReference.get().getApplicationContext());
        } catch (Exception ignore){ }
    }
}
