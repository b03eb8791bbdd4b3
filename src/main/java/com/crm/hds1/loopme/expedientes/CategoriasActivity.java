/*
 * Shows the document categories of the current organization as a list or as a grid; the "config"
 * intent extra picks the layout, and 2 means grid. onCreate reads the organization id from shared
 * preferences and the user id from the first stored Realm user. It then wires up the toolbar,
 * drawer, search and swipe-to-refresh. When a network is available it starts
 * ConsultarCategoriasTask with this activity and its widgets; when offline it builds the view from
 * stored rows. setView rebuilds the adapter from Realm, the search box filters through that
 * adapter, and onRestart rebuilds it again on return.
 */
package com.crm.hds1.loopme.expedientes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterCategoria;
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterCategoriaV2;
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

public class CategoriasActivity extends AppCompatActivity {

    /**
     * Only one of lista and grid is found, according to configMod; the other stays null.
     */
    private ListView lista;
    private GridView grid;
    private ImageView imageViewSearch;
    private Realm mRealm;
    private int idUsuario;
    private int idOrg;
    private ProgressBar progressBar;
    /**
     * Both adapters stay null until setView runs, which is why search and onRestart check them
     * first.
     */
    private GestionarAdapterCategoria gestionarAdapterCategorias;
    private GestionarAdapterCategoriaV2 gestionarAdapterCategoriasV2;
    /**
     * A value of 2 selects the grid layout and adapter; any other value, including the default 0,
     * selects the list.
     */
    private int configMod;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        configMod = intent.getIntExtra("config", 0);

        if (configMod == 2) {
            setContentView(R.layout.activity_categorias_v2);
        } else {
            setContentView(R.layout.activity_categorias);
        }

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        // Is 0 when no organization has been stored.
        idOrg = sharedPreferences.getInt("idOrg", 0);

        // The Realm is opened with a schema version taken from an integer resource.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        RealmResults<UsuarioModel> modelUser = mRealm.allObjects(UsuarioModel.class);
        try {
            // The first stored user supplies the id. With no users, get(0) throws, a session error
            // is shown, and onCreate returns before any view is bound or any listener is set.
            idUsuario = modelUser.get(0).getIdUsuario();
        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();
            Utils.generarMensaje(this, getString(R.string.error_sesion), Toast.LENGTH_LONG);
            return;
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBarCategoria);

