/*
 * Sends a new pending item to a SOAP service and shows the server's reply to the user. All form
 * values arrive through the constructor and are kept in fields. onPreExecute shows a
 * non-cancelable dialog. doInBackground packs the fields into twelve positional arguments and
 * makes the call. onPostExecute shows the reply's message through Utils.generarMensaje when the
 * activity's window is shown and as a toast otherwise; when the task was started from
 * CovidActivity, a success shows a fixed text and relaunches that activity.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.covid.CovidActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CrearPendientesTask extends AsyncTask<String, Void, Void> {
    private final WeakReference<Activity> weakReferenceActivity;
    /**
     * Request values held until doInBackground sends them; after the constructor sets them,
     * nothing in this class changes them.
     */
    private int idOrg, idUsuario, idCat, idGrupo, idMiembro, nivelAlert;
    private String accion, textFecha, textDetalle;
    private boolean chkBoxTodoGrupo, chkBoxValidRemi, insideProcess;
    private final ProgressDialog dialogProgressCrearPendiente;

    /**
     * Raw reply from doInBackground; null when the call threw, which onPostExecute reports as a
     * server error.
     */
    private SoapObject resultados;

    /**
     * Arguments follow the order of the request's arg2 to arg11, but the first two are swapped:
     * idOrg comes before idUsuario here, while idUsuario is sent as arg0 and idOrg as arg1.
     */
    public CrearPendientesTask(Activity activity, int idOrg, int idUsuario, int idCat, String accion, int idGrupo, int idMiembro, boolean chkBoxTodoGrupo, boolean chkBoxValidRemi, String textFecha, int nivelAlert, String textDetalle, boolean insideProcess) {
        this.weakReferenceActivity = new WeakReference<>(activity);
        this.idOrg = idOrg;
        this.idUsuario = idUsuario;
        this.idCat = idCat;
        this.accion = accion;
        this.idGrupo = idGrupo;
        this.idMiembro = idMiembro;
        this.chkBoxTodoGrupo = chkBoxTodoGrupo;
        this.chkBoxValidRemi = chkBoxValidRemi;
        this.textFecha = textFecha;
        this.nivelAlert = nivelAlert;
        this.textDetalle = textDetalle;
        this.insideProcess = insideProcess;

        // Building the dialog reads the activity at once, so the task must be created while the
        // activity exists.
        dialogProgressCrearPendiente = new ProgressDialog(this.weakReferenceActivity.get());
    }

    protected void onPreExecute() {
        dialogProgressCrearPendiente.setCancelable(false);
        dialogProgressCrearPendiente.setMessage(this.weakReferenceActivity.get().getString(R.string.creando_pendiente));
        dialogProgressCrearPendiente.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {

            SoapObject request = new SoapObject("http://ws.pendientes.model.hdsolve.hdsoluciones.com/", "todoAdd");

            PropertyInfo pi = new PropertyInfo();
            pi.setName("arg0");
            pi.setValue(idUsuario);
            // Ids and the alert level are declared as BigDecimal, the three check-box flags as
            // Boolean, and the date and texts as String.
            pi.setType(BigDecimal.class);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("arg1");
            pi1.setValue(idOrg);
            pi1.setType(BigDecimal.class);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("arg2");
            pi2.setValue(idCat);
            pi2.setType(BigDecimal.class);
            request.addProperty(pi2);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("arg3");
            pi3.setValue(accion);
            pi3.setType(String.class);
            request.addProperty(pi3);

            PropertyInfo pi4 = new PropertyInfo();
            pi4.setName("arg4");
            pi4.setValue(idGrupo);
            pi4.setType(BigDecimal.class);
            request.addProperty(pi4);

            PropertyInfo pi5 = new PropertyInfo();
            pi5.setName("arg5");
            pi5.setValue(this.idMiembro);
            pi5.setType(BigDecimal.class);
            request.addProperty(pi5);

            PropertyInfo pi6 = new PropertyInfo();
            pi6.setName("arg6");
            pi6.setValue(this.chkBoxTodoGrupo);
            pi6.setType(Boolean.class);
            request.addProperty(pi6);

            PropertyInfo pi7 = new PropertyInfo();
            pi7.setName("arg7");
            pi7.setValue(this.chkBoxValidRemi);
            pi7.setType(Boolean.class);
            request.addProperty(pi7);

            PropertyInfo pi8 = new PropertyInfo();
            pi8.setName("arg8");
            pi8.setValue(this.textFecha);
            pi8.setType(String.class);
            request.addProperty(pi8);

            PropertyInfo pi9 = new PropertyInfo();
            pi9.setName("arg9");
            pi9.setValue(this.nivelAlert);
            pi9.setType(BigDecimal.class);
            request.addProperty(pi9);

            PropertyInfo pi10 = new PropertyInfo();
            pi10.setName("arg10");
            pi10.setValue(this.textDetalle);
            pi10.setType(String.class);
            request.addProperty(pi10);

            PropertyInfo pi11 = new PropertyInfo();
            pi11.setName("arg11");
            pi11.setValue(this.insideProcess);
            pi11.setType(Boolean.class);
            request.addProperty(pi11);

            // SOAP 1.1 envelope, version 110, matching the other tasks.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.setOutputSoapObject(request);

            // Any exception is dropped here without logging; resultados then stays null and
            // onPostExecute shows the server error toast.
            resultados = Utils.httpTransportCall(this.weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip",""), "com.hdsoluciones.hdsolve.model.pendientes.ws.TodoAdd", envelope, "INFO", "pendingService", this.weakReferenceActivity.get());
        } catch (Exception e) {
        }

        return null;
    }

    protected void onPostExecute(Void v) {
        try {
            if (resultados != null) {
                // Success is decided by the ok field read as text, so both a JSON true and the
                // string "true" count.
                JSONObject jsonObjectCrearPendiente = new JSONObject(resultados.getProperty(0).toString());
                if (jsonObjectCrearPendiente.getString("ok").equals("true")) {

                    String msg;
//                  Desde CovidActivity se muestra un mensaje fijo en lugar del mensaje del servidor
                    if (weakReferenceActivity.get() instanceof CovidActivity) {
                        msg = "Ya hemos sido notificados, porfavor manten la calma";
                    } else {
                        msg = jsonObjectCrearPendiente.getString("msg");
                    }
                    // isShown on the window's root view tells whether the activity is on screen;
                    // Utils.generarMensaje is used then, while a Toast needs no visible window.
                    if (weakReferenceActivity.get().getWindow().getDecorView().getRootView().isShown()) {
                        Utils.generarMensaje(weakReferenceActivity.get(), msg, 1);
                    } else {
                        Toast.makeText(weakReferenceActivity.get(), msg, Toast.LENGTH_LONG).show();
                    }
//                  En caso de ser desde CovidActivity se reinicia la actividad
                    if (weakReferenceActivity.get() instanceof CovidActivity) {
                        weakReferenceActivity.get().finish();
                        // Relaunches from the activity's own intent, so the new instance gets the
                        // same extras while the old one is finished.
                        weakReferenceActivity.get().startActivity(weakReferenceActivity.get().getIntent());
                    }
                } else {
                    // When ok is not true, the server's msg is shown the same way as a success
                    // message.
                    if (weakReferenceActivity.get().getWindow().getDecorView().getRootView().isShown()) {
                        Utils.generarMensaje(weakReferenceActivity.get(), jsonObjectCrearPendiente.getString("msg"), 1);
                    } else {
                        Toast.makeText(weakReferenceActivity.get(), jsonObjectCrearPendiente.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // A null reply means the call threw or returned nothing, so a fixed server error
                // text is shown.
                Toast.makeText(this.weakReferenceActivity.get(), this.weakReferenceActivity.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after every handled outcome, including a caught JSONException, so the
        // non-cancelable dialog is closed.
        if (dialogProgressCrearPendiente.isShowing()) {
            dialogProgressCrearPendiente.dismiss();
        }
    }
}
