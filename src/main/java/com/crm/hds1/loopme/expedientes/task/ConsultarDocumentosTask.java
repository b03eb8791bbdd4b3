/*
 * Loads one page of an expediente's documents, or every document matching a search, from the
 * server into Realm, then hands control to the screen that started it. onPreExecute sets the
 * requested range, reads the user id from the stored UsuarioModel and, for a first page or a
 * search, clears stored documents. doInBackground sends the request with those values.
 * onPostExecute stores each document with its pieces under its ExpedienteModel. Afterwards an
 * ExpedienteActivity, VentasActivity or DirectorioActivity caller opens the documents screen,
 * while a DocumentosActivity caller has its paging fields (updateInExecution, maximumItems,
 * firstIndex, endIndex) updated and its list redrawn.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.expedientes.ExpedienteActivity;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.ventas.VentasActivity;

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

public class ConsultarDocumentosTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final int idOrg;
    private final int idExp;
    private final int type;
    /**
     * startIndex and endIndex form the requested range, sent as arg3 and arg4. An endIndex of 0
     * means a search over all documents. After a successful load from ExpedienteActivity, both
     * move forward one page before being handed on.
     */
    private int startIndex;
    private int endIndex;
    /**
     * Stays 0 until onPreExecute reads the first stored UsuarioModel, which happens before the
     * request is built.
     */
    private int idUsuario;
    /**
     * Null or empty means a paged listing. Any other text switches the task into search mode.
     */
    private final String searchData;
    private SoapObject resultados;
    private Realm mRealm;
    private final WeakReference<ImageView> imageViewSearchWeakReference;
    private final WeakReference<SwipeRefreshLayout> swipeWeakReference;
    private final String expName;
    /**
     * Looked up only when the caller is a DocumentosActivity, on the loading overlay shown while
     * the request runs.
     */
    private RelativeLayout relativeLayout;

    //constructor
    public ConsultarDocumentosTask(ProgressBar progressBar, Activity activity, int idOrg, int idExp, ImageView imageView, SwipeRefreshLayout swipe, int type,
                                   String expName, String searchData, int startIndex, int endIndex) {
        this.idOrg = idOrg;
        this.idExp = idExp;
        this.type = type;
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        imageViewSearchWeakReference = new WeakReference<>(imageView);
        swipeWeakReference = new WeakReference<>(swipe);
        this.expName = expName;

        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.searchData = searchData;
        idUsuario = 0;
    }


    /**
     * Runs on the main thread before the request. A search sets endIndex to 0. A non-search from
     * DocumentosActivity, when its search icon is activated, resets endIndex to the page-size
     * resource, meaning a reload of the first page. If endIndex then equals the page size or 0,
     * every stored document is deleted so the reply replaces them. For example, with a page size
     * of 20, a call with endIndex 20 clears the store, while endIndex 40 appends to it.
     */
    protected void onPreExecute() {

        // updateInExecution is raised here and lowered at the start of onPostExecute, marking for
        // DocumentosActivity that a load is in flight.
        if (activityWeakReference.get() instanceof DocumentosActivity) {
            ((DocumentosActivity) activityWeakReference.get()).updateInExecution = true;
            relativeLayout = (RelativeLayout) activityWeakReference.get().findViewById(R.id.relativeLayout_doc_load);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        //si hay una busqueda significa que es el total de los documentos
        if (searchData != null && !searchData.equals(""))
            endIndex = 0;
        else
            //si es una consulta sin busqueda se realiza una consulta por paginacion
            if (activityWeakReference.get() instanceof DocumentosActivity)
                if (imageViewSearchWeakReference.get().isActivated())
                    endIndex = activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);

        // The bar reference may already be cleared, so it is checked before use.
        if (progressBarWeakReference.get() != null)
            progressBarWeakReference.get().setVisibility(View.VISIBLE);

        // The Realm is opened on the main thread and used only here and in onPostExecute, never
        // from doInBackground.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());

        final RealmResults<UsuarioModel> realmResults = mRealm.allObjects(UsuarioModel.class);

        // This requires at least one stored UsuarioModel. The first one found supplies the id sent
        // as arg6.
        idUsuario = realmResults.get(0).getIdUsuario();


        //si se solicita la primera pagina o una busqueda (el total de los documentos) se borra la informacion almacenada en realm sobre los documentos
        if (endIndex == activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag) || endIndex == 0)
            borrarDocumentosRealm();
    }


    @Override
    protected Void doInBackground(Void... params) {
        realizarPeticionCargarDocumentos();
        return null;
    }

    @Override
    protected void onPostExecute(Void resultado) {

        if (activityWeakReference.get() instanceof DocumentosActivity)
            ((DocumentosActivity) activityWeakReference.get()).updateInExecution = false;

        // Stays 0 unless an ok reply's document array was parsed. It is used later to detect the
        // last page.
        int cantidadDocsRecibidos = 0;
        try {
            if (resultados != null) {


                // One transaction covers creating the expediente if needed and every document and
                // piece. It is committed below whatever "ok" says, or in the catch blocks on
                // failure.
                mRealm.beginTransaction();

                JSONObject jsonObjectDocumentos = new JSONObject(resultados.getProperty(0).toString());

                if (jsonObjectDocumentos.getString("ok").equals("true")) {

                    //recuperar el expediente de realm para poder guardar los documentos
                    final RealmResults<ExpedienteModel> realmResults = mRealm.allObjects(ExpedienteModel.class);
                    // The expediente is looked up by the requested idExp. If none is stored, one
                    // is created with the "idExp" from the reply, and the fresh where() query
                    // finds it within the same open transaction.
                    ExpedienteModel expedienteModel = realmResults.where().equalTo(
                            "idExp", idExp
                    ).findFirst();

                    //si no se encuentra el expediente hay que crearlo
                    if (expedienteModel == null) {
                        int newIdExp = jsonObjectDocumentos.getInt("idExp");
                        mRealm.createObject(ExpedienteModel.class).setIdExp(newIdExp);
                        expedienteModel = realmResults.where().equalTo(
                                "idExp", newIdExp
                        ).findFirst();
                    }

                    String documentos = jsonObjectDocumentos.getString("documentos");
                    JSONArray jsonArrayDirecciones = new JSONArray(documentos);

                    // Every document is attached to the expediente found above, so a reply page
                    // adds to any documents already linked to it.
                    cantidadDocsRecibidos = jsonArrayDirecciones.length();
                    for (int i = 0; i < jsonArrayDirecciones.length(); i++) {

                        JSONObject direccionesJSON = (JSONObject) jsonArrayDirecciones.get(i);
                        DocumentoModel documentoModel = mRealm.createObject(DocumentoModel.class);

                        documentoModel.setIdDocumento(direccionesJSON.getInt("idDoc"));
                        documentoModel.setNombreDocumento(direccionesJSON.getString("nombreDoc"));
                        documentoModel.setSla(direccionesJSON.getInt("slaDoc"));

                        // "catDoc" is optional. Without it the category is stored as an empty
                        // string.
                        if (direccionesJSON.has("catDoc"))
                            documentoModel.setCategoria(direccionesJSON.getString("catDoc"));
                        else
                            documentoModel.setCategoria("");

                        documentoModel.setFecha(direccionesJSON.getString("fecha"));

                        //recorrer las piezas del documento y guardarlas
                        String piezas = direccionesJSON.getString("piezas");

                        // Each piece is built as a plain object and added to the document's
                        // managed list inside the open transaction.
                        JSONArray piezasJSON = new JSONArray(piezas);

                        for (int p = 0; p < piezasJSON.length(); p++) {

                            JSONObject piezasDocJSON = (JSONObject) piezasJSON.get(p);

                            PiezaDocumentalModel pieza = new PiezaDocumentalModel(piezasDocJSON.getInt("idPzDoc"),
                                    piezasDocJSON.getString("nombrePzDoc"));

                            documentoModel.getPiezasDocsModel().add(pieza);
                        }

                        expedienteModel.getDocumentosModel().add(documentoModel);
                    }
                } else
                {
                    // When the server refuses, the scrollUptade flag of ExpedienteActivity is
                    // lowered. The transaction is still committed, empty apart from any expediente
                    // created above.
                    if (activityWeakReference.get() instanceof ExpedienteActivity)
                        ((ExpedienteActivity) activityWeakReference.get()).scrollUptade = false;
                    Toast.makeText(activityWeakReference.get(), jsonObjectDocumentos.getString("msg"), Toast.LENGTH_LONG).show();
                }

                mRealm.commitTransaction();

                // The search path treats the caller as a DocumentosActivity. It rebuilds the list,
                // filters it by the search text, and hides every loading indicator itself.
                if (searchData != null && !searchData.equals("")) {
                    ((DocumentosActivity) activityWeakReference.get()).setView();
                    ((DocumentosActivity) activityWeakReference.get()).filter(searchData);

                    progressBarWeakReference.get().setVisibility(View.GONE);

                    relativeLayout.setVisibility(View.GONE);

                    imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);

                    swipeWeakReference.get().setRefreshing(false);
                } else {
                    //si se abre desde expediente se debe abrir por primera vez la activity de documentos
                    if (activityWeakReference.get() instanceof ExpedienteActivity) {
                        // Before opening the documents screen, the range moves forward one page.
                        // For example, with a page size of 20, start 1 and end 20 become start 21
                        // and end 40, so that screen's next request continues after this one.
                        startIndex = endIndex + 1;
                        endIndex = endIndex + activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);

                        ((ExpedienteActivity) activityWeakReference.get()).abrirActivityDocumentos(idExp, expName, startIndex, endIndex);
                    } else if (activityWeakReference.get() instanceof VentasActivity)
                        ((VentasActivity) activityWeakReference.get()).abrirActivityDocumentos(idExp);
                    else if (activityWeakReference.get() instanceof DirectorioActivity)
                        ((DirectorioActivity) activityWeakReference.get()).abrirActivityDocumentos(idExp);

                        //si solo actualiza en documentos se actualiza la lista que ya estaba, tambien sse actualiza la variable que contiene el ultimo rango de elementos
                    else {
                        //si se reciben menos documentos de los solicitados, entonces ya no debe hacer otra peticion
                        if (cantidadDocsRecibidos <= endIndex-startIndex) {
                            ((DocumentosActivity) activityWeakReference.get()).maximumItems = true;
                        }


                        // This branch is reached only from DocumentosActivity, after maximumItems
                        // is raised when no more than endIndex − startIndex documents came back.
                        // For example, with start 21 and end 40, receiving 19 or fewer marks the
                        // list as complete. firstIndex then moves to endIndex + 1, and the
                        // activity's own endIndex, not this task's, grows by one page before the
                        // list is redrawn.
                        relativeLayout.setVisibility(View.GONE);

                        ((DocumentosActivity) activityWeakReference.get()).firstIndex = endIndex + 1;
                        ((DocumentosActivity) activityWeakReference.get()).endIndex += activityWeakReference.get().getResources().getInteger(R.integer.endIndex_Pag);
                        ((DocumentosActivity) activityWeakReference.get()).setView();
                    }
                }
            } else if (activityWeakReference.get() != null)
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // Commits whatever was created before the parse error so the Realm is not left inside
            // a transaction, if the reply got that far.
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
            e.printStackTrace();
            // Any documents created before the parse error were committed above, so they remain
            // stored.
            Toast.makeText(activityWeakReference.get(), e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (NullPointerException ex) {
            // A null reached anywhere in the try block lands here, such as a cleared weak
            // reference or an overlay that was never looked up. Pending writes are committed
            // rather than dropped.
            ex.printStackTrace();
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
            // Only the directory opens the documents screen from here.
            if (activityWeakReference.get() instanceof DirectorioActivity)
                ((DirectorioActivity) activityWeakReference.get()).abrirActivityDocumentos(idExp);
        }

        // Each reference is checked, so this cleanup still runs if the screen or views are gone.
        if (progressBarWeakReference.get() != null)
            progressBarWeakReference.get().setVisibility(View.GONE);

        if (imageViewSearchWeakReference.get() != null)
            imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);

        if (swipeWeakReference.get() != null)
            swipeWeakReference.get().setRefreshing(false);
    }


    /**
     * Seven parameters are sent, arg0 to arg6: organisation, expediente, type, start, end, search
     * text and user id.
     */
    private void realizarPeticionCargarDocumentos() {

        try {

            SoapObject requestCrearExpediente = new SoapObject(
                    "http://ws.expedientes.model.hdsolve.hdsoluciones.com/",
                    "todoInfoDocumentos");

            PropertyInfo propertyIdOrg = new PropertyInfo();
            PropertyInfo propertyType = new PropertyInfo();
            PropertyInfo propertyIdExp = new PropertyInfo();
            PropertyInfo propertyStartIndex = new PropertyInfo();
            PropertyInfo propertyEndIndex = new PropertyInfo();
            PropertyInfo propertySearchData = new PropertyInfo();
            PropertyInfo propertyidUsuario = new PropertyInfo();

            propertyIdOrg.setName("arg0");
            propertyIdOrg.setValue(idOrg);
            propertyIdOrg.setType(int.class);
            requestCrearExpediente.addProperty(propertyIdOrg);

            propertyIdExp.setName("arg1");
            propertyIdExp.setValue(idExp);
            propertyIdExp.setType(int.class);
            requestCrearExpediente.addProperty(propertyIdExp);

            propertyType.setName("arg2");
            propertyType.setValue(type);
            propertyType.setType(int.class);
            requestCrearExpediente.addProperty(propertyType);

            propertyStartIndex.setName("arg3");
            propertyStartIndex.setValue(startIndex);
            propertyStartIndex.setType(int.class);
            requestCrearExpediente.addProperty(propertyStartIndex);

            propertyEndIndex.setName("arg4");
            propertyEndIndex.setValue(endIndex);
            propertyEndIndex.setType(int.class);
            requestCrearExpediente.addProperty(propertyEndIndex);

            // searchData is sent as it is, including null when no search was given.
            propertySearchData.setName("arg5");
            propertySearchData.setValue(searchData);
            propertySearchData.setType(String.class);
            requestCrearExpediente.addProperty(propertySearchData);

            propertyidUsuario.setName("arg6");
            propertyidUsuario.setValue(idUsuario);
            propertyidUsuario.setType(int.class);
            requestCrearExpediente.addProperty(propertyidUsuario);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(requestCrearExpediente);


            // The server address comes from the "ip" preference, with an empty string if it was
            // never stored.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.expedientes.ws.TodoInfoDocumentos", envelope, "INFO", "expedientesService", activityWeakReference.get().getApplicationContext());

        } catch (Exception ex) {
            // The failure is only logged. resultados stays null, and onPostExecute shows the
            // server-error toast if the activity still exists.
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every stored DocumentoModel, not just those of this expediente, in its own
     * transaction, skipped when there are none. onPreExecute calls it while no transaction is
     * open.
     */
    private void borrarDocumentosRealm(){
        RealmResults<DocumentoModel> realmResults = mRealm.where(DocumentoModel.class).findAll();

        if (realmResults.size() != 0) {
            mRealm.beginTransaction();

            realmResults.clear();

            mRealm.commitTransaction();
        }
    }

}
