/*
 * Downloads the category lists for an organisation and user, replaces the locally stored
 * categories with them, then refreshes the calling screen. The Realm instance is opened in
 * onPreExecute and then used and closed in onPostExecute, both on the main thread. doInBackground
 * only performs the SOAP call and leaves the reply in resultados. Stored categories of types 1, 2
 * and 13 are deleted before the reply is parsed, and the three arrays in the reply are written
 * back under those same type codes in one transaction. Afterwards a DocumentosActivity caller gets
 * its document-creation dialog, and any other caller has setView called as a CategoriasActivity.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.CategoriasActivity;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;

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

public class ConsultarCategoriasTask extends AsyncTask<Void, Void, Void> {

    /**
     * Filled by the background call. It stays null if that call throws, which leads to the
     * server-error toast.
     */
    private SoapObject resultados;
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    /**
     * Opened on the main thread in onPreExecute and closed in onPostExecute. doInBackground never
     * touches it, because a Realm instance belongs to the thread that opened it.
     */
    private Realm mRealm;
    /**
     * Sent as arg0 and arg1 of the request.
     */
    private final int idOrg, idUsuario;
    private final WeakReference<SwipeRefreshLayout> swipeWeakReference;
    private final WeakReference<ImageView> imageViewSearchWeakReference;

    //constructor
    public ConsultarCategoriasTask(ProgressBar progressBar, Activity activity, int idOrg, int idUsuario, ImageView imageView, SwipeRefreshLayout swipe) {
        this.idOrg = idOrg;
        this.idUsuario = idUsuario;
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        imageViewSearchWeakReference = new WeakReference<>(imageView);
        swipeWeakReference = new WeakReference<>(swipe);
    }


    /**
     * Runs on the main thread before doInBackground. The Realm is opened here so that
     * onPostExecute can use it on the same thread.
     */
    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);

        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());
    }


    @Override
    protected Void doInBackground(Void... params) {
            realizarPeticionCargarCategorias();
        return null;
    }

    @Override
    protected void onPostExecute(Void resultado) {

        // A screen left while the request ran has nothing to update.
        if (activityWeakReference.get() == null) {
            // Even on this early exit, the Realm opened in onPreExecute is closed.
            mRealm.close();
            return;
        }
        try {
            if (resultados != null) {

                // The deletion happens before the reply is parsed and commits its own
                // transactions, so it is not undone if the reply says "ok" is not true or fails to
                // parse. In those cases the three category types stay empty locally. It must run
                // before beginTransaction below, because Realm does not allow nested transactions.
                borrarCategoriasRealm();

                mRealm.beginTransaction();

                // The first reply property is a JSON object in text form. A missing key anywhere
                // below throws JSONException.
                JSONObject jsonObjectDocumentos = new JSONObject(resultados.getProperty(0).toString());

                if (jsonObjectDocumentos.getString("ok").equals("true")) {

                    // The value is read as text and parsed into an array. Each entry becomes a
                    // type 1 category that also carries its record count. For example,
                    // {"idCat":5,"categoriaExp":"A","expsCount":3} is stored as idCat 5, categoria
                    // A, expsCount 3, tipoCategoria 1.
                    String documentos = jsonObjectDocumentos.getString("categoriasExpCount");
                    JSONArray jsonArrayExpCat = new JSONArray(documentos);

                    for (int i = 0; i < jsonArrayExpCat.length(); i++) {

                        JSONObject direccionesJSON = (JSONObject) jsonArrayExpCat.get(i);
                        CategoriasDocModel categoriasDocModel = mRealm.createObject(CategoriasDocModel.class);

                        categoriasDocModel.setIdCat(direccionesJSON.getInt("idCat"));
                        categoriasDocModel.setCategoria(direccionesJSON.getString("categoriaExp"));
                        categoriasDocModel.setExpsCount(direccionesJSON.getInt("expsCount"));
                        categoriasDocModel.setTipoCategoria(1);
                    }


                    // The second array becomes type 2 categories. Their names come from
                    // "categoriaDoc" and they carry no count.
                    documentos = jsonObjectDocumentos.getString("categorias");
                    jsonArrayExpCat = new JSONArray(documentos);

                    for (int i = 0; i < jsonArrayExpCat.length(); i++) {

                        JSONObject direccionesJSON = (JSONObject) jsonArrayExpCat.get(i);
                        CategoriasDocModel categoriasDocModel = mRealm.createObject(CategoriasDocModel.class);

                        categoriasDocModel.setIdCat(direccionesJSON.getInt("idCat"));
                        categoriasDocModel.setCategoria(direccionesJSON.getString("categoriaDoc"));
                        categoriasDocModel.setTipoCategoria(2);
                    }

                    // The third array uses the same keys as the second but is stored as type 13.
                    // Types 1, 2 and 13 must stay in step with the ones cleared in
                    // borrarCategoriasRealm.
                    documentos = jsonObjectDocumentos.getString("categoriasEXP");
                    jsonArrayExpCat = new JSONArray(documentos);

                    for (int i = 0; i < jsonArrayExpCat.length(); i++) {

                        JSONObject direccionesJSON = (JSONObject) jsonArrayExpCat.get(i);
                        CategoriasDocModel categoriasDocModel = mRealm.createObject(CategoriasDocModel.class);

                        categoriasDocModel.setIdCat(direccionesJSON.getInt("idCat"));
                        categoriasDocModel.setCategoria(direccionesJSON.getString("categoriaDoc"));
                        categoriasDocModel.setTipoCategoria(13);
                    }
                } else
                    Toast.makeText(activityWeakReference.get(), jsonObjectDocumentos.getString("msg"), Toast.LENGTH_LONG).show();

                // Reached on both "ok" values. When the server refused, the transaction has no
                // writes and the commit only closes it.
                mRealm.commitTransaction();
            } else
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // Cancelling discards the categories created in this transaction before the parse
            // error, so a half-read reply stores none of its rows.
            if (mRealm.isInTransaction())
                mRealm.cancelTransaction();
            Toast.makeText(activityWeakReference.get(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The Realm is closed on every path that gets here, including a null reply and a parse
        // error.
        mRealm.close();
        imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);
        progressBarWeakReference.get().setVisibility(View.GONE);
        swipeWeakReference.get().setRefreshing(false);

        // DocumentosActivity continues by opening its creation dialog. Any other caller is cast to
        // CategoriasActivity and redrawn.
        if (activityWeakReference.get() instanceof DocumentosActivity)
            ((DocumentosActivity) activityWeakReference.get()).crearDialogoCreacionDoc();
            else
            ((CategoriasActivity) activityWeakReference.get()).setView();
    }


    private void realizarPeticionCargarCategorias() {

        try {

            // The request has two integer parameters: organisation as arg0 and user as arg1.
            SoapObject requestCrearExpediente = new SoapObject(
                    "http://ws.expedientes.model.hdsolve.hdsoluciones.com/",
                    "todoInfoCategoriasByExpCount");

            PropertyInfo propertyIdOrg = new PropertyInfo();
            PropertyInfo propertyIdUsuario = new PropertyInfo();

            propertyIdOrg.setName("arg0");
            propertyIdOrg.setValue(idOrg);
            propertyIdOrg.setType(int.class);
            requestCrearExpediente.addProperty(propertyIdOrg);

            propertyIdUsuario.setName("arg1");
            propertyIdUsuario.setValue(idUsuario);
            propertyIdUsuario.setType(int.class);
            requestCrearExpediente.addProperty(propertyIdUsuario);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(requestCrearExpediente);


            // The server address comes from the "ip" preference, with an empty string if it was
            // never stored.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.expedientes.ws.TodoInfoCategoriasByExpCount", envelope, "INFO", "expedientesService", activityWeakReference.get().getApplicationContext());

        } catch (Exception ex) {
            // The failure is only logged. resultados stays null and onPostExecute shows the
            // server-error toast.
            ex.printStackTrace();
        }
    }

    /**
     * Deletes all stored categories of types 1, 2 and 13. Each type gets its own transaction,
     * which is skipped when nothing matches. Because it opens transactions itself, it must be
     * called while none is open.
     */
    private void borrarCategoriasRealm(){
        RealmResults<CategoriasDocModel> realmResults = mRealm.where(CategoriasDocModel.class)
                .equalTo("tipoCategoria", 1)
                .findAll();

        if (realmResults.size() != 0) {
            mRealm.beginTransaction();

            realmResults.clear();

            mRealm.commitTransaction();
        }

        realmResults = mRealm.where(CategoriasDocModel.class)
                .equalTo("tipoCategoria", 2)
                .findAll();

        if (realmResults.size() != 0) {
            mRealm.beginTransaction();

            realmResults.clear();

            mRealm.commitTransaction();
        }

        realmResults = mRealm.where(CategoriasDocModel.class)
                .equalTo("tipoCategoria", 13)
                .findAll();

        if (realmResults.size() != 0) {
            mRealm.beginTransaction();

            realmResults.clear();

            mRealm.commitTransaction();
        }
    }

}
