/*
 * Turns a geofencing broadcast into a notification for the user. The receiver hands its intent to
 * enqueueWork, and the job framework later calls onHandleWork on a background thread, which
 * rebuilds the GeofencingEvent and passes it to handleEvent. Only exit transitions produce a
 * notification. Its text and position come from the static geoFenceModel held by MainActivityMap,
 * so that model must be filled before the fence fires.
 */
package com.crm.hds1.loopme.covid.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.crm.hds1.loopme.AdministradorNotificaciones;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.covid.GeoFenceErrorMessages;
import com.crm.hds1.loopme.covid.MainActivityMap;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.maps.model.LatLng;

/**
 * Esta funcion se encarga de hacer la notificacion que poblamos con la geovalla.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {
    /**
     * Job id under which every request from enqueueWork is queued, so all geofence intents share
     * one job.
     */
    private static int JOB_ID = 573;

    private String LOG_TAG = "GeoTrIntentService";

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent intent) {
        // Delegates to JobIntentService, which queues the intent and later delivers it to
        // onHandleWork.
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    public GeofenceTransitionsJobIntentService() {
        super();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // For an error event, the error code is turned into readable text and logged.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeoFenceErrorMessages.getErrorString(
                    geofencingEvent.getErrorCode());
            Log.e(LOG_TAG, errorMessage);
        }

        handleEvent(geofencingEvent);
    }

    /**
     * Maneja el evento de la geovalla y lanza la notificacion al usuario.
     *
     * @param event evento de la geovalla
     */
    private void handleEvent(GeofencingEvent event) {
        // Enter and dwell transitions are ignored; only leaving the fence leads to a notification.
        if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
            String mensajeSalida = MainActivityMap.geoFenceModel.getMessage();
            LatLng latlng = MainActivityMap.geoFenceModel.getLatLng();
            // Both the message and the position must be set in the shared model, otherwise nothing
            // is shown.
            if (null != mensajeSalida && latlng != null) {
                Log.i("Geofence", "se activo una valla geologica");
                Intent intent = new Intent(getApplicationContext(), MainActivityMap.class);
                // Tapping the notification opens the map activity with the fence position in
                // EXTRA_LAT_LNG.
                intent.putExtra(MainActivityMap.EXTRA_LAT_LNG, latlng);
                AdministradorNotificaciones administradorNotificaciones = new
                        AdministradorNotificaciones(getApplicationContext());
                administradorNotificaciones.showNotification(getApplicationContext().
                                getResources().getString(R.string.contaco_cargado),
                        mensajeSalida, "0", intent, "3", getApplicationContext());
            }
        }
    }
}
