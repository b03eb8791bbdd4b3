/*
 * Shows the list of records ("expedientes") for one category, cached in a local Realm database,
 * with infinite-scroll paging, search, pull-to-refresh and a dialog to create a new record.
 * onCreate reads the organisation, category and paging window from shared preferences and the
 * launching intent, opens Realm, and wires the toolbar, drawer, search box, swipe refresh and FAB.
 * Each network load goes through ConsultarExpedientesTask, which receives this activity plus the
 * firstIndex/endIndex window. setView rebuilds the adapter from whatever rows Realm holds, and the
 * scroll fields let it jump back to where a page load started. onDestroy deletes every cached row
 * before closing Realm.
 */
package com.crm.hds1.loopme.expedientes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterExpediente;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionExpediente;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.expedientes.task.ConsultarExpedientesTask;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ExpedienteActivity extends AppCompatActivity {
    private Realm mRealm;
    private GestionarAdapterExpediente gestionarAdapterExpedientes;
    private  ProgressBar progressBar;
    private ListView lista;
    /**
     * idOrg comes from shared preferences and idCat from the intent, both defaulting to 0;
     * idUsuario is read from the first stored user row.
     */
    private int idCat,idOrg,idUsuario;
    private String nomCat;
    /**
     * firstIndex and endIndex are the paging window sent with every load. They are public, so code
     * outside this class can read or change them. endIndex defaults to the R.integer.endIndex_Pag
     * resource.
     */
    public int firstIndex;
    public int endIndex;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView imageViewSearch;
    //Valores Asincrono
    public boolean scrollUptade=false;
    /**
     * Snapshot of the last onScroll callback, read later by isScrollCompleted and setView.
     */
    int currentFirstVisibleItem,currentVisibleItemCount,currentScrollState, totalItemCount2;
    public boolean updateInExecution=false;//Bandera para saber si existe una peticion de mas archivos en ejecucion
    /**
     * While true, scrolling to the bottom starts no further loads; a swipe refresh resets it to
     * false.
     */
    public boolean maximumItems=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expediente);

        //Recelecciones y configuraciones necesarias

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg=preferences.getInt("idOrg",0);
        idCat = getIntent().getIntExtra("idCat", 0);
        nomCat = getIntent().getStringExtra("nomCat");
        firstIndex = getIntent().getIntExtra("firstIndex",0);
        // The intent can override the page size; otherwise the resource value is used.
        endIndex = getIntent().getIntExtra("endIndex",getResources().getInteger(R.integer.endIndex_Pag));

        //Base de Datos
        RealmConfiguration config= new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        // The schema version comes from a resource, so raising that resource is how a changed
        // schema is declared.
        mRealm=Realm.getInstance(config);
        //Obtenemos al usuario con el que se cursa la sesion
        RealmResults<UsuarioModel> usuarioModel = mRealm.allObjects(UsuarioModel.class);
        // Assumes at least one UsuarioModel row is already stored; with an empty table, get(0)
        // fails and the activity cannot start.
        idUsuario=usuarioModel.get(0).getIdUsuario();
//Componentes ListView y progreesBar
        progressBar= findViewById(R.id.progressBarExpediente);
        lista = findViewById(R.id.listViewExpediente);
        // Only attaches the scroll listener here; the list stays without an adapter until setView
        // runs, from onResume or a load.
        addMoreExpItems(lista);
//DrawerLayout
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarExpediente);
        mToolbar.setTitle(getResources().getString(R.string.title_exp));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final DrawerLayout myDrawer = (DrawerLayout) findViewById(R.id.drawer_layout_expediente);
        ActionBarDrawerToggle myToggle = new ActionBarDrawerToggle(this,myDrawer,mToolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);

        myDrawer.setDrawerListener(myToggle);
        // Syncs the toolbar indicator with the drawer's current open or closed state.
        myToggle.syncState();
        TextView mTextView_NomCat= (TextView) findViewById(R.id.textView_nomCat);
        mTextView_NomCat.setText(nomCat);

