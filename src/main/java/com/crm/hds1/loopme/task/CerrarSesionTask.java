/*
 * Sends a SOAP 1.1 logout request on a background thread for the given organization and contact
 * ids, then on the UI thread reads the reply's first property as JSON. When its "ok" field is
 * "true", the session parameters are cleared through Utils, InicioSesion is started with the user
 * and password that call returns, and the calling activity finishes. Otherwise the server's "msg"
 * is shown, or the generic server-error string if no reply arrived. The server address comes from
 * the "ip" entry of the PENDIENTESPREFERENCES preferences.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.InicioSesion;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CerrarSesionTask extends AsyncTask<String, Void, Void> {

    /**
     * Written by doInBackground on the worker thread and read in onPostExecute on the UI thread.
     * AsyncTask orders these two calls, so no lock is used. It stays null if the call throws,
     * which selects the server-error branch.
     */
    private SoapObject resultados;
    private final int idCto;
    private final int idOrg;
    /**
     * Held weakly so a pending request does not keep the activity alive. Every callback
     * dereferences it again with get().
     */
    private final WeakReference<Activity> weakReferenceActivity;

    public CerrarSesionTask(Activity activity, int idCto, int idOrg) {
        weakReferenceActivity = new WeakReference<>(activity);
        this.idCto = idCto;
        this.idOrg = idOrg;
    }

    @Override
    protected Void doInBackground(String... params) {

        // Any params passed to execute are ignored; the request uses only the ids given to the
        // constructor.
        realizarPeticionCerrarSesion();

        return null;
    }

    @Override
    protected void onPreExecute() {
        Utils.generarMensaje(weakReferenceActivity.get(), "Cerrando sesion", 0);
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (resultados != null) {
                // The first property of the reply carries a JSON text such as {"ok":"true"}. "ok"
                // is compared as a string.
                JSONObject json_resultado = new JSONObject(resultados.getProperty(0).toString());
                if (json_resultado.getString("ok").equals("true")) {
                    // The first two entries of the returned array are handed to InicioSesion under
                    // the userAfterLogOut and passAfterLogOut keys.
                    String[] datos = Utils.clearAllSesionParameters(weakReferenceActivity.get());
                    Intent intent = new Intent(weakReferenceActivity.get(), InicioSesion.class);
                    intent.putExtra("userAfterLogOut", datos[0]);
                    intent.putExtra("passAfterLogOut", datos[1]);
                    weakReferenceActivity.get().startActivity(intent);
                    // Finishing removes this activity from the back stack, so the user cannot
                    // navigate back into the logged-out screen.
                    weakReferenceActivity.get().finish();
                } else {
                    Toast.makeText(weakReferenceActivity.get(), json_resultado.getString("msg"), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void realizarPeticionCerrarSesion() {
        try {
            String NAMESPACE = "http://ws.access.webservice.model.hdsolve.hdsoluciones.com/";
            String METHOD_NAME = "appLogOut";
            SoapObject appLogOut = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo organization = new PropertyInfo();
            organization.setName("arg0");
            // The parameters are sent by position: arg0 is the organization id and arg1 the
            // contact id.
            organization.setValue(idOrg);
            organization.setType(int.class);
            appLogOut.addProperty(organization);

            PropertyInfo token = new PropertyInfo();
            token.setName("arg1");
            token.setValue(idCto);
            token.setType(String.class);
            appLogOut.addProperty(token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(appLogOut);

            final String URL_LOGIN = "com.hdsoluciones.hdsolve.model.webservice.access.ws.AppLogOut";

            // This is a blocking network call, which is allowed here because doInBackground runs
            // off the UI thread. Any exception is swallowed below and leaves resultados null.
            resultados = Utils.httpTransportCall(weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), URL_LOGIN, envelope, "INFO", "usersServices", weakReferenceActivity.get().getApplicationContext());

        } catch (Exception ex) {
        }
    }

}
