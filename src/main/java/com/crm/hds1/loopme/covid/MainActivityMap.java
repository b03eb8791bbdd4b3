/*
 * Resolves the user and organization ids, asks for fine location permission and starts
 * ConsultarInfoReqCovid with the organization and the logged contact. The query task receives this
 * activity. Before startCovidActivity runs, the shared static geoFenceModel must already hold a
 * center and radius, because registrarGeovalla reads both without checks. startCovidActivity then
 * sets the exit message, registers a single exit-only geofence whose events go to
 * GeoFenceBroadcastReceiver, opens CovidActivity with the same ids and closes this screen.
 */
package com.crm.hds1.loopme.covid;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.covid.services.GeoFenceBroadcastReceiver;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.task.ConsultarInfoReqCovid;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Entrada del modulo de pendientes covid: consulta la informacion del seguimiento del contacto,
 * registra la geovalla de su domicilio y abre CovidActivity.
 */
public class MainActivityMap extends AppCompatActivity {

    /**
     * Log tag used when the geofence registration fails.
     */
    private static final String TAG = "MainActivityMap";

    public static final String EXTRA_LAT_LNG = "EXTRA_LAT_LNG";

    /**
     * Geovalla vigente; ConsultarInfoReqCovid le asigna centro y radio.
     */
    public static GeoFenceModel geoFenceModel = new GeoFenceModel();

    /**
     * Resolved in onCreate and forwarded unchanged to CovidActivity as extras.
     */
    private int idUsuario;
    private int idOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_map);

        Toolbar toolbar = findViewById(R.id.toolbarMap);
        toolbar.setTitle(getResources().getString(R.string.title_tareas));
        setSupportActionBar(toolbar);

        // El aviso de la geovalla abre esta pantalla sin usuario ni organizacion: se toman los de
        // la sesion guardada.
        idOrg = getIntent().getIntExtra("idOrg", getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE).getInt("idOrg", 0));
        // An explicit extra wins; otherwise the id of the first UsuarioModel stored in Realm is
        // used, so at least one user must be saved locally for this branch.
        if (getIntent().hasExtra("idUsuario")) {
            idUsuario = getIntent().getIntExtra("idUsuario", 0);
        } else {
            // The Realm schema version comes from resources; the instance is closed as soon as the
            // id has been read.
            Realm realm = Realm.getInstance(new RealmConfiguration.Builder(this).schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
            idUsuario = realm.allObjects(UsuarioModel.class).get(0).getIdUsuario();
            realm.close();
        }

        // The permission request does not block: the query below starts right away whatever the
        // user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        // The logged contact id defaults to 0 when the preference was never written.
        int idCto = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE).getInt("idCtoLogged", 0);
        new ConsultarInfoReqCovid(this, idOrg, idCto, 0).execute();
    }

    /**
     * Se llama cuando ConsultarInfoReqCovid ya guardo la geovalla: la registra y abre CovidActivity.
     */
    public void startCovidActivity() {
        // The message is stored on the shared model before the fence is registered.
        geoFenceModel.setMessage("Ha salido de su zona de cuarentena");
        registrarGeovalla();

        // finish() removes this screen, so going back from CovidActivity does not run the query
        // and registration again.
        Intent intent = new Intent(this, CovidActivity.class);
        intent.putExtra("idUsuario", idUsuario);
        intent.putExtra("idOrg", idOrg);
        startActivity(intent);
        finish();
    }

    /**
     * Registra la geovalla de salida; sus transiciones llegan a GeoFenceBroadcastReceiver.
     */
    private void registrarGeovalla() {
        // A single circular fence with request id "covid" that never expires and fires only on
        // exit. getRadius returns a boxed Double, so floatValue needs a radius to have been set
        // first. Adding a fence with the same request id replaces the earlier one.
        Geofence geofence = new Geofence.Builder()
                .setRequestId("covid")
                .setCircularRegion(geoFenceModel.getLatLng().latitude, geoFenceModel.getLatLng().longitude, geoFenceModel.getRadius().floatValue())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofence(geofence)
                .build();

        // From Android 12 the PendingIntent must be mutable so Location Services can attach the
        // geofence event to it; FLAG_UPDATE_CURRENT reuses the existing intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // A fixed request code 0 and the same target receiver give every registration the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, GeoFenceBroadcastReceiver.class), flags);

        // Only failures are reported, logged with a readable text from GeoFenceErrorMessages;
        // success is silent.
        LocationServices.getGeofencingClient(this).addGeofences(geofencingRequest, pendingIntent)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, GeoFenceErrorMessages.getErrorString(MainActivityMap.this, e));
                    }
                });
    }
}
