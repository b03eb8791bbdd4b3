/*
 * Shows one pending task stored in the local Realm database and lets the user refresh it from a
 * SOAP service or close it there. onCreate looks the task up by the "idP" extra, copies its
 * history and document lists into two adapters, and stores idUsuario, idOrg and idPendiente in
 * fields that every later request reads. actualizarLista starts a background fetch. Its reply is
 * applied on the UI thread, which rewrites the stored task inside one Realm transaction and
 * rebinds both lists. The two floating buttons start tasks that send a close request, show the
 * server's message and then run ConsultarPendientesTask. Both close tasks write their reply into
 * the shared field resultadostodoCloseOk.
 */
package com.crm.hds1.loopme;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.adapters.GestionarAdapterHistorial;
import com.crm.hds1.loopme.dialogs.DialogoCreacionHistorial;
import com.crm.hds1.loopme.directorio.dialogs.DialogoFichaContacto;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterDocumento;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.task.ConsultarPendientesTask;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements View.OnClickListener so that both close buttons share one handler, onClick, which
 * picks the request by view id.
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Opened in onCreate on the UI thread with the schema version from the bd_version integer
     * resource; every query and write in this class goes through this one instance.
     */
    private Realm mRealm;
    /**
     * idUsuario comes from the first stored UsuarioModel, idOrg from shared preferences with 0 as
     * default, and idPendiente from the loaded task; each SOAP request sends them as arg0, arg1
     * and arg2.
     */
    private int idUsuario, idOrg, idPendiente;
    private ListView listaHistorial, listaDocumento;
    /**
     * Shared by both close tasks: each assigns it in doInBackground and reads it in onPostExecute.
     * It stays null until a call returns, and it keeps its previous value when the call throws.
     */
    private SoapObject resultadostodoCloseOk;
    /**
     * Unmanaged copies made with copyFromRealm that back the two adapters; a refresh replaces each
     * list with a new one rather than editing it.
     */
    ArrayList<HistorialModel> historiales;
    ArrayList<DocumentoModel> documentos;
    GestionarAdapterHistorial gestionarAdapterHistorial;
    private final String TAG = "Response";
    /**
     * Request code passed to requestPermissions for the write-storage permission.
     */
    private final int REQUEST_PERMISSION_WRITE_EXTERNARL = 1;
    GestionarAdapterDocumento gestionarAdapterDocumento;
    /**
     * Add-history icon; it is shown and hidden together with the history list.
     */
    private ImageView imageViewHistorial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow just finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing "idP" extra gives 0, so the lookup below then matches only a task stored with
        // id 0.
        String nombre = getIntent().getStringExtra("nombre");
        int idP = getIntent().getIntExtra("idP",0);
        TextView textViewNombrePend = (TextView) findViewById(R.id.textViewNombrePend);
        textViewNombrePend.setText(nombre);


        listaHistorial = (ListView) findViewById(R.id.listView_tareas_historial);
        listaDocumento = (ListView) findViewById(R.id.listView_tareas_documentos);
        TextView textViewHistorial = (TextView) findViewById(R.id.textViewHistorial);
        imageViewHistorial = (ImageView) findViewById(R.id.imageAgregarHistorial);
        // Tapping the History title toggles the list and its add icon together, starting from
        // whatever visibility the layout gives them.
        textViewHistorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listaHistorial.getVisibility() == View.GONE){
                    listaHistorial.setVisibility(View.VISIBLE);
                    imageViewHistorial.setVisibility(View.VISIBLE);
                }else{
                    listaHistorial.setVisibility(View.GONE);
                    imageViewHistorial.setVisibility(View.GONE);
                }
            }
        });
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build());
        // Takes the first stored user; if no user is stored, get(0) throws, so this screen needs a
        // user saved beforehand.
        RealmResults<UsuarioModel> usuarioModels = mRealm.allObjects(UsuarioModel.class);
        UsuarioModel usuarioModel = usuarioModels.get(0);
        idUsuario = usuarioModel.getIdUsuario();
        // The same preferences file also holds the server address "ip" that each request reads.
        SharedPreferences pref = getSharedPreferences("PENDIENTESPREFERENCES",
                Context.MODE_PRIVATE);
        idOrg = pref.getInt("idOrg", 0);

        InfoPendienteModel infoPendienteModel = mRealm.where(InfoPendienteModel.class).equalTo("id", idP).findFirst();
        // A task that isn't stored has no detail to show.
        if (infoPendienteModel == null) {
            finish();
            return;
        }
        RealmList<HistorialModel> infoPend = null;
        if (infoPendienteModel != null)
            infoPend = infoPendienteModel.getHistoriales();
        // copyFromRealm returns unmanaged copies, so the adapter's objects do not change when the
        // stored list is rewritten during a refresh.
        historiales = new ArrayList<>(mRealm.copyFromRealm(infoPend));
        RealmList<DocumentoModel> infoPendDoc = null;
        if (infoPendienteModel != null)
            infoPendDoc = infoPendienteModel.getDocumento();
        documentos = new ArrayList<>(mRealm.copyFromRealm(infoPendDoc));
        gestionarAdapterHistorial = new GestionarAdapterHistorial(this, historiales);
        listaHistorial.setAdapter(gestionarAdapterHistorial);
        // Only the history list is resized to fit its rows; the document list keeps its layout
        // height.
        Utils.setListViewHeightBasedOnChildren(listaHistorial);
        // The document adapter also gets the fragment manager and idOrg along with the list.
        gestionarAdapterDocumento = new GestionarAdapterDocumento(this, getSupportFragmentManager(), idOrg, documentos);
        listaDocumento.setAdapter(gestionarAdapterDocumento);

        TextView textViewTareas = (TextView) findViewById(R.id.tView_detalleTask_tareaPendiente);
        // With an empty process id only the task text is shown; otherwise, for example, "P-12 |
        // Review contract".
        textViewTareas.setText(infoPendienteModel.getIdProceso().equals("")?
                infoPendienteModel.getTareaPendiente() :
                infoPendienteModel.getIdProceso() + " | " + infoPendienteModel.getTareaPendiente());
        TextView textViewFechaR = (TextView) findViewById(R.id.tView_fechaRegistro);
        textViewFechaR.setText(infoPendienteModel.getFechaRegistro());
        TextView textViewFechaCP = (TextView) findViewById(R.id.tView_cp);
        textViewFechaCP.setText(infoPendienteModel.getFechaCP());
        TextView textViewDestinatario = (TextView) findViewById(R.id.tView_tareas_destinatario);
        textViewDestinatario.setText(String.format("Destino: %s", infoPendienteModel.getUsDestinatarioNom()));
        TextView textViewSolicitante = (TextView) findViewById(R.id.textView_tareas_solicitante);
        // Company and contact name come from the first stored contact. With none stored, both
        // parts are empty and the text is "Remitente:  | ".
        textViewSolicitante.setText(String.format("Remitente: %s | %s",
                infoPendienteModel.getSolicitanteModel().size() > 0 ?
                        infoPendienteModel.getSolicitanteModel().get(0).getEmpresa() : "",
                infoPendienteModel.getSolicitanteModel().size() > 0 ?
                        infoPendienteModel.getSolicitanteModel().get(0).getNombreCto() : ""));
        // Tapping the sender line opens the contact card for this task.
        textViewSolicitante.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mostrarFichaContacto();
            }
        });

        TextView textViewDescripcion = (TextView) findViewById(R.id.tView_tareas_descripcion);
        textViewDescripcion.setText(infoPendienteModel.getDescripcion());
        ImageView imageAgregarHistorial = (ImageView) findViewById(R.id.imageAgregarHistorial);
        imageAgregarHistorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                crearDialogoCreacionHistorial();
            }
        });
        View viewLine = findViewById(R.id.viewLineColor);
        // Colours the side line by state 0 to 5; any other value leaves the colour the layout
        // sets.
        switch (infoPendienteModel.getEstado()){
            case 0:
                viewLine.setBackgroundColor(getResources().getColor(R.color.sinEstado));
                break;
            case 1:
                viewLine.setBackgroundColor(getResources().getColor(R.color.bajo));
                break;
            case 2:
                viewLine.setBackgroundColor(getResources().getColor(R.color.informacion));
                break;
            case 3:
                viewLine.setBackgroundColor(getResources().getColor(R.color.medio));
                break;
            case 4:
                viewLine.setBackgroundColor(getResources().getColor(R.color.alto));
                break;
            case 5:
                viewLine.setBackgroundColor(getResources().getColor(R.color.muyAlto));
                break;
        }
        // Equal to idP here because the query matched on it; later requests and dialogs use this
        // field.
        idPendiente = infoPendienteModel.getId();
        FloatingActionButton fab_scroll_close_No_Ok = (FloatingActionButton) findViewById(R.id.fabScrollCloseNoOk);

        FloatingActionButton fab_scroll_close_Ok = (FloatingActionButton) findViewById(R.id.fabScrollCloseOk);
        fab_scroll_close_Ok.setOnClickListener(this);
        fab_scroll_close_No_Ok.setOnClickListener(this);
        // Runtime permission checks exist only from Android 6.0 (M); below that the permission
        // comes from the manifest at install.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int hasWriteStoragePermision = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermision != PackageManager.PERMISSION_GRANTED) {
                showWriteStorageStatePermission();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fabScrollCloseOk:
                Log.d("Raj", "Fab 1");
                new AsyncCallWSTodoCloseOk().execute();
                break;

            case R.id.fabScrollCloseNoOk:
                Log.d("Raj", "Fab 2");
                new AsyncCallWSTodoCloseNoOk().execute();
                break;

            default:
                break;

        }
    }
    /**
     * Adds the history-creation dialog over the content view. It passes the user, this task as
     * idReg, the organisation and the fixed table value 41 as arguments.
     */
    private void crearDialogoCreacionHistorial() {
        FragmentManager fm = getSupportFragmentManager();
        DialogoCreacionHistorial dialogoCreacionHistorial = new DialogoCreacionHistorial();
        Bundle bundle = new Bundle();
        bundle.putInt("idUsuario", idUsuario);
        bundle.putInt("idReg", idPendiente);
        bundle.putInt("idOrg", idOrg);
        bundle.putInt("table", 41);
        dialogoCreacionHistorial.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogoCreacionHistorial, "Fragmento").commit();
    }
    /**
     * Returns at once; the lists are rebuilt later, in onPostExecute of the fetch task.
     */
    public void actualizarLista(){
        new AsyncCallWSConsultarPendientesDetalle().execute();
    }
    private SoapObject realizarPeticionPendientesDetalle(){
        SoapObject resultado_xml = null;
        try {
            SoapObject hola = new SoapObject("http://ws.pendientes.model.service.example/", "todoDetail");
            final PropertyInfo arg0 = new PropertyInfo();
            arg0.setName("arg0");
            arg0.setValue(idUsuario);
            arg0.setType(BigDecimal.class);
            hola.addProperty(arg0);

            final PropertyInfo arg1 = new PropertyInfo();
            arg1.setName("arg1");
            arg1.setValue(idOrg);
            arg1.setType(BigDecimal.class);
            hola.addProperty(arg1);

            final PropertyInfo arg2 = new PropertyInfo();
            arg2.setName("arg2");
            arg2.setValue(idPendiente);
            arg2.setType(BigDecimal.class);
            hola.addProperty(arg2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(hola);
            SharedPreferences preferences = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = preferences.getString("ip", "");
            String metodoconsultarPendientes = "com.hdsoluciones.hdsolve.model.pendientes.ws.TodoDetail";
            String CONSULTAR_PENDIENTES = "pendingService";

            // Arguments are the server address, the SOAP action, the envelope, the log tag, the
            // service path "pendingService" and the application context.
            resultado_xml = Utils.httpTransportCall(ip, metodoconsultarPendientes, envelope, TAG, CONSULTAR_PENDIENTES, getApplicationContext());
        }catch (Exception e){

        }

        return resultado_xml;

    }

    /**
     * Runs the detail request on a background thread and applies the parsed reply to the stored
     * task on the UI thread.
     */
    private class AsyncCallWSConsultarPendientesDetalle extends AsyncTask<Void, Void, Void>{

        SoapObject soapObjectPencienteDetalle;
        @Override
        protected Void doInBackground(Void... params)
        {
            // Only plain ints are read here, never mRealm. The Realm instance was opened on the UI
            // thread and is used only in onPostExecute.
            soapObjectPencienteDetalle = realizarPeticionPendientesDetalle();
            return null;
        }

        @Override
        protected void onPostExecute(Void resultado)
        {

            // The model is queried here, on the UI thread that owns mRealm.
            InfoPendienteModel infoPendienteModel = mRealm.allObjects(InfoPendienteModel.class).where().equalTo("id", idPendiente).findFirst() ;
            // A null reply leaves the stored task untouched and only shows an error toast.
            if(soapObjectPencienteDetalle!= null)
            {
                try {
                    // The reply's first property is JSON text. descript, petitioner, history and
                    // docs are required, and a missing one throws JSONException; the contact
                    // fields fall back to empty strings.
                    JSONObject json= new JSONObject(soapObjectPencienteDetalle.getProperty(0).toString());

                    String descript = json.getString("descript");
                    String petitioner = json.getString("petitioner");
                    String history = json.getString("history");
                    String docs = json.getString("docs");
                    String solNom = json.has("solNom") ? json.getString("solNom") : "" ;
                    String telPrc = json.has("telPrc") ? json.getString("telPrc") : "";
                    String celular = json.has("celular") ? json.getString("celular") : "";
                    String fax = json.has("fax") ? json.getString("fax") : "";
                    String empresaSoli = json.has("empresaSoli") ? json.getString("empresaSoli") : "";
                    // The writes below and the rebinding of both adapters all happen inside one
                    // transaction, so a failure part-way cancels the writes and the previously
                    // stored data remains.
                    mRealm.beginTransaction();
                    // onPostExecute only appends rows, so the old history, documents and contact
                    // go first; without it every refresh would duplicate them.
                    infoPendienteModel.getHistoriales().clear();
                    infoPendienteModel.getDocumento().clear();
                    infoPendienteModel.getSolicitanteModel().clear();
                    infoPendienteModel.setDescripcion(descript);
                    infoPendienteModel.setSolicitante(petitioner);
                    // Exactly one contact is kept per task, built from petitioner plus the
                    // optional contact fields.
                    infoPendienteModel.getSolicitanteModel().add(new DirectorioModel(petitioner, solNom, telPrc, celular, fax, empresaSoli));
                    // history arrives as a JSON array encoded inside a string. A "register"
                    // holding the literal text "null" is stored as an empty string.
                    JSONArray jsonArray = new JSONArray(history);
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        infoPendienteModel.getHistoriales().add(new HistorialModel(jsonObject.getString("date"),
                                jsonObject.getString("register").equals("null")? "" : jsonObject.getString("register"),
                                jsonObject.getString("message")));
                    }

                    // docs is parsed the same way. Each document carries its own "piezas" array,
                    // which is also encoded as a string.
                    jsonArray = new JSONArray(docs);
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // createObject makes a managed DocumentoModel inside the open transaction,
                        // so its pieces can be added before it joins the task's list.
                        DocumentoModel documentoModel = mRealm.createObject(DocumentoModel.class);
                        documentoModel.setIdDocumento(jsonObject.getInt("idDoc"));
                        documentoModel.setNombreDocumento(jsonObject.getString("nmDoc"));
                        String piezas = jsonObject.getString("piezas");
                        JSONArray jsonObjectPieza = new JSONArray(piezas);
                        for(int j = 0; j < jsonObjectPieza.length(); j++){
                            JSONObject jsonObjectPie = (JSONObject) jsonObjectPieza.get(j);
                            // Pieces with idPze 0 are skipped. For example,
                            // [{"idPze":0,"nmPze":"x"},{"idPze":7,"nmPze":"A"}] keeps only piece
                            // 7.
                            if (jsonObjectPie.getInt("idPze") != 0)
                                documentoModel.getPiezasDocsModel().add(new PiezaDocumentalModel(jsonObjectPie.getInt("idPze"),
                                        jsonObjectPie.getString("nmPze")));

                        }
                        infoPendienteModel.getDocumento().add(documentoModel);
                    }
                    // Re-reads the task before copying. Inside the same transaction, copyFromRealm
                    // already sees the uncommitted writes above.
                    infoPendienteModel = mRealm.where(InfoPendienteModel.class).equalTo("id", idPendiente).findFirst();
                    RealmList<HistorialModel> infoPend = infoPendienteModel.getHistoriales();
                    historiales = new ArrayList<>(mRealm.copyFromRealm(infoPend));
                    RealmList<DocumentoModel> infoPendDoc = infoPendienteModel.getDocumento();
                    documentos = new ArrayList<>(mRealm.copyFromRealm(infoPendDoc));
                    // Fresh adapters over the new copies replace the old ones on both lists.
                    gestionarAdapterHistorial = new GestionarAdapterHistorial(Main2Activity.this, historiales);
                    listaHistorial.setAdapter(gestionarAdapterHistorial);
                    gestionarAdapterHistorial.notifyDataSetChanged();
                    gestionarAdapterDocumento = new GestionarAdapterDocumento(Main2Activity.this, getSupportFragmentManager(), idOrg, documentos);
                    listaDocumento.setAdapter(gestionarAdapterDocumento);

                    // Commits only after the UI has been rebound, so an exception anywhere above
                    // still reaches a catch while the transaction is open.
                    mRealm.commitTransaction();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    if (mRealm.isInTransaction())
                        mRealm.cancelTransaction();
                }catch (NullPointerException e){
                    if (mRealm.isInTransaction())
                        mRealm.cancelTransaction();
                }

            }else
            {
                Toast.makeText(Main2Activity.this, "Ocurrio un error al consultar la información actual del pendiente", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Acts only while the permission is missing. If the user declined before, a dialog with the
     * reason comes first and its OK button asks again; otherwise the system prompt appears
     * directly.
     */
    private void showWriteStorageStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permiso_necesario).setMessage(R.string.permiso_explicacion)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermission(REQUEST_PERMISSION_WRITE_EXTERNARL);
                            }
                        });
                AlertDialog dialog = builder.create();

                dialog.show();
            } else {
                requestPermission(REQUEST_PERMISSION_WRITE_EXTERNARL);
            }
        }

    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE alone under the given request code.
     */
    private void requestPermission(int identifier){
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(this, new String[]{permission}, identifier);
    }

    /**
     * Opens the contact card over the content view, passing this task's id as idTarea.
     */
    private void mostrarFichaContacto(){
        FragmentManager fm = getSupportFragmentManager();
        DialogoFichaContacto dialogoFichaContacto = new DialogoFichaContacto();
        Bundle bundle = new Bundle();
        bundle.putInt("idTarea", idPendiente);
        dialogoFichaContacto.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogoFichaContacto, "Fragmento").commit();
    }

    private class AsyncCallWSTodoCloseOk extends AsyncTask<Void, Void, Void> {


        private final ProgressDialog dialogProgresstodoCloseOk = new ProgressDialog(Main2Activity.this);

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            this.dialogProgresstodoCloseOk.setMessage("Cerrando pendiente");
            this.dialogProgresstodoCloseOk.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            realizarPeticionCloseOk();
            return null;
        }

        /**
         * Here arg0, the user id, is typed String, while organisation and task id are BigDecimal.
         * The reply goes into the shared field and is read in onPostExecute.
         */
        private void realizarPeticionCloseOk(){
            try {

                SoapObject hola = new SoapObject("http://ws.pendientes.model.service.example/", "todoCloseOk");
                final PropertyInfo arg0 = new PropertyInfo();
                arg0.setName("arg0");
                arg0.setValue(idUsuario);
                arg0.setType(String.class);
                hola.addProperty(arg0);

                final PropertyInfo arg1 = new PropertyInfo();
                arg1.setName("arg1");
                arg1.setValue(idOrg);
                arg1.setType(BigDecimal.class);
                hola.addProperty(arg1);

                final PropertyInfo arg2 = new PropertyInfo();
                arg2.setName("arg2");
                arg2.setValue(idPendiente);
                arg2.setType(BigDecimal.class);
                hola.addProperty(arg2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(hola);
                SharedPreferences preferences = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
                String ip = preferences.getString("ip", "");
                String metodoCerrar = "com.hdsoluciones.hdsolve.model.pendientes.ws.TodoCloseOk";
                String CONSULTAR_PENDIENTES = "pendingService";

                resultadostodoCloseOk = Utils.httpTransportCall(ip, metodoCerrar, envelope, TAG, CONSULTAR_PENDIENTES, getApplicationContext());
            }catch (Exception e){
                Log.e(TAG, "Error3: -----------> " + e.getMessage());
            }

        }

        @Override
        protected void onPostExecute(Void resultado) {
            Log.i(TAG, "onPostExecute");

            try {

                // On a reply, the server's "msg" is shown and ConsultarPendientesTask is started
                // with this organisation and user. A reply without "msg" throws JSONException,
                // which is only printed.
                if (resultadostodoCloseOk != null) {
                    JSONObject jsonObject = new JSONObject(resultadostodoCloseOk.getProperty(0).toString());
                    Toast.makeText(Main2Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    ConsultarPendientesTask consultarPendientes = new ConsultarPendientesTask(Main2Activity.this, idOrg, idUsuario);

                    consultarPendientes.execute();
                } else {
                    Toast.makeText(Main2Activity.this, "Ocurrio un error al obtener la informacion requerida del servidor", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Dismissed only if still showing; this step runs after both the success and the error
            // branch.
            if (dialogProgresstodoCloseOk .isShowing()) {
                dialogProgresstodoCloseOk .dismiss();
            }

        }
    }

    private class AsyncCallWSTodoCloseNoOk extends AsyncTask<Void, Void, Void> {


        private final ProgressDialog dialogProgresstodoCloseOk = new ProgressDialog(Main2Activity.this);

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            this.dialogProgresstodoCloseOk.setMessage("Cerrando el pendiente");
            this.dialogProgresstodoCloseOk.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            realizarPeticionCloseNoOk();
            return null;
        }

        /**
         * Unlike the OK close, arg2, the task id, is typed Integer. The reply also goes into
         * resultadostodoCloseOk, the field that the OK close task uses as well.
         */
        private void realizarPeticionCloseNoOk(){
            try {
                SoapObject hola = new SoapObject("http://ws.pendientes.model.service.example/", "todoCloseNoOk");
                final PropertyInfo arg0 = new PropertyInfo();
                arg0.setName("arg0");
                arg0.setValue(idUsuario);
                arg0.setType(String.class);
                hola.addProperty(arg0);

                final PropertyInfo arg1 = new PropertyInfo();
                arg1.setName("arg1");
                arg1.setValue(idOrg);
                arg1.setType(BigDecimal.class);
                hola.addProperty(arg1);

                final PropertyInfo arg2 = new PropertyInfo();
                arg2.setName("arg2");
                arg2.setValue(idPendiente);
                arg2.setType(Integer.class);
                hola.addProperty(arg2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(hola);
                SharedPreferences preferences = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
                String ip = preferences.getString("ip", "");
                String metodoCerrar = "com.hdsoluciones.hdsolve.model.pendientes.ws.jaxws.TodoCloseNoOk";
                String CONSULTAR_PENDIENTES = "pendingService";

                resultadostodoCloseOk = Utils.httpTransportCall(ip, metodoCerrar, envelope, TAG, CONSULTAR_PENDIENTES,getApplicationContext());
            }catch (Exception e){
                Log.e(TAG, "Error3: -----------> " + e.getMessage());
            }

        }
        @Override
        protected void onPostExecute(Void resultado) {
            Log.i(TAG, "onPostExecute");

            try {
                // Reads the shared reply field, which this task assigned in doInBackground unless
                // the call threw.
                if (resultadostodoCloseOk != null) {
                    JSONObject jsonObject = new JSONObject(resultadostodoCloseOk.getProperty(0).toString());
                    Toast.makeText(Main2Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    ConsultarPendientesTask consultarPendientes = new ConsultarPendientesTask(Main2Activity.this, idOrg, idUsuario);

                    consultarPendientes.execute();
                }else{
                    Toast.makeText(Main2Activity.this, "Ocurrio un error al obtener la informacion requerida del servidor", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (dialogProgresstodoCloseOk .isShowing()) {
                dialogProgresstodoCloseOk .dismiss();
            }

        }

    }

}
