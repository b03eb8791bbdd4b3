/*
 * Asks a SOAP service to create an expediente in a category and, on success, updates the local
 * category count and the calling screen. onPreExecute shows the progress bar and opens a Realm,
 * and doInBackground only performs the call, storing the response in a field. onPostExecute parses
 * the JSON reply and increments the matching category's expsCount. It then has CategoriasActivity
 * redraw, or inserts the new record into ExpedienteActivity, and dismisses the dialog. The
 * progress bar is hidden and the Realm closed on every path; on failure the dialog stays open with
 * a toast.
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
import com.crm.hds1.loopme.expedientes.CategoriasActivity;
import com.crm.hds1.loopme.expedientes.ExpedienteActivity;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionExpediente;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CrearExpedienteTask extends AsyncTask<Void,Void,Void> {
    private final int idCat;
    private final int idOrg;
    private final int idUser;
    /**
     * Sent to the server as arg2 and reused as the new expediente's name in agregarExpediente.
     */
    private String descripcion;
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<DialogoCreacionExpediente> contextDialogoWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    /**
     * Stays null when the request threw, which onPostExecute reports with the creation-error
     * toast.
     */
    private SoapObject resultadoCreacionExp;
    private Realm mRealm;

    public CrearExpedienteTask(DialogoCreacionExpediente dialogo, ProgressBar progressBar, Activity context, int idCat, int idOrg, String descripcion, int idUser){
        this.idCat = idCat;
        this.idOrg = idOrg;
        this.idUser = idUser;
        activityWeakReference = new WeakReference<>(context);
        contextDialogoWeakReference = new WeakReference<>(dialogo);
        progressBarWeakReference = new WeakReference<>(progressBar);
        this.descripcion = descripcion;
    }

    @Override
    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
        // Used only on the UI thread and closed as the last step of onPostExecute.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());
    }

    @Override
    protected Void doInBackground(Void... params) {
        realizarPeticionCreacionExpediente();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if(resultadoCreacionExp != null){
                // The first response property is a JSON string with "ok" and either "idExp" and
                // "fechaRegistro", or "msg".
                JSONObject resultadoTransaccion = new JSONObject(resultadoCreacionExp.getProperty(0).toString());
                if(resultadoTransaccion.getString("ok").equals("true")){
                    // Only rows with tipoCategoria 1 and this idCat match; sorting by expsCount
                    // descending means that when several match, the highest one is incremented
                    // (counts 7 and 3: 7 becomes 8).
                    RealmResults<CategoriasDocModel> realmResults = mRealm.where(CategoriasDocModel.class)
                            .equalTo("tipoCategoria", 1)
                            .equalTo("idCat",idCat)
                            .findAllSorted("expsCount", Sort.DESCENDING);
                    // With no matching category row, no transaction is opened and the rest of the
                    // success path still runs.
                    if(realmResults.size()!=0) {
                        mRealm.beginTransaction();
                        int expsCount = realmResults.get(0).getExpsCount();
                        realmResults.get(0).setExpsCount(expsCount + 1);
                        mRealm.commitTransaction();
                    }

                    // Read after the count is committed, so a reply missing these keys still
                    // leaves the category count incremented.
                    int idExpNuevo = resultadoTransaccion.getInt("idExp");
                    String regDate = resultadoTransaccion.getString("fechaRegistro");

                    // Any activity other than CategoriasActivity is cast to ExpedienteActivity,
                    // which gets the new record with the literal 0 and idCat.
                    if(activityWeakReference.get() instanceof  CategoriasActivity){
                        ((CategoriasActivity)activityWeakReference.get()).setView();
                    } else {
                        ((ExpedienteActivity) activityWeakReference.get()).agregarExpediente(idExpNuevo, descripcion, regDate, 0, idCat);
                    }
                    InputMethodManager imm = (InputMethodManager) activityWeakReference.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard only when a view in the activity currently holds
                    // focus.
                    if (imm != null && activityWeakReference.get().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(activityWeakReference.get().getCurrentFocus().getWindowToken(), 0);
                    Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.creacion_exitosa),Toast.LENGTH_LONG).show();
                    // Dismissed only here, so every failure leaves the dialog open for another
                    // try.
                    contextDialogoWeakReference.get().dismiss();
                } else {
                    // The server's own msg is shown when ok is not "true".
                    Toast.makeText(activityWeakReference.get(), resultadoTransaccion.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activityWeakReference.get(),contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_expediente),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A malformed or incomplete reply gets the same toast as a missing response.
            Toast.makeText(activityWeakReference.get(), contextDialogoWeakReference.get().getResources().getString(R.string.error_alCrear_expediente), Toast.LENGTH_LONG).show();
        }
        // Runs after every branch, including the JSONException path.
        progressBarWeakReference.get().setVisibility(View.GONE);
        mRealm.close();
    }

    private void realizarPeticionCreacionExpediente() {
        try{
            // Builds the addExpediente request from positional args arg0 to arg3: category,
            // organisation, description and user.
            SoapObject request = new SoapObject("http://ws.expedientes.model.service.example/", "addExpediente");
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
            propInfo.setValue(descripcion);
            propInfo.setType(String.class);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+3);
            propInfo.setValue(idUser);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // The server address comes from private preferences and defaults to an empty string.
            SharedPreferences sharedPreferences = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = sharedPreferences.getString("ip", "");
            // Any exception is swallowed, leaving the result null for onPostExecute.
            resultadoCreacionExp = Utils.httpTransportCall(ip,"com.hdsoluciones.hdsolve.model.expedientes.ws.AddExpediente", envelope, "INFO", "expedientesService", activityWeakReference.get().getApplicationContext());
        } catch (Exception ignore){}
    }
}
