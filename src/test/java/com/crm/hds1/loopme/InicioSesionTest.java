/*
 * Robolectric tests of the InicioSesion login screen: the configuration dialog, logging in against
 * the test server, and the data that login leaves in Realm and in preferences. They also cover
 * erasing data, Realm schema migration, logging out and refusing a plain-HTTP retry after a TLS
 * handshake fails. Each test builds activities with Robolectric and drives their views by id. It
 * then calls idle() from PruebaApp before it reads toasts, started intents, preferences or Realm.
 * The server, realm(), prefs() and the login helpers all come from PruebaApp, so the counts
 * asserted here depend on that server's stored data.
 */
package com.crm.hds1.loopme;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.crm.hds1.loopme.Utils.NetworkSchedulerService;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.models.ModulosAppsModel;
import com.crm.hds1.loopme.models.UsuarioModel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.internal.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InicioSesionTest extends PruebaApp {

    @Test
    public void iniciaSesionYGuardaUsuarioModulosYCatalogos() {
        // The shared login helper returns the activity it reached, so the instanceof check is how
        // the test knows login went through to the first module.
        Activity inicio = iniciarSesion();
        assertTrue(inicio instanceof MainActivity);
        Realm realm = realm();
        // The single stored user must carry the id the test server sends for this account.
        assertEquals(7, realm.allObjects(UsuarioModel.class).get(0).getIdUsuario());
        // Expedientes is kept twice, the second time as its V2 grid.
        assertEquals(8, realm.allObjects(ModulosAppsModel.class).size());
        // Both categories and the first group's two members are stored at login; PendientesTest's
        // creation dialog reads these same rows.
        assertEquals(2, realm.allObjects(CategoriaModel.class).size());
        assertEquals(2, realm.allObjects(GrupoModel.class).get(0).getMiembros().size());
        // The first module's list shows the two pendientes the server returns for this user.
        assertEquals(2, ((ListView) inicio.findViewById(R.id.listView)).getAdapter().getCount());
        // After a successful login the protocol that worked is remembered; the TLS test checks
        // that this key stays unset when no connection succeeds.
        assertEquals("http", prefs().getString("protocoloHttp", null));
    }

    @Test
    public void contraseniaIncorrectaOCamposVaciosNoEntran() {
        // The server is set up first so the failure comes from the wrong password, not from a
        // missing address.
        configurarServidor();
        InicioSesion inicio = entrar("juan", "otra");
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());

        ((EditText) inicio.findViewById(R.id.editTextPassword)).setText("");
        inicio.findViewById(R.id.buttonInicioSesion).performClick();
        idle();
        assertEquals("Debe ingresar: contraseña", ShadowToast.getTextOfLatestToast());

        // Neither failure may start an activity or store a user.
        assertNull(shadowOf(inicio).getNextStartedActivity());
        assertEquals(0, realm().allObjects(UsuarioModel.class).size());
    }

    /** A new install opens the configuration dialog by itself. */
    private Dialog configuracion(String organizacion) {
        // Only the dialog is used, so the activity reference is not kept.
        Robolectric.buildActivity(InicioSesion.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_ambientes)).setSelection(1);
        idle();
        ((EditText) dialog.findViewById(R.id.editTextIP)).setText("127.0.0.1:" + servidor.getPuerto());
        ((EditText) dialog.findViewById(R.id.editTextOrg)).setText(organizacion);
        ((CheckBox) dialog.findViewById(R.id.checkbox_aceptoTerminos)).setChecked(true);
        // Accept runs the organization lookup against the server, and idle() lets it finish before
        // the caller checks the outcome.
        dialog.findViewById(R.id.button_aceptarConfig).performClick();
        idle();
        return dialog;
    }

    @Test
    public void configuraServidorYOrganizacion() {
        Dialog dialog = configuracion("Demo");

        // On success the dialog closes and the address, organization id and image are saved.
        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.1:" + servidor.getPuerto(), prefs().getString("ip", ""));
        // Organization "Demo" has id 1 on the test server; the default 0 would mean nothing was
        // saved.
        assertEquals(1, prefs().getInt("idOrg", 0));
        assertTrue(prefs().getString("imgOrg", "").length() > 0);
    }

    @Test
    public void organizacionDesconocidaNoSeGuarda() {
        Dialog dialog = configuracion("Nadie");

        // An unknown organization keeps the dialog open so the user can correct it.
        assertTrue(dialog.isShowing());
        assertEquals("La organización Nadie no existe", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("nameOrg"));
    }

    @Test
    public void borrarDatosOlvidaOrganizacionYUsuario() {
        // Logging in first leaves a user and saved settings for the erase button to remove.
        iniciarSesion();
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        // With a user already configured, the dialog is opened from the menu rather than appearing
        // on its own.
        shadowOf(inicio).clickMenuItem(R.id.configurarInicio_action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_borrarDatos).performClick();
        idle();

        assertFalse(prefs().contains("ip"));
        assertEquals(0, realm().allObjects(UsuarioModel.class).size());
        // Several activities may have been started; this drains them until one targets
        // InicioSesion. If none does, getNextStartedActivity returns null and getComponent throws,
        // which fails the test.
        Intent reinicio = shadowOf(inicio).getNextStartedActivity();
        while (!reinicio.getComponent().getClassName().equals(InicioSesion.class.getName())) {
            reinicio = shadowOf(inicio).getNextStartedActivity();
        }
    }

    @Test
    public void verTerminosAbreElAvisoDePrivacidad() {
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        // The configuration dialog is up because this is a fresh install; its terms button must
        // open the privacy-notice URL in an outside viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_verTerminos).performClick();

        Intent intent = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(R.string.url_aviso_privacidad), intent.getDataString());
    }

    /**
     * Fills the creation form with matching passwords and saves it through the toolbar's save
     * action, which the view tree does not expose as a clickable button.
     */
    private void llenarPrueba(View dialogo, String identificador) {
        ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).setText("Luis Mora");
        ((EditText) dialogo.findViewById(R.id.editTextEmail)).setText("luis@mora.mx");
        ((EditText) dialogo.findViewById(R.id.editTextIdentificador)).setText(identificador);
        ((EditText) dialogo.findViewById(R.id.editTextContra1)).setText("abc123");
        ((EditText) dialogo.findViewById(R.id.editTextContra2)).setText("abc123");
        ((Toolbar) dialogo.findViewById(R.id.toolbarDialogCreacionUsrOrg)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    @Test
    public void creaOrganizacionDePruebaYEntra() {
        // commit() writes synchronously, so the address is in place before the activity reads it
        // in setup.
        prefs().edit().putString("ip", "127.0.0.1:" + servidor.getPuerto()).commit();
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        // The first-run dialog still appears and would cover the screen, so it is dismissed.
        ShadowDialog.getLatestDialog().dismiss();
        inicio.findViewById(R.id.textViewNuevoUsr).performClick();
        idle();
        // The creation form is a fragment found by its tag; its view is reused for both attempts.
        View dialogo = inicio.getSupportFragmentManager().findFragmentByTag("FragmentoCrearContacto").getView();

        // An empty identifier must flag only that field; the name field is filled and must show no
        // error.
        llenarPrueba(dialogo, "");
        assertEquals(app.getString(R.string.campo_vacio), ((EditText) dialogo.findViewById(R.id.editTextIdentificador)).getError());
        assertNull(((EditText) dialogo.findViewById(R.id.editTextNombreApe)).getError());

        // The identifier becomes both the organization name and the user name of the account that
        // enters the first module.
        llenarPrueba(dialogo, "lmora");
        assertEquals("lmora", prefs().getString("nameOrg", ""));
        assertTrue(siguiente(inicio) instanceof MainActivity);
        assertEquals("lmora", realm().allObjects(UsuarioModel.class).get(0).getUsuario());
    }

    @Test
    public void conUsuarioGuardadoEntraSinPedirlo() {
        iniciarSesion();
        // A second InicioSesion finds the stored user and moves on to the first module by itself.
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();

        assertTrue(siguiente(inicio) instanceof MainActivity);
        // Entering again must not add a second user row.
        assertEquals(1, realm().allObjects(UsuarioModel.class).size());
    }

    @Test
    public void sinRedAbreUnaVezElModuloInicial() {
        iniciarSesion();
        // The network is switched off only after the first login, so the stored user exists.
        sinRed();
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();

        // Offline, exactly one MainActivity start is expected; the second read returning null
        // proves it was not started twice.
        assertEquals(MainActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(inicio).getNextStartedActivity());
    }

    @Test
    public void alAbrirProgramaElEnvioDeContactosOffline() {
        // Just opening the screen must schedule the offline-contacts job.
        Robolectric.buildActivity(InicioSesion.class).setup();

        // The job is looked up by id 0, so it must be scheduled with that id.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0);
        assertEquals(NetworkSchedulerService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void migraUnEsquemaAnterior() {
        // clases and campos are parallel: campos[i] is a column of clases.get(i).
        List<Class<? extends RealmObject>> clases = Arrays.asList(ExpedienteModel.class, DocumentoModel.class, DirectorioModel.class, ModulosAppsModel.class, InfoPendienteModel.class);
        String[] campos = {"sla", "sla", "offlineModel", "config", "solicitanteModel"};
        // Schema version 4 is opened with the app's default configuration to build a file the way
        // an earlier install would have left it.
        Realm anterior = Realm.getInstance(new RealmConfiguration.Builder(app).schemaVersion(4).build());
        anterior.beginTransaction();
        for (int i = 0; i < clases.size(); i++) {
            Table tabla = anterior.getTable(clases.get(i));
            // Dropping one column per class gives the file the older shape that the migration must
            // repair.
            tabla.removeColumn(tabla.getColumnIndex(campos[i]));
        }
        anterior.commitTransaction();
        // The old instance is closed so the activity opens the file with its own configuration and
        // runs the migration.
        anterior.close();

        Robolectric.buildActivity(InicioSesion.class).setup();

        for (int i = 0; i < clases.size(); i++) {
            // getColumnIndex returns -1 for a missing column; the column name is the failure
            // message, so a failure names the column that was not restored.
            assertNotEquals(campos[i], -1, realm().getTable(clases.get(i)).getColumnIndex(campos[i]));
        }
    }

    @Test
    public void unModuloMalFormadoNoDejaLaBaseEnEscritura() throws Exception {
        // The first module of organization 1 loses its label in the server's store before
        // configuring and logging in, so the module data that login receives is incomplete.
        servidor.getAlmacen().buscar("organizaciones", "idOrg", 1).getJSONArray("modulos").getJSONObject(0).remove("etiqueta");
        configurarServidor();
        entrar("juan", "secreto");

        // Storing the modules must be all or nothing: no open transaction and no partly saved
        // modules.
        assertFalse(realm().isInTransaction());
        assertEquals(0, realm().allObjects(ModulosAppsModel.class).size());
    }

    @Test
    public void unSaludoTlsRechazadoNoSeRepiteEnClaroPorHttp() throws Exception {
        // Port 0 picks a free port; binding to the loopback address keeps the listener local. This
        // socket only plays the TLS side of a server.
        ServerSocket tls = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // A synchronized list, because the server thread appends while the test thread reads the
        // size.
        List<String> recibido = Collections.synchronizedList(new ArrayList<String>());
        Thread hilo = new Thread(() -> {
            while (!tls.isClosed()) {
                try (Socket socket = tls.accept()) {
                    DataInputStream entrada = new DataInputStream(socket.getInputStream());
                    byte[] cabecera = new byte[5];
                    entrada.readFully(cabecera);
                    // The five header bytes are kept as a string only so that connections can be
                    // counted.
                    recibido.add(new String(cabecera, StandardCharsets.ISO_8859_1));
                    if (cabecera[0] == 0x16) {
                        // The whole ClientHello, then a fatal handshake_failure alert.
                        entrada.readFully(new byte[((cabecera[3] & 0xff) << 8) | (cabecera[4] & 0xff)]);
                        socket.getOutputStream().write(new byte[]{0x15, 0x03, 0x03, 0x00, 0x02, 0x02, 0x28});
                        socket.getOutputStream().flush();
                        // Blocks until the client sends more or closes, so the socket stays open
                        // until the client has reacted to the alert.
                        entrada.read();
                    }
                } catch (IOException e) {
                    // the next connection, or the end of the test
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if it is still blocked in accept.
        hilo.setDaemon(true);
        hilo.start();
        configurarServidor();
        // Written after configurarServidor so that it replaces that helper's address with the
        // TLS-only port.
        prefs().edit().putString("ip", "127.0.0.1:" + tls.getLocalPort()).commit();
        entrar("juan", "secreto");
        // Closing makes accept throw; the catch swallows it and the loop condition then ends the
        // thread.
        tls.close();

        assertEquals(app.getString(R.string.error_servidor), ShadowToast.getTextOfLatestToast());
        // No protocol may be remembered after the failed handshake.
        assertNull(prefs().getString("protocoloHttp", null));
        // A single connection proves the app did not retry the same port in plain HTTP after the
        // TLS refusal.
        assertEquals(1, recibido.size());
    }

    @Test
    public void cierraSesionYVuelveConSusDatos() {
        Activity modulo = iniciarSesion();
        // Logging out through the menu returns to the login screen.
        InicioSesion inicio = abrirModulo(modulo, R.id.nav_view, "Cerrar sesión");

        // The credentials are filled back in while the user and module rows are deleted.
        assertEquals("juan", ((EditText) inicio.findViewById(R.id.editTextUsuario)).getText().toString());
        assertEquals("secreto", ((EditText) inicio.findViewById(R.id.editTextPassword)).getText().toString());
        assertEquals(0, realm().allObjects(UsuarioModel.class).size());
        assertEquals(0, realm().allObjects(ModulosAppsModel.class).size());
    }

    @Test
    public void elMenuCambiaDeModulo() {
        Activity modulo = iniciarSesion();
        TextView servidorMenu = ((com.google.android.material.navigation.NavigationView) modulo.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.textView_ambUser);
        // The menu header shows the address of the server the user logged into.
        assertEquals("127.0.0.1:" + servidor.getPuerto(), servidorMenu.getText().toString());

        Activity directorio = abrirModulo(modulo, R.id.nav_view, "Directorio");
        assertTrue(directorio instanceof com.crm.hds1.loopme.directorio.DirectorioActivity);
        // Switching modules finishes the old one instead of stacking it.
        assertTrue(modulo.isFinishing());
    }
}