        if (configMod == 2) {
            grid = (GridView) findViewById(R.id.gridViewCategoria);
        } else {
            lista = (ListView) findViewById(R.id.listViewCategoria);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCategoria);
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

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_categoria);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState after registering the toggle makes the toolbar icon reflect the drawer's
        // current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewCategoria);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();

                // Drawer navigation is handed to Utils.menuActioner; returning false leaves the
                // item unhighlighted.
                Utils.menuActioner(CategoriasActivity.this, id, idUsuario, idOrg);
                return false;
            }
        });

        // The drawer header shows the server address, organization name and contact name, each
        // with a default when nothing is stored.
        String nameOrg = sharedPreferences.getString("nameOrg", "Sin Organización");
        String amb = sharedPreferences.getString("ip", "");
        String ctoNombre = sharedPreferences.getString("ctoNombre", "");
        View view = navigationView.getHeaderView(0);
        TextView nombreAmb = (TextView) view.findViewById(R.id.textView_ambUser);
        nombreAmb.setText(amb);

        TextView nombreOrg = (TextView) view.findViewById(R.id.textView_OrgUser);
        nombreOrg.setText(nameOrg);

        TextView nombreUsuario = (TextView) view.findViewById(R.id.textView_ctoNombre);
        nombreUsuario.setText(ctoNombre);

        try {
            // The version label comes from the package manager; if the lookup fails, the exception
            // is only logged and the label keeps its layout text.
            String version = "ver: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView versionApp = (TextView) view.findViewById(R.id.textView_versionApp);
            versionApp.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        imageViewSearch = (ImageView) findViewById(R.id.imageView_search_cats);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap reveals the search bar and registers the listeners again; closing the
                // search view hides the bar.
                final RelativeLayout relativeLayoutSearch = (RelativeLayout) findViewById(R.id.search_layout);
                relativeLayoutSearch.setVisibility(View.VISIBLE);

                SearchView searchView = (SearchView) findViewById(R.id.search_view);
                searchView.setIconified(false);
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        relativeLayoutSearch.setVisibility(View.GONE);
                        return true;
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to SearchView's default handling;
                        // filtering happens on every text change instead.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Before setView (offline with nothing stored) there is nothing to filter.
                        if (configMod == 2) {
                            if (gestionarAdapterCategoriasV2 != null)
                                gestionarAdapterCategoriasV2.getFilter().filter(newText);
                        } else if (gestionarAdapterCategorias != null) {
                            gestionarAdapterCategorias.getFilter().filter(newText);
                        }
                        return false;
                    }
                });
            }
        });

        // Declaración SWIPEREFRESH
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_categoria_swipe_refresh_layout);
        // The trigger distance is parsed from a string resource as an integer.
        mSwipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Connectivity is checked again on each pull, and the search icon is hidden before
                // a new query task starts.
                if (revisarConexion()) {
                    imageViewSearch.setVisibility(View.GONE);

                    new ConsultarCategoriasTask(
                            progressBar,
                            CategoriasActivity.this,
                            idOrg,
                            idUsuario,
                            imageViewSearch,
                            mSwipeRefreshLayout).execute();
                } else {
                    mSwipeRefreshLayout.canChildScrollUp();
                    // Offline, the refresh spinner is stopped at once, so the gesture does
                    // nothing.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // First load: when online the task fetches categories; when offline stored data is shown.
        if (revisarConexion()) {

            new ConsultarCategoriasTask(progressBar, CategoriasActivity.this, idOrg, idUsuario, imageViewSearch, mSwipeRefreshLayout).execute();

        } else {

            // The offline view is built only if any CategoriaModel rows exist; otherwise no
            // adapter is set and the screen stays empty.
            RealmResults<CategoriaModel> realmResultsLoadDb = mRealm.where(CategoriaModel.class).findAll();
            if (realmResultsLoadDb.size() != 0) {
                setView();
            }
        }

        FloatingActionButton floatingActionButtonCrearExp = (FloatingActionButton) findViewById(R.id.fabCrearExp);
        // The create button starts hidden; when it is shown, its click opens the creation dialog.
        floatingActionButtonCrearExp.hide();
        floatingActionButtonCrearExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoCreacionExp();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Adapters are rebuilt from Realm each time the activity comes back, so data changed in
        // other screens appears on return; not when onCreate stopped before the views were found.
        if (lista != null || grid != null)
            setView();
        super.onRestart();
    }

    /**
     * Adds DialogoCreacionExpediente as a fragment over android.R.id.content, tagged
     * "FragmentoCrearExpediente", with the organization and user ids passed in its arguments.
     */
    private void crearDialogoCreacionExp() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        DialogoCreacionExpediente dialogoCreacionExpediente = new DialogoCreacionExpediente();

        Bundle bundle = new Bundle();
        bundle.putInt("idOrg", idOrg);
        bundle.putInt("idUser", idUsuario);

        dialogoCreacionExpediente.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(android.R.id.content, dialogoCreacionExpediente, "FragmentoCrearExpediente")
                .commit();
    }

    public void setView() {

        // The maximum expsCount is taken over all CategoriasDocModel rows, not only those of
        // tipoCategoria 1; it is null when there are none.
        Number n = mRealm.where(CategoriasDocModel.class).max("expsCount");

        RealmResults<CategoriasDocModel> categorias =
                mRealm.where(CategoriasDocModel.class)
                        .equalTo("tipoCategoria", 1)
                        .findAllSorted("expsCount", Sort.DESCENDING);

        // copyFromRealm detaches the rows into plain objects, so the adapter gets an ordinary
        // ArrayList, ordered by expsCount descending, that does not track later Realm changes.
        ArrayList<CategoriasDocModel> categoriasValue = new ArrayList<>(mRealm.copyFromRealm(categorias));
        int max;

        // A null or zero maximum gives 0; otherwise the integer value is used, so counts of 3, 7
        // and 12 give max = 12 for the adapter.
        if (n != null) {
            if (n.intValue() == 0) {
                max = 0;
            } else {
                max = n.intValue();
            }
        } else {
            max = 0;
        }

        if (configMod == 2) {

            gestionarAdapterCategoriasV2 = new GestionarAdapterCategoriaV2(this, categoriasValue, max, imageViewSearch, idOrg, progressBar);
            grid.setAdapter(gestionarAdapterCategoriasV2);

        } else {

            gestionarAdapterCategorias = new GestionarAdapterCategoria(this, categoriasValue, max, imageViewSearch, idOrg, progressBar);
            lista.setAdapter(gestionarAdapterCategorias);

        }
    }

    /**
     * Opens ExpedienteActivity for one category, passing its id, name and the firstIndex/endIndex
     * range as extras.
     */
    public void abrirActivityExpedientes(int idCat, String nomCat, int firstIndex, int endIndex) {
        Intent intent = new Intent(this, ExpedienteActivity.class);
        intent.putExtra("idCat", idCat);
        intent.putExtra("nomCat", nomCat);
        intent.putExtra("firstIndex", firstIndex);
        intent.putExtra("endIndex", endIndex);
        startActivity(intent);
    }

    /**
     * A network that is still connecting counts as online; a missing ConnectivityManager or no
     * active network returns false.
     */
    private boolean revisarConexion() {
        ConnectivityManager connectivityManager;
        NetworkInfo networkInfo = null;
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
            networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Builds the drawer's menu through Utils.menuBuilder rather than filling the passed
        // options menu; returning true still lets the options menu display.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewCategoria);

        Menu menuOrg = navigationView.getMenu();
        Utils.menuBuilder(menuOrg, this);
        return true;
    }

}
