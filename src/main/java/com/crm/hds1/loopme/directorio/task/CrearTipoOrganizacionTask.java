/*
 * Sends one SOAP request that creates an organization of a given type for a user, then tells the
 * user the outcome in a toast. onPreExecute shows a progress dialog. doInBackground builds six
 * positional arguments, adding the device locale's country and language, and stores the response
 * in a field. onPostExecute reads the first response property as JSON, chooses a success,
 * server-message or generic error toast, and then dismisses the dialog. The creating dialog and
 * the activity are held through weak references, and the code reads each one again at every use.
 */
package com.crm.hds1.loopme.directorio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.dialogs.DialogoCreacionTipoOrg;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CrearTipoOrganizacionTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the Context for the progress dialog and the string resources used for the toasts.
     */
    private final WeakReference<DialogoCreacionTipoOrg> contextDialogoWeakReference;
    /**
     * Supplies the SharedPreferences lookup, the application context for the transport call and
     * the context for each toast.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final int idTipoOrg;
    private final int idOrg;
    private final int idUser;
    private ProgressDialog progressDialog;
    private String nombreOrg;
    /**
     * Written on the background thread and read in onPostExecute; it stays null when the call
     * throws, and null produces the generic error toast.
     */
    private SoapObject resultadoCreacionOrg;

    public CrearTipoOrganizacionTask(DialogoCreacionTipoOrg dialogoCreacionOrg, Activity context, int idTipoOrg, int idOrg, String nombreOrg, int idUsuario) {
        this.idOrg = idOrg;
        this.idTipoOrg = idTipoOrg;
        this.idUser = idUsuario;
        this.activityWeakReference = new WeakReference<>(context);
        this.contextDialogoWeakReference = new WeakReference<>(dialogoCreacionOrg);
        this.nombreOrg = nombreOrg;
    }

    @Override
    protected void onPreExecute() {
        // Created on the main thread before any background work, and dismissed only at the end of
        // onPostExecute.
        progressDialog = new ProgressDialog(contextDialogoWeakReference.get().getContext());
        progressDialog.setMessage(contextDialogoWeakReference.get().getString(R.string.creando_organizacion));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The response goes out through resultadoCreacionOrg rather than the return value, which
        // is always null.
        realizarPeticionCreacionOrganizacion();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        try {
            if (resultadoCreacionOrg != null) {
                // The first response property is parsed as JSON: {"ok":"true"} shows the success
                // string, and {"ok":"false","msg":"X"} shows the server's text X. Android's
                // JSONObject.getString also turns a boolean true into "true".
                JSONObject json = new JSONObject(this.resultadoCreacionOrg.getProperty(0).toString());
                String respuesta = json.getString("ok");
                if (respuesta.equals("true")) {
                    Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.creacion_exitosa), Toast.LENGTH_LONG).show();
                } else {
                    // If "msg" is absent, getString throws, and control falls to the generic error
                    // toast in the catch.
                    Toast.makeText(activityWeakReference.get(), json.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_organizacion), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "ok" key gives the same message as a null result.
            Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_organizacion), Toast.LENGTH_LONG).show();
        }
        // Runs after every branch, including the JSONException path, so the dialog never outlives
        // the result handling.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void realizarPeticionCreacionOrganizacion() {
        try {
            // The service gets its parameters by position as arg0 to arg5, so their order and
            // types here must match what addOrganizacion expects.
            SoapObject request = new SoapObject("http://ws.directorio.model.hdsolve.hdsoluciones.com/", "addOrganizacion");

            PropertyInfo idUserInfo = new PropertyInfo();
            idUserInfo.setName("arg0");
            idUserInfo.setValue(idUser);
            idUserInfo.setType(int.class);
            request.addProperty(idUserInfo);

            PropertyInfo idOrgInfo = new PropertyInfo();
            idOrgInfo.setName("arg1");
            idOrgInfo.setValue(idOrg);
            idOrgInfo.setType(int.class);
            request.addProperty(idOrgInfo);

            PropertyInfo nombreOrgInfo = new PropertyInfo();
            nombreOrgInfo.setName("arg2");
            nombreOrgInfo.setValue(nombreOrg);
            nombreOrgInfo.setType(String.class);
            request.addProperty(nombreOrgInfo);

            PropertyInfo idTipoOrgInfo = new PropertyInfo();
            idTipoOrgInfo.setName("arg3");
            idTipoOrgInfo.setValue(idTipoOrg);
            idTipoOrgInfo.setType(int.class);
            request.addProperty(idTipoOrgInfo);

            PropertyInfo paisPropertyInfo = new PropertyInfo();
            paisPropertyInfo.setName("arg4");
            // Country and language come from the device default locale at call time; for a
            // Spain/Spanish locale they would be "ES" and "es".
            paisPropertyInfo.setValue(Locale.getDefault().getCountry());
            paisPropertyInfo.setType(String.class);
            request.addProperty(paisPropertyInfo);

            PropertyInfo idiomaPropertyInfo = new PropertyInfo();
            idiomaPropertyInfo.setName("arg5");
            idiomaPropertyInfo.setValue(Locale.getDefault().getLanguage());
            idiomaPropertyInfo.setType(String.class);
            request.addProperty(idiomaPropertyInfo);

            // The request is wrapped in a SOAP 1.1 envelope.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // The server address is read from the "ip" key of the shared preferences file the rest
            // of the app uses; it defaults to an empty string.
            SharedPreferences sharedPreferences = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);

            // The field is assigned only if the call returns; any exception skips the assignment
            // and is swallowed below.
            this.resultadoCreacionOrg = Utils.httpTransportCall(sharedPreferences.getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.directorio.ws.AddOrganizacion",
                    envelope,
                    "INFO", "directorioService",
                    activityWeakReference.get().getApplicationContext()
            );

        } catch (Exception e) {
            // A failed request leaves the result null; onPostExecute reports the error
        }
    }
}
