package com.crm.hds1.loopme.covid;

import android.content.Context;

import com.crm.hds1.loopme.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.GeofenceStatusCodes;

public class GeoFenceErrorMessages {

    /**
     * Mapeo los errores en texto

     * @param context para localizar los mensajes
     * @param e es una excepcion de Geofence
     * @return el mensaje de error localizado
     */
    public static String getErrorString(Context context, Exception e) {
        // An ApiException is mapped by its status code. Any other exception gets the generic
        // localized server error.
        if (e instanceof ApiException) {
            return getErrorString(((ApiException) e).getStatusCode());
        } else {
            return context.getResources().getString(R.string.error_servidor);
        }
    }

    /**
     * mensajes de errores originales para geofence en ingles
     * @param errorCode es el codigo del error localizado
     * @return el texto asignado al error genrado
     */
    public static String getErrorString(int errorCode) {

        // The three geofence codes get fixed English text. Every other code falls back to
        // CommonStatusCodes' name for it.
        switch (errorCode) {
            case GeofenceStatusCodes
                    .GEOFENCE_NOT_AVAILABLE:
                return "Geofence not available";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_GEOFENCES:
                return "Geofence Too Many";
            case GeofenceStatusCodes
                    .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Geofence Too Many Pending Intents";
            default:
                return CommonStatusCodes.getStatusCodeString(errorCode);
        }
    }
}
