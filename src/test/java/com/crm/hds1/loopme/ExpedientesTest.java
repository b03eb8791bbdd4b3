/*
 * Exercises the records modules: categories in list and grid form, the expedientes of a category,
 * their documents and each document's pieces, all loaded from servidor. abrirCategorias,
 * abrirContratos and abrirDocumentos chain the navigation, and each returns the activity that
 * siguiente finds. Creation goes through PruebaApp's escribirYGuardar and paging through alFinal
 * and refrescar. Checks read servidor's store, the adapters, toasts and files written to device
 * storage.
 */
package com.crm.hds1.loopme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.expedientes.CategoriasActivity;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.expedientes.ExpedienteActivity;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpedientesTest extends PruebaApp {

    private CategoriasActivity abrirCategorias(String modulo) {
        return abrirModulo(iniciarSesion(), R.id.nav_view, modulo);
    }

    private ListView lista(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The icon opens the SearchView. enviar chooses between submitting the query and only typing
     * it, so both the submit filter and the text-change filter get exercised.
     */
    private void buscar(Activity activity, int icono, String texto, boolean enviar) {
        activity.findViewById(icono).performClick();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(texto, enviar);
        idle();
    }

    @Test
    public void listaYBuscaCategoriasConSusExpedientes() {
        CategoriasActivity categorias = abrirCategorias("Expedientes");
        ListView lista = lista(categorias, R.id.listViewCategoria);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals(2, ((CategoriasDocModel) lista.getAdapter().getItem(0)).getExpsCount());

        // "recursos" is typed without submitting, so the list must filter as the text changes.
        buscar(categorias, R.id.imageView_search_cats, "recursos", false);
        assertEquals(1, lista.getAdapter().getCount());
        cerrarBusqueda(categorias.findViewById(R.id.search_view));
        assertEquals(2, lista.getAdapter().getCount());
    }

    @Test
    public void buscaEnLaCuadriculaDeCategorias() {
        // The V2 module shows its categories in a GridView, filtered by the same search.
        CategoriasActivity categorias = abrirCategorias("Expedientes V2");
        GridView cuadricula = categorias.findViewById(R.id.gridViewCategoria);
        assertEquals(2, cuadricula.getAdapter().getCount());

        buscar(categorias, R.id.imageView_search_cats, "contratos", false);
        assertEquals(1, cuadricula.getAdapter().getCount());
        cerrarBusqueda(categorias.findViewById(R.id.search_view));
        assertEquals(2, cuadricula.getAdapter().getCount());
    }

    private ExpedienteActivity abrirContratos() {
        CategoriasActivity categorias = abrirCategorias("Expedientes");
        ListView lista = lista(categorias, R.id.listViewCategoria);
        // Builds the first category's row and clicks it; the click is handled by the row's own
        // listener, not by a ListView item click.
        lista.getAdapter().getView(0, null, lista).performClick();
        idle();
        return siguiente(categorias);
    }

    @Test
    public void abreUnaCategoriaYBuscaSusExpedientes() {
        ExpedienteActivity expedientes = abrirContratos();
        ListView lista = lista(expedientes, R.id.listViewExpediente);
        assertEquals(2, lista.getAdapter().getCount());

        // Here the query is submitted, so filtering on submit is what narrows two rows to one.
        buscar(expedientes, R.id.imageView_search_exps, "acme", true);
        assertEquals(1, lista.getAdapter().getCount());
        cerrarBusqueda(expedientes.findViewById(R.id.search_view));
        assertEquals(2, lista.getAdapter().getCount());
    }

    @Test
    public void creaUnExpediente() throws Exception {
        ExpedienteActivity expedientes = abrirContratos();
        for (String descripcion : new String[]{"Contrato Initech", ""}) {
            // Each pass opens the create dialog, types the text and saves; the second pass leaves
            // the field empty.
            escribirYGuardar(expedientes, expedientes.findViewById(R.id.fabCrearExp), "FragmentoCrearExpediente", R.id.editTextDescripcionExp,
                    descripcion, R.id.toolbarDialogCreacionExpediente);
        }

        // The second, with no description, doesn't repeat the first one's.
        assertEquals(1, servidor.getAlmacen().filtrar("expedientes", "nombre", "Contrato Initech").size());
        assertEquals(71, servidor.getAlmacen().buscar("expedientes", "nombre", "Contrato Initech").getInt("idCat"));
    }

    /** Stores copies of a file or document on the server, older than the seed's files. */
    private void copiar(String lista, String campoId, int idOriginal, int copias) throws Exception {
        // Each copy is a deep copy made through the JSON text, so changing its id and date leaves
        // the original untouched.
        JSONObject original = servidor.getAlmacen().buscar(lista, campoId, idOriginal);
        for (int i = 0; i < copias; i++) {
            servidor.getAlmacen().lista(lista).put(new JSONObject(original.toString())
                    .put(campoId, 1000 + servidor.getAlmacen().lista(lista).length()).put("fechaRegistro", "2026-01-01"));
        }
    }

    /**
     * With 12 rows on the server: loads the last page, adds one more row there, pulls to refresh
     * (the first page, 11 rows) and loads the next page again.
     */
    private void paginarTrasRefrescar(ListView lista, SwipeRefreshLayout swipe, String tabla, String campoId, int idOriginal) throws Exception {
        // Trace: with 12 rows, the last page brings the count to 12. The added row makes 13 on the
        // server, the refresh drops back to the first page of 11, and the next page brings 2 more,
        // 13 in all.
        alFinal(lista);
        assertEquals(12, lista.getAdapter().getCount());
        copiar(tabla, campoId, idOriginal, 1);
        refrescar(swipe);
        assertEquals(11, lista.getAdapter().getCount());
        alFinal(lista);
        assertEquals(13, lista.getAdapter().getCount());
    }

    @Test
    public void vuelveAPaginarTrasRefrescar() throws Exception {
        // Ten copies each bring the two expedientes of the first category and the two documents of
        // the Acme contract to 12, one more than a page.
        copiar("expedientes", "idExp", 81, 10);
        copiar("documentos", "idDoc", 92, 10);
        ExpedienteActivity expedientes = abrirContratos();
        ListView lista = lista(expedientes, R.id.listViewExpediente);
        paginarTrasRefrescar(lista, expedientes.findViewById(R.id.fragment_expediente_swipe_refresh_layout), "expedientes", "idExp", 81);

        // The copies are older than the seeds, so after paging, row 1 is still the Acme contract
        // whose documents were copied.
        lista.getAdapter().getView(1, null, lista).performClick();
        idle();
        DocumentosActivity documentos = siguiente(expedientes);
        paginarTrasRefrescar(lista(documentos, R.id.listViewDocumento), documentos.findViewById(R.id.fragment_documento_swipe_refresh_layout), "documentos", "idDoc", 92);
    }

    private DocumentosActivity abrirDocumentos() {
        ExpedienteActivity expedientes = abrirContratos();
        ListView lista = lista(expedientes, R.id.listViewExpediente);
        // The list is newest first: the Acme contract is the second row.
        lista.getAdapter().getView(1, null, lista).performClick();
        idle();
        return siguiente(expedientes);
    }

    @Test
    public void creaUnDocumento() throws Exception {
        DocumentosActivity documentos = abrirDocumentos();
        assertEquals(2, lista(documentos, R.id.listViewDocumento).getAdapter().getCount());

        for (String nombre : new String[]{"Acta constitutiva", ""}) {
            // As with expedientes, the empty second save must not reuse the first name.
            escribirYGuardar(documentos, documentos.findViewById(R.id.fabCrearDoc), "FragmentoCrearDocumento", R.id.editTextNombreDoc, nombre,
                    R.id.toolbarDialogCreacionDocumento);
        }

        assertEquals(1, servidor.getAlmacen().filtrar("documentos", "nombre", "Acta constitutiva").size());
        // The new document belongs to the open expediente, 81.
        assertEquals(81, servidor.getAlmacen().buscar("documentos", "nombre", "Acta constitutiva").getInt("idDueno"));
    }

    /** The row of the November invoice, the document with a piece. */
    private View facturaNoviembre(DocumentosActivity documentos) {
        ListView lista = lista(documentos, R.id.listViewDocumento);
        // Rows are bound fresh and matched by name prefix, as in DirectorioTest, and the test
        // fails if no row matches.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            if (((TextView) fila.findViewById(R.id.textView_nombre_documento)).getText().toString().startsWith("Factura noviembre")) {
                return fila;
            }
        }
        throw new AssertionError("no invoice");
    }

    private void subirArchivo(DocumentosActivity documentos, byte[] contenido) throws Exception {
        facturaNoviembre(documentos).findViewById(R.id.imageView_agregarPieza).performClick();
        idle();
        // The add-piece dialog is looked up under the tag FragmentoCrearExpediente.
        View dialogo = documentos.getSupportFragmentManager().findFragmentByTag("FragmentoCrearExpediente").getView();
        ((EditText) dialogo.findViewById(R.id.editTextNombrePieza)).setText("contrato.pdf");
        // Choosing a file starts ACTION_GET_CONTENT for a result; the file is written before the
        // result is delivered, so it exists when the app reads the returned URI.
        dialogo.findViewById(R.id.button_elegirArchivo).performClick();
        File archivo = new File(app.getCacheDir(), "elegido.pdf");
        Files.write(archivo.toPath(), contenido);
        ShadowActivity.IntentForResult pedido = shadowOf(documentos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pedido.intent.getAction());
        // Hands the chosen file's URI back as a successful result, as the picker would.
        shadowOf(documentos).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archivo)));
        ((Toolbar) dialogo.findViewById(R.id.toolbarDialogCreacionPieza)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    @Test
    public void unaFilaReutilizadaMuestraLasPiezasDeSuDocumento() {
        DocumentosActivity documentos = abrirDocumentos();
        ListView lista = lista(documentos, R.id.listViewDocumento);
        // This test does not rely on the document order, so conPiezas is the invoice's index, 0 or
        // 1, and 1 - conPiezas is the other row.
        int conPiezas = ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.textView_nombre_documento))
                .getText().toString().startsWith("Factura noviembre") ? 0 : 1;

        View fila = lista.getAdapter().getView(conPiezas, null, lista);
        // Rebinds the invoice's row to the other document; the piece list left over from the
        // invoice must be cleared, leaving no adapter.
        lista.getAdapter().getView(1 - conPiezas, fila, lista);
        assertNull(((ListView) fila.findViewById(R.id.listViewPiezaDocumental)).getAdapter());

        fila = lista.getAdapter().getView(1 - conPiezas, null, lista);
        // The reverse case: a row first bound to the plain document and then reused for the
        // invoice must show the pieces when clicked.
        lista.getAdapter().getView(conPiezas, fila, lista);
        fila.performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.listViewPiezaDocumental).getVisibility());
    }

    @Test
    public void sinRedRefrescarNoSeQuedaGirando() {
        CategoriasActivity categorias = abrirCategorias("Expedientes");
        ListView lista = lista(categorias, R.id.listViewCategoria);
        lista.getAdapter().getView(0, null, lista).performClick();
        idle();
        ExpedienteActivity expedientes = siguiente(categorias);
        lista = lista(expedientes, R.id.listViewExpediente);
        lista.getAdapter().getView(1, null, lista).performClick();
        idle();
        DocumentosActivity documentos = siguiente(expedientes);
        // The network is cut only after all three screens are open, so each refresh fails on its
        // own screen.
        sinRed();

        for (SwipeRefreshLayout swipe : new SwipeRefreshLayout[]{categorias.findViewById(R.id.fragment_categoria_swipe_refresh_layout),
                expedientes.findViewById(R.id.fragment_expediente_swipe_refresh_layout), documentos.findViewById(R.id.fragment_documento_swipe_refresh_layout)}) {
            refrescar(swipe);
            // A failed refresh must still stop the spinner.
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void sinSesionVolverALasCategoriasNoFalla() {
        // An activity built with no intent and no session is cycled through stop and restart; the
        // test passes as long as nothing throws.
        Robolectric.buildActivity(CategoriasActivity.class).setup().stop().restart().start().resume();
    }

    @Test
    public void agregaUnaPiezaYLaDescarga() throws Exception {
        DocumentosActivity documentos = abrirDocumentos();
        // One byte over a million, which must be refused with the toast below.
        byte[] grande = new byte[1000001];
        subirArchivo(documentos, grande);
        assertEquals("La pieza excede el tamaño permitido", ShadowToast.getTextOfLatestToast());

        byte[] contenido = "%PDF-1.4 contrato".getBytes("UTF-8");
        subirArchivo(documentos, contenido);
        View fila = facturaNoviembre(documentos);
        // The count shows 2, the piece already there plus the one just uploaded, so the new piece
        // is row 1.
        assertEquals("2", ((TextView) fila.findViewById(R.id.textView_count_Pz)).getText().toString());

        ListView piezas = fila.findViewById(R.id.listViewPiezaDocumental);
        // Clicking piece row 1 downloads it into Downloads/Resolve under the piece's name, byte
        // for byte.
        piezas.performItemClick(piezas.getAdapter().getView(1, null, piezas), 1, 1);
        idle();
        File descargado = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Resolve/contrato.pdf");
        assertArrayEquals(contenido, Files.readAllBytes(descargado.toPath()));
    }

    @Test
    public void muestraUnaPiezaEnElVisor() throws Exception {
        DocumentosActivity documentos = abrirDocumentos();
        ListView piezas = facturaNoviembre(documentos).findViewById(R.id.listViewPiezaDocumental);
        piezas.getAdapter().getView(0, null, piezas).findViewById(R.id.ic_verPz).performClick();
        idle();

        WebView web = documentos.getSupportFragmentManager().findFragmentByTag("FragmentoResolveViewer").getView().findViewById(R.id.webView_resolve);
        String url = shadowOf(web).getLastLoadedUrl();
        // The viewer URL carries piece 95, document 91, organisation 1 and user 7.
        assertTrue(url, url.endsWith("/resolve/Extr.hd?task=visorselect&sub=1&perm=view&pze=95&doc=91&idOrg=1&idUser=7"));
        try (InputStream pagina = new URL(url).openStream()) {
            // The page served for that URL embeds the piece as a base64 PNG image.
            assertTrue(new Scanner(pagina, "UTF-8").useDelimiter("\\A").next().contains("<img src=\"data:image/png;base64,"));
        }
    }
}
