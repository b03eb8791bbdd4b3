/*
 * Shows the documents of one expediente, process or contact in a paged list that is rendered from
 * a local Realm cache of DocumentoModel rows. onCreate reads the organization from shared
 * preferences and the owner ids and page window from the intent, opens Realm, and wires the
 * toolbar, drawer, search, swipe refresh, state button and create button. Every fetch builds a
 * ConsultarDocumentosTask that is handed this activity, and setView rebuilds the adapter from
 * whatever Realm holds at that moment. The public paging fields are exposed to that outside code,
 * and the cached documents are deleted before Realm is closed in onDestroy.
 */
package com.crm.hds1.loopme.expedientes;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.adapters.GestionarAdapterDocumento;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionDocumento;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.task.CausarEstadoTask;
import com.crm.hds1.loopme.expedientes.task.ConsultarCategoriasTask;
import com.crm.hds1.loopme.expedientes.task.ConsultarDocumentosTask;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DocumentosActivity extends AppCompatActivity {

    /**
     * Start of the page window sent with each document query; refresh and reload reset it to 0,
     * and search sets it to 0 before querying.
     */
    public int firstIndex;

    /**
     * End of the page window; refresh and reload reset it to the endIndex_Pag resource, and search
     * keeps its current value.
     */
    public int endIndex;

    private int idOrg;
    private int idExp;
    private int idPrc;
    private int idCto;
    private int idUsuario;

    /**
     * Set by isScrollCompleted when it requests the next page, and consumed once by setView to
     * jump the list past the rows seen before the reload.
     */
    public boolean scrollUptade= false;
    /**
     * Scroll geometry recorded by the list's scroll listener, read by isScrollCompleted to detect
     * the end and by setView to restore position.
     */
    int currentFirstVisibleItem;
    int currentVisibleItemCount;
    int totalItemCount;
    int currentScrollState;

    /**
     * While true, isScrollCompleted starts no new page request; this class only reads it.
     */
    public boolean updateInExecution = false;
    /**
     * When true, end of scroll requests stop; refresh and reload set it back to false.
     */
    public boolean maximumItems = false;

    private ListView lista;

    private GestionarAdapterDocumento gestionarAdapterDocumentos;

    private Realm mRealm;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    private ImageView imageViewSearch;

    /**
     * Request code passed with the storage permission request.
     */
    private final int REQUEST_PERMISSION_WRITE_EXTERNARL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_documentos);

        // The organization and the drawer header values come from shared preferences, while the
        // owner ids, names and page window come from the launching intent, each defaulting to 0
        // when absent.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg = sharedPreferences.getInt("idOrg", 0);
        idExp = getIntent().getIntExtra("idExp", 0);
        idPrc = getIntent().getIntExtra("idPrc", 0);
        idCto = getIntent().getIntExtra("idCto", 0);
        firstIndex = getIntent().getIntExtra("firstIndex", 0);
        endIndex = getIntent().getIntExtra("endIndex", getResources().getInteger(R.integer.endIndex_Pag));

        String nomExp = getIntent().getStringExtra("nomExp");
        String nomCat = getIntent().getStringExtra("nomCat");

        // The schema version comes from a resource, so it must match the DocumentoModel and
        // UsuarioModel classes in use.
        RealmConfiguration config = new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();

        mRealm = Realm.getInstance(config);

        RealmResults<UsuarioModel> rSUsuario = mRealm.allObjects(UsuarioModel.class);
        // The first stored UsuarioModel supplies idUsuario, so a user row must already exist in
        // Realm when this screen opens.
        UsuarioModel usuarioModele = rSUsuario.get(0);

        idUsuario = usuarioModele.getIdUsuario();

        progressBar = (ProgressBar) findViewById(R.id.progressBarDocumento);

        lista = (ListView) findViewById(R.id.listViewDocumento);

        // Installs the scroll listener before any adapter is set, so the first page loaded later
        // can trigger paging.
        addMoreExpItems(lista);

        //Infla la toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDocumento);
        toolbar.setTitle(getResources().getString(R.string.title_docs));
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the up arrow; the navigation click listener set above closes the screen.
        if (getSupportActionBar() != null){
            //Habilita el hambur
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView textView_nomExp = (TextView) findViewById(R.id.textView_nomExp);
        textView_nomExp.setText(nomCat+" | "+nomExp);

        //ORGANIZA EL MENU DE LATERAL/HAMBURGUESA
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_documento);
        // The toggle joins the toolbar to the drawer, and syncState makes its icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewDocumento);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();

                // Every drawer item is routed through Utils.menuActioner with the current user and
                // organization; returning false leaves the item unselected.
                Utils.menuActioner(DocumentosActivity.this, id, idUsuario, idOrg);

                return false;
            }
        });

        String nameOrg = sharedPreferences.getString("nameOrg", "Sin Organización");
        String ip = sharedPreferences.getString("ip", "");
        String ctoName = sharedPreferences.getString("ctoNombre", "");

        View headerView = navigationView.getHeaderView(0);
        TextView textView_ip = (TextView) headerView.findViewById(R.id.textView_ambUser);
        textView_ip.setText(ip);
        TextView textView_orgName = (TextView) headerView.findViewById(R.id.textView_OrgUser);
        textView_orgName.setText(nameOrg);

        TextView textView_ctoName = (TextView) headerView.findViewById(R.id.textView_ctoNombre);
        textView_ctoName.setText(ctoName);

        // The version line is only a label, so a missing package name just leaves it unset.
        try {
            String versionApp = "ver: "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView textView_versionApp = (TextView) headerView.findViewById(R.id.textView_versionApp);
            textView_versionApp.setText(versionApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Button bExpCausarEstado = (Button) findViewById(R.id.button_exps_causarEstado);
        // The state button starts invisible and nothing in this class shows it again.
        bExpCausarEstado.setVisibility(View.INVISIBLE);
        bExpCausarEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DocumentosActivity.this)
                        .setPositiveButton(getResources().getString(R.string.aceptar),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After confirmation, the fixed state value 2 is sent for
                                        // the current expediente and organization through
                                        // CausarEstadoTask.
                                        int idEstado = 2;
                                        new CausarEstadoTask(progressBar, getApplicationContext(),
                                                idExp, idOrg, idEstado, DocumentosActivity.this)
                                                .execute();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cerrar),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setTitle(getResources().getString(R.string.confirmar))
                        .setMessage(getResources().getString(R.string.esta_seguro))
                        .create()
                        .show();
            }
        });

        imageViewSearch = (ImageView) findViewById(R.id.imageView_search_docs);
        imageViewSearch.setVisibility(View.VISIBLE);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar is looked up on each tap and shown; closing it hides it again and
                // rebuilds the list from the cache.
                final RelativeLayout relativeLayoutSearch = (RelativeLayout) findViewById(R.id.search_layout);
                relativeLayoutSearch.setVisibility(View.VISIBLE);

                final SearchView searchView = (SearchView) findViewById(R.id.search_view);
                searchView.setIconified(false);

                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        relativeLayoutSearch.setVisibility(View.GONE);
                        setView();
                        return true;
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A submitted search restarts at the first index but keeps the current
                        // endIndex; the owner id and its type code follow the same rule as
                        // refresh, so idExp 0 and idPrc 7 give owner 7 with type 1.
                        firstIndex = 0;
                        String valor = searchView.getQuery().toString();
                        if(!valor.equals("")){
                            new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idExp != 0 ? idExp : idPrc != 0 ? idPrc : idCto, imageViewSearch, mSwipeRefreshLayout, idExp != 0 ? 0 : idPrc != 0 ? 1 : 2, null, valor, firstIndex, endIndex).execute();
                        } else {
                            setView();
                        }

                        // Returning false lets SearchView run its default submit handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }

                });
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_documento_swipe_refresh_layout);
        // The pull distance is parsed from a string resource, so that resource must hold an
        // integer.
        mSwipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only queries when a network is active; otherwise the spinner is stopped
                // so the gesture does not hang.
                if(revisarConexion()){
                    imageViewSearch.setVisibility(View.GONE);
                    // Refresh restarts paging: the window goes back to the first page and the
                    // end-of-data flag is cleared. The owner is idExp with type 0, else idPrc with
                    // type 1, else idCto with type 2.
                    firstIndex = 0;
                    endIndex = getResources().getInteger(R.integer.endIndex_Pag);
                    maximumItems = false;
                    if (idExp != 0){
                        new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idExp, imageViewSearch, mSwipeRefreshLayout, 0,null, "", firstIndex,endIndex).execute();
                    } else if (idPrc != 0){
                        new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idPrc, imageViewSearch, mSwipeRefreshLayout, 1, null, "", firstIndex, endIndex).execute();
                    } else {
                        new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idCto, imageViewSearch, mSwipeRefreshLayout, 2, null, "", firstIndex, endIndex).execute();
                    }
                }else{
                    mSwipeRefreshLayout.canChildScrollUp();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Cached rows left from an earlier load are shown at once; an empty cache leaves the list
        // without an adapter.
        RealmResults<DocumentoModel> documentoModelList = mRealm.where(DocumentoModel.class).findAll();
        if(documentoModelList.size() != 0){
            //CONSULTA DEL DOCUMENTO REALM AL EXPEDIENTE ADAPTER
            setView();
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabCrearDoc);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsultarCategoriasTask consultarCategoriasTask = new ConsultarCategoriasTask(progressBar, DocumentosActivity.this, idOrg, idUsuario, imageViewSearch, mSwipeRefreshLayout);
                consultarCategoriasTask.execute();
            }
        });

        // Runtime permission checks only exist from API 23 on; older versions grant storage access
        // at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showWriteStorageStatePermission();
            }
        }

    }

    /**
     * Restarts paging from the first page with the same owner choice as swipe refresh, but without
     * the connectivity check and without hiding the search icon.
     */
    public void actualizarDocumentos(){
        firstIndex = 0;
        endIndex = getResources().getInteger(R.integer.endIndex_Pag);
        maximumItems = false;
        if (idExp != 0){
            new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idExp, imageViewSearch, mSwipeRefreshLayout, 0, null, "", firstIndex,endIndex).execute();
        } else if (idPrc != 0){
            new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idPrc, imageViewSearch, mSwipeRefreshLayout, 1, null, "", firstIndex,endIndex).execute();
        } else {
            new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idCto, imageViewSearch, mSwipeRefreshLayout, 2, null, "", firstIndex,endIndex).execute();
        }
    }

    /**
     * Opens the document creation fragment over the whole content view, passing all three owner
     * ids so it can tell which one is set.
     */
    public void crearDialogoCreacionDoc(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogoCreacionDocumento creacionDocumento = new DialogoCreacionDocumento();

        Bundle idBundle = new Bundle();

        idBundle.putInt("idOrg", idOrg);
        idBundle.putInt("idUser", idUsuario);
        idBundle.putInt("idExp", idExp);
        idBundle.putInt("idPrc", idPrc);
        idBundle.putInt("idCto", idCto);

        creacionDocumento.setArguments(idBundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to android.R.id.content with the FragmentoCrearDocumento tag places the fragment
        // over the current layout instead of replacing it.
        fragmentTransaction.add(android.R.id.content, creacionDocumento, "FragmentoCrearDocumento").commit();
    }

    /**
     * Realm writes must run inside a transaction, so the new row is created and filled between
     * begin and commit, and setView then rebuilds the list so the row appears.
     */
    public void agregarDocumento(int idDocumento, String nombre, String fecha, String categoria){
        mRealm.beginTransaction();

        DocumentoModel documentoModel = mRealm.createObject(DocumentoModel.class);
        documentoModel.setIdDocumento(idDocumento);
        documentoModel.setNombreDocumento(nombre);
        documentoModel.setFecha(fecha);
        documentoModel.setCategoria(categoria);

        mRealm.commitTransaction();

        setView();
    }

    /**
     * Fills the drawer's menu rather than a toolbar options menu; returning true still lets the
     * system show the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewDocumento);
        Utils.menuBuilder(navigationView.getMenu(), this);
        return true;
    }

    /**
     * When the user has refused before, the rationale dialog is shown first and its OK button
     * makes the request; otherwise the request is made directly.
     */
    private void showWriteStorageStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                alertBuilder .setTitle(R.string.permiso_necesario)
                        .setMessage(R.string.permiso_explicacion)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                requestPermission(REQUEST_PERMISSION_WRITE_EXTERNARL);
                            }
                        });
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                // No explanation needed, we can request the permission.
                requestPermission(REQUEST_PERMISSION_WRITE_EXTERNARL);
            }
        }
    }

    private void requestPermission(int permissionType) {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionType);
    }

    /**
     * Rebuilds the list from every cached DocumentoModel row. copyFromRealm gives the adapter
     * detached copies, and a new adapter each time also drops any active filter.
     */
    public void setView(){
        final RealmResults<DocumentoModel> rSDocumento = mRealm.allObjects(DocumentoModel.class);
        final ArrayList<DocumentoModel> arrayListDocumentos = new ArrayList<>(mRealm.copyFromRealm(rSDocumento));

        gestionarAdapterDocumentos = new GestionarAdapterDocumento(DocumentosActivity.this,
                DocumentosActivity.this.getSupportFragmentManager(), idOrg, arrayListDocumentos);
        lista.setAdapter(gestionarAdapterDocumentos);

        // Jumps to the first row after what was visible when paging began; with 12 first and 8
        // visible it selects row 20, the first row of the new page if 20 were loaded before.
        if(scrollUptade){
            lista.setSelection((currentFirstVisibleItem + currentVisibleItemCount));
            scrollUptade = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, but only when the cache holds rows.
        RealmResults<DocumentoModel> documentoModelList = mRealm.where(DocumentoModel.class).findAll();
        if(documentoModelList.size() != 0){
            setView();
        }
    }

    @Override
    protected void onRestart() {
        // Redraws even with an empty cache; onResume runs next and redraws again when rows exist.
        setView();
        super.onRestart();
    }

    private void addMoreExpItems(ListView expList){
        expList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a change of scroll state checks for the end of the list, so the check runs
                // when scrolling starts or stops, not on every pixel moved.
                currentScrollState = scrollState;

                //aquí metemos el método para verificar si ha llegado al final de la lista
                isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItem) {
                // Stores the geometry of every scroll event for isScrollCompleted and setView.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCount = totalItem;
            }
        });
    }

    //método para verificar si ha llegado al final de la lista
    private void isScrollCompleted() {
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        // The end is reached when the last row is visible: with 20 rows, 8 visible and the first
        // at 12, 20 − 8 = 12. Paging is skipped for an empty list, while the search bar is shown,
        // while an update runs, or once the maximum is reached.
        if (((totalItemCount - currentVisibleItemCount) == currentFirstVisibleItem) && (totalItemCount != 0) && !(searchLayout.isShown()) && (!updateInExecution) && (!maximumItems)) {
            // Tells the next setView to keep the user's place after the new page arrives.
            scrollUptade = true;
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarDocumento);
            ImageView searchImage = (ImageView) findViewById(R.id.imageView_search_docs);
            // Scroll paging asks for the same owner as refresh, using the current
            // firstIndex/endIndex window.
            new ConsultarDocumentosTask(progressBar, DocumentosActivity.this, idOrg, idExp != 0 ? idExp : idPrc != 0 ? idPrc : idCto, searchImage, mSwipeRefreshLayout, idExp != 0 ? 0 : idPrc != 0 ? 1 : 2, null, "", firstIndex, endIndex).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cached documents are deleted while Realm is still open, then the instance is closed, so
        // the next opening starts with an empty cache.
        super.onDestroy();
        borrarDocumentosRealm();
        mRealm.close();
    }

    private void borrarDocumentosRealm(){
        RealmResults<DocumentoModel> rSDocumento = mRealm.where(DocumentoModel.class).findAll();
        if (rSDocumento.size() != 0){
            mRealm.beginTransaction();
            // Deletes every matching DocumentoModel from Realm; this write needs the transaction
            // around it.
            rSDocumento.clear();
            mRealm.commitTransaction();

        }
    }

    /**
     * Filters the current adapter by name, so setView must have run at least once, or the adapter
     * field is still null.
     */
    public void filter(String nombre) {
        gestionarAdapterDocumentos.getFilter().filter(nombre);
    }

    /**
     * Returns true only when an active network is connected or connecting; no connectivity service
     * or no active network gives false.
     */
    private boolean revisarConexion(){
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

}
