/*
 * Screen where a user in quarantine reports how they feel or what they need, and sends their
 * location for a geofence check. onCreate reads the user and organisation ids from the intent,
 * fills the drawer header from PENDIENTESPREFERENCES and wires the buttons. Each request goes out
 * as a CrearPendientesTask whose subject and text depend on buttonAction, which the viewer methods
 * set. sendLocationService asks the LocationManager for updates, and the first fix reaches
 * onLocationChanged. That method compares the fix with the centre and radius saved in
 * GEOFENCEPREFERENCE, then hands the result and the progress dialog to LocationHeartBeatTask.
 */
package com.crm.hds1.loopme.covid;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.covid.task.LocationHeartBeatTask;
import com.crm.hds1.loopme.task.ConsultarInfoReqCovid;
import com.crm.hds1.loopme.task.CrearPendientesTask;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CovidActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LocationListener {
    private int idUsuario;
    private int idOrg;
    private Realm mRealm;
    private Button button_meSientoMal, button_necesitoAlgo, buttonEnviar, button_hacerTramites;
    private EditText editText_asuntoCovid;
    private Spinner spinnerNivel;
    /**
     * Selects the request the Enviar button builds: 2 after necesitoAlgoViewer and 3 after
     * hacerTramitesViewer. Its starting value of 0 falls to the default "Tengo una duda" case.
     */
    private int buttonAction;
    private TextView textview_peticion_info, textview_instruccion;
    /**
     * Non-null only while a location request is pending. Both onLocationChanged and the progress
     * dialog's cancel listener clear it.
     */
    private LocationManager locationManager;
    /**
     * Created anew on each sendLocationService call and passed to LocationHeartBeatTask along with
     * the fix.
     */
    private ProgressDialog dialogProgressHeartBeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid);

        // A missing extra leaves the id at 0.
        idUsuario = getIntent().getIntExtra("idUsuario", 0);
        idOrg = getIntent().getIntExtra("idOrg", 0);

        //definir toolbar
        Toolbar toolbar = findViewById(R.id.toolbarPendientes);
        toolbar.setTitle(getResources().getString(R.string.title_tareas));
        //respaldando el titulo del toolbar
        setSupportActionBar(toolbar);

        //capturar dimension de la pantalla
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Screen diagonal in inches: pixels divided by dots per inch on each axis, then
        // Pythagoras. For 1080x1920 pixels at 400 dpi this gives 2.7 and 4.8 inches, a diagonal of
        // about 5.51, just above the 5.5 threshold used below.
        double wi = (double) width / (double) metrics.xdpi;
        double hi = (double) height / (double) metrics.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        //usar realm
        mRealm = Realm
                .getInstance(new RealmConfiguration.Builder(getApplicationContext())
                        .schemaVersion(getResources().getInteger(R.integer.bd_version))
                        .build());

        //definir el boton flotante del menu.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the toolbar's menu button to the drawer. syncState draws the icon for the drawer's
        // current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        //definir menu
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //leer las sharedpreferences
        SharedPreferences settings = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        // These values are read from PENDIENTESPREFERENCES. The organisation name falls back to
        // the snOrg string and the other two to empty text.
        String nameOrg = settings.getString("nameOrg", getString(R.string.snOrg));
        String ambiente = settings.getString("ip", "");
        String ctoNombre = settings.getString("ctoNombre", "");

        //definir header del menu y asignar su valor
        View headerLayout = navigationView.getHeaderView(0);
        TextView textview_ambUser = headerLayout.findViewById(R.id.textView_ambUser);
        TextView textview_OrgUser = headerLayout.findViewById(R.id.textView_OrgUser);
        TextView textview_ctoNombre = headerLayout.findViewById(R.id.textView_ctoNombre);
        textview_ambUser.setText(ambiente);
        textview_OrgUser.setText(nameOrg);
        textview_ctoNombre.setText(ctoNombre);

        try {
            // Shows the installed versionName in the drawer header. If the lookup fails, the stack
            // trace is printed and the header keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = "ver: " + pInfo.versionName;
            TextView textView_version = headerLayout.findViewById(R.id.textView_versionApp);
            textView_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The request form stays hidden until a request button is chosen. It is made up of the
        // message, the instruction, the text box, the spinner and the send button.
        textview_peticion_info = findViewById(R.id.textview_peticion_info);
        textview_peticion_info.setVisibility(View.GONE);
        textview_instruccion = findViewById(R.id.textView_instruccion);
        textview_instruccion.setVisibility(View.GONE);

        //defining buttons
        button_meSientoMal= findViewById(R.id.button_mesientoMal);
        button_necesitoAlgo= findViewById(R.id.button_necesitoAlgo);
        button_hacerTramites= findViewById(R.id.button_necesitoHacerTramites);
        button_hacerTramites.setVisibility(View.GONE);

        // Screens with a diagonal of 5.5 inches or less get a left icon on each request button.
        if (screenInches<=5.5) {
            button_hacerTramites.setCompoundDrawables(getResources().getDrawable(R.drawable.ayuda), null,null,null);
            button_necesitoAlgo.setCompoundDrawables(getResources().getDrawable(R.drawable.ayuda), null,null,null);
            button_meSientoMal.setCompoundDrawables(getResources().getDrawable(R.drawable.cruz), null,null,null);
        }

        editText_asuntoCovid=findViewById(R.id.editText_asuntoCovid);
        editText_asuntoCovid.setVisibility(View.GONE);

        Button button_enviarLoc = findViewById(R.id.button_enviarLoc);
        button_enviarLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sendLocationService();
            }
        });

        //definimos el spinner de nivel de importancia
        final int[] nivelImp = new int[1];
        List<String> nivelImpList = new ArrayList<>();
        nivelImpList.add("Agua");
        nivelImpList.add("Alimentos");
        nivelImpList.add("Articulos de higiene");
        nivelImpList.add("Medicamentos");
        nivelImpList.add("Otro asunto");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, nivelImpList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //definir controles y acciones del spinner
        spinnerNivel = findViewById(R.id.spinnerNivel);
        spinnerNivel.setVisibility(View.GONE);
        spinnerNivel.setAdapter(dataAdapter);
        spinnerNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is the index into nivelImpList, which the send button uses to name
                // the item needed.
                nivelImp[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //fecha y hora actual
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatted once, as year-month-day, when the screen is created. Every request sent from
        // this screen carries that date, even if it is sent on a later day.
        final String fechaString = dateFormat.format(calendar.getTime());

        button_meSientoMal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request at once, without opening the form, using whatever the text box
                // holds. The box stays hidden unless another action has shown it.
                new CrearPendientesTask(CovidActivity.this, idOrg, idUsuario,
                        0, "ME SIENTO MAL", 0,
                        0, false, false, fechaString, 5,
                        editText_asuntoCovid.getText().toString(),true).execute();
            }
        });

        button_necesitoAlgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                necesitoAlgoViewer();
            }
        });

        button_hacerTramites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hacerTramitesViewer();
            }
        });

        buttonEnviar=findViewById(R.id.button_enviar);
        buttonEnviar.setVisibility(View.GONE);
        buttonEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the request for the chosen action. Case 2 prefixes the typed text with
                // "necesito: " and the spinner choice, giving for example "necesito: Agua. "
                // followed by the text.
                switch(buttonAction) {
                    case 1:
                        //SI SE ENVIA AVISANDO QUE ME SIENTO MAL EN LA PARTE DE SPECIFACIONES.
                        new CrearPendientesTask(CovidActivity.this, idOrg, idUsuario,
                                0, "ME SIENTO MAL", 0,
                                0, false, false, fechaString, 5,
                                editText_asuntoCovid.getText().toString(),true).execute();
                        break;
                    case 2:
                        //enviando necesito algo
                        new CrearPendientesTask(CovidActivity.this, idOrg, idUsuario,
                                0, getString(R.string.necesito_algo), 0,
                                0, false, false, fechaString, 1,
                                "necesito: "+ nivelImpList.get(nivelImp[0])+". " + editText_asuntoCovid.getText().toString(),true).execute();
                        break;
                    case 3:
                        //enviar necesito hacer tramites
                        new CrearPendientesTask(CovidActivity.this, idOrg, idUsuario,
                                0, "Necesito hacer un tramite", 0,
                                0, false, false, fechaString, 2,
                                editText_asuntoCovid.getText().toString(),true).execute();
                        break;
                    default:
                        new CrearPendientesTask(CovidActivity.this, idOrg, idUsuario,
                                0, "Tengo una duda", 0,
                                0, false, false, fechaString, 1,
                                editText_asuntoCovid.getText().toString(),true).execute();
                }
            }
        });

        // Must run after setSupportActionBar, because it sets the action bar title.
        mostrarFechaDeDiagnostico();
    }

    /**
     * Metodo que se invoca para mandar el servicio de la localizacion del paciente
     */
    private void sendLocationService(){
        //validar permisos de ubicacion
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
            // Returns without any feedback when neither fine nor coarse location is granted.
            // Either permission alone lets the request go ahead.
            return;
        }

        //instanciar el progressDialog.
        dialogProgressHeartBeat = new ProgressDialog(this);
        // The handle is passed to LocationHeartBeatTask in onLocationChanged. Back cancels the
        // wait for a fix that may never come (GPS off, no signal), and stops the updates.
        dialogProgressHeartBeat.setCancelable(true);
        // Cancelling stops the updates and clears locationManager, so this request sends no
        // heartbeat.
        dialogProgressHeartBeat.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (locationManager != null) {
                    locationManager.removeUpdates(CovidActivity.this);
                    locationManager = null;
                }
            }
        });

        //mensaje del progress dialog.
        dialogProgressHeartBeat.setMessage(getString(R.string.enviando_loc));
        dialogProgressHeartBeat.show();

        //pedir actualizar la ubicacion
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS needs the fine permission; with only the coarse one the network provider is used. A
        // minimum time of 0 and distance of 0 ask for every fix; onLocationChanged removes the
        // updates after the first one.
        locationManager.requestLocationUpdates(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        //definimos las actividades respectivas a las opciones del menu.
        Utils.menuActioner(this, item.getItemId(), idUsuario, idOrg);

        // Returning false means the tapped item is not shown as selected in the drawer.
        return false;
    }

    @Override
    protected void onDestroy() {
        // The Realm opened in onCreate is closed here, so it must not be used after this point.
        super.onDestroy();

        //cerrar base de datos
        mRealm.close();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //ejecutar la accion de la opcion seleccionada
        Utils.menuActioner(this, item.getItemId(), idUsuario, idOrg);

        // The app's menu action runs for every item id received, and then the default handling
        // follows.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //hacer el menu
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Fills the drawer's menu, not the options menu passed in. Returning true lets the options
        // menu show.
        Utils.menuBuilder(navigationView.getMenu(), this);
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    private void necesitoAlgoViewer() {
        // Marks action 2 and shows the whole form, including the supply spinner and the send
        // button. It highlights this button and resets the other two to black.
        buttonAction=2;
        button_necesitoAlgo.setTextColor(getResources().getColor(R.color.color_blanco_detalle));
        textview_peticion_info.setText("Permanezca en su casa por favor y describanos lo que necesita.");
        textview_peticion_info.setVisibility(View.VISIBLE);
        textview_instruccion.setText("Especifique:");
        textview_instruccion.setVisibility(View.VISIBLE);
        editText_asuntoCovid.setVisibility(View.VISIBLE);
        button_hacerTramites.setTextColor(getResources().getColor(R.color.color_black));
        button_meSientoMal.setTextColor(getResources().getColor(R.color.color_black));
        spinnerNivel.setVisibility(View.VISIBLE);
        buttonEnviar.setVisibility(View.VISIBLE);
    }

    private void hacerTramitesViewer() {
        // Marks action 3, changes the message and hides the instruction and the spinner. The text
        // box and send button keep whatever visibility they already had.
        buttonAction=3;
        button_hacerTramites.setTextColor(getResources().getColor(R.color.color_blanco_detalle));
        textview_peticion_info.setText("Permanezca en su casa por favor y describanos el tramite que necesita realizar:");
        textview_instruccion.setVisibility(View.GONE);
        button_necesitoAlgo.setTextColor(getResources().getColor(R.color.color_black));
        button_meSientoMal.setTextColor(getResources().getColor(R.color.color_black));
        spinnerNivel.setVisibility(View.GONE);
    }

    public void mostrarFechaDeDiagnostico() {
        // leyendo los datos del geofencedata
        SharedPreferences settings = getSharedPreferences("GEOFENCEPREFERENCE", Context.MODE_PRIVATE);
        String fechaInicio = settings.getString("fechaInicio", "");
        // The day count is read as a boxed Long and defaults to 0 when unset.
        Long diffDias = settings.getLong("diffDias", 0L);
        String processNumber = settings.getString("processNumber", "");

        //mostrando la informacion al usuario
        TextView textView_diagnostico = findViewById(R.id.textView_diagnostico);
        textView_diagnostico.setText(getString(R.string.diagnostico, fechaInicio));
        TextView textView_diasCuarentena = findViewById(R.id.textView_diasCuarentena);
        textView_diasCuarentena.setText(getString(R.string.dias_cuarentena, diffDias));
        TextView textView_idProcess = findViewById(R.id.textView_idProcess);
        textView_idProcess.setText(getString(R.string.numero_control,processNumber));
        textView_idProcess.setVisibility(View.GONE);
        // The control number shows as the action bar title, while its own text view is filled but
        // hidden.
        getSupportActionBar().setTitle(getString(R.string.numero_control,processNumber));

        Button buttonCall=findViewById(R.id.button_llamarCentroAtencion);
        buttonCall.setText(getString(R.string.llamar_centro_atencion));
        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
                // Read at click time, so it uses the contact id stored at that moment, or 0 if
                // there is none.
                int idCto = settings.getInt("idCtoLogged", 0);
                new ConsultarInfoReqCovid(CovidActivity.this, idOrg, idCto, 1).execute();
            }
        });
    }

    @Override
    public void onLocationChanged(Location loc) {
        Log.d("Latitude","disable");
        //validar si esta en la misma posicion o no
        // leyendo los datos del geofencedata
        SharedPreferences settings = getSharedPreferences("GEOFENCEPREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences preferences = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        int idCtoLogged= preferences.getInt("idCtoLogged", 0);
        // The geofence centre and radius come from GEOFENCEPREFERENCE and default to 0 when unset.
        float latitud = settings.getFloat("latitud", 0);
        float longitud = settings.getFloat("longitud", 0);
        float radius = settings.getFloat("radio", 0);

        // These stay 0 when loc is null. result then stays zero as well, so the user counts as
        // inside the radius.
        float latitudAux = 0 ;
        float longitudAux = 0;
        boolean camped = true;

        //calculando la distancia para validar geofence
        float [] result = new float[2];

        //se calcula la distancia entre dos puntos
        if (loc != null) {
            // result[0] receives the distance in metres between the fix and the saved centre.
            Location.distanceBetween(loc.getLatitude(), loc.getLongitude(),
                    latitud, longitud, result);
            latitudAux = (float)loc.getLatitude();
            longitudAux = (float)loc.getLongitude();

        }

        //se valida la posicion
        if(result[0] > radius){
            // With a radius of 100 and a distance of 150, camped becomes false. A distance equal
            // to the radius still counts as inside.
            Log.i("Geofence", "el usuario se salio de su radio");
            camped = false;
        }

        // Only the first fix after a request gets past this check. Removing the updates and
        // clearing the manager stop later fixes from starting another heartbeat task.
        if (locationManager !=null) {
            locationManager.removeUpdates(this);
            locationManager = null;

            new LocationHeartBeatTask(getApplicationContext(), this,
                    latitudAux, longitudAux, latitud, longitud, camped, idCtoLogged,dialogProgressHeartBeat).execute();
        }
    }

    /**
     * The provider and status callbacks below only write a log line.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude","disable");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude","enable");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Latitude","status");
    }

}
