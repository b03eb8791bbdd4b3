/*
 * Login screen for the app: it opens the Realm database, logs in automatically with a stored user
 * if one exists, and otherwise lets the user type credentials and configure the server address and
 * organization. The configuration dialog stores ip and orgName in fields.
 * AsyncCallWSVerificarOrganizacion then runs the SOAP validateOrg request on a background thread
 * through realizarPeticionVerificarOrganizacion, which leaves the reply in
 * resultadosInformacionRequerida for onPostExecute to parse. A successful reply writes idOrg,
 * imgOrg, nameOrg and ip into the "PENDIENTESPREFERENCES" file, and onCreate and setImageLog read
 * that file on later launches. Every login goes through IniciarSesionTask, started either from the
 * stored user, the login button or a verified organization.
 */
package com.crm.hds1.loopme;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.Utils.NetworkSchedulerService;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.dialogs.DialogoCreacionOrgYUsr;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.task.IniciarSesionTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Activity that holds the login form and the organization configuration flow; all of its state
 * lives in its fields and the "PENDIENTESPREFERENCES" preferences file.
 */
public class InicioSesion extends AppCompatActivity {

    /**
     * Set to 1 when onCreate finds a stored user and to 0 otherwise or before a login that follows
     * organization verification; it is forwarded unchanged to every IniciarSesionTask.
     */
    private int noConsultarEdits;
    /**
     * ip and orgName are filled by the configuration dialog or iniciarSesionTestItFree, read by
     * the background SOAP request, and written to preferences only after the server accepts the
     * organization.
     */
    private String usuario, password, orgName, ip;
    private Intent nuevoActivity;
    private final String TAG = "Response";
    /**
     * Written on the AsyncTask's background thread and read in onPostExecute on the UI thread; it
     * is assigned only when Utils.httpTransportCall returns without throwing.
     */
    private SoapObject resultadosInformacionRequerida;
    private BroadcastReceiver broadcastReceiver;
    private TextView orgTextView;
    /**
     * Most recent configuration dialog; onPostExecute checks whether it is showing to choose
     * between closing it and starting a login.
     */
    private Dialog dialog;
    private EditText orgEditText, ipEditText, user, pass;
    /**
     * Organization id read from preferences in onCreate, 0 when no organization has been verified,
     * and passed to the login task.
     */
    private int idOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receiver with an empty onReceive; it is registered below only when a token exists, which
        // is why onDestroy guards the unregister call.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };

        // Queued before the database is opened, so the network job is scheduled on every creation
        // of this screen, whether or not a user is stored.
        scheduleJob();

        // Listens for the "fcmtokenbroadcast" action only when EnvioPreferenciasAdmin already
        // holds a token.
        if (EnvioPreferenciasAdmin.getInstance(InicioSesion.this).getToken() != null){
            registerReceiver(broadcastReceiver, new IntentFilter("fcmtokenbroadcast"));
        }

        Realm realm;

        // First attempt opens Realm with the schema version from resources and no migration.
        try{
            RealmConfiguration configuration = new RealmConfiguration.Builder(this.getApplicationContext())
                    .schemaVersion(getResources().getInteger(R.integer.bd_version))
                    .build();

            realm = Realm.getInstance(configuration);

        }catch (RealmMigrationNeededException migracion){
            migracion.printStackTrace();

            RealmConfiguration configuration = new RealmConfiguration.Builder(this.getApplicationContext())
                    .schemaVersion(getResources().getInteger(R.integer.bd_version))
                    .migration(new RealmMigrationExecuter())
                    .build();

            Realm.setDefaultConfiguration(configuration);

            realm = Realm.getInstance(configuration);
        }

        // Every stored UsuarioModel row; only the first one is used as the saved user.
        RealmResults<UsuarioModel> realmResults = realm.allObjects(UsuarioModel.class);

