/*
 * Robolectric tests that drive the sales module, and the modules that share its dialogs, through
 * their real screens. Each test then checks the outcome in the views, in the test server's store
 * through servidor.getAlmacen(), or in the app's Realm database. Every test logs in afresh against
 * the server that PruebaApp starts before it, opens a module from the drawer, and moves between
 * screens only through taps, pager changes and siguiente. Because the base class runs AsyncTasks
 * inline, an idle() after a tap lets server calls and posted UI work finish before the asserts.
 * One test instead checks the day count of Utils under a zone with a clock change.
 */
package com.crm.hds1.loopme;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.gestion.GestionActivity;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.fragments.DetalleVentaFragment;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VentasTest extends PruebaApp {

    /**
     * Logs in with the default user and picks the drawer entry labelled "Ventas" from nav_view.
     * The generic result is cast to VentasActivity where this method returns it, so a different
     * module would fail there with a ClassCastException.
     */
    private VentasActivity abrirVentas() {
        return abrirModulo(iniciarSesion(), R.id.nav_view, "Ventas");
    }

    /** The pager of the sales screen on a tab; the views of each tab have ids of their own. */
    private View pestania(VentasActivity ventas, int posicion) {
        // Returns the pager itself, not the page. findViewById searches every page the pager
        // holds, which works because each tab's views carry their own ids. The item is set without
        // smooth scrolling, and the idle lets the switch and the work it posts complete before the
        // caller looks up views. Tabs used here: 0 the summary count, 1 all sales, 2 Presentar, 3
        // Cotizar, 6 Otros, 7 Ganados.
        ViewPager pager = ventas.findViewById(R.id.viewPagerVentas);
        pager.setCurrentItem(posicion, false);
        idle();
        return pager;
    }

    /**
     * Throws a NullPointerException when the id is not under vista and a ClassCastException when
     * it is not a TextView, so a missing view fails the test instead of giving a wrong value.
     */
    private String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraLasVentasPorEtapaYBuscaEnGanados() {
        VentasActivity ventas = abrirVentas();
        assertEquals("4 ventas", texto(pestania(ventas, 0), R.id.textView_ventas_todas_count));
        assertEquals(4, ((ListView) pestania(ventas, 1).findViewById(R.id.listViewTodas)).getAdapter().getCount());
        assertEquals(1, ((ListView) pestania(ventas, 2).findViewById(R.id.listViewPresentar)).getAdapter().getCount());
        assertEquals(1, ((ListView) pestania(ventas, 6).findViewById(R.id.listViewOtros)).getAdapter().getCount());

        View ganados = pestania(ventas, 7);
        // Ganados holds one sale, and its total contains "12". The search box belongs to the
        // activity and is opened by its icon; setQuery with submit false filters on the typed text
        // alone. "nadie" matches nothing, so the list empties and the total drops to a value
        // ending in "0.00"; closing the search brings the one row back.
        assertTrue(texto(ganados, R.id.textView_ganados_total).contains("12"));
        ventas.findViewById(R.id.imageView_search_ventas).performClick();
        ((SearchView) ventas.findViewById(R.id.search_view)).setQuery("nadie", false);
        idle();

        assertEquals(0, ((ListView) ganados.findViewById(R.id.listViewGanados)).getAdapter().getCount());
        assertTrue(texto(ganados, R.id.textView_ganados_total).endsWith("0.00"));

        cerrarBusqueda(ventas.findViewById(R.id.search_view));
        assertEquals(1, ((ListView) ganados.findViewById(R.id.listViewGanados)).getAdapter().getCount());
    }

    @Test
    public void buscarSinRedAntesDeLasVentasNoFalla() {
        // The network goes away after login but before the module opens, so the module's first
        // load and the search both run offline. The test passes as long as nothing throws and the
        // typed query stays in the box.
        Activity modulo = iniciarSesion();
        sinRed();
        VentasActivity ventas = abrirModulo(modulo, R.id.nav_view, "Ventas");
        ventas.findViewById(R.id.imageView_search_ventas).performClick();
        ((SearchView) ventas.findViewById(R.id.search_view)).setQuery("carlos", false);
        idle();
        assertEquals("carlos", ((SearchView) ventas.findViewById(R.id.search_view)).getQuery().toString());
    }

    @Test
    public void sinRedRefrescarNoSeQuedaGirando() {
        VentasActivity ventas = abrirVentas();
        // This is pull-to-refresh on the Cotizar tab while offline. refrescar turns the spinner on
        // and calls the layout's listener directly, so isRefreshing being false proves the
        // listener itself turned it off.
        SwipeRefreshLayout swipe = pestania(ventas, 3).findViewById(R.id.fragment_cotizar_swipe_refresh_layout);
        sinRed();
        refrescar(swipe);
        assertFalse(swipe.isRefreshing());
    }

    /** Opens the detail of the first sale of a tab. */
    private View abrirDetalle(VentasActivity ventas, int posicion, int idLista) {
        ListView lista = pestania(ventas, posicion).findViewById(idLista);
        // getView(0, null, lista) builds a fresh row that is not attached to the list.
        // performClick therefore reaches only a click listener set on the row view itself, not the
        // list's item listener. In these tests the first Presentar sale is the server's sale 501
        // and the first Ganados sale is 504.
        lista.getAdapter().getView(0, null, lista).performClick();
        idle();
        return ventas.getSupportFragmentManager().findFragmentByTag("detalleVenta").getView();
    }

    @Test
    public void abreElDetalleConLaDireccionDelContacto() {
        VentasActivity ventas = abrirVentas();
        View detalle = abrirDetalle(ventas, 2, R.id.listViewPresentar);

        // While the detail is open it hides the tab's swipe layout, and its back button shows the
        // layout again.
        assertEquals("Libertad 200, Americana, Guadalajara, Jalisco", texto(detalle, R.id.textView_direccion_directorio));
        assertEquals(View.GONE, ventas.findViewById(R.id.fragment_presentar_swipe_refresh_layout).getVisibility());

        detalle.findViewById(R.id.button_regresar_detalle_venta).performClick();
        idle();
        assertEquals(View.VISIBLE, ventas.findViewById(R.id.fragment_presentar_swipe_refresh_layout).getVisibility());
    }

    private void notaAlHistorial(VentasActivity ventas, View detalle, String mensaje) {
        escribirYGuardar(ventas, detalle.findViewById(R.id.imageAgregarHistorial), "Fragmento", R.id.editTextMensaje, mensaje, R.id.toolbarHistorial);
    }

    @Test
    public void agregaUnaNotaAlHistorialDeLaVenta() throws Exception {
        VentasActivity ventas = abrirVentas();
        View detalle = abrirDetalle(ventas, 2, R.id.listViewPresentar);
        // An empty message is refused with a toast and adds nothing. The two history rows
        // afterwards are therefore the sale's one existing entry plus "Cliente interesado",
        // counted both in the open detail and in the server's record of sale 501.
        notaAlHistorial(ventas, detalle, "");
        assertEquals("Escriba el mensaje", ShadowToast.getTextOfLatestToast());

        notaAlHistorial(ventas, detalle, "Cliente interesado");
        assertEquals(2, ((ListView) detalle.findViewById(R.id.listView_ventas_historial)).getAdapter().getCount());
        assertEquals(2, servidor.getAlmacen().buscar("ventas", "t039ID", 501).getJSONArray("historial").length());
    }

    private void cambiarValor(VentasActivity ventas, View detalle, String valor) {
        escribirYGuardar(ventas, detalle.findViewById(R.id.textview_ventas_valor), "FragmentActualizacionValor", R.id.editTextValor, valor,
                R.id.toolbarDialogActualizacionMonto);
    }

    @Test
    public void cambiaElValorDeUnaVentaGanada() throws Exception {
        VentasActivity ventas = abrirVentas();
        View detalle = abrirDetalle(ventas, 7, R.id.listViewGanados);
        // A non-numeric estimate is refused with a toast. A valid one is written as the string
        // "15000" on the server and in Realm. The Ganados container then holds a reopened detail
        // fragment whose value text contains "15"; the exact formatting is not asserted.
        cambiarValor(ventas, detalle, "mucho");
        assertEquals("El estimado debe ser un número", ShadowToast.getTextOfLatestToast());

        cambiarValor(ventas, detalle, "15000");
        assertEquals("15000", servidor.getAlmacen().buscar("ventas", "t039ID", 504).getString("estimado"));
        assertEquals("15000", realm().where(VentasModel.class).equalTo("idT039", 504).findFirst().getEstimado());
        Fragment reabierto = ventas.getSupportFragmentManager().findFragmentById(R.id.fragment_container_ganados);
        assertTrue(reabierto instanceof DetalleVentaFragment);
        assertTrue(texto(reabierto.getView(), R.id.textview_ventas_valor).contains("15"));
    }

    @Test
    public void losDiasRestantesCuentanDiasEnterosAunqueCambieLaHora() {
        // The default time zone is JVM-wide, so the finally block restores it for other tests.
        // Madrid moves its clocks forward within this span, leaving 31 × 24 − 1 = 743 hours
        // between the two midnights. Dividing elapsed milliseconds by a 24-hour day would floor
        // 743/24 = 30.96 to 30, while the expected 31 counts calendar days.
        TimeZone antes = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            assertEquals("31", Utils.obtenerDias2Fechas("2026-03-01", "2026-04-01"));
        } finally {
            TimeZone.setDefault(antes);
        }
    }

    @Test
    public void abreLosDocumentosDeLaVenta() {
        VentasActivity ventas = abrirVentas();
        // The documents button starts DocumentosActivity, which siguiente builds from the started
        // intent; sale 501 has two documents.
        abrirDetalle(ventas, 2, R.id.listViewPresentar).findViewById(R.id.button_ventas_docDialog).performClick();
        idle();

        DocumentosActivity documentos = siguiente(ventas);
        assertEquals(2, ((ListView) documentos.findViewById(R.id.listViewDocumento)).getAdapter().getCount());
    }

    private View siguienteTarea(VentasActivity ventas) {
        // Each call goes through pestania and abrirDetalle again, moving the pager back to tab 2
        // and reopening the first Presentar sale. It then taps next-task and returns the dialog
        // found by tag "FragmentoCrearDocumento".
        abrirDetalle(ventas, 2, R.id.listViewPresentar).findViewById(R.id.button_ventas_nextTask).performClick();
        idle();
        return ventas.getSupportFragmentManager().findFragmentByTag("FragmentoCrearDocumento").getView();
    }

    @Test
    public void terminaUnaTareaYAvanzaLaVentaDeEtapa() throws Exception {
        VentasActivity ventas = abrirVentas();
        View dialogo = siguienteTarea(ventas);
        ListView tareas = dialogo.findViewById(R.id.listView_tareas_venta);
        assertEquals(4, tareas.getAdapter().getCount());
        // With no task selected, the done button only shows the seleccione_tarea toast, which is
        // read right after the click with no idle.
        dialogo.findViewById(R.id.button_tareaTerminada).performClick();
        assertEquals(app.getString(R.string.seleccione_tarea), ShadowToast.getTextOfLatestToast());

        // performItemClick goes through the list's item listener, unlike the row clicks in
        // abrirDetalle. Finishing the first task sets its status on the server to 3.
        tareas.performItemClick(tareas.getAdapter().getView(0, null, tareas), 0, 0);
        dialogo.findViewById(R.id.button_tareaTerminada).performClick();
        idle();
        assertEquals(3, servidor.getAlmacen().buscar("ventas", "t039ID", 501).getJSONArray("tareas").getJSONObject(0).getInt("estatus"));

        // Continuing the process moves sale 501 to idConfExtra 4 in Realm, switches the pager to
        // tab 3 and opens the sale's detail in the Cotizar container.
        siguienteTarea(ventas).findViewById(R.id.button_continuarProceso).performClick();
        idle();
        assertEquals(4, realm().where(VentasModel.class).equalTo("idT039", 501).findFirst().getIdConfExtra());
        assertEquals(3, ((ViewPager) ventas.findViewById(R.id.viewPagerVentas)).getCurrentItem());
        Fragment detalle = ventas.getSupportFragmentManager().findFragmentById(R.id.fragment_container_cotizar);
        assertTrue(detalle instanceof DetalleVentaFragment);

        detalle.getView().findViewById(R.id.button_regresar_detalle_venta).performClick();
        idle();
        // The Cotizar list now holds two sales. A search for "carlos" keeps one of them, and
        // closing the search restores both.
        ventas.findViewById(R.id.imageView_search_ventas).performClick();
        ((SearchView) ventas.findViewById(R.id.search_view)).setQuery("carlos", false);
        idle();
        ListView cotizar = ventas.findViewById(R.id.listViewCotizar);
        assertEquals(1, cotizar.getAdapter().getCount());
        cerrarBusqueda(ventas.findViewById(R.id.search_view));
        assertEquals(2, cotizar.getAdapter().getCount());
    }

    @Test
    public void cierraLaVentaComoGanada() throws Exception {
        VentasActivity ventas = abrirVentas();
        // Closing as won removes sale 501 from Realm and marks it cerrada 1 on the server.
        // actualizarVentas is then called directly with the Ganados layout id, after that layout's
        // spinner is turned on. It starts a new VentasActivity, taken up with siguiente, whose
        // Ganados tab shows two sales, one more than before.
        siguienteTarea(ventas).findViewById(R.id.button_cerrarGanada).performClick();
        idle();

        assertNull(realm().where(VentasModel.class).equalTo("idT039", 501).findFirst());
        assertEquals(1, servidor.getAlmacen().buscar("ventas", "t039ID", 501).getInt("cerrada"));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) pestania(ventas, 7).findViewById(R.id.fragment_ganados_swipe_refresh_layout))
                .setRefreshing(true);
        ventas.actualizarVentas(R.id.fragment_ganados_swipe_refresh_layout);
        VentasActivity recargada = siguiente(ventas);
        assertEquals(2, ((ListView) pestania(recargada, 7).findViewById(R.id.listViewGanados)).getAdapter().getCount());
    }

    /** Picks the first category in the category dialog that the sale and gestion jobs open. */
    private View elegirCategoria(Activity host) {
        // The first idle lets the caller's tap finish showing the "SelectCat" dialog. Position 1
        // differs from the spinner's starting position 0, so setSelection fires its item listener.
        // After the next idle, that listener has opened the "nuevaVenta" dialog.
        idle();
        DialogFragment seleccion = (DialogFragment) ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("SelectCat");
        ((Spinner) seleccion.getDialog().findViewById(R.id.spinnerCategoriaVts)).setSelection(1);
        idle();
        return ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("nuevaVenta").getView();
    }

    /**
     * Fills in the description and estimate and saves from the dialog's toolbar menu. The gestion
     * dialog uses the same ids, so creaUnProcesoDeGestion reuses this method.
     */
    private void guardarVenta(View dialogo, String descripcion, String estimado) {
        ((EditText) dialogo.findViewById(R.id.editTextDescripcionVenta)).setText(descripcion);
        ((EditText) dialogo.findViewById(R.id.editTextEstimadoVenta)).setText(estimado);
        ((Toolbar) dialogo.findViewById(R.id.toolbarDialogCreacionVenta)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    @Test
    public void creaUnaVentaConContactoElegidoYLaMuestraEnPresentar() {
        VentasActivity ventas = abrirVentas();
        ventas.findViewById(R.id.fabCrearVenta).performClick();
        View dialogo = elegirCategoria(ventas);
        // The chosen category lists its documents and adds two variable fields to the dialog.
        assertEquals("Propuesta, Orden de compra", texto(dialogo, R.id.textView_documentosVenta));
        assertEquals(2, ((android.widget.LinearLayout) dialogo.findViewById(R.id.linearLayout_camposVariables)).getChildCount());

        // Choosing the contact opens the directory, and the add-sale button on its first row
        // finishes that activity. The name is checked only after volverA has paused and resumed
        // ventas, as happens when the directory closes.
        dialogo.findViewById(R.id.button_elegirCto).performClick();
        DirectorioActivity directorio = siguiente(ventas);
        ListView contactos = directorio.findViewById(R.id.listViewDirectorio);
        contactos.getAdapter().getView(0, null, contactos).findViewById(R.id.button_directorio_addVt).performClick();
        assertTrue(directorio.isFinishing());
        volverA(ventas);
        assertEquals("Carlos Ruiz", texto(dialogo, R.id.textView_ctoVenta));

        guardarVenta(dialogo, "", "9000");
        // A blank description puts the campo_vacio error on the field instead of saving.
        assertEquals(app.getString(R.string.campo_vacio), ((EditText) dialogo.findViewById(R.id.editTextDescripcionVenta)).getError());

        guardarVenta(dialogo, "Licencias Acme", "9000");
        assertEquals("Venta creada", ShadowToast.getTextOfLatestToast());
        // findAll for idConfExtra 3 returns the stage's earlier sale and the new one. get(1) takes
        // the second, so the test relies on the new sale coming last.
        VentasModel nueva = realm().where(VentasModel.class).equalTo("idConfExtra", 3).findAll().get(1);
        assertEquals("Licencias Acme", nueva.getDescripcion());
        assertEquals("Carlos Ruiz", nueva.getNombreCtoSol());
        assertEquals(2, ((ViewPager) ventas.findViewById(R.id.viewPagerVentas)).getCurrentItem());
        assertTrue(ventas.getSupportFragmentManager().findFragmentById(R.id.fragment_container_presentar) instanceof DetalleVentaFragment);
    }

    @Test
    public void iniciaUnaVentaDesdeUnContacto() {
        // From the directory, the add-sale button on the first contact opens the same category
        // dialog inside DirectorioActivity, with that contact already filled in. Saving updates
        // the directory's data, so a fresh row view for the contact reads "2 ventas".
        DirectorioActivity directorio = abrirModulo(iniciarSesion(), R.id.nav_view, "Directorio");
        ListView contactos = directorio.findViewById(R.id.listViewDirectorio);
        contactos.getAdapter().getView(0, null, contactos).findViewById(R.id.button_directorio_addVt).performClick();
        View dialogo = elegirCategoria(directorio);
        assertEquals("Carlos Ruiz", texto(dialogo, R.id.textView_ctoVenta));

        guardarVenta(dialogo, "Soporte Acme", "3000");
        View fila = contactos.getAdapter().getView(0, null, contactos);
        assertEquals("2 ventas", texto(fila, R.id.textView_directorio_num_pro));
    }

    @Test
    public void creaUnProcesoDeGestion() throws Exception {
        GestionActivity gestion = abrirModulo(iniciarSesion(), R.id.nav_view, "Gestión");
        gestion.findViewById(R.id.fabCrearGestion).performClick();
        View dialogo = elegirCategoria(gestion);
        // The gestion category adds one variable field. The record saved on the server, found by
        // its description, has "app" set to "0".
        assertEquals(1, ((android.widget.LinearLayout) dialogo.findViewById(R.id.linearLayout_camposVariables)).getChildCount());

        guardarVenta(dialogo, "Alta de Globex", "0");
        assertEquals("Gestión creada", ShadowToast.getTextOfLatestToast());
        assertEquals("0", servidor.getAlmacen().buscar("ventas", "descripcion", "Alta de Globex").getString("app"));
    }

    @Test
    public void cargaLosCursosDeLaOrganizacion() {
        Activity cursos = abrirModulo(iniciarSesion(), R.id.nav_view, "Cursos");
        // Robolectric clears toasts between tests, so null here means opening Cursos showed none,
        // and the hidden progress bar shows the load finished. After idOrg is switched to 99,
        // reopening Cursos from its own drawer, nav_viewCursos, fails with the
        // missing-organisation toast.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, cursos.findViewById(R.id.progressBarCursos).getVisibility());

        prefs().edit().putInt("idOrg", 99).commit();
        abrirModulo(cursos, R.id.nav_viewCursos, "Cursos");
        assertEquals("La organización no existe", ShadowToast.getTextOfLatestToast());
    }
}
