/*
 * Shows the signed-in user's sales in tabs, with a navigation drawer, a search box and a button to
 * start a new sale. onCreate reads the organisation id from shared preferences and the user id
 * from the first user stored in Realm. When a network is available, it starts ConsultarVentasTask
 * with those ids and an optional assigned-contact filter. The pager adapter stays null until
 * setView or notifyDataChangeAdapter builds it, and search ignores input until then. A
 * pull-to-refresh restarts the activity with the same extras. desplazamientoNuevaVenta moves to a
 * stage tab and opens a sale's detail there through VentasUtils.
 */
package com.crm.hds1.loopme.ventas;

import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.ventas.dialogs.DialogoActualizacionValor;
import com.crm.hds1.loopme.ventas.dialogs.DialogoSelectCategoria;
import com.crm.hds1.loopme.ventas.fragments.CobrarFragment;
import com.crm.hds1.loopme.ventas.fragments.CotizarFragment;
import com.crm.hds1.loopme.ventas.fragments.EnProcesoFragment;
import com.crm.hds1.loopme.ventas.fragments.FacturarFragment;
import com.crm.hds1.loopme.ventas.fragments.GanadosFragment;
import com.crm.hds1.loopme.ventas.fragments.OtrosFragment;
import com.crm.hds1.loopme.ventas.fragments.PresentarFragment;
import com.crm.hds1.loopme.ventas.fragments.TodasFragment;
import com.crm.hds1.loopme.ventas.task.ConsultarVentasTask;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class VentasActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Assigned only in actualizarVentas. In a newly created instance onCreate runs before that, so
     * the task started in onCreate receives null here.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewPager viewPager;
    /**
     * Comes from the "idOrg" preference and defaults to 0 when the key is missing.
     */
    private int idOrg;
    private int idUsuario;
    /**
     * Null until setView or notifyDataChangeAdapter runs. The search listener reads it to find the
     * visible fragment.
     */
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventas);

        // The same preferences file also supplies nameOrg, ip and ctoNombre for the drawer header.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                "PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg = sharedPreferences.getInt("idOrg", 0);

        // se abre instancia de Realm para obtener id del usuario
        //Configuracion general para Realm
        RealmConfiguration mConfig = new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();

        // The schema version comes from a resource. If no user is stored, get(0) on the empty
        // result fails and the activity cannot start.
        Realm mRealm = Realm.getInstance(mConfig);
        RealmResults<UsuarioModel> usuariosRealmResults =
                mRealm.allObjects(UsuarioModel.class);
        // Only the first stored user is used; any others are ignored.
        UsuarioModel usuarioModel = usuariosRealmResults.get(0);
        idUsuario = usuarioModel.getIdUsuario();

        ProgressBar mProgressBarVentas = (ProgressBar) findViewById(R.id.progressBarVentas);
        Toolbar mToolbarVentas = (Toolbar) findViewById(R.id.toolbarVentas);
        mToolbarVentas.setTitle(getResources().getString(R.string.title_ventas));
        setSupportActionBar(mToolbarVentas);
        mToolbarVentas.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPagerVentas);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsVentas);
        // Tabs follow the pager, so they stay empty until an adapter is set, and their labels come
        // from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                mToolbarVentas, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.setDrawerListener(mToggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        mToggle.syncState();

        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_viewVentas);
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        final int id = item.getItemId();
                        // Every drawer item is handled by Utils.menuActioner with this user's and
                        // organisation's ids. Returning false leaves the item unhighlighted.
                        Utils.menuActioner(VentasActivity.this, id, idUsuario, idOrg);
                        return false;
                    }
                });
        // The defaults are shown when a key was never saved.
        final String nameOrg = sharedPreferences.getString("nameOrg", "Sin Organización");
        final String ambiente = sharedPreferences.getString("ip", "");
        final String ctoNombre = sharedPreferences.getString("ctoNombre", "");
        View hView = mNavigationView.getHeaderView(0);

        TextView textViewAmbUser = (TextView) hView.findViewById(R.id.textView_ambUser);
        textViewAmbUser.setText(ambiente);
        TextView textViewOrgUser = (TextView) hView.findViewById(R.id.textView_OrgUser);
        textViewOrgUser.setText(nameOrg);
        TextView textViewCtoUser = (TextView) hView.findViewById(R.id.textView_ctoNombre);
        textViewCtoUser.setText(ctoNombre);
        TextView textViewVersionApp = hView.findViewById(R.id.textView_versionApp);
        // If the package lookup fails, the error is only printed and the version text keeps its
        // layout value.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String hola = "ver: " + packageInfo.versionName;
            textViewVersionApp.setText(hola);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final ImageView imageViewSearchView = (ImageView) findViewById(R.id.imageView_search_ventas);
        // Shown here, and also handed to ConsultarVentasTask.
        imageViewSearchView.setVisibility(View.VISIBLE);
        // Each tap looks up the views again and sets new listeners, replacing the ones from the
        // previous tap.
        imageViewSearchView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RelativeLayout relativeLayoutSearch = (RelativeLayout)
                                findViewById(R.id.search_layout);
                        relativeLayoutSearch.setVisibility(View.VISIBLE);
                        final SearchView sv = (SearchView) findViewById(R.id.search_view);
                        // Opens the field already expanded, so the user can type at once.
                        sv.setIconified(false);
                        sv.setOnCloseListener(new SearchView.OnCloseListener() {
                            @Override
                            public boolean onClose() {
                                relativeLayoutSearch.setVisibility(View.GONE);
                                // Returning true replaces SearchView's own close handling; the
                                // whole search bar is hidden instead.
                                return true;
                            }
                        });

                        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                // Submit is left to SearchView's default handling; filtering
                                // happens as the text changes.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // With no adapter yet (offline) there is nothing to search. The
                                // case numbers must match the tab order in setView, or the casts
                                // fail. Tab 0 (summary) has no search.
                                if (adapter == null)
                                    return false;
                                // getItem returns the instance stored by agregarFragment, not a
                                // new one, so each cast acts on the fragment being shown. For
                                // example, tab 3 is the CotizarFragment added fourth in setView.
                                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                                switch (viewPager.getCurrentItem()) {
                                    case 1 /* Todas */:
                                        ((TodasFragment) fragment).buscar(newText);
                                        break;
                                    case 2 /* Presentadas */:
                                        ((PresentarFragment) fragment).buscar(newText);
                                        break;
                                    case 3 /* Cotizar */:
                                        ((CotizarFragment) fragment).buscar(newText);
                                        break;
                                    case 4 /* Facturar */:
                                        ((FacturarFragment) fragment).buscar(newText);
                                        break;
                                    case 5 /* Cobrar */:
                                        ((CobrarFragment) fragment).buscar(newText);
                                        break;
                                    case 6 /* otros */:
                                        ((OtrosFragment) fragment).buscar(newText);
                                        break;
                                    case 7 /* ganados */:
                                        ((GanadosFragment) fragment).buscar(newText);
                                        break;
                                }
                                return false;
                            }
                        });
                    }
                });

        FloatingActionButton mFloatingActionButton =
                (FloatingActionButton) findViewById(R.id.fabCrearVenta);
        mFloatingActionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        crearDialogoSelectCategorias();
                    }
                });

        // When offline, no task runs and no adapter is built, so the tabs stay empty.
        if (revisarConexion()) {
            // A nonzero idCtoAsig limits the list to one assigned contact. In that case the title
            // shows nomCtoAsig and the create button is hidden, since the list is only that
            // contact's sales.
            final int idCtoAsig = getIntent().getIntExtra("idCtoAsig", 0);
            if (idCtoAsig != 0) {
                mToolbarVentas.setTitle(getIntent().getStringExtra("nomCtoAsig"));
                mFloatingActionButton.hide();
            }
            // Hands the task the progress bar, both ids, the search icon, the refresh layout and
            // the contact filter (0 for none).
            new ConsultarVentasTask(mProgressBarVentas, VentasActivity.this, idOrg, idUsuario,
                    imageViewSearchView, mSwipeRefreshLayout, idCtoAsig).execute();
        }
    }

    /**
     * The caller passes the id of the SwipeRefreshLayout it is using. A refresh is done by
     * replacing this activity with a new instance, not by reloading the data in place.
     */
    public void actualizarVentas(int idSwipeRefresh) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(idSwipeRefresh);
        // The trigger distance is parsed from a string resource, so that string must hold an
        // integer or parseInt throws.
        mSwipeRefreshLayout.setDistanceToTriggerSync(
                Integer.parseInt(getString(R.string.trigger_swipeRefresh)));

        if (revisarConexion()) {
            // The contact extras are copied only when nonzero, so a filtered list stays filtered
            // after a refresh and an unfiltered one stays unfiltered.
            Intent mIntent = new Intent(VentasActivity.this, VentasActivity.class);
            final int idCtoAsig = getIntent().getIntExtra("idCtoAsig", 0);
            final String nomCtoAsig = getIntent().getStringExtra("nomCtoAsig");
            if (idCtoAsig != 0) {
                mIntent.putExtra("idCtoAsig", idCtoAsig);
                mIntent.putExtra("nomCtoAsig", nomCtoAsig);
            }
            startActivity(mIntent);
            // Finishing after starting the new copy keeps Back from returning to the old list.
            finish();
        }
        else {
            mSwipeRefreshLayout.canChildScrollUp();
            // When offline, only the spinner is stopped and the current data stays.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The order added sets positions 0 to 7. The search switch and the tab indexes in
     * desplazamientoNuevaVenta depend on this order.
     */
    public void setView(){
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.agregarFragment(new EnProcesoFragment(), getString(R.string.resumen));
        adapter.agregarFragment(new TodasFragment(), getString(R.string.todas));
        adapter.agregarFragment(new PresentarFragment(), getString(R.string.presentar));
        adapter.agregarFragment(new CotizarFragment(), getString(R.string.cotizar));
        adapter.agregarFragment(new FacturarFragment(), getString(R.string.facturar));
        adapter.agregarFragment(new CobrarFragment(), getString(R.string.cobrar));
        adapter.agregarFragment(new OtrosFragment(), getString(R.string.otros));
        adapter.agregarFragment(new GanadosFragment(), getString(R.string.ganados));

        viewPager.setAdapter(adapter);
    }

    public void notifyDataChangeAdapter(){
        // Clears the old pages before a new adapter with new fragment instances is set. The order
        // must match setView.
        viewPager.removeAllViews();

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.agregarFragment(new EnProcesoFragment(), getString(R.string.resumen));
        adapter.agregarFragment(new TodasFragment(),     getString(R.string.todas));
        adapter.agregarFragment(new PresentarFragment(), getString(R.string.presentar));
        adapter.agregarFragment(new CotizarFragment(),   getString(R.string.cotizar));
        adapter.agregarFragment(new FacturarFragment(),  getString(R.string.facturar));
        adapter.agregarFragment(new CobrarFragment(),    getString(R.string.cobrar));
        adapter.agregarFragment(new OtrosFragment(),     getString(R.string.otros));
        adapter.agregarFragment(new GanadosFragment(),     getString(R.string.ganados));

        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists. agregarFragment always adds to both, so
     * their sizes match and one position gives the page and its title.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitulos = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below getCount; any other value makes the list throw.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        void agregarFragment(Fragment fragmento, String titulo) {
            fragmentList.add(fragmento);
            fragmentTitulos.add(titulo);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitulos.get(position);
        }
    }

    /**
     * Passes the user, the organisation and the sales process type read from an integer resource
     * to the category picker, shown under the tag "SelectCat".
     */
    private void crearDialogoSelectCategorias() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        DialogoSelectCategoria mDialogoSelectCategoria = new DialogoSelectCategoria();
        Bundle mBundle = new Bundle();
        mBundle.putInt("idUsuario", idUsuario);
        mBundle.putInt("idOrg", idOrg);
        mBundle.putInt("type_process",getResources().getInteger(R.integer.app_ventas)); //ventas
        mDialogoSelectCategoria.setArguments(mBundle);
        mDialogoSelectCategoria.show(mFragmentManager, "SelectCat");
    }

    /**
     * Returns false if there is no connectivity service or no active network. Otherwise it returns
     * true only while that network is connected or connecting.
     */
    private boolean revisarConexion() {
        // conexion a network
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Hides the keyboard, then selects the tab one below the stage number and opens the sale's
     * detail in that tab's container. For example, posicion 4 selects tab 3 (Cotizar) and uses
     * fragment_container_cotizar. Values other than 3 to 6 only hide the keyboard.
     */
    public void desplazamientoNuevaVenta(int posicion, int idVenta) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if(imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabsVentas);

        // Without the tab layout, neither the tab nor the detail is opened.
        if (mTabLayout != null) {
            // cada etapa abre la pestaña anterior a su número
            switch (posicion) {
                case 3:
                    TabLayout.Tab tab2 = mTabLayout.getTabAt(2);
                    if (tab2 != null) {
                        tab2.select();
                    }
                    VentasUtils.abrirDialogDetalle(getSupportFragmentManager(),
                            R.id.fragment_container_presentar, idVenta);
                    break;
                case 4:
                    TabLayout.Tab tab3 = mTabLayout.getTabAt(3);
                    if (tab3 != null) {
                        tab3.select();
                    }
                    VentasUtils.abrirDialogDetalle(getSupportFragmentManager(),
                            R.id.fragment_container_cotizar, idVenta);
                    break;
                case 5:
                    TabLayout.Tab tab4 = mTabLayout.getTabAt(4);
                    if (tab4 != null) {
                        tab4.select();
                    }
                    VentasUtils.abrirDialogDetalle(getSupportFragmentManager(),
                            R.id.fragment_container_facturar, idVenta);
                    break;
                case 6:
                    TabLayout.Tab tab5 = mTabLayout.getTabAt(5);
                    if (tab5 != null) {
                        tab5.select();
                    }
                    VentasUtils.abrirDialogDetalle(getSupportFragmentManager(),
                            R.id.fragment_container_cobrar, idVenta);
                    break;
            }
        }
    }

    /**
     * Hands the picked date to the value-update dialog found by its tag. If that dialog is not
     * showing, the date is dropped. The month comes from DatePicker and is zero-based.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DialogoActualizacionValor mDialogoActualizacionValor =
                (DialogoActualizacionValor) getSupportFragmentManager()
                        .findFragmentByTag("FragmentActualizacionValor");
        if (mDialogoActualizacionValor != null)
            mDialogoActualizacionValor.setDateViewEstimado(year, month, dayOfMonth);
    }

    /**
     * Opens the documents screen for one process with empty names for the file and category.
     */
    public void abrirActivityDocumentos(int idProceso){
        Intent mIntent = new Intent(VentasActivity.this, DocumentosActivity.class);
        mIntent.putExtra("idPrc", idProceso);
        mIntent.putExtra("nomExp", "");
        mIntent.putExtra("nomCat", "");
        startActivity(mIntent);
    }

    /**
     * Builds the drawer's menu rather than the toolbar's options menu. It runs when the system
     * creates the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_viewVentas);
        Utils.menuBuilder(mNavigationView.getMenu(), this);
        return super.onCreateOptionsMenu(menu);
    }

}
