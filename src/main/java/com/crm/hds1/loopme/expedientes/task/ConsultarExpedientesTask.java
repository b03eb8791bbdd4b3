/*
 * Loads one page of expedientes from a SOAP service into the local Realm database, then updates
 * the screen that started the task. onPreExecute runs on the UI thread: it shows the loading
 * views, opens a Realm, reads the user id from the first stored UsuarioModel and, for a first-page
 * request, deletes the stored expedientes. doInBackground only performs the SOAP call and keeps
 * the raw response in a field. onPostExecute parses that response, writes every record in one
 * transaction and closes the Realm. It then either applies the search filter, asks
 * CategoriasActivity to open the expediente list, or moves ExpedienteActivity's paging window
 * forward.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.CategoriasActivity;
import com.crm.hds1.loopme.expedientes.ExpedienteActivity;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConsultarExpedientesTask extends AsyncTask<Void,Void,Void> {

    private int idUsr;
    private final int idOrg;
    private final int idCat;
    /**
     * Search text sent as arg5; when it is non-empty, onPreExecute forces endIndex to 0 and
     * onPostExecute hands the text to the activity's filter.
     */
    private String searchData;
    /**
     * startIndex and endIndex are the paging window sent as arg3 and arg4, and onPostExecute
     * compares the received count with their difference.
     */
    private int startIndex;
    private int endIndex;
    private String catName;
    /**
     * Assigned only in onPreExecute, and only when the activity is an ExpedienteActivity;
     * otherwise it stays null.
     */
    private RelativeLayout relativeLayout;
    /**
     * Written by the background thread and read in onPostExecute; it stays null if the request
     * threw.
     */
    private SoapObject resultados;
    private Realm mRealm;
    /**
     * Weak references keep the task from holding the activity and its views alive; each get() can
     * return null once they are collected.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<ImageView> imageViewSearchWeakReference;
    private final WeakReference<SwipeRefreshLayout> swipeWeakReference;

    public ConsultarExpedientesTask(ProgressBar progressBar, Activity context, int idOrg, int idCat, ImageView searchBtn, SwipeRefreshLayout swipeRefreshLayout, String catName, String query, int startIndex, int endIndex) {
        this.idOrg = idOrg;
        this.idCat = idCat;

        activityWeakReference = new WeakReference<>(context);
        progressBarWeakReference = new WeakReference<>(progressBar);
        imageViewSearchWeakReference = new WeakReference<>(searchBtn);
        swipeWeakReference = new WeakReference<>(swipeRefreshLayout);

        this.catName = catName;
        // Placeholder until onPreExecute reads the stored user, which happens before
        // doInBackground builds the request.
        idUsr = 0;

        this.startIndex = startIndex;
        this.endIndex = endIndex;

        this.searchData = query;
    }

    @Override
    protected void onPreExecute(){
        // Marks the list activity as busy; onPostExecute clears updateInExecution before it
        // handles the response.
        if(activityWeakReference.get() instanceof ExpedienteActivity) {
            ((ExpedienteActivity)activityWeakReference.get()).updateInExecution = true;
            relativeLayout = (RelativeLayout) (activityWeakReference.get()).findViewById(R.id.relativeLayout_exp_load);
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // A search sends endIndex 0; without a search, an activated search button resets the
        // window end to the page size (for example 20 if that resource were 20).
        if(searchData!= null && !searchData.equals("")) {
            endIndex = 0;
        } else if(imageViewSearchWeakReference.get().isActivated()) {
            endIndex = activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);
        }

        progressBarWeakReference.get().setVisibility(View.VISIBLE);

        // The Realm opened here is used only on the UI thread and is closed near the end of
        // onPostExecute.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version)).build());

        RealmResults realmResults = mRealm.allObjects(UsuarioModel.class);
        // get(0) needs at least one stored UsuarioModel; an empty table throws here, before any
        // request is made.
        UsuarioModel usuario = (UsuarioModel) realmResults.get(0);

        idUsr = usuario.getIdUsuario();

        // Loading the first page replaces the locally stored records
        if(endIndex == activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag)){
            borrarExpedientesRealm();
        }

    }

    @Override
    protected Void doInBackground(Void... params) {

        // Runs off the UI thread and touches only fields and shared preferences, not the Realm.
        realizarPeticionCargarExpedientes();

        return null;
    }

    @Override
    protected void onPostExecute(Void result){
        if(activityWeakReference.get() instanceof ExpedienteActivity){
            ((ExpedienteActivity)activityWeakReference.get()).updateInExecution = false;
        }

        // Stays 0 when there is no response, when ok is not "true" or when parsing fails, so the
        // last-page test later treats the load as the final page.
        int itemsReceived = 0;
        try {
            if(resultados == null){
                Toast.makeText(activityWeakReference.get(),activityWeakReference.get().getResources().getString(R.string.error_servidor),Toast.LENGTH_LONG).show();
            } else {
                JSONArray expedientes;
                // The transaction opens before parsing, so a page commits all together; a
                // JSONException in the loop goes to the catch, which cancels it.
                mRealm.beginTransaction();
                // The first response property is a JSON string holding "ok" and either
                // "expedientes", itself a JSON array string, or "msg".
                JSONObject resultadoTransaccion = new JSONObject(resultados.getProperty(0).toString());

                if(resultadoTransaccion.getString("ok").equals("true")){
                    String jsonExpedientes = resultadoTransaccion.getString("expedientes");
                    expedientes = new JSONArray(jsonExpedientes);
                    itemsReceived = expedientes.length();
                    for (int i = 0; i < expedientes.length(); i++) {
                            JSONObject contacto = (JSONObject) expedientes.get(i);
                            JSONObject text = contacto;
                            // Inserts or updates the record from the JSON object, then the setters
                            // copy each field from its JSON key; a missing key throws and rolls
                            // back the whole page.
                            ExpedienteModel model = mRealm.createOrUpdateObjectFromJson(ExpedienteModel.class, contacto);
                            model.setIdExp(text.getInt("idExp"));
                            model.setNombreExp(text.getString("nombreExp"));
                            model.setFechaReg(text.getString("fechaRegistro"));
                            model.setDocsCount(text.getInt("countDocs"));
                            model.setSla(text.getInt("slaExp"));
                    }
                } else {
                    // When the server rejects the request, ExpedienteActivity's scrollUptade flag
                    // is cleared and the server's msg is shown; the empty transaction is still
                    // committed.
                    if(activityWeakReference.get() instanceof ExpedienteActivity)
                        ((ExpedienteActivity)activityWeakReference.get()).scrollUptade = false;
                    Toast.makeText(activityWeakReference.get(), resultadoTransaccion.getString("msg"), Toast.LENGTH_LONG).show();
                }
                mRealm.commitTransaction();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rolls back any records already written from this page before the parse error is
            // shown.
            if (mRealm.isInTransaction())
                mRealm.cancelTransaction();
            Toast.makeText(activityWeakReference.get(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
        // Reached on every path, after the transaction has been committed or cancelled.
        mRealm.close();
        progressBarWeakReference.get().setVisibility(View.GONE);
        if(imageViewSearchWeakReference.get() != null)
        imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);
        if(swipeWeakReference.get() != null)
        swipeWeakReference.get().setRefreshing(false);
        // The activity decides the ending: a search re-renders and filters, CategoriasActivity
        // opens the list with the next window, and otherwise ExpedienteActivity's paging advances.
        if(searchData!= null && !searchData.equals("")) {
            ((ExpedienteActivity)activityWeakReference.get()).setView();
            ((ExpedienteActivity) activityWeakReference.get()).filter(searchData);
            progressBarWeakReference.get().setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);
            swipeWeakReference.get().setRefreshing(false);
        } else if(activityWeakReference.get() instanceof CategoriasActivity) {
            // Example: with endIndex 20 and a page size of 20, the list activity opens with the
            // window 21 to 40.
            startIndex = endIndex + 1;
            endIndex = endIndex + activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);
            ((CategoriasActivity) activityWeakReference.get()).abrirActivityExpedientes(idCat, catName, startIndex, endIndex);
        } else {
            // The window is inclusive, so a short page marks the end. Example: window 21 to 40
            // with 19 items gives 19 <= 19 and sets maximumItems; with 20 items it does not.
            if(itemsReceived <= (endIndex - startIndex))
                ((ExpedienteActivity)activityWeakReference.get()).maximumItems = true;
            // The activity's next window starts right after this one and grows by one page size
            // before setView redraws.
            relativeLayout.setVisibility(View.GONE);
            ((ExpedienteActivity)activityWeakReference.get()).firstIndex = endIndex + 1;
            ((ExpedienteActivity)activityWeakReference.get()).endIndex += activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);
            ((ExpedienteActivity)activityWeakReference.get()).setView();
        }
    }


    private void realizarPeticionCargarExpedientes() {
        try{
            SoapObject request = new SoapObject("http://ws.expedientes.model.service.example/", "todoInfoExpedientes");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setName("arg"+0);
            propInfo.setValue(idOrg);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+1);
            propInfo.setValue(idCat);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+2);
            propInfo.setValue(idUsr);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+3);
            propInfo.setValue(startIndex);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+4);
            propInfo.setValue(endIndex);
            propInfo.setType(Integer.TYPE);
            request.addProperty(propInfo);

            propInfo = new PropertyInfo();
            propInfo.setName("arg"+5);
            propInfo.setValue(searchData);
            propInfo.setType(String.class);
            request.addProperty(propInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // The server address comes from private preferences and defaults to an empty string.
            SharedPreferences sharedPreferences = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = sharedPreferences.getString("ip", "");

            resultados = Utils.httpTransportCall(ip,"com.hdsoluciones.hdsolve.model.expedientes.ws.TodoInfoExpedientes", envelope, "INFO", "expedientesService", activityWeakReference.get().getApplicationContext());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Deletes all stored ExpedienteModel rows in one transaction and opens none when the table is
     * already empty; it is called only from onPreExecute, for a first-page load.
     */
    private void borrarExpedientesRealm(){
        RealmResults<ExpedienteModel> expedientes = mRealm.where(ExpedienteModel.class).findAll();
        if(expedientes.size()!=0) {
            mRealm.beginTransaction();
            expedientes.clear();
            mRealm.commitTransaction();
        }
    }
}
