/*
 * Asks the server, in the background, to apply a state change to one record identified by id,
 * organisation and type, then reports the result on the main thread. onPreExecute shows the
 * progress bar, doInBackground builds and sends the SOAP request and leaves the raw reply in a
 * field, and onPostExecute parses that reply as JSON. For type 2, a successful reply also deletes
 * the matching local ExpedienteModel rows from Realm and finishes the calling activity. Results
 * are shown as a toast: OK, the server's message, or a generic creation error.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CausarEstadoTask extends AsyncTask<Void, Void, Void> {

    /**
     * Held weakly, so a pending task does not keep the context, progress bar or activity from
     * being collected while the request runs.
     */
    private final WeakReference<Context> contextWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<Activity> activiryWeakReference;

    private final int idOrg;
    private final int id;
    /**
     * Sent as arg2. A value of 2 also makes a successful reply delete the local copy of the record
     * and close the screen.
     */
    private final int iType;

    /**
     * Written on the background thread by realizarPeticionCreacionExpediente and read in
     * onPostExecute. It stays null if building or sending the request throws, which onPostExecute
     * reports as a creation error.
     */
    private SoapObject resultadoCreacionExp;

    //constructor
    public CausarEstadoTask(ProgressBar progressBar, Context mContext, int id, int idOrg, int type, Activity activiry) {
        this.idOrg = idOrg;
        this.id = id;
        this.iType = type;

        contextWeakReference = new WeakReference<>(mContext);
        progressBarWeakReference = new WeakReference<>(progressBar);
        activiryWeakReference = new WeakReference<>(activiry);

    }


    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
    }


    @Override
    protected Void doInBackground(Void... params) {

        // The result is not returned through AsyncTask; it is passed to onPostExecute through the
        // resultadoCreacionExp field.
        realizarPeticionCreacionExpediente();

        return null;
    }


    @Override
    protected void onPostExecute(Void resultado) {

        try {
            if (resultadoCreacionExp != null) {

                // The first property of the SOAP reply carries a JSON object as text. A missing
                // "ok" or "msg" key throws JSONException, which the catch below turns into the
                // generic error toast.
                JSONObject jsonObject = new JSONObject(resultadoCreacionExp.getProperty(0).toString());

                if (jsonObject.getString("ok").equals("true")) {

                    // The Realm is opened only on success, with the schema version read from
                    // resources, and is closed at the end of this branch.
                    Realm mRealm = Realm.getInstance(new RealmConfiguration.Builder(
                            contextWeakReference.get())
                            .schemaVersion(contextWeakReference.get().getResources().getInteger(R.integer.bd_version))
                            .build());

                    // For any other type nothing is deleted locally and the screen stays open.
                    if (iType == 2) {
                        RealmResults<ExpedienteModel> realmResults = mRealm.allObjects(ExpedienteModel.class);

                        realmResults = realmResults.where().equalTo("idExp", id)
                                .findAll();

                        // clear() removes every ExpedienteModel with this idExp and must run
                        // inside a write transaction. The activity is finished only after the
                        // commit.
                        mRealm.beginTransaction();

                        realmResults.clear();

                        mRealm.commitTransaction();
                        activiryWeakReference.get().finish();
                    }
                    mRealm.close();

                    Toast.makeText(contextWeakReference.get(), "OK!", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(contextWeakReference.get(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(contextWeakReference.get(), contextWeakReference.get().getResources().getString(R.string.error_alCrear_expediente), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(contextWeakReference.get(), contextWeakReference.get().getResources().getString(R.string.error_alCrear_expediente), Toast.LENGTH_LONG).show();
        }

        // Hides the bar after success, server refusal, null reply or parse failure alike.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    private void realizarPeticionCreacionExpediente() {

        try {

            // The operation name and namespace identify the remote method. The parameters are
            // named positionally, arg0 to arg2, and added in that order.
            SoapObject requestCrearExpediente = new SoapObject(
                    "http://ws.expedientes.model.hdsolve.hdsoluciones.com/",
                    "causeState");

            PropertyInfo propertyVal = new PropertyInfo();
            PropertyInfo propertyIdOrg = new PropertyInfo();
            PropertyInfo propertyType = new PropertyInfo();

            // arg0 carries the record id, arg1 the organisation and arg2 the type.
            propertyVal.setName("arg0");
            propertyVal.setValue(id);
            propertyVal.setType(String.class);
            requestCrearExpediente.addProperty(propertyVal);

            propertyIdOrg.setName("arg1");
            propertyIdOrg.setValue(idOrg);
            propertyIdOrg.setType(int.class);
            requestCrearExpediente.addProperty(propertyIdOrg);

            propertyType.setName("arg2");
            propertyType.setValue(iType);
            propertyType.setType(String.class);
            requestCrearExpediente.addProperty(propertyType);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(requestCrearExpediente);


            // The server address comes from the "ip" entry of the PENDIENTESPREFERENCES
            // preferences, with an empty string if it was never stored.
            resultadoCreacionExp = Utils.httpTransportCall(contextWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.expedientes.ws.CauseState", envelope, "INFO", "expedientesService", contextWeakReference.get().getApplicationContext());

        } catch (Exception ex) {
            // The failure is only logged. resultadoCreacionExp keeps its previous value, which is
            // null for a fresh task.
            ex.printStackTrace();
        }
    }

}