        // An empty table makes get(0) throw IndexOutOfBoundsException, and the catch below treats
        // that as having no saved user, leaving the form for manual login.
        try{
            usuario = realmResults.get(0).getUsuario();
            password = realmResults.get(0).getPassword();
            int idUser = realmResults.get(0).getIdUsuario();

            noConsultarEdits = 1;

            SharedPreferences prefs = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
            // Defaults to 0 when the organization was never verified or the preferences were
            // cleared.
            idOrg = prefs.getInt("idOrg", 0);

            // Automatic login with the stored credentials and user id; the task runs
            // asynchronously while the layout below is still being built.
            IniciarSesionTask iniciarSesion = new IniciarSesionTask(this, usuario, password, idOrg, EnvioPreferenciasAdmin.getInstance(getApplicationContext()).getToken(), noConsultarEdits, idUser);
            iniciarSesion.execute();

        }catch (IndexOutOfBoundsException indexOutOfBoundsException){
            noConsultarEdits = 0;
        }
        // Closed after the needed values have been copied into plain fields, so nothing below
        // touches Realm objects.
        realm.close();

        setContentView(R.layout.activity_inicio_sesion);

        // Prefills the form only when a non-empty "userAfterLogOut" extra is present; the password
        // comes from the "passAfterLogOut" extra.
        if (getIntent().getStringExtra("userAfterLogOut") != null && !getIntent().getStringExtra("userAfterLogOut").equals("")){
            user = findViewById(R.id.editTextUsuario);
            pass = findViewById(R.id.editTextPassword);

            user.setText(getIntent().getStringExtra("userAfterLogOut"));
            pass.setText(getIntent().getStringExtra("passAfterLogOut"));
        }

        // Touching the background hides the soft keyboard on ACTION_DOWN and reports a click on
        // ACTION_UP; returning true consumes every event on that view.
        View layout = findViewById(R.id.relativeLayout_log);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (imm != null && getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        break;

                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return true;
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbarInicio);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView upView = new ImageView(getApplicationContext());

        upView.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Converts dp to pixels with the screen density; at density 2.0, 50 dp becomes 100 px and
        // 300 dp becomes 600 px for the custom action bar view.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(width, height, -1);