//Configuracion de componentes para el menu lateral
        final NavigationView navigationViewExpediente = findViewById(R.id.nav_viewExpediente);
        navigationViewExpediente.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected (@NonNull MenuItem menuItem){
                        int idItem = menuItem.getItemId();
                        Utils.menuActioner(ExpedienteActivity.this, idItem,idUsuario,idOrg);
                        // Returning false means the tapped drawer item is not shown as selected.
                        return false;
                    }
                }

        );

        //Obtencion de los datos del usuario
        String nameOrg = preferences.getString("nameOrg","Sin Organizaci\u00f3n");
        String tag_ambiente = preferences.getString("ip","");

        String ctoNombre = preferences.getString("ctoNombre","");
        View headerLayout = navigationViewExpediente.getHeaderView(0);

        //Las vistas del menu lateral se buscan desde la vista header obtenida con getHeaderView();
        TextView mTextView_NameUser = headerLayout.findViewById(R.id.textView_OrgUser);
        TextView mTextView_NameAmb = headerLayout.findViewById(R.id.textView_ambUser);
        TextView mTextView_NameContato= headerLayout.findViewById(R.id.textView_ctoNombre);

        //Seteando textViews del menu lateral
        mTextView_NameUser.setText(nameOrg);
        mTextView_NameAmb.setText(tag_ambiente);
        mTextView_NameContato.setText(ctoNombre);

        //Obtenemos el versionName de la app y lo seteamos en el textView correspondiente a la version del app
        PackageInfo pInfo = null;
        try {
            // Reads this package's own versionName for the drawer header; a failed lookup only
            // leaves that text unset.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = "ver: "+pInfo.versionName;
            TextView textView_versionApp =headerLayout.findViewById(R.id.textView_versionApp);
            textView_versionApp.setText(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


//Busqueda
        imageViewSearch = findViewById(R.id.imageView_search_exps);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search layout's visibility also matters to isScrollCompleted, which suspends
                // paging while it is shown.
                final RelativeLayout mRelativeLayoutSearch = findViewById(R.id.search_layout);
                mRelativeLayoutSearch.setVisibility(View.VISIBLE);
                final SearchView mSearchView = findViewById(R.id.search_view);
                mSearchView.setIconified(false);
                mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        mRelativeLayoutSearch.setVisibility(View.GONE);
                        // Closing the search hides the bar and rebuilds the full list from Realm,
                        // dropping any search result.
                        setView();
                        return true;
                    }
                });
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A search always starts from offset 0, so earlier paging does not skip
                        // results.
                        firstIndex=0;
                        String cadena = mSearchView.getQuery().toString();
                        if (!cadena.equals("")) {
                            // A non-empty query is sent as the search text; an empty one just
                            // redraws the cached list.
                            new ConsultarExpedientesTask(progressBar,ExpedienteActivity.this,idOrg,idCat,imageViewSearch,mSwipeRefreshLayout,null,cadena,firstIndex,endIndex).execute();
                        } else {
                            setView();
                        }
                        // Returning false lets the SearchView also run its default submit
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
            }
        });

