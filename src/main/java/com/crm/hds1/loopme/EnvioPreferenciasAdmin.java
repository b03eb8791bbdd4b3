package com.crm.hds1.loopme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Da acceso al token de notificaciones del dispositivo guardado en las preferencias de la app; es
 * null mientras no se haya guardado ninguno.
 */
public class EnvioPreferenciasAdmin {

    private final SharedPreferences preferencias;

    private EnvioPreferenciasAdmin(Context context) {
        preferencias = context.getApplicationContext().getSharedPreferences("FCMPREFERENCES", Context.MODE_PRIVATE);
    }

    public static EnvioPreferenciasAdmin getInstance(Context context) {
        return new EnvioPreferenciasAdmin(context);
    }

    public String getToken() {
        return preferencias.getString("token", null);
    }
}
