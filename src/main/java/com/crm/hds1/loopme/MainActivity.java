/*
 * Shows the user's pending items in a list loaded from a local Realm database, with
 * swipe-to-refresh, a search box that filters the list adapter, a navigation drawer and floating
 * action buttons. onCreate reads the user and organization ids from the launching Intent, opens
 * Realm, fills the drawer header and starts ConsultarPendientesTask. setView rebuilds the list
 * from every stored InfoPendienteModel and stops the refresh spinner. A long press reveals two
 * secondary buttons and a tap hides them. Dates chosen in a picker go to whichever creation or
 * filter dialog fragment is attached.
 */
package com.crm.hds1.loopme;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.adapters.GestionarAdapterPendientes;
import com.crm.hds1.loopme.dialogs.DialogoCreacionPendiente;
import com.crm.hds1.loopme.dialogs.DialogoFiltrosPendientes;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.task.ConsultarPendientesTask;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The activity is its own click, date-set and navigation listener, so one onClick switch serves
 * all three floating buttons and onDateSet receives dates picked from either dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, NavigationView.OnNavigationItemSelectedListener {


    private GestionarAdapterPendientes gestionarAdapterPendientes;
    private FloatingActionButton fabOk;
    private FloatingActionButton fabCerrar;
    private Animation fab_open;
    private Animation fab_close;
    /**
     * True while fabOk and fabCerrar have been animated in and made clickable; animateFAB sets it
     * and a plain item tap clears it.
     */
    private Boolean isFabOpen = false;
    /**
     * Both ids default to 0 when the Intent lacks the extra, and are passed unchanged to the query
     * task, the creation dialog and the menu actions.
     */
    private int idUsuario;
    private int idOrg;
    private Realm mRealm;
    private ListView lista;

    /**
     * Detached copy of the Realm rows given to the adapter; long-press positions are looked up in
     * this list.
     */
    private ArrayList<InfoPendienteModel> infoPendienteModels;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Id of the most recently long-pressed row, stored when the secondary buttons are revealed.
     */
    private int idPendiente;
    /**
     * Emptied at the start of every setView call.
     */
    private LinearLayout mLinearScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        idUsuario = getIntent().getIntExtra("idUsuario",0);
        idOrg = getIntent().getIntExtra("idOrg",0);

        mSwipeRefreshLayout =  findViewById(R.id.activity_main_swipe_refresh_layout);

        Toolbar mToolbar = findViewById(R.id.toolbarPendientes);
        mToolbar.setTitle(getResources().getString(R.string.title_tareas));
        setSupportActionBar(mToolbar);

        // The schema version comes from the bd_version integer resource; the Realm instance lives
        // as long as the activity and is closed in onDestroy.
        RealmConfiguration configuration = new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();

        mRealm = Realm.getInstance(configuration);

        lista = findViewById(R.id.listView);

        mLinearScroll = findViewById(R.id.linearScroll);

        FloatingActionButton fab =  findViewById(R.id.fab);
        fabCerrar = findViewById(R.id.fab1);
        fabOk = findViewById(R.id.fab2);

        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.open_fab);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.close_fab);

        fab.setOnClickListener(this);
        fabOk.setOnClickListener(this);
        fabCerrar.setOnClickListener(this);

        // A pull-to-refresh runs the same query as consultarPendientes with the same ids; the
        // spinner keeps turning until setView turns it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ConsultarPendientesTask consultarPendientesTask = new ConsultarPendientesTask(MainActivity.this,idOrg,idUsuario);
                consultarPendientesTask.execute();
            }
        });

        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncing after the listener is set makes the toolbar's drawer icon match the drawer's
        // current open or closed state.
        toggle.syncState();
        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header values come from this private preferences file; a missing organization name falls
        // back to the snOrg string, and a missing ip or contact name shows as empty text.
        SharedPreferences sharedPreferences = getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);

        String orgUser = sharedPreferences.getString("nameOrg", getString(R.string.snOrg));
        String ambUser = sharedPreferences.getString("ip", "");
        String ctoNombre = sharedPreferences.getString("ctoNombre", "");

        // Index 0 is the drawer's first header view, where the three labels and the version text
        // live.
        View header = navigationView.getHeaderView(0);

        TextView nombreUserHeader = header.findViewById(R.id.textView_ambUser);
        nombreUserHeader.setText(ambUser);

        TextView orgNameHeader =  header.findViewById(R.id.textView_OrgUser);
        orgNameHeader.setText(orgUser);

        TextView ctoNombreHeader =  header.findViewById(R.id.textView_ctoNombre);
        ctoNombreHeader.setText(ctoNombre);

        try {
            // The version label reads "ver: " plus the installed versionName; if the package
            // lookup fails, the stack trace is logged and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = "ver: "+  pInfo.versionName;
            TextView versionHeader = header.findViewById(R.id.textView_versionApp);
            versionHeader.setText(version);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        ImageView searchImage = findViewById(R.id.imageView_search_pend);
        searchImage.setVisibility(View.VISIBLE);

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search bar stays hidden until the icon is tapped and is hidden again from
                // the close listener below.
                final RelativeLayout relativeLayoutSearch = findViewById(R.id.search_layout_pend);
                relativeLayoutSearch.setVisibility(View.VISIBLE);

                final SearchView buscador = findViewById(R.id.search_view_pend);

                // Clearing the iconified state opens the text field at once, so one tap is enough
                // to start typing.
                buscador.setIconified(false);

                buscador.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {

                        // Returning true replaces SearchView's own close handling, so only the
                        // surrounding layout is hidden here.
                        relativeLayoutSearch.setVisibility(View.GONE);
                        return true;
                    }
                });

                buscador.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Returning false leaves a submitted query to SearchView's default
                        // handling; filtering already happens as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // The adapter is assigned in setView; text typed before that filters nothing.
                        if (gestionarAdapterPendientes != null)
                            gestionarAdapterPendientes.getFilter().filter(s);
                        return false;
                    }
                });

            }
        });
        consultarPendientes();
    }

    public void consultarPendientes(){


        // Each call starts a new task instance, as an AsyncTask-style execute can run once per
        // instance.
        ConsultarPendientesTask consultarPendientesTask = new ConsultarPendientesTask(this,idOrg,idUsuario);
        consultarPendientesTask.execute();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        Utils.menuActioner(this,id,idUsuario,idOrg);

        // Returning false leaves the tapped drawer item unhighlighted; Utils.menuActioner performs
        // the action.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; super.onDestroy runs first.
        mRealm.close();
    }

    public void setView(){
        mLinearScroll.removeAllViews();

        infoPendienteModels = new ArrayList<>();

        // Reads every stored InfoPendienteModel; copyFromRealm gives plain copies, so the
        // adapter's list does not change when the database does.
        RealmResults<InfoPendienteModel> pendientes = mRealm.allObjects(InfoPendienteModel.class);

        infoPendienteModels.addAll(mRealm.copyFromRealm(pendientes));

        // A new adapter is built on every call, which is also the point where the search filter
        // starts working.
        gestionarAdapterPendientes = new GestionarAdapterPendientes(this, infoPendienteModels, idOrg, idUsuario);

        lista.setAdapter(gestionarAdapterPendientes);

        lista.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {

                view.setSelected(true);
                // The pressed row's id is taken from infoPendienteModels by position before the
                // secondary buttons slide in.
                idPendiente= infoPendienteModels.get(position).getId();
                animateFAB();

                return true;
            }
        });

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A plain tap only closes the secondary buttons when they are open; otherwise it
                // does nothing.
                if(isFabOpen){
                    fabOk.startAnimation(fab_close);
                    fabCerrar.startAnimation(fab_close);
                    fabOk.setClickable(false);
                    fabCerrar.setClickable(false);
                    isFabOpen = false;
                }

            }
        });

        // Ends the spinner started by a swipe refresh once the list has been rebuilt.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // fab opens the creation dialog; fab1 and fab2 only write a debug log line.
        switch (view.getId()){
            case R.id.fab:
                crearDialogoCreacionPendiente();
                break;
            case R.id.fab1:
                Log.d("Raj", "Fab 1");
                break;
            case R.id.fab2:
                Log.d("Raj", "Fab 2");
                break;
        }
    }

    /**
     * Adds the creation dialog as a fragment over the activity content rather than showing it as a
     * separate window.
     */
    private void crearDialogoCreacionPendiente(){
        FragmentManager fm = getSupportFragmentManager();
        DialogoCreacionPendiente df= new DialogoCreacionPendiente();

        Bundle bundle = new Bundle();
        // The dialog receives the same user and organization ids as this activity through its
        // arguments.
        bundle.putInt("idUsuario",idUsuario);
        bundle.putInt("idOrg",idOrg);
        df.setArguments(bundle);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The tag "FragmentoCrearPendiente" is how onDateSet finds this dialog later.
        transaction.add(android.R.id.content,df,"FragmentoCrearPendiente").commit();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int fullDate) {

        DialogoCreacionPendiente dialogoCreacion = (DialogoCreacionPendiente) getSupportFragmentManager().findFragmentByTag("FragmentoCrearPendiente");
        if(dialogoCreacion != null){
            // Both lookups are independent, so if both dialogs are attached, each receives the
            // same date.
            dialogoCreacion.setDateView(year, month, fullDate);
        }

        DialogoFiltrosPendientes dialogoFiltros =  (DialogoFiltrosPendientes) getSupportFragmentManager().findFragmentByTag("FragmentoFiltro");
        if(dialogoFiltros != null){
            // The Desde field gets the date when the picker was opened from it (tag
            // "DatePickerDesde"); the Hasta picker sets Hasta.
            if(getSupportFragmentManager().findFragmentByTag("DatePickerDesde") != null){
                dialogoFiltros.setDateViewDesde(year,month,fullDate);
            } else {
                dialogoFiltros.setDateViewHasta(year,month,fullDate);
            }
        }
    }

    private void animateFAB(){
        // Reverses the item-tap branch: the same two buttons get the open animation and become
        // clickable.
        fabOk.startAnimation(fab_open);
        fabCerrar.startAnimation(fab_open);
        fabOk.setClickable(true);
        fabCerrar.setClickable(true);
        isFabOpen = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toolbar items go through the same Utils.menuActioner as drawer items before normal
        // handling continues.
        Utils.menuActioner(this,id,idUsuario,idOrg);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer's menu is built here from the navigation view rather than inflated into the
        // toolbar; returning true lets the options menu be displayed.
        Utils.menuBuilder(navigationView.getMenu(),this);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