        getSupportActionBar().setCustomView(upView, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        orgTextView = findViewById(R.id.nameOrgTextView);

        SharedPreferences sharedPreferences = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
        // Falls back to the snOrg string when no organization name has been saved.
        String nombreOrg = sharedPreferences.getString("nameOrg", getString(R.string.snOrg));

        // The "nameOrg" key exists only after onPostExecute has accepted an organization, so its
        // presence hides the setup links and shows the stored logo.
        if (sharedPreferences.contains("nameOrg")){
            findViewById(R.id.textViewNuevoUsr).setVisibility(View.GONE);
            findViewById(R.id.textViewOrgExis).setVisibility(View.GONE);

            setImageLog();

            orgTextView.setTextSize(getResources().getDimension(R.dimen.textView_size_header_item));

        }else{
            // With no organization yet, both links stay visible and the configuration dialog opens
            // at once.
            TextView nOrg = findViewById(R.id.textViewNuevoUsr);
            TextView oOrg = findViewById(R.id.textViewOrgExis);

            nOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crearDialogoCreacionUsr();
                }
            });

            oOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crearDialogoConfigurarApp();
                }
            });

            crearDialogoConfigurarApp();
        }

        orgTextView.setText(nombreOrg);

        Button button = findViewById(R.id.buttonInicioSesion);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are read when the button is clicked, and the user id is 0 because
                // this is a typed login, not the stored user.
                user = findViewById(R.id.editTextUsuario);
                pass = findViewById(R.id.editTextPassword);

                usuario = user.getText().toString();
                password = pass.getText().toString();

                new IniciarSesionTask(InicioSesion.this, usuario, password, idOrg, EnvioPreferenciasAdmin.getInstance(getApplicationContext()).getToken(), noConsultarEdits, 0).execute();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inicio_sesion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the configurarInicio_action item is handled here; any other item goes to the
        // superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.configurarInicio_action) {

            crearDialogoConfigurarApp();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new configuration dialog on each call and stores it in the dialog field, replacing
     * the previous reference that onPostExecute checks.
     */
    private void crearDialogoConfigurarApp(){
        dialog = new Dialog(InicioSesion.this);
        dialog.setContentView(R.layout.configuracion_app_dialog);
        dialog.show();

        Button buttonAceptarConfig = dialog.findViewById(R.id.button_aceptarConfig);
        Spinner spinnerAmbientes = dialog.findViewById(R.id.spinner_ambientes);
        ipEditText = dialog.findViewById(R.id.editTextIP);
        orgEditText = dialog.findViewById(R.id.editTextOrg);

        final SharedPreferences sharedPreferences = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);

        String nombreOrg = sharedPreferences.getString("nameOrg", "");
        String ipGuardada = sharedPreferences.getString("ip", "");

        // With a saved address the environment spinner is hidden and the free-text address field
        // is shown instead.
        if (!ipGuardada.isEmpty()){
            spinnerAmbientes.setVisibility(View.GONE);
            ipEditText.setVisibility(View.VISIBLE);
        }

        ipEditText.setText(ipGuardada);
        orgEditText.setText(nombreOrg);

        buttonAceptarConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = dialog.findViewById(R.id.checkbox_aceptoTerminos);

                // Empty fields leave ip and orgName at their earlier values instead of blanking
                // them.
                if (!ipEditText.getText().toString().equals(""))
                    ip = ipEditText.getText().toString();

                if (!orgEditText.getText().toString().equals(""))
                    orgName = orgEditText.getText().toString();

                // The terms checkbox is saved as "checkPrivacid" either way, and only a checked
                // box starts organization verification.
                if (checkBox.isChecked()){

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("checkPrivacid", true);
                    editor.apply();

                    new AsyncCallWSVerificarOrganizacion().execute();

                }else{
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("checkPrivacid", false);
                    editor.apply();

                    Utils.generarMensaje(InicioSesion.this, "Tiene que aceptar los terminos", 0);
                }
            }
        });

        // The spinner lists the string_array_ambientes entries, which also supply the address text
        // below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.string_array_ambientes));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAmbientes.setAdapter(adapter);

        // Position 0 keeps the new-user link, and any other position hides it. The last position
        // opens manual address entry, and every other position copies its entry into the address
        // field. With four entries, index 3 (4 - 1) shows the edit text, while index 1 writes
        // entry 1 as the address.
        spinnerAmbientes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i != 0)
                    findViewById(R.id.textViewNuevoUsr).setVisibility(View.GONE);

                if (i == getResources().getStringArray(R.array.string_array_ambientes).length - 1)
                {
                    ipEditText.setVisibility(View.VISIBLE);
                    spinnerAmbientes.setVisibility(View.GONE);
                }else
                    ipEditText.setText(getResources().getStringArray(R.array.string_array_ambientes)[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Resets the app: both preference files are cleared, all stored users are deleted, the
        // logo goes back to the launcher icon, and the activity restarts.
        Button bt = dialog.findViewById(R.id.button_borrarDatos);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences shared = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.clear();
                editor.apply();

                SharedPreferences shared1 = getSharedPreferences("GEOFENCEPREFERENCE", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = shared1.edit();
                editor1.clear();
                editor1.apply();

                Realm realm;

                RealmConfiguration configuration = new RealmConfiguration.Builder(InicioSesion.this)
                        .schemaVersion(getResources().getInteger(R.integer.bd_version))
                        .build();

                realm = Realm.getInstance(configuration);

                RealmResults<UsuarioModel> users = realm.where(UsuarioModel.class).findAll();

                // Realm only allows deleting rows inside a write transaction, so the clear is
                // wrapped in begin and commit.
                realm.beginTransaction();
                users.clear();
                realm.commitTransaction();

                Bitmap bitmapLogMultiOrg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                ImageView ivLog = findViewById(R.id.imageView_log_org);
                ivLog.setImageBitmap(bitmapLogMultiOrg);

                dialog.dismiss();

                // Restarting runs onCreate again with empty preferences and no user, so the
                // configuration dialog opens straight away.
                nuevoActivity = new Intent(InicioSesion.this, InicioSesion.class);
                startActivity(nuevoActivity);
                finish();
            }
        });

        Button verTerminos =  dialog.findViewById(R.id.button_verTerminos);
        verTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getResources().getString(R.string.url_aviso_privacidad);

                Utils.mostrarNavegadorIntent(url, InicioSesion.this);
            }
        });
    }

    /**
     * Sends a SOAP 1.1 validateOrg request whose single argument arg0 is orgName to the server at
     * ip, and keeps the reply in resultadosInformacionRequerida. It runs on the AsyncTask's
     * background thread, and any exception is only logged.
     */
    private void realizarPeticionVerificarOrganizacion(){
        try{
            String NAMESPACE = "http://ws.access.webservice.model.hdsolve.hdsoluciones.com/";
            String MethodName = "validateOrg";
            String SOAP_ACTIONvalidateOrg = "com.hdsoluciones.hdsolve.model.webservice.access.ws.validateOrg";
            String webServiceName = "usersServices";

            SoapObject request = new SoapObject(NAMESPACE, MethodName);

            PropertyInfo unProp = new PropertyInfo();
            unProp.setName("arg0");
            unProp.setValue(orgName);
            unProp.setType(String.class);

            request.addProperty(unProp);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);

            resultadosInformacionRequerida = Utils.httpTransportCall(ip, SOAP_ACTIONvalidateOrg, soapEnvelope, TAG, webServiceName, getApplicationContext());

        }catch (Exception excep){
            Log.e(TAG, "Error3: ----------->" + " ");
            excep.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate found no token, so the call is guarded.
        try{
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception e){

        }

        super.onDestroy();
    }

    /**
     * Runs organization verification: onPreExecute shows progress and checks the address,
     * doInBackground performs the SOAP call, and onPostExecute parses the reply and updates
     * preferences and UI on the main thread.
     */
    private class AsyncCallWSVerificarOrganizacion extends AsyncTask<Void, Void, Void> {

        /**
         * Created with each task instance so that every verification has its own non-cancelable
         * progress dialog.
         */
        final ProgressDialog dialogProgressVerificarOrg = new ProgressDialog(InicioSesion.this);

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");

            dialogProgressVerificarOrg.setCancelable(false);
            dialogProgressVerificarOrg.setMessage(getString(R.string.validando_info));
            dialogProgressVerificarOrg.show();

            // Without an address the task is cancelled before the background step, and AsyncTask
            // then calls onCancelled instead of onPostExecute, so the progress dialog is closed
            // here.
            if (ip == null || ip.equals("")) {
                cancel(true);
                if (dialogProgressVerificarOrg.isShowing()) {
                    dialogProgressVerificarOrg.dismiss();
                }
            }
            // Removes the previous logo before every verification, so an organization that returns
            // no image does not keep the old one.
            SharedPreferences shared = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
            shared.edit().remove("imgOrg").apply();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(TAG, "doInBackground");
            realizarPeticionVerificarOrganizacion();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

            try {
                if (resultadosInformacionRequerida != null){
                    // The first response property is a JSON string; the fields read are ok, idOrg,
                    // bs64OrgImg and msg.
                    JSONObject objeto = new JSONObject(resultadosInformacionRequerida.getProperty(0).toString());

                    // The "ok" value is compared as the text "true", so any other value shows the
                    // server's msg in a toast.
                    if (objeto.getString("ok").equals("true")){

                        int idOrgSP = objeto.getInt("idOrg");
                        String imgOrgB640rg = objeto.getString("bs64OrgImg");

                        SharedPreferences sharedPreferences = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("idOrg", idOrgSP);

                        // Only a non-empty image string is stored; otherwise "imgOrg" stays
                        // removed from onPreExecute.
                        if (imgOrgB640rg != null && !imgOrgB640rg.equals(""))
                            editor.putString("imgOrg", imgOrgB640rg);

                        editor.apply();

                        SharedPreferences preferences = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
                        SharedPreferences.Editor addOrgName = preferences.edit();
                        addOrgName.putString("nameOrg", orgName);
                        addOrgName.apply();

                        SharedPreferences preferencesIp = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
                        SharedPreferences.Editor addIp = preferencesIp.edit();
                        addIp.putString("ip", ip);
                        addIp.apply();

                        // An idOrg of 0 is saved but leaves the screen unchanged; a non-zero id
                        // shows the name, hides the setup links and loads the logo.
                        if (idOrgSP != 0){
                            orgTextView.setText(orgName);
                            findViewById(R.id.textViewNuevoUsr).setVisibility(View.GONE);
                            findViewById(R.id.textViewOrgExis).setVisibility(View.GONE);

                            orgTextView.setTextSize(getResources().getDimension(R.dimen.textView_size_header_item));
                            setImageLog();
                        }

                        // When the configuration dialog is open, closing it is enough and the user
                        // logs in by hand. Otherwise a login starts at once with the form's text
                        // and the new organization id, which is the path iniciarSesionTestItFree
                        // relies on.
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }else{
                            noConsultarEdits = 0;
                            new IniciarSesionTask(InicioSesion.this, user.getText().toString(), pass.getText().toString(), idOrgSP, EnvioPreferenciasAdmin.getInstance(getApplicationContext()).getToken(), noConsultarEdits, 0).execute();
                        }
                    }else{
                        Toast.makeText(InicioSesion.this, objeto.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(InicioSesion.this, getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A malformed reply is only printed; the progress dialog below is still dismissed
                // in every case.
                e.printStackTrace();
            }

            if (dialogProgressVerificarOrg.isShowing()) {
                dialogProgressVerificarOrg.dismiss();
            }
        }
    }

    /**
     * Shows DialogoCreacionOrgYUsr as a fragment over the content view, tagged
     * "FragmentoCrearContacto", instead of as a separate dialog window.
     */
    private void crearDialogoCreacionUsr(){

        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogoCreacionOrgYUsr dialog = new DialogoCreacionOrgYUsr();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        fragmentTransaction.add(android.R.id.content, dialog, "FragmentoCrearContacto").commit();
    }

    /**
     * Uses the saved address, or the first environment entry if none is saved, together with the
     * given organization. It fills the login fields and runs verification, and when no
     * configuration dialog is showing, onPostExecute then logs in with these credentials.
     */
    public void iniciarSesionTestItFree(String nombreOrg, String usuarioTestItFree, String passTestItFree){
        SharedPreferences prefe = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
        ip = prefe.getString("ip", getResources().getStringArray(R.array.string_array_ambientes)[0]);
        orgName = nombreOrg;

        user = findViewById(R.id.editTextUsuario);
        pass = findViewById(R.id.editTextPassword);

        user.setText(usuarioTestItFree);
        pass.setText(passTestItFree);

        new AsyncCallWSVerificarOrganizacion().execute();
    }

    /**
     * Decodes the Base64 "imgOrg" preference into a bitmap for the organization logo; when the key
     * is missing or empty, the current image is left as it is.
     */
    private void setImageLog(){
        ImageView imageViewLogOrg = findViewById(R.id.imageView_log_org);

        SharedPreferences sharedPreferences = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
        String imageBase64Org = sharedPreferences.getString("imgOrg", null);

        if (imageBase64Org != null && !imageBase64Org.equals("")){
            byte[] decodedString = Base64.decode(imageBase64Org, Base64.DEFAULT);

            Bitmap bitmapLogOrg = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Creates a bitmap of the same width and height, without filtering, from the decoded
            // image.
            bitmapLogOrg = Bitmap.createScaledBitmap(bitmapLogOrg, bitmapLogOrg.getWidth(), bitmapLogOrg.getHeight(), false);

            imageViewLogOrg.setImageBitmap(bitmapLogOrg);
        }
    }

    /**
     * Schedules NetworkSchedulerService under job id 0, so each call replaces the earlier job with
     * that id. The job needs charging and any network connection, waits at least 1 * 1000 = 1000
     * ms, and must run by 2000 ms even if its constraints are not met. setPersisted keeps it
     * across reboots.
     */
    private void scheduleJob() {

        JobInfo info = new JobInfo.Builder(0, new ComponentName(this, NetworkSchedulerService.class))
                .setRequiresCharging(true)
                .setMinimumLatency(1 * 1000)
                .setOverrideDeadline(2 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();

        ((JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(info);
    }
}
