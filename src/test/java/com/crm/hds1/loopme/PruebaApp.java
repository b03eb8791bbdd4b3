package com.crm.hds1.loopme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import servidor.ServidorSoap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in on a free port of 127.0.0.1, the app pointed at it
 * through its own "ip" setting, and the app's AsyncTasks run in turn on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    protected ServidorSoap servidor;
    protected Application app;
    private final Map<Activity, ActivityController<?>> controladores = new HashMap<>();

    @Before
    public void arrancarServidor() throws Exception {
        servidor = new ServidorSoap(0);
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void detenerServidor() throws Exception {
        servidor.detener();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
    }

    protected Realm realm() {
        return Realm.getInstance(new RealmConfiguration.Builder(app).schemaVersion(app.getResources().getInteger(R.integer.bd_version)).build());
    }

    /** The server and organisation as the configuration dialog leaves them. */
    protected void configurarServidor() {
        prefs().edit().putString("ip", "127.0.0.1:" + servidor.getPuerto()).putString("nameOrg", "Demo")
                .putInt("idOrg", 1).putBoolean("checkPrivacid", true).commit();
    }

    /** Logs in as the seed user through the login screen; returns the start module that opens. */
    protected Activity iniciarSesion() {
        return iniciarSesion("juan", "secreto");
    }

    protected Activity iniciarSesion(String usuario, String password) {
        configurarServidor();
        return siguiente(entrar(usuario, password));
    }

    /** Opens the login screen and taps its button with the given user and password. */
    protected InicioSesion entrar(String usuario, String password) {
        InicioSesion inicio = Robolectric.buildActivity(InicioSesion.class).setup().get();
        ((EditText) inicio.findViewById(R.id.editTextUsuario)).setText(usuario);
        ((EditText) inicio.findViewById(R.id.editTextPassword)).setText(password);
        inicio.findViewById(R.id.buttonInicioSesion).performClick();
        idle();
        return inicio;
    }

    /** Takes the network away, as the app sees it. */
    protected void sinRed() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T siguiente(Activity desde) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            ActivityController<T> controlador = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            controladores.put(controlador.get(), controlador);
            return controlador.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings an activity back to the front, as after another screen closes. */
    protected void volverA(Activity activity) {
        controladores.get(activity).pause().resume();
        idle();
    }

    /** Chooses a module of the drawer menu by its label and opens it. */
    protected <T extends Activity> T abrirModulo(Activity activity, int idNavigationView, String etiqueta) {
        NavigationView navigationView = activity.findViewById(idNavigationView);
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            if (etiqueta.contentEquals(item.getTitle())) {
                navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);
                idle();
                return siguiente(activity);
            }
        }
        throw new AssertionError("no module " + etiqueta);
    }

    /**
     * Taps the search's X as a user does: the first tap clears the text, the second closes the
     * search, which hides the bar around it.
     */
    protected void cerrarBusqueda(SearchView searchView) {
        View cerrar = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        cerrar.performClick();
        cerrar.performClick();
        idle();
        assertEquals(View.GONE, ((View) searchView.getParent()).getVisibility());
    }

    /** Scrolls a list until its last row shows and stops there. */
    protected void alFinal(ListView lista) {
        AbsListView.OnScrollListener desplazamiento = ReflectionHelpers.getField(lista, "mOnScrollListener");
        int filas = lista.getAdapter().getCount();
        desplazamiento.onScroll(lista, filas - 1, 1, filas);
        desplazamiento.onScrollStateChanged(lista, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /** Pulls a list down to refresh it. */
    protected void refrescar(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idle();
    }

    /** Taps boton, types texto into the field campo of the dialog shown under etiqueta and saves it from its toolbar. */
    protected void escribirYGuardar(FragmentActivity host, View boton, String etiqueta, int campo, String texto, int barra) {
        boton.performClick();
        idle();
        View dialogo = host.getSupportFragmentManager().findFragmentByTag(etiqueta).getView();
        ((EditText) dialogo.findViewById(campo)).setText(texto);
        ((Toolbar) dialogo.findViewById(barra)).getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
