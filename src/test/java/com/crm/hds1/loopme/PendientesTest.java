/*
 * Robolectric tests of the pendientes module: searching the list in MainActivity, creating a
 * pendiente, and the detail screen Main2Activity with its history, documents, closing and
 * requester card. Each test logs in through PruebaApp, drives views by id and calls idle() before
 * it checks toasts, list counts or Realm. The detail is always opened on the list's first row, and
 * siguiente() follows the next started activity. Two tests alter the server's stored pendiente to
 * check that a failed detail refresh keeps the stored copy and leaves no Realm transaction open.
 */
package com.crm.hds1.loopme;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.crm.hds1.loopme.models.InfoPendienteModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PendientesTest extends PruebaApp {

    private ListView lista(MainActivity main) {
        // The list is looked up again on each call, so it still works after the activity has
        // reloaded it.
        return main.findViewById(R.id.listView);
    }

    @Test
    public void buscaPendientesPorNombre() {
        MainActivity main = (MainActivity) iniciarSesion();
        // The count before searching is kept so that closing the search can be shown to restore
        // the full list.
        int todos = lista(main).getAdapter().getCount();
        main.findViewById(R.id.imageView_search_pend).performClick();
        ((SearchView) main.findViewById(R.id.search_view_pend)).setQuery("licencias", false);
        idle();

        // Only one of the logged-in user's pendientes matches "licencias".
        assertEquals(1, lista(main).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_layout_pend).getVisibility());

        cerrarBusqueda(main.findViewById(R.id.search_view_pend));
        assertEquals(todos, lista(main).getAdapter().getCount());
    }

    private View dialogoNuevoPendiente(MainActivity main, String asunto) {
        // Each call opens a new creation form from the floating button, so each attempt starts
        // from an empty fragment.
        main.findViewById(R.id.fab).performClick();
        idle();
        // The form is a fragment found by its tag; its view holds the fields and the toolbar.
        View dialogo = main.getSupportFragmentManager().findFragmentByTag("FragmentoCrearPendiente").getView();
        ((EditText) dialogo.findViewById(R.id.editTextAsunto)).setText(asunto);
        ((EditText) dialogo.findViewById(R.id.editTextDetalle)).setText("Pedir tóner");
        ((Toolbar) dialogo.findViewById(R.id.toolbarDialogCreacionPendiente)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
        return dialogo;
    }

    @Test
    public void creaPendienteYRecargaLaLista() {
        MainActivity main = (MainActivity) iniciarSesion();

        View dialogo = dialogoNuevoPendiente(main, "");
        // The categories and groups stored at login.
        assertEquals(2, ((Spinner) dialogo.findViewById(R.id.spinnerCategoriaCrP)).getAdapter().getCount());
        // The groups spinner holds three entries, one more than the categories spinner.
        assertEquals(3, ((Spinner) dialogo.findViewById(R.id.spinnerGrupos)).getAdapter().getCount());
        // An empty subject is refused with a toast before anything is sent.
        assertEquals("Escriba el asunto del pendiente", ShadowToast.getTextOfLatestToast());

        dialogoNuevoPendiente(main, "Comprar tóner");
        assertEquals(app.getString(R.string.pendiente_creado), ShadowToast.getTextOfLatestToast());
        // The list reloads after creation: the two pendientes from login plus the new one gives 3.
        assertEquals(3, lista(main).getAdapter().getCount());
    }

    private Main2Activity abrirDetalle(MainActivity main) {
        ListView lista = lista(main);
        // The row view is built through the adapter and clicked directly, which runs the same
        // click handler as a tap on the first row.
        lista.getAdapter().getView(0, null, lista).performClick();
        idle();
        return siguiente(main);
    }

    @Test
    public void abreElDetalleConHistorialYDocumentos() {
        Main2Activity detalle = abrirDetalle((MainActivity) iniciarSesion());

        assertEquals("El correo no llega a ventas", ((TextView) detalle.findViewById(R.id.tView_tareas_descripcion)).getText().toString());
        assertEquals("Remitente: Demo | Ana López", ((TextView) detalle.findViewById(R.id.textView_tareas_solicitante)).getText().toString());
        assertEquals(1, ((ListView) detalle.findViewById(R.id.listView_tareas_historial)).getAdapter().getCount());
        assertEquals(1, ((ListView) detalle.findViewById(R.id.listView_tareas_documentos)).getAdapter().getCount());
    }

    private void agregarMensaje(Main2Activity detalle, String mensaje) {
        // The image opens a fragment tagged "Fragmento"; the message is typed into its field and
        // saved from its toolbar.
        escribirYGuardar(detalle, detalle.findViewById(R.id.imageAgregarHistorial), "Fragmento", R.id.editTextMensaje, mensaje, R.id.toolbarHistorial);
    }

    @Test
    public void agregaUnMensajeAlHistorial() {
        Main2Activity detalle = abrirDetalle((MainActivity) iniciarSesion());

        agregarMensaje(detalle, "");
        assertEquals("Escriba el mensaje", ShadowToast.getTextOfLatestToast());

        agregarMensaje(detalle, "Ya quedó");
        assertEquals(app.getString(R.string.mensaje_agregado), ShadowToast.getTextOfLatestToast());
        // A saved message reloads the history from one entry to two.
        assertEquals(2, ((ListView) detalle.findViewById(R.id.listView_tareas_historial)).getAdapter().getCount());
    }

    @Test
    public void unDetalleMalFormadoNoBorraLoGuardadoNiDejaLaBaseEnEscritura() throws Exception {
        MainActivity main = (MainActivity) iniciarSesion();
        Main2Activity detalle = abrirDetalle(main);
        // The pendiente id passed to the detail is used to find the same record in the server's
        // store and in Realm.
        int idP = detalle.getIntent().getIntExtra("idP", 0);
        JSONObject pendiente = servidor.getAlmacen().buscar("pendientes", "id", idP);
        // The description is taken out of the server's record, so the next detail request gets an
        // incomplete pendiente.
        Object descripcion = pendiente.remove("detalle");

        // The message is saved, but the detail that follows fails.
        agregarMensaje(detalle, "Ya quedó");
        // The stored pendiente still has its single earlier history entry; the failed refresh
        // neither replaced nor cleared it.
        assertEquals(1, realm().where(InfoPendienteModel.class).equalTo("id", idP).findFirst().getHistoriales().size());

        // The description is put back, but a history entry holding only a date is added, so
        // reopening the detail fails again at a later point.
        pendiente.put("detalle", descripcion).getJSONArray("historial").put(new JSONObject().put("date", "2026-01-01"));
        abrirDetalle(main);
        // The second failure must also leave no open transaction and the stored history unchanged.
        assertFalse(realm().isInTransaction());
        assertEquals(1, realm().where(InfoPendienteModel.class).equalTo("id", idP).findFirst().getHistoriales().size());
    }

    @Test
    public void sinElPendienteGuardadoElDetalleSeCierra() {
        iniciarSesion();
        // Id 999 is not among the stored pendientes.
        Intent intent = new Intent(app, Main2Activity.class).putExtra("idP", 999);
        // With no stored pendiente to show, the detail finishes itself during setup.
        assertTrue(Robolectric.buildActivity(Main2Activity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void buscarSinRedAntesDeLaListaNoFalla() {
        iniciarSesion();
        // Offline, the new MainActivity cannot load its list, so the search runs before any list
        // exists.
        sinRed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageView_search_pend).performClick();
        ((SearchView) main.findViewById(R.id.search_view_pend)).setQuery("licencias", false);
        idle();
        // The search only has to open without throwing; no result count is checked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_layout_pend).getVisibility());
    }

    @Test
    public void cierraPendientesResueltoYNoResuelto() {
        Main2Activity detalle = abrirDetalle((MainActivity) iniciarSesion());
        detalle.findViewById(R.id.fabScrollCloseOk).performClick();
        idle();
        // Closing returns to the list, which drops from two pendientes to one.
        assertEquals("Pendiente cerrado como resuelto", ShadowToast.getTextOfLatestToast());
        MainActivity main = siguiente(detalle);
        assertEquals(1, lista(main).getAdapter().getCount());

        detalle = abrirDetalle(main);
        // The second close, as not resolved, empties the list.
        detalle.findViewById(R.id.fabScrollCloseNoOk).performClick();
        idle();
        assertEquals(0, lista(siguiente(detalle)).getAdapter().getCount());
    }

    @Test
    public void muestraLaFichaDelRemitente() {
        Main2Activity detalle = abrirDetalle((MainActivity) iniciarSesion());
        // The message refreshes the detail, which stores the requester anew.
        agregarMensaje(detalle, "Ya quedó");
        // Clicking the requester opens the contact card fragment, which reuses the "Fragmento"
        // tag.
        detalle.findViewById(R.id.textView_tareas_solicitante).performClick();
        idle();
        Fragment ficha = detalle.getSupportFragmentManager().findFragmentByTag("Fragmento");

        assertEquals("ana@demo.mx", ((TextView) ficha.getView().findViewById(R.id.textView_email_directorio)).getText().toString());
        // Clicking the main field starts a dial intent for the requester's number, not a direct
        // call.
        ficha.getView().findViewById(R.id.textView_principal_directorio).performClick();
        Intent llamada = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertTrue(llamada.getDataString().endsWith("5550001001"));
    }
}
