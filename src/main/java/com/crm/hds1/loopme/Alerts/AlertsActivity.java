/*
 * Shows the document categories stored in a local Realm database as a filterable list, and reloads
 * them from the server with ConsultarCategoriasTask when a network is available. onCreate reads
 * the organisation id from shared preferences and the session user from Realm. It then wires the
 * toolbar, navigation drawer, search box and pull-to-refresh, and either starts the task or, when
 * offline, builds the list from stored data. setView turns Realm rows into the adapter that the
 * search box filters, and onRestart runs it again; abrirActivityExpedientes opens the files of a
 * chosen category. The Realm instance opened in onCreate is shared by these methods and closed in
 * onDestroy.
 */
package com.crm.hds1.loopme.Alerts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.ExpedienteActivity;
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterCategoria;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionExpediente;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;
import com.crm.hds1.loopme.expedientes.task.ConsultarCategoriasTask;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class AlertsActivity extends AppCompatActivity {

    //region ****Variables Actividad****
    private ListView lista;
    /**
     * Rebuilt by each setView call and null until the first one, which is why the search listener
     * checks it.
     */
    private GestionarAdapterCategoria gestionarAdapterCategorias;
    /**
     * Opened in onCreate before any early return and closed in onDestroy; setView and the offline
     * check read through it.
     */
    private Realm mRealm;
    /**
     * Organisation id from preferences; it is passed to the task, the adapter, the creation dialog
     * and the drawer menu handler.
     */
    private int idOrg;
    /**
     * Id of the first UsuarioModel row in Realm, taken as the session user.
     */
    private int idUsuario;
    private ProgressBar progressBar;
    /**
     * Search icon; it is hidden while a pull-to-refresh load runs and is also handed to the task
     * and the adapter.
     */
    private ImageView imageViewSearch;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    //endregion


    //region ****EVENTOS DE CICLO DE VIDA****
    //*****************************************************************************************************************************
    //*************************************** EVENTOS DE CICLO DE VIDA ************************************************************
    //*****************************************************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorias);

        // idOrg falls back to 0 when no organisation has been stored.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg = pref.getInt("idOrg", 0);

        //realm
        RealmConfiguration configuration = new RealmConfiguration.Builder(getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build();
        // The schema version comes from an integer resource, the same one NetworkSchedulerService
        // uses for its configuration.
        mRealm = Realm.getInstance(configuration);
        RealmResults<UsuarioModel> mRealmResults = mRealm.allObjects(UsuarioModel.class);

        // The first UsuarioModel row is the session user. With no rows, get(0) throws, the error
        // message is shown and onCreate returns before any view is wired, which leaves lista null.
        try {
            // Usuario de la sesion
            UsuarioModel usuarioModel = mRealmResults.get(0);
            idUsuario = usuarioModel.getIdUsuario();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Utils.generarMensaje(this, getString(R.string.error_sesion), 1); //Error de cuenta
            return;
        }

        //region ****DECLARACION DE ELEMENTOS****
        progressBar = findViewById(R.id.progressBarCategoria);
        lista = findViewById(R.id.listViewCategoria);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbarCategoria);
        toolbar.setTitle(getResources().getString(R.string.title_exp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //region **Navigation Drawer**
        //crear drawer
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_categoria);
        // Passing the toolbar lets the toggle take over the toolbar's navigation button so that it
        // opens and closes the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        // setDrawerListener lets the toggle follow drawer slides, and syncState then draws the
        // icon that matches the drawer's current open or closed state.
        toggle.syncState();

        //opciones drawer
        NavigationView navigationView = findViewById(R.id.nav_viewCategoria);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                Utils.menuActioner(AlertsActivity.this, id, idUsuario, idOrg);
                // Utils.menuActioner handles the tapped id with the current user and organisation;
                // returning false leaves the item unhighlighted.
                return false;
            }
        });


        //nombre de organizacion
        //**titulo de organizacion
        String nombreOrg = pref.getString("nameOrg", "Sin Organizaci\u00f3n");
        //**titulo de tipo/ambiente de usuario
        String ambUsuario = pref.getString("ip", "");
        //**titulo de CTO
        String nombreCto = pref.getString("ctoNombre", "");

        // The drawer header is expected at index 0; it holds the environment, organisation,
        // contact name and version texts.
        View hView = navigationView.getHeaderView(0);
        TextView tipoamb = hView.findViewById(R.id.textView_ambUser);
        tipoamb.setText(ambUsuario);

        TextView nomOrg = hView.findViewById(R.id.textView_OrgUser);
        nomOrg.setText(nombreOrg);

        TextView ctonombre = hView.findViewById(R.id.textView_ctoNombre);
        ctonombre.setText(nombreCto);

        //version de la app
        try {
            // If the package is not found, the error is only logged and the version text stays as
            // the layout defines it.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionApp = "ver: " + pinfo.versionName;

            TextView textViewVersionnApp  = hView.findViewById(R.id.textView_versionApp);
            textViewVersionnApp.setText(versionApp);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        imageViewSearch = findViewById(R.id.imageView_search_cats);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap makes the search bar visible and sets fresh listeners on it;
                // setIconified(false) expands the field so that it is ready for typing.
                final RelativeLayout relativeLayoutSearch = findViewById(R.id.search_layout);
                relativeLayoutSearch.setVisibility(View.VISIBLE);

                SearchView searchView = findViewById(R.id.search_view);
                searchView.setIconified(false);


                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Returning true hides the bar and replaces SearchView's default close
                        // handling.
                        relativeLayoutSearch.setVisibility(View.GONE);
                        return true;
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Returning false leaves submit to SearchView's default handling;
                        // filtering already happens on each text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Filters whichever adapter setView created last; before setView there is
                        // nothing to filter. Each keystroke re-filters on the full text.
                        if (gestionarAdapterCategorias != null)
                            gestionarAdapterCategorias.getFilter().filter(newText);
                        return false;
                    }
                });


            }
        });

        mSwipeRefreshLayout = findViewById(R.id.fragment_categoria_swipe_refresh_layout);
        // The pull distance is parsed from a string resource, so non-numeric text there would
        // throw NumberFormatException at startup.
        mSwipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, the search icon is hidden and the task reloads the categories, receiving
                // the progress bar, the icon and the refresh layout. Offline, the spinner is
                // stopped at once so it does not keep turning.
                if (revisarConexion()) {
                    imageViewSearch.setVisibility(View.GONE);
                    new ConsultarCategoriasTask(progressBar, AlertsActivity.this, idOrg, idUsuario, imageViewSearch, mSwipeRefreshLayout).execute();

                } else {
                    mSwipeRefreshLayout.canChildScrollUp();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        //endregion
        //endregion


        if (revisarConexion()) {
            // On the first load, a network means the task fetches the data. Without one, the list
            // is built from Realm only if it holds at least one CategoriaModel; otherwise the list
            // stays empty.
            new ConsultarCategoriasTask(progressBar, this, idOrg, idUsuario, imageViewSearch, mSwipeRefreshLayout).execute();
        } else { // Se ve lo que hay en BD Local
            if (mRealm.where(CategoriaModel.class).findAll().size() != 0) {
                setView();
            }

        }

        //Crear Expedientes
        final FloatingActionButton fabCrearExp = findViewById(R.id.fabCrearExp);
        // The button starts hidden; when it is shown, a tap opens the creation dialog.
        fabCrearExp.hide();
        fabCrearExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoCreacionExp();
            }
        });

    }

    //region ****METODOS SOBREESCRITOS****
    @Override
    protected void onRestart() {
        // Rebuilds the adapter from Realm, so changes written while this screen was stopped are
        // shown on return; not when onCreate stopped before building the list.
        if (lista != null)
            setView();
        super.onRestart();
    }

    //endregion

    //region ****METODOS ONCLICK****
    //*******************************************************************************************************************************************
    //****************************************************** METODOS ONCLICK ********************************************************************
    //*******************************************************************************************************************************************


    private void crearDialogoCreacionExp() {
        // Adds DialogoCreacionExpediente as an ordinary fragment over the activity's content view
        // rather than through show(). It passes the organisation and user ids under the keys idOrg
        // and idUser, and the tag lets the fragment be found again in the FragmentManager.
        FragmentManager fm = getSupportFragmentManager();
        DialogoCreacionExpediente dialog = new DialogoCreacionExpediente();

        // Se genera objeto Bundle con los parametros
        Bundle args = new Bundle();
        args.putInt("idOrg", idOrg);
        args.putInt("idUser", idUsuario);

        // Se pasan los argumentos
        dialog.setArguments(args);

        // Creación del FrameLayout
        //android.R.id.content hace referencia al id correspondiente a la actividad como tal
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialog, "FragmentoCrearExpediente").commit();
    }




    //endregion

    //region ****OTROS METODOS****
    //*******************************************************************************************************************************************
    //****************************************************** OTROS METODOS *********************************************************************
    //*******************************************************************************************************************************************

    public void setView() {
        // Builds a fresh adapter from Realm on each call. The maximum expsCount is taken over
        // every CategoriasDocModel, while the list keeps only tipoCategoria 1, sorted with the
        // most files first. Example: rows with expsCount 3 and 5 of type 1 and 9 of type 2 give
        // the list [5, 3] and maxNumber 9.
        RealmResults<CategoriasDocModel> mRealmResults = null;
        Number maxExpCount = mRealm.where(CategoriasDocModel.class).max("expsCount");

        // Las carpetas con tipo 2 no se ven
        mRealmResults = mRealm.where(CategoriasDocModel.class).equalTo("tipoCategoria", 1)
                .findAllSorted("expsCount", Sort.DESCENDING);

        // Se convierte la coleccion de Realm en una coleccion comun y corriente
        ArrayList<CategoriasDocModel> listaCat = new ArrayList<>(mRealm.copyFromRealm(mRealmResults));
        // An empty table makes max return null, and both null and 0 yield 0.
        int maxNumber = maxExpCount != null && maxExpCount.intValue() != 0 ? maxExpCount.intValue() : 0;

        gestionarAdapterCategorias = new GestionarAdapterCategoria(this, listaCat, maxNumber, imageViewSearch, idOrg, progressBar);
        lista.setAdapter(gestionarAdapterCategorias);
    }

    /**
     * Opens ExpedienteActivity for one category, passing its id, its name and an index range as
     * extras; the start and end indexes are forwarded unchanged.
     */
    public void abrirActivityExpedientes(int idCat, String nomCat, int firstIndex, int endIndex) {
        Intent mIntent = new Intent(this, ExpedienteActivity.class);
        mIntent.putExtra("idCat", idCat);
        mIntent.putExtra("nomCat", nomCat);
        mIntent.putExtra("firstIndex", firstIndex);
        mIntent.putExtra("endIndex", endIndex);
        startActivity(mIntent);
    }

    /**
     * Returns true when an active network exists and is connected or still connecting; a null
     * ConnectivityManager or no active network gives false.
     */
    private boolean revisarConexion() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    //endregion
    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Construye el menu del navigation drawer
        Menu m;
        // Fills the navigation drawer's menu through Utils.menuBuilder instead of inflating into
        // the given menu; returning true keeps the options menu enabled.
        NavigationView navigationView = findViewById(R.id.nav_viewCategoria);
        m = navigationView.getMenu();
        Utils.menuBuilder(m, this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRealm is assigned before onCreate's early return, so it is set here whenever onCreate
        // got past Realm.getInstance.
        mRealm.close();
    }
}
