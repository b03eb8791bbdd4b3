package com.crm.hds1.loopme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Publica las notificaciones de la app; cada una abre el intent que recibe.
 */
public class AdministradorNotificaciones {

    private final NotificationManager notificationManager;

    public AdministradorNotificaciones(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param title   titulo de la notificacion
     * @param message texto de la notificacion
     * @param id      id numerico de la notificacion
     * @param intent  intent que se abre al tocarla
     * @param type    tipo de notificacion, que es tambien su canal ("1" contacto cargado, "3" geovalla)
     * @param context context
     */
    public void showNotification(String title, String message, String id, Intent intent, String type, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(type, title, NotificationManager.IMPORTANCE_DEFAULT));
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(id), intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, type)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notificationManager.notify(type, Integer.parseInt(id), builder.build());
    }
}
