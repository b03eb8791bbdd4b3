/*
 * Exercises the contacts directory: the list loaded from servidor, search, the create and update
 * dialogs with their company, division and organisation-type pickers, offline saving with a later
 * sync, and the row actions that open sales, documents, calls and the attribute viewer. Dialogs
 * are reached by their fragment tags and saved by firing the toolbar's action_save item. Outcomes
 * are read from servidor's store, the local Realm through realm(), toasts, and shadowed intents
 * and notifications. The helpers fila, dialogoContacto, guardar and elegir build on one another,
 * so each test reads as a user's steps.
 */
package com.crm.hds1.loopme;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.crm.hds1.loopme.Utils.NetworkSchedulerService;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.ventas.VentasActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DirectorioTest extends PruebaApp {

    /**
     * Logs in with PruebaApp's default user and opens the directory through the drawer item
     * "Directorio".
     */
    private DirectorioActivity abrirDirectorio() {
        return abrirModulo(iniciarSesion(), R.id.nav_view, "Directorio");
    }

    private ListView lista(DirectorioActivity directorio) {
        return directorio.findViewById(R.id.listViewDirectorio);
    }

    /** The row of a contact, as the list builds it. */
    private View fila(DirectorioActivity directorio, String nombre) {
        ListView lista = lista(directorio);
        // Builds each row through the adapter with no view to reuse, so the row is freshly bound
        // to its contact. The first row whose name starts with the given text wins, and an
        // AssertionError fails the test when none matches.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            if (((TextView) fila.findViewById(R.id.textView_nombre_directorio)).getText().toString().startsWith(nombre)) {
                return fila;
            }
        }
        throw new AssertionError("no contact " + nombre);
    }

    @Test
    public void listaYBuscaContactos() {
        DirectorioActivity directorio = abrirDirectorio();
        // Three contacts come from the server, and item 0 shows that the list's order puts Carlos
        // Ruiz first.
        assertEquals(3, lista(directorio).getAdapter().getCount());
        assertEquals("Carlos Ruiz", ((DirectorioModel) lista(directorio).getAdapter().getItem(0)).getNombreCto());

        // The search icon reveals the SearchView; submitting "ana" must narrow the list to one
        // contact.
        directorio.findViewById(R.id.imageView_search_dir).performClick();
        ((SearchView) directorio.findViewById(R.id.search_view)).setQuery("ana", true);
        idle();
        assertEquals(1, lista(directorio).getAdapter().getCount());

        // Closing the search restores the full list of three.
        cerrarBusqueda(directorio.findViewById(R.id.search_view));
        assertEquals(3, lista(directorio).getAdapter().getCount());
    }

    private View dialogoContacto(DirectorioActivity directorio, int fab) {
        // The main button only opens the menu of smaller buttons. The second click picks which
        // dialog opens: the tests pass fab1_cto for a blank contact and fab2_cto for one filled
        // from the phone's contacts.
        directorio.findViewById(R.id.fabCrearCto).performClick();
        directorio.findViewById(fab).performClick();
        idle();
        // Fragment commits run on the main looper, so getView is only available after the idle
        // above.
        return directorio.getSupportFragmentManager().findFragmentByTag("FragmentoCrearContacto").getView();
    }

    private void guardar(View dialogo, int toolbar) {
        ((Toolbar) dialogo.findViewById(toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    @Test
    public void creaContactoConEmpresaNueva() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        View dialogo = dialogoContacto(directorio, R.id.fab1_cto);
        ((EditText) dialogo.findViewById(R.id.editTextEmail)).setText("marta@globex.mx");
        ((AutoCompleteTextView) dialogo.findViewById(R.id.autoTextView_empresa)).setText("Globex");
        // A save without a name stops at validation with a toast, and the same dialog stays open
        // for the retry.
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);
        assertEquals("Escriba el nombre del contacto", ShadowToast.getTextOfLatestToast());

        ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).setText("Marta Díaz");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);

        // The new contact joins the three seeded ones in the list.
        assertEquals(4, lista(directorio).getAdapter().getCount());
        JSONObject empresa = servidor.getAlmacen().buscar("empresas", "nombreEmp", "Globex");
        assertNotNull(empresa);
        // Typing a company name the server lacks creates that company, and the contact is stored
        // with the new company's id.
        assertEquals(empresa.getInt("idEmp"), servidor.getAlmacen().buscar("contactos", "nombreCto", "Marta Díaz").getInt("idEmp"));
    }

    @Test
    public void llenaElContactoDesdeLosDelTelefono() {
        // Registers ProveedorContactos under the ContactsContract authority, so queries for the
        // phone's contacts are answered by it.
        Robolectric.setupContentProvider(ProveedorContactos.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        DirectorioActivity directorio = abrirDirectorio();
        View dialogo = dialogoContacto(directorio, R.id.fab2_cto);
        AutoCompleteTextView nombres = ShadowDialog.getLatestDialog().findViewById(R.id.autoTextView_nombre_cto);
        // Calls the suggestion listener directly with position 0 and a null parent, as a tap on
        // the first suggestion.
        nombres.getOnItemClickListener().onItemClick(null, nombres, 0, 0);

        assertEquals("Laura Soto", ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).getText().toString());
        assertEquals("Jalisco", ((EditText) dialogo.findViewById(R.id.editTextEstado)).getText().toString());
        assertEquals("laura@soto.mx", ((EditText) dialogo.findViewById(R.id.editTextEmail)).getText().toString());
    }

    @Test
    public void contactoSinRedSeEnviaAlVolverLaRed() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        ConnectivityManager red = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connected state can be put back once the contact has been saved offline.
        NetworkInfo conectada = red.getActiveNetworkInfo();
        shadowOf(red).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        View dialogo = dialogoContacto(directorio, R.id.fab1_cto);
        ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).setText("Pablo Gil");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);
        // Without a network, the contact is kept in Realm flagged as offlineModel instead of
        // reaching the server.
        assertEquals(1, realm().where(DirectorioModel.class).equalTo("offlineModel", true).findAll().size());
        assertEquals(103, realm().where(DirectorioModel.class).equalTo("offlineModel", true).findFirst().getIdCto());

        NetworkSchedulerService servicio = Robolectric.buildService(NetworkSchedulerService.class).create().get();
        // The job is started before the broadcasts below, so it is running when they arrive.
        servicio.onStartJob(null);
        shadowOf(red).setActiveNetworkInfo(conectada);
        // The network is back but the server isn't: the contact waits for the next time.
        String ip = prefs().getString("ip", "");
        prefs().edit().putString("ip", "127.0.0.1:1").commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(app.getString(R.string.error_servidor), ShadowToast.getTextOfLatestToast());
        // A failed send shows error_servidor and leaves the row flagged, so it is tried again on
        // the next connectivity broadcast.
        assertEquals(1, realm().where(DirectorioModel.class).equalTo("offlineModel", true).findAll().size());

        prefs().edit().putString("ip", ip).commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        assertNotNull(servidor.getAlmacen().buscar("contactos", "nombreCto", "Pablo Gil"));
        // Once the contact is sent, the flag is cleared and a notification names the synced
        // contact.
        assertEquals(0, realm().where(DirectorioModel.class).equalTo("offlineModel", true).findAll().size());
        NotificationManager notificaciones = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Pablo Gil", shadowOf(notificaciones).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void contactoSinRedYSinContactosGuardados() {
        Activity modulo = iniciarSesion();
        // The network goes down before the directory opens, so no contacts are loaded and the list
        // holds only the one saved offline.
        sinRed();
        DirectorioActivity directorio = abrirModulo(modulo, R.id.nav_view, "Directorio");
        View dialogo = dialogoContacto(directorio, R.id.fab1_cto);
        ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).setText("Pablo Gil");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);

        assertEquals(1, lista(directorio).getAdapter().getCount());
        assertEquals(1, realm().where(DirectorioModel.class).equalTo("offlineModel", true).findAll().size());
    }

    private void elegir(View dialogo, int campo, String texto) {
        // Finds the suggestion equal to the text and calls the field's item listener as a tap on
        // it, then idles so that anything the tap starts can finish. It throws when no suggestion
        // matches.
        AutoCompleteTextView lista = dialogo.findViewById(campo);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (texto.equals(lista.getAdapter().getItem(i))) {
                lista.getOnItemClickListener().onItemClick(null, lista, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + texto);
    }

    @Test
    public void otraEmpresaNoSeGuardaConLaDivisionDeLaAnterior() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        View dialogo = dialogoContacto(directorio, R.id.fab1_cto);
        ((EditText) dialogo.findViewById(R.id.editTextNombreApe)).setText("Marta Díaz");
        elegir(dialogo, R.id.autoTextView_empresa, "Demo");
        // Choosing Demo, then a division, then switching to Acme must drop the division picked
        // under Demo.
        elegir(dialogo, R.id.autoTextView_division, "Sistemas");
        elegir(dialogo, R.id.autoTextView_empresa, "Acme");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);
        JSONObject marta = servidor.getAlmacen().buscar("contactos", "nombreCto", "Marta Díaz");
        assertEquals(42, marta.getInt("idEmp"));
        // An idDiv of 0 shows that the Demo division was not carried over to the Acme contact.
        assertEquals(0, marta.getInt("idDiv"));

        // A long click on a row's image opens the update dialog for that contact.
        fila(directorio, "Ana López").findViewById(R.id.imageViewDirectorio).performLongClick();
        idle();
        dialogo = directorio.getSupportFragmentManager().findFragmentByTag("FragmentActualizarContacto").getView();
        elegir(dialogo, R.id.autoTextView_empresa, "Acme");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);
        assertEquals(42, servidor.getAlmacen().buscar("contactos", "idCto", 101).getInt("idEmp"));
        // Changing Ana's company to Acme stores idEmp 42 without adding a division next to Acme's
        // existing one.
        assertEquals(1, servidor.getAlmacen().filtrar("divisiones", "idEmp", 42).size());
    }

    @Test
    public void laEmpresaDelContactoYaNoEstaEntreLasCargadas() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        // Renames company 41 on the server only after the directory has opened. The dialog must
        // still show the contact's own company name and offer two companies.
        servidor.getAlmacen().buscar("empresas", "idEmp", 41).put("nombreEmp", "Demo S.A.");
        fila(directorio, "Ana López").findViewById(R.id.imageViewDirectorio).performLongClick();
        idle();
        View dialogo = directorio.getSupportFragmentManager().findFragmentByTag("FragmentActualizarContacto").getView();

        assertEquals("Demo", ((AutoCompleteTextView) dialogo.findViewById(R.id.autoTextView_empresa)).getText().toString());
        assertEquals(2, ((AutoCompleteTextView) dialogo.findViewById(R.id.autoTextView_empresa)).getAdapter().getCount());
    }

    @Test
    public void actualizaElCorreoDeUnContacto() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        fila(directorio, "Ana López").findViewById(R.id.imageViewDirectorio).performLongClick();
        idle();
        View dialogo = directorio.getSupportFragmentManager().findFragmentByTag("FragmentActualizarContacto").getView();
        ((EditText) dialogo.findViewById(R.id.editTextEmail)).setText("ana.lopez@demo.mx");
        guardar(dialogo, R.id.toolbarDialogCreacionContacto);

        // Checks both the stored contact and a freshly built row, so the list's data was updated
        // and not only the dialog.
        assertEquals("ana.lopez@demo.mx", servidor.getAlmacen().buscar("contactos", "idCto", 101).getString("email"));
        assertEquals("ana.lopez@demo.mx", ((TextView) fila(directorio, "Ana López").findViewById(R.id.textView_email_directorio)).getText().toString());
    }

    @Test
    public void creaUnTipoDeOrganizacion() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        dialogoContacto(directorio, R.id.fab1_cto).findViewById(R.id.imageView_agregarOrg).performClick();
        idle();
        Fragment tipoOrg = directorio.getSupportFragmentManager().findFragmentByTag("FragmentoCrearTipoOrg");
        View dialogo = tipoOrg.getView();
        // Three organisation types are offered; saving with an empty name sets campo_vacio as the
        // name field's error.
        assertEquals(3, ((Spinner) dialogo.findViewById(R.id.spinnerTipoOrg)).getAdapter().getCount());
        guardar(dialogo, R.id.toolbarDialogCreacionTipoOrg);
        assertEquals(app.getString(R.string.campo_vacio), ((EditText) dialogo.findViewById(R.id.editTextNombreOrg)).getError());

        ((Spinner) dialogo.findViewById(R.id.spinnerTipoOrg)).setSelection(2);
        idle();
        ((EditText) dialogo.findViewById(R.id.editTextNombreOrg)).setText("Initech");
        guardar(dialogo, R.id.toolbarDialogCreacionTipoOrg);

        assertEquals(app.getString(R.string.creacion_exitosa), ShadowToast.getTextOfLatestToast());
        // Index 2 of the type spinner is stored as idTipo 63 on the new company.
        assertEquals(63, servidor.getAlmacen().buscar("empresas", "nombreEmp", "Initech").getInt("idTipo"));
        // Moves the main looper's clock one second so the dialog's delayed close runs; only then
        // is the fragment removed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(tipoOrg.isAdded());
    }

    @Test
    public void despliegaElContactoYMarcaSinExtension() {
        DirectorioActivity directorio = abrirDirectorio();
        View fila = fila(directorio, "Carlos Ruiz");
        // A tap on the image expands the row's hidden detail section.
        fila.findViewById(R.id.imageViewDirectorio).performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.linearLayout2Cto).getVisibility());

        fila.findViewById(R.id.textView_principal_directorio).performClick();
        // Tapping the main phone dials the number alone, with no extension added to the tel: URI.
        assertEquals("tel:5552002000", shadowOf(directorio).getNextStartedActivity().getDataString());
    }

    @Test
    public void muestraLasVentasYLosDocumentosDelContacto() {
        DirectorioActivity directorio = abrirDirectorio();
        fila(directorio, "Carlos Ruiz").findViewById(R.id.textView_directorio_num_pro).performClick();
        VentasActivity ventas = siguiente(directorio);
        // One sale is loaded into Realm for the contact, and the create button is hidden on the
        // screen opened this way.
        assertEquals(1, realm().allObjects(com.crm.hds1.loopme.models.VentasModel.class).size());
        assertEquals(View.GONE, ventas.findViewById(R.id.fabCrearVenta).getVisibility());

        fila(directorio, "Carlos Ruiz").findViewById(R.id.button_cto_docDialog).performClick();
        idle();
        DocumentosActivity documentos = siguiente(directorio);
        // The contact's documents open in DocumentosActivity: two of them, and a submitted search
        // for "INE" keeps one.
        assertEquals(2, ((ListView) documentos.findViewById(R.id.listViewDocumento)).getAdapter().getCount());

        documentos.findViewById(R.id.imageView_search_docs).performClick();
        ((SearchView) documentos.findViewById(R.id.search_view)).setQuery("INE", true);
        idle();
        assertEquals(1, ((ListView) documentos.findViewById(R.id.listViewDocumento)).getAdapter().getCount());

        cerrarBusqueda(documentos.findViewById(R.id.search_view));
        assertEquals(2, ((ListView) documentos.findViewById(R.id.listViewDocumento)).getAdapter().getCount());
    }

    @Test
    public void abreLosAtributosDelContacto() throws Exception {
        DirectorioActivity directorio = abrirDirectorio();
        fila(directorio, "Carlos Ruiz").findViewById(R.id.button_cto_Attr).performClick();
        idle();
        WebView web = directorio.getSupportFragmentManager().findFragmentByTag("FragmentoResolveViewer").getView().findViewById(R.id.webView_resolve);
        String url = shadowOf(web).getLastLoadedUrl();
        // The attribute viewer loads a page from servidor's resolve endpoint on its own port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + servidor.getPuerto() + "/resolve/Extr.hd?task=skycatviewer"));

        try (InputStream pagina = new URL(url).openStream()) {
            // Fetches the same URL directly. The \A delimiter makes Scanner return the whole body
            // as one token, which must contain the contact's email.
            assertTrue(new Scanner(pagina, "UTF-8").useDelimiter("\\A").next().contains("carlos@acme.mx"));
        }
    }
}
