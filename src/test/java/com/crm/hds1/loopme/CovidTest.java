/*
 * Exercises the COVID follow-up module. Each test logs in through PruebaApp and opens "Pendientes
 * COVID" from the navigation drawer, which lands on MainActivityMap and then on CovidActivity.
 * Actions on that screen are checked mainly through what reached servidor's store (pendientes,
 * ubicaciones, accesosCovid). Location, notifications and started intents come from Robolectric
 * shadows, and the geofence test calls the service's work method directly.
 */
package com.crm.hds1.loopme;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.crm.hds1.loopme.covid.CovidActivity;
import com.crm.hds1.loopme.covid.MainActivityMap;
import com.crm.hds1.loopme.covid.services.GeofenceTransitionsJobIntentService;
import com.google.android.gms.location.Geofence;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CovidTest extends PruebaApp {

    /**
     * Uses the default login; the map then starts CovidActivity, which siguiente returns.
     */
    private CovidActivity abrirCovid() {
        MainActivityMap mapa = abrirModulo(iniciarSesion(), R.id.nav_view, "Pendientes COVID");
        return siguiente(mapa);
    }

    private JSONObject ultimoPendiente() throws Exception {
        // Reads the list on every call, so each call sees rows added since the last one. On an
        // empty list the index is -1 and getJSONObject throws JSONException.
        return servidor.getAlmacen().lista("pendientes").getJSONObject(servidor.getAlmacen().lista("pendientes").length() - 1);
    }

    @Test
    public void muestraElDiagnosticoYElNumeroDeControl() {
        CovidActivity covid = abrirCovid();

        assertEquals("Diagnóstico: 2026-12-10", ((TextView) covid.findViewById(R.id.textView_diagnostico)).getText().toString());
        assertTrue(((TextView) covid.findViewById(R.id.textView_diasCuarentena)).getText().toString().startsWith("Días en cuarentena: "));
        assertEquals("Número de control: COV-0042", covid.getSupportActionBar().getTitle().toString());
        // geoFenceModel is a static on MainActivityMap, filled while the module opens; this checks
        // that it got the follow-up's latitude.
        assertEquals(19.3467, MainActivityMap.geoFenceModel.getLatLng().latitude, 0.0001);
    }

    @Test
    public void sinSeguimientoNoPasaDelMapa() {
        // For this user the map shows a toast and does not move on to the covid screen.
        MainActivityMap mapa = abrirModulo(iniciarSesion("ana", "clave"), R.id.nav_view, "Pendientes COVID");

        TextView mensaje = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("El contacto no tiene seguimiento covid", mensaje.getText().toString());
        // Drains every intent the map started. None may name a component, so no explicit activity
        // such as CovidActivity was launched.
        for (Intent abierta = shadowOf(mapa).getNextStartedActivity(); abierta != null; abierta = shadowOf(mapa).getNextStartedActivity()) {
            assertNull(abierta.getComponent());
        }
    }

    @Test
    public void meSientoMalYNecesitoAlgoAvisanALaOrganizacion() throws Exception {
        CovidActivity covid = abrirCovid();
        covid.findViewById(R.id.button_mesientoMal).performClick();
        idle();
        assertEquals("ME SIENTO MAL", ultimoPendiente().getString("asunto"));
        // Each assertion re-reads the last row, so all three check the same pendiente created by
        // the one click.
        assertEquals(5, ultimoPendiente().getInt("nivel"));
        assertTrue(ultimoPendiente().getBoolean("dentroProceso"));

        covid.findViewById(R.id.button_necesitoAlgo).performClick();
        ((Spinner) covid.findViewById(R.id.spinnerNivel)).setSelection(3);
        // Runs the spinner's selection callback before the subject is typed and sent.
        idle();
        ((EditText) covid.findViewById(R.id.editText_asuntoCovid)).setText("paracetamol");
        covid.findViewById(R.id.button_enviar).performClick();
        idle();
        assertEquals(app.getString(R.string.necesito_algo), ultimoPendiente().getString("asunto"));
        assertEquals("necesito: Medicamentos. paracetamol", ultimoPendiente().getString("detalle"));
    }

    @Test
    public void enviaLaUbicacionDelContacto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CovidActivity covid = abrirCovid();
        // Clicked before the location is simulated, so the request for it is already registered
        // when simulateLocation delivers the point.
        covid.findViewById(R.id.button_enviarLoc).performClick();
        Location casa = new Location(LocationManager.GPS_PROVIDER);
        casa.setLatitude(19.3468);
        casa.setLongitude(-99.1617);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(casa);
        idle();

        JSONObject ubicacion = servidor.getAlmacen().lista("ubicaciones").getJSONObject(0);
        // The upload carries the follow-up's contact id and a flag computed for the point, which
        // sits next to the geofence latitude checked above.
        assertEquals(100, ubicacion.getInt("idCto"));
        assertTrue(ubicacion.getBoolean("dentro"));
    }

    @Test
    public void conUbicacionAproximadaEnviaPorLaRedYLaEsperaSeCancela() throws Exception {
        // Only the coarse permission is granted, so the location arrives through NETWORK_PROVIDER
        // instead of GPS.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CovidActivity covid = abrirCovid();
        LocationManager ubicaciones = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location aproximada = new Location(LocationManager.NETWORK_PROVIDER);
        aproximada.setLatitude(19.3468);
        aproximada.setLongitude(-99.1617);
        covid.findViewById(R.id.button_enviarLoc).performClick();
        shadowOf(ubicaciones).simulateLocation(aproximada);
        idle();
        assertEquals(1, servidor.getAlmacen().lista("ubicaciones").length());

        // No fix comes: back ends the wait, and a later fix sends nothing.
        covid.findViewById(R.id.button_enviarLoc).performClick();
        // The second click shows a wait dialog, the latest one shown, while no location has come
        // in.
        ProgressDialog espera = (ProgressDialog) ShadowDialog.getLatestDialog();
        espera.onBackPressed();
        assertFalse(espera.isShowing());
        shadowOf(ubicaciones).simulateLocation(aproximada);
        idle();
        // Still one row: a location that arrives after the wait was cancelled must not be
        // uploaded.
        assertEquals(1, servidor.getAlmacen().lista("ubicaciones").length());
    }

    @Test
    public void llamaAlCentroDeAtencion() throws Exception {
        CovidActivity covid = abrirCovid();
        covid.findViewById(R.id.button_llamarCentroAtencion).performClick();
        idle();

        assertEquals("tel:5559110000", shadowOf(covid).getNextStartedActivity().getDataString());
        // Besides the dial intent, the call is logged on the server as one access.
        assertEquals(1, servidor.getAlmacen().lista("accesosCovid").length());
    }

    @Test
    public void avisaAlSalirDeLaGeovalla() throws Exception {
        // Logs in and opens the module first, so the service has a session and geoFenceModel to
        // work with.
        abrirCovid();
        GeofenceTransitionsJobIntentService servicio = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        // onHandleWork is protected, so it is reached through reflection instead of enqueueing
        // work.
        Method atender = GeofenceTransitionsJobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        atender.setAccessible(true);
        // The extra key is the one GeofencingEvent reads the transition type from; EXIT is the
        // transition that raises the alert.
        atender.invoke(servicio, new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT));

        NotificationManager notificaciones = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(notificaciones).getAllNotifications().get(0);
        assertEquals(MainActivityMap.geoFenceModel.getMessage(), aviso.extras.getString("android.text"));

        // Tapping the alert opens the covid screen of the logged-in user.
        MainActivityMap mapa = Robolectric.buildActivity(MainActivityMap.class, shadowOf(aviso.contentIntent).getSavedIntent()).setup().get();
        CovidActivity covid = siguiente(mapa);
        // The user id travels from the notification's intent through the map to the covid screen.
        assertEquals(7, covid.getIntent().getIntExtra("idUsuario", 0));
        assertEquals("Número de control: COV-0042", covid.getSupportActionBar().getTitle().toString());
    }
}
