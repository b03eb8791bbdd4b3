package com.crm.hds1.loopme.covid.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Metodo que cacha y envia a procesar la geovalla que se activo.
 */
public class GeoFenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Work is handed to the job service at once, so onReceive itself does no geofence processing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
    }
}