//SwipeRefreshLayout
        mSwipeRefreshLayout =findViewById(R.id.fragment_expediente_swipe_refresh_layout);
        // Define what distance from the top triggers sync. The distance is specified in pixels.
        String trigger = getString(R.string.trigger_swipeRefresh);
        // The trigger distance is stored as a string resource; a non-numeric value makes parseInt
        // throw here in onCreate.
        mSwipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(trigger));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh resets paging to the first page and clears maximumItems, so
                        // infinite scroll works again after the reload.
                        if (revisarConexion()){
                            imageViewSearch.setVisibility(View.GONE);
                            firstIndex=0;
                            endIndex=getResources().getInteger(R.integer.endIndex_Pag);
                            maximumItems=false;
                            new ConsultarExpedientesTask(progressBar,ExpedienteActivity.this,idOrg,idCat,imageViewSearch,mSwipeRefreshLayout,null,"",firstIndex,endIndex).execute();
                        }else{
                            mSwipeRefreshLayout.canChildScrollUp();
                            // When offline, no load starts and the spinner is stopped at once.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );


        // * Configuración del FAB
        FloatingActionButton fabExp= findViewById(R.id.fabCrearExp);
        fabExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                new OperacionAbrirDialogoExp().execute();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Coming back to this activity redraws the list from Realm, picking up rows added
        // elsewhere.
        setView();
        super.onRestart();
    }

    private class OperacionAbrirDialogoExp extends AsyncTask<String,Void,String>
    {

        /**
         * The dialog is built and committed inside doInBackground; onPostExecute does nothing.
         */
        protected String doInBackground(String... urls) {
            crearDialogoCreacionExp();
            return null;
        }


        protected void onPostExecute(String result) {

        }
    }

    private void crearDialogoCreacionExp(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogoCreacionExpediente dialogoCreacionExpediente = new DialogoCreacionExpediente();
        Bundle args = new Bundle();
        args.putInt("idOrg", idOrg);
        args.putInt("idUser",idUsuario);
        args.putInt("idCat",idCat);

        dialogoCreacionExpediente.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The dialog fragment is placed over the whole content view under the tag
        // "FragmentoCrearExpediente".
        ft.add(android.R.id.content, dialogoCreacionExpediente,"FragmentoCrearExpediente");
        ft.commit();
    }

    public void setView()
    {
        //Obtenemos todos los expedientes almacenados en la base de datos
        RealmResults<ExpedienteModel> expedientes = mRealm.where(ExpedienteModel.class).findAllSorted("fechaReg", Sort.DESCENDING);
        //Retorna un ArrayList con una copia ( foto, no actualizable) de los elementos matcheados con la query de realm
        ArrayList<ExpedienteModel> mlist = new ArrayList<>(mRealm.copyFromRealm(expedientes));
        gestionarAdapterExpedientes = new GestionarAdapterExpediente(ExpedienteActivity.this,mlist,progressBar,idOrg,imageViewSearch);
        lista.setAdapter(gestionarAdapterExpedientes);
        if(scrollUptade)
        {
            // Jumps to the row just after the last one that was visible. Example: first visible 12
            // and 8 visible gives selection 20, the first newly loaded row.
            lista.setSelection(currentFirstVisibleItem+currentVisibleItemCount);
            scrollUptade=false;
        }
    }

    /**
     * idCategoria is only compared with the current category and is not stored on the row; the
     * list redraws only when the new record belongs to the category on screen.
     */
    public void agregarExpediente(int idExp, String nomExp, String fechaReg,int nroDocs, int idCategoria)
    {
        mRealm.beginTransaction();
        ExpedienteModel mExpedienteModel= mRealm.createObject(ExpedienteModel.class);
        mExpedienteModel.setIdExp(idExp);
        mExpedienteModel.setNombreExp(nomExp);
        mExpedienteModel.setFechaReg(fechaReg);
        mExpedienteModel.setDocsCount(nroDocs);
        mRealm.commitTransaction();

        if(idCategoria==idCat)
            setView();
    }

    /**
     * The firstIndex and endIndex parameters hide the fields of the same names, so the values the
     * caller passes are forwarded, not this activity's window.
     */
    public void abrirActivityDocumentos(int idExp, String nomExp,int firstIndex, int endIndex)
    {
        Intent intentDocumentos = new Intent(ExpedienteActivity.this, DocumentosActivity.class);
        intentDocumentos.putExtra("idExp",idExp);
        intentDocumentos.putExtra("nomExp",nomExp);
        intentDocumentos.putExtra("nomCat",nomCat);
        intentDocumentos.putExtra("firstIndex",firstIndex);
        intentDocumentos.putExtra("endIndex",endIndex);
        startActivity(intentDocumentos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NavigationView mNavigationView = findViewById(R.id.nav_viewExpediente);
        Menu menuNav =mNavigationView.getMenu();
        // The drawer menu entries are filled in by Utils.menuBuilder; the toolbar itself gets no
        // options items.
        Utils.menuBuilder(menuNav,this);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RealmResults<ExpedienteModel> expedienteModelRealmResults = mRealm.where(ExpedienteModel.class).findAll();
        // The list is redrawn only when cached rows exist, so an empty cache leaves the current
        // adapter, or none, in place.
        if(expedienteModelRealmResults.size()!=0)
            setView();
    }

    private void addMoreExpItems(final ListView pLista)
    {
        pLista.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCount2 = totalItemCount;
            }

        });
    }

    private void isScrollCompleted() {

        RelativeLayout mRelativeLayoutSearch = findViewById(R.id.search_layout);

        // The last item is visible when total minus visible equals the first visible index.
        // Example: 20 rows, 8 visible, first 12 gives 20 − 8 = 12, so a load starts. It is skipped
        // for an empty list, while searching, while a load is running, or once maximumItems is
        // set.
        if (   totalItemCount2 -currentVisibleItemCount==currentFirstVisibleItem
                && totalItemCount2 != 0&&!mRelativeLayoutSearch.isShown()&&!updateInExecution&&!maximumItems) {
            scrollUptade  = true;
            ProgressBar pb = findViewById(R.id.progressBarExpediente);
            ImageView im = findViewById(R.id.imageView_search_exps);
            SwipeRefreshLayout mSwipe = mSwipeRefreshLayout;
            // Starts the next page with an empty search string and the current firstIndex/endIndex
            // window.
            new ConsultarExpedientesTask(pb,ExpedienteActivity.this,idOrg,idCat,im,mSwipe,null,"",firstIndex,endIndex).execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache must be cleared before close, because deleting needs an open Realm; rows
        // therefore never outlive this activity.
        borrarExpedienteRealm();
        mRealm.close();
    }

    private void borrarExpedienteRealm()
    {
        RealmResults<ExpedienteModel> expedienteModelRealmResults = mRealm.where(ExpedienteModel.class).findAll();
        if(expedienteModelRealmResults.size()!= 0){
            mRealm.beginTransaction();
            // Deletes every ExpedienteModel row, not only those of the current category.
            expedienteModelRealmResults.clear();
            mRealm.commitTransaction();
        }
    }

    public void filter(String text) {
        // Relies on setView having created the adapter first; before that,
        // gestionarAdapterExpedientes is null.
        gestionarAdapterExpedientes.getFilter().filter(text);
    }

    private boolean revisarConexion(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // A missing ConnectivityManager or no active network both count as offline; "connecting"
        // counts as online.
        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!connected){
            return false;
        }
        return true;
    }

}
