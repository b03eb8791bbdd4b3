/*
 * Shows an organization's contact directory, fetched page by page from a SOAP service and cached
 * in Realm. onCreate reads the organization id from shared preferences and the user id from the
 * first stored user. It then wires the toolbar, drawer, search box, swipe refresh and FAB menu. If
 * the device is online it starts TareaObtenerDirectorio; otherwise it shows cached rows. That task
 * sends the organization, the user, the page window (firstIndex/endIndex) and the search text,
 * upserts the returned contacts into Realm, moves the window forward and rebuilds the list through
 * setView. Scrolling to the bottom asks for the next page, contact dialogs report back through
 * agregarContacto and actualizarContacto, and onDestroy empties the cache when online.
 */
package com.crm.hds1.loopme.directorio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.crm.hds1.loopme.directorio.adapters.GestionarAdapterDirectorio;
import com.crm.hds1.loopme.directorio.dialogs.DialogoCreacionContacto;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DirectorioActivity extends AppCompatActivity {


    /**
     * Request code that onRequestPermissionsResult answers; it is the only code that method
     * handles.
     */
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 22;

    /**
     * Opened in onCreate and used on the main thread by every method, including onPostExecute,
     * which runs on the UI thread.
     */
    private Realm mRealm;

    private ImageView imageViewSearch;

    /**
     * Page window sent as arg3/arg4. If endIndex_Pag were 20, the first request sends 0..20, the
     * next 21..41, then 42..62, because onPostExecute sets firstIndex to endIndex + 1 and adds the
     * page size again.
     */
    private int firstIndex = 0;
    private int endIndex = 0;

    /**
     * Detached copies of the cached rows that back the adapter; null until setView first runs.
     */
    private ArrayList<DirectorioModel> arrayListDirectorioModel;
    private GestionarAdapterDirectorio gestionarAdapterDirectorio;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ListView lista;

    /**
     * Set when a bottom-of-list scroll starts a fetch; setView consumes it to restore the scroll
     * position after swapping adapters.
     */
    private boolean scrollUptade = false;
    /**
     * True from onPreExecute to onPostExecute; isScrollCompleted checks it so scrolling cannot
     * start a second page request while one is running.
     */
    private boolean updateInExecution = false;
    /**
     * Latest values from the scroll listener, read by isScrollCompleted and setView.
     */
    int currentFirstVisibleItem;
    int currentVisibleItemCount;
    int currentScrollState;
    int totalItemCount2;

    /**
     * Organization id from preferences (0 when absent) and user id from the first stored
     * UsuarioModel; both go into every request and into the adapter.
     */
    private int idOrg;
    private int idUsuario;

    FloatingActionButton fab1;
    FloatingActionButton fab2;
    FloatingActionButton fab3;
    /**
     * Tracks whether the FAB menu is expanded, so the main FAB alternates between showFABMenu and
     * closeFABMenu.
     */
    boolean isFABOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directorio);

        // The first page starts at firstIndex 0 and ends at the configured page size.
        endIndex = getResources().getInteger(R.integer.endIndex_Pag);

        // The same preferences file is read again in realizarPeticionConsultaDirectorio for the
        // server address.
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES",
                Context.MODE_PRIVATE);
        idOrg = preferences.getInt("idOrg", 0);

        // The schema version comes from a resource, so it must match the version the Realm file
        // was written with.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        // At least one UsuarioModel must already be stored; the user id is taken from the first
        // one.
        UsuarioModel usuarioModel = mRealm.allObjects(UsuarioModel.class).get(0);
        idUsuario = usuarioModel.getIdUsuario();

        final ProgressBar progressBar = findViewById(R.id.progressBarDirectorio);

        lista = findViewById(R.id.listViewDirectorio);
        // Installed before any adapter exists, so the first page can load before the scroll
        // listener starts paging.
        addMoreDirItems(lista);

        Toolbar toolbar = findViewById(R.id.toolbarDirectorio);
        toolbar.setTitle(getResources().getString(R.string.title_directorio));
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
        DrawerLayout drawer = findViewById(R.id.drawer_layout_directorio);
        // Because the toolbar is passed in, the toggle takes over the toolbar's navigation button
        // and replaces the finish() click listener set above.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_viewDirectorio);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // Menu actions are handled by Utils.menuActioner with the current user and
                // organization. Returning false means the item is not shown as selected.
                Utils.menuActioner(DirectorioActivity.this, id, idUsuario, idOrg);
                return false;
            }
        });
        // Header text comes from preferences, with "Sin Organización" and empty strings as
        // defaults.
        String nameOrg = preferences.getString("nameOrg", "Sin Organización");
        String ip = preferences.getString("ip", "");
        String ctoNombre = preferences.getString("ctoNombre", "");
        View headerView = navigationView.getHeaderView(0);
        TextView navViewTextAmbiente = headerView.findViewById(R.id.textView_ambUser);
        TextView navViewTextOrg = headerView.findViewById(R.id.textView_OrgUser);
        TextView navViewTextNombreUsuario = headerView.findViewById(R.id.textView_ctoNombre);
        navViewTextAmbiente.setText(ip);
        navViewTextOrg.setText(nameOrg);
        navViewTextNombreUsuario.setText(ctoNombre);

        try {
            // If the package lookup fails, the error is only logged and the version label keeps
            // its layout text.
            String version = "ver: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView textVersionApp = headerView.findViewById(R.id.textView_versionApp);
            textVersionApp.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        imageViewSearch = findViewById(R.id.imageView_search_dir);
        // Each tap shows the search layout and registers the close and query listeners again on
        // the same SearchView.
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SearchView searchView = findViewById(R.id.search_view);
                RelativeLayout searchLayout = findViewById(R.id.search_layout);
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setIconified(false);

                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Closing hides the layout and rebuilds the list from the whole cache,
                        // which drops any adapter filter left by a search.
                        RelativeLayout searchLayout = findViewById(R.id.search_layout);
                        searchLayout.setVisibility(View.GONE);
                        setView();
                        return true;
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // A submitted query restarts at firstIndex 0, and onPreExecute sets
                        // endIndex to 0 for non-empty text, so a search sends the window 0..0 plus
                        // the text as arg5.
                        firstIndex = 0;
                        String buscar = searchView.getQuery().toString();
                        // An empty submit makes no request and just shows the cached list.
                        if (!buscar.equals("")) {
                            new TareaObtenerDirectorio(progressBar, imageViewSearch, buscar).execute();
                        } else {
                            setView();
                        }
                        // Returning false lets SearchView apply its default submit handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        return false;
                    }
                });
            }
        });


        mSwipeRefreshLayout = findViewById(R.id.fragment_directorio_swipe_refresh_layout);
        // The pull distance is parsed from a string resource, so that resource must hold a plain
        // integer.
        mSwipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rewinds the window to the first page and hides the search icon until
                // onPostExecute shows it again.
                if (revisarConexion()) {
                    imageViewSearch.setVisibility(View.GONE);
                    firstIndex = 0;
                    endIndex = getResources().getInteger(R.integer.endIndex_Pag);
                    new DirectorioActivity.TareaObtenerDirectorio(progressBar, imageViewSearch, "").execute();
                } else {
                    mSwipeRefreshLayout.canChildScrollUp();
                    // Offline refresh stops the spinner at once and shows the connection error
                    // instead of fetching.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.generarMensaje(DirectorioActivity.this, getResources().getString(R.string.error_conexion), 0);

                }
            }
        });


        //FAB
        FloatingActionButton fabCrearCto = findViewById(R.id.fabCrearCto);
        // fab1 and fab2 are slid out by showFABMenu; fab3 is only moved back to 0 in closeFABMenu.
        fab1 = findViewById(R.id.fab1_cto);
        fab2 = findViewById(R.id.fab2_cto);
        fab3 = findViewById(R.id.fab3_cto);
        fabCrearCto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        });


        // Offline with an empty cache, no adapter is set and arrayListDirectorioModel stays null,
        // a case agregarContacto handles.
        if (revisarConexion()) {
            new TareaObtenerDirectorio(progressBar, imageViewSearch, "").execute();
        } else {
            if (mRealm.where(DirectorioModel.class).findAll().size() != 0) {
                setView();
            }
        }

        // A nonzero addVenta extra clears the drawer menu; the same extra adds arg1 to every
        // request.
        if(getIntent().getIntExtra("addVenta",0)!=0){
            navigationView.getMenu().clear();
        }

        // A "nombre" extra opens the creation dialog prefilled from the other extras, using
        // typeAction 3.
        if (getIntent().getStringExtra("nombre")!=null) {
            crearDialogoCreacionCtoByRegula(
                    getIntent().getStringExtra("nombre"),
                    getIntent().getStringExtra("pais"),
                    getIntent().getStringExtra("cp"),
                    getIntent().getStringExtra("colonia"),
                    getIntent().getStringExtra("municipio"),
                    getIntent().getStringExtra("estado"),
                    getIntent().getStringExtra("calleNumero"),
                    getIntent().getStringExtra("frontImgPath"),
                    getIntent().getStringExtra("portraitImgPath"));
        }
    }




    /**
     * Runs one directory request: onPreExecute adjusts the window on the UI thread, doInBackground
     * stores the SOAP reply in resultados, and onPostExecute parses it into Realm and rebuilds the
     * list. An empty strData means a page load; any other value is a search.
     */
    private class TareaObtenerDirectorio extends AsyncTask<Void, Void, Void> {

        final ProgressBar progressBar;
        ImageView imageViewSearch;
        String strData;
        /**
         * Written on the background thread and read in onPostExecute; it stays null when the call
         * fails.
         */
        SoapObject resultados;

        private TareaObtenerDirectorio(ProgressBar progressBar, ImageView imageViewSearch, String strData) {
            this.progressBar = progressBar;
            this.imageViewSearch = imageViewSearch;
            this.strData = strData;
        }

        @Override
        protected void onPreExecute() {
            updateInExecution = true;
            //Resetea endIndex cuando se hace una nueva busqueda
            if (strData ==null || strData.equals("")) {
                final SearchView searchView = findViewById(R.id.search_view);
                // For a page load, endIndex is reset only when the SearchView's activated state is
                // set; otherwise the current window is kept, so scroll paging continues.
                if (searchView.isActivated()) {
                endIndex = getResources().getInteger(R.integer.endIndex_Pag);
                }
            } else {
                // A search sends endIndex 0.
                endIndex = 0;
            }
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Void doInBackground(Void... params) {

            // Any exception inside the call is swallowed, leaving resultados null, which
            // onPostExecute reports as a server error.
            realizarPeticionConsultaDirectorio();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateInExecution = false;
            try {
                if (resultados != null) {
                    // A single transaction wraps the whole page. It is committed after the loop,
                    // or cancelled in the JSONException handler, so a page with a bad record
                    // writes nothing.
                    mRealm.beginTransaction();
                    // Property 0 holds a JSON string. "ok" is compared as the text "true", and
                    // "contactos" is itself a JSON array encoded as a string, so it is parsed a
                    // second time.
                    JSONObject jsonObject = new JSONObject(resultados.getProperty(0).toString());
                    if (jsonObject.getString("ok").equals("true")) {
                        String cuerpo = jsonObject.getString("contactos");
                        JSONArray contactos = new JSONArray(cuerpo);

                        for (int i = 0; i < contactos.length(); i++) {
                            JSONObject json = (JSONObject) contactos.get(i);

                            // Each object is upserted from the JSON and its fields are then set
                            // explicitly. A missing key makes getString/getInt throw, which
                            // cancels the transaction for the page.
                            DirectorioModel directorioModel = mRealm.createOrUpdateObjectFromJson(DirectorioModel.class, json);
                            directorioModel.setIdCto(json.getInt("idCto"));
                            directorioModel.setDivision(json.getString("div"));
                            directorioModel.setEmpresa(json.getString("empresa"));
                            directorioModel.setNombreCto(json.getString("nombreCto"));
                            directorioModel.setEmail(json.getString("email"));
                            directorioModel.setTelPrincipal(json.getString("telPrincipal"));
                            directorioModel.setCelular(json.getString("celular"));
                            directorioModel.setFax(json.getString("fax"));
                            directorioModel.setDataImg(json.getString("dataImg"));
                            directorioModel.setPais(json.getString("pais"));
                            directorioModel.setEstado(json.getString("estado"));
                            directorioModel.setMunicipio(json.getString("municipio"));
                            directorioModel.setCalleNumero(json.getString("calleNumero"));
                            directorioModel.setCp(json.getString("cp"));
                            // The server's vtsCount and vtsMount map to numeroProcesos and mount.
                            directorioModel.setNumeroProcesos(json.getInt("vtsCount"));
                            directorioModel.setMount(json.getInt("vtsMount"));



                        }
                        // The window moves forward only on a successful reply. Example: with
                        // endIndex 20 and a page size of 20, firstIndex and endIndex become 21 and
                        // 41.
                        firstIndex = ++endIndex;
                        endIndex = endIndex + getResources().getInteger(R.integer.endIndex_Pag);
                    } else {
                        // A reply whose "ok" is not "true" shows its "msg". The empty transaction
                        // is still committed and the window is unchanged, so the next scroll asks
                        // for the same page.
                        Toast.makeText(DirectorioActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    mRealm.commitTransaction();
                } else {
                    Toast.makeText(DirectorioActivity.this, getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mRealm.isInTransaction())
                    mRealm.cancelTransaction();
            }
            // Both branches rebuild the list from the whole cache. A search also filters the new
            // adapter by the query text, because setView alone would show every cached row.
            if (strData !=null && !strData.equals("")) {
            setView();
            gestionarAdapterDirectorio.getFilter().filter(strData);
            progressBar.setVisibility(View.GONE);
            imageViewSearch.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            } else {
                setView();
                progressBar.setVisibility(View.GONE);
                imageViewSearch.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        /**
         * Builds a SOAP 1.1 request with positional arguments arg0 to arg5; arg1 is present only
         * when addVenta is set, so the server receives either five or six arguments.
         */
        private void realizarPeticionConsultaDirectorio() {
            try {
                final String NAMESPACE = "http://ws.directorio.model.app.example/";
                final String METHOD_NAME = "todoListDirectorio";
                final String SOAP_ACTION = "com.hdsoluciones.hdsolve.model.directorio.ws.TodoListDirectorio";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo organizacion = new PropertyInfo();
                organizacion.setName("arg0");
                organizacion.setValue(idOrg);
                // The organization id is an int value but is declared with String type in the
                // request.
                organizacion.setType(String.class);
                request.addProperty(organizacion);

                if(getIntent().getIntExtra("addVenta",0)!=0){
                    PropertyInfo ventaAdd = new PropertyInfo();
                    ventaAdd.setName("arg1");
                    ventaAdd.setValue(1);
                    ventaAdd.setType(String.class);
                    request.addProperty(ventaAdd);
                }

                PropertyInfo usuario = new PropertyInfo();
                usuario.setName("arg2");
                usuario.setValue(idUsuario);
                usuario.setType(int.class);
                request.addProperty(usuario);

                PropertyInfo firstIndex2 = new PropertyInfo();
                firstIndex2.setName("arg3");
                firstIndex2.setValue(firstIndex);
                firstIndex2.setType(int.class);
                request.addProperty(firstIndex2);

                PropertyInfo endIndex2 = new PropertyInfo();
                endIndex2.setName("arg4");
                endIndex2.setValue(endIndex);
                endIndex2.setType(int.class);
                request.addProperty(endIndex2);

                PropertyInfo busqueda = new PropertyInfo();
                busqueda.setName("arg5");
                busqueda.setValue(strData);
                busqueda.setType(String.class);
                request.addProperty(busqueda);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // The server address comes from the "ip" preference; Utils.httpTransportCall also
                // receives the "INFO" environment and the service name.
                SharedPreferences prefs = getSharedPreferences("PENDIENTESPREFERENCES", MODE_PRIVATE);
                String ip = prefs.getString("ip", "");
                String tipoAmbiente = "INFO";
                String urlServicio = "directorioService";
                resultados = Utils.httpTransportCall(ip, SOAP_ACTION, envelope, tipoAmbiente, urlServicio, getApplicationContext());

            } catch (Exception e) {

            }
        }
    }

    // FAB
    private void showFABMenu() {
        // Opening the menu slides fab1 and fab2 up by two dimension resources and attaches their
        // click listeners again each time.
        isFABOpen = true;
        fab1.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        fab2.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
        fabNewCtoListener();
        fabNewCtoDirectoryListener();
    }

    private void closeFABMenu() {
        isFABOpen = false;
        fab1.animate().translationY(0);
        fab2.animate().translationY(0);
        fab3.animate().translationY(0);
    }

    // FAB Listeners
    private void fabNewCtoListener() {
        // fab1 opens the creation dialog with typeAction 1 and fab2 with typeAction 2.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Se obtiene la opcion de crear cto
                crearDialogoCreacionCto(1);
            }
        });
    }

    private void fabNewCtoDirectoryListener() {
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoCreacionCto(2);
            }
        });
    }


    /**
     * Returns false when the ConnectivityManager is missing or there is no active network; a
     * network that is still connecting counts as online.
     */
    private boolean revisarConexion() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connManager != null) {
            activeNetwork = connManager.getActiveNetworkInfo();
        }
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Stores a new contact in Realm and shows it without reloading the cache. offlineModel chooses
     * between a locally generated idCto and the idCto that was passed in.
     */
    public void agregarContacto(int idCto, String nombreCto, String celular, String fax, String telPrincipal, String email,
                                String pais, String estado, String municipio, String colonia,
                                String calleNumero, String cp, String division, String empresa, String dataImg, boolean offlineModel) {

        mRealm.beginTransaction();
        int newIdCto;

        // Offline contacts get the highest stored idCto plus one, or 1 when none is stored.
        if(offlineModel) { //Crea model
            RealmResults<DirectorioModel> directorioModels = mRealm.where(DirectorioModel.class).findAllSorted("idCto", Sort.ASCENDING);
            int ultimo = directorioModels.size() - 1;
            // Example: stored ids 3, 7 and 12 sort ascending, so the last is 12 and the new
            // contact gets 13; an empty table gives 1.
            DirectorioModel directorioModelUltimo = ultimo < 0 ? null : directorioModels.get(ultimo);
            newIdCto = directorioModelUltimo == null ? 1 : directorioModelUltimo.getIdCto() + 1;
        }else{//Recibe model
            newIdCto = idCto;
        }

        DirectorioModel directorioModel = mRealm.createObject(DirectorioModel.class);
        directorioModel.setIdCto(newIdCto);
        directorioModel.setDivision(division);
        directorioModel.setEmpresa(empresa);
        directorioModel.setNombreCto(nombreCto);
        directorioModel.setEmail(email);
        directorioModel.setTelPrincipal(telPrincipal);
        directorioModel.setCelular(celular);
        directorioModel.setFax(fax);
        directorioModel.setDataImg(dataImg);
        directorioModel.setPais(pais);
        directorioModel.setEstado(estado);
        directorioModel.setMunicipio(municipio);
        directorioModel.setColonia(colonia);
        directorioModel.setCalleNumero(calleNumero);
        directorioModel.setCp(cp);
        // The flag is stored with the row, which marks the contacts created under a locally
        // computed id.
        directorioModel.setOfflineModel(offlineModel);

        mRealm.commitTransaction();
        // The new contact goes at position 0 so it shows first, matching the descending idCto
        // order used by setView. A list never built (offline with no cached contacts) is built now.
        if (arrayListDirectorioModel == null) {
            setView();
            return;
        }
        arrayListDirectorioModel.add(0, directorioModel);
        gestionarAdapterDirectorio.notifyDataSetChanged();

    }




    /**
     * Partial update of the stored contact with this idCto. An empty string keeps the old text and
     * 0 keeps the old counts. Every string must be non-null and the idCto must already be stored,
     * since equals and the setters are called on them directly.
     */
    public void actualizarContacto(int idCto, String nombreCto, String celular, String fax, String telPrincipal, String email,
                                   String pais, String estado, String municipio, String colonia,
                                   String calleNumero, String cp, String division, String empresa, String dataImg, int numeroProcesos, int mount, boolean offlineModel) {

        mRealm.beginTransaction();

        DirectorioModel directorioModel = mRealm.where(DirectorioModel.class).equalTo("idCto", idCto)
                .findFirst();
        if(!division.equals("")) {
            directorioModel.setDivision(division);
        }
        if(!empresa.equals("")) {
            directorioModel.setEmpresa(empresa);
        }
        if(!nombreCto.equals("")) {
            directorioModel.setNombreCto(nombreCto);
        }
        if(!email.equals("")) {
            directorioModel.setEmail(email);
        }
        if(!telPrincipal.equals("")) {
            directorioModel.setTelPrincipal(telPrincipal);
        }
        if(!celular.equals("")) {
            directorioModel.setCelular(celular);
        }
        if(!fax.equals("")) {
            directorioModel.setFax(fax);
        }
        if(!dataImg.equals("")) {
            directorioModel.setDataImg(dataImg);
        }
        if(!pais.equals("")) {
            directorioModel.setPais(pais);
        }
        if(!estado.equals("")) {
            directorioModel.setEstado(estado);
        }
        if(!municipio.equals("")) {
            directorioModel.setMunicipio(municipio);
        }
        if(!colonia.equals("")) {
            directorioModel.setColonia(colonia);
        }
        if(!calleNumero.equals("")) {
            directorioModel.setCalleNumero(calleNumero);
        }
        if(!cp.equals("")) {
            directorioModel.setCp(cp);
        }
        if(numeroProcesos!=0){
            directorioModel.setNumeroProcesos(numeroProcesos);

        }
        // offlineModel is written only together with a nonzero mount; with mount 0 the stored flag
        // is left as it was.
        if(mount!=0){
            directorioModel.setMount(mount);
            directorioModel.setOfflineModel(offlineModel);
        }




        mRealm.commitTransaction();
        // The adapter is detached and setView builds a fresh one, so the edited row is re-read
        // from Realm.
        lista.setAdapter(null);
        setView();

    }

    /**
     * Rebuilds the list from every cached contact, sorted by idCto descending. copyFromRealm
     * detaches the rows, so agregarContacto can insert into the list outside a transaction.
     */
    private void setView() {
        arrayListDirectorioModel = new ArrayList<>();
        RealmResults<DirectorioModel> directorioModels = mRealm.where(DirectorioModel.class).findAllSorted("idCto", Sort.DESCENDING);
        arrayListDirectorioModel.addAll(mRealm.copyFromRealm(directorioModels));
        gestionarAdapterDirectorio = new GestionarAdapterDirectorio(DirectorioActivity.this, arrayListDirectorioModel, idUsuario, idOrg);
        lista.setAdapter(gestionarAdapterDirectorio);

        if (scrollUptade) {
            // A new adapter puts the list back at the top. After a paging fetch the list jumps
            // just past what was visible: with first visible 15 and 10 visible, the selection
            // becomes 25.
            lista.setSelection(currentFirstVisibleItem + currentVisibleItemCount);
            scrollUptade = false;
        }
    }

    private void addMoreDirItems(ListView lv) {
        // onScroll only records positions; the bottom check runs on scroll state changes, so it
        // fires when scrolling starts or stops, not on every frame.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCount2 = totalItemCount;
            }
        });
    }

    private void isScrollCompleted() {
        RelativeLayout searchLayout = findViewById(R.id.search_layout);
        // The last row is visible when total minus visible equals first; for example, 40 rows, 10
        // visible and the first at 30. Empty lists and an open search layout never trigger paging.
        if (totalItemCount2 - currentVisibleItemCount == this.currentFirstVisibleItem && totalItemCount2 != 0 && !searchLayout.isShown()) {
            if(!updateInExecution) {
                scrollUptade = true;
                final ProgressBar progressBar = findViewById(R.id.progressBarDirectorio);
                ImageView imageViewSearch = findViewById(R.id.imageView_search_dir);
                new TareaObtenerDirectorio(progressBar, imageViewSearch, "").execute();
            }
        }
    }

    /**
     * Removes every cached contact in one transaction and skips the transaction when the table is
     * already empty.
     */
    private void borrarDirectorioRealm() {
        RealmResults<DirectorioModel> directorioModels = mRealm.where(DirectorioModel.class).findAll();
        if (directorioModels.size() != 0) {
            mRealm.beginTransaction();
            directorioModels.clear();
            mRealm.commitTransaction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Si hay conexion a internet al salir del directorio se limpia el Realm
        if (Utils.revisarConexion(getApplicationContext())) {
            borrarDirectorioRealm();
        }

    }

    // ****************************************************************
    // Crear Contacto-----------------------------------------------
    // ****************************************************************
    private void crearDialogoCreacionCto(int typeAction) {
        // The dialog is added as a fragment over the content view with a fixed tag. typeAction
        // tells it how it was opened: 1 and 2 from the FABs, 3 from the intent extras.
        final FragmentManager fm = getSupportFragmentManager();
        DialogoCreacionContacto dialogoCreacionContacto = new DialogoCreacionContacto();
        Bundle argss = new Bundle();
        argss.putInt("idUsuario", idUsuario);
        argss.putInt("typeAction", typeAction);
        dialogoCreacionContacto.setArguments(argss);

        final FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogoCreacionContacto, "FragmentoCrearContacto").commit();
    }

    private void crearDialogoCreacionCtoByRegula(String nombre, String pais, String cp, String colonia,
                                                 String municipio,String estado, String calleNumero, String frontImgPath, String portraitImgPath) {

        // Same dialog as crearDialogoCreacionCto, with the address and image paths added so it
        // opens prefilled under typeAction 3.
        final FragmentManager fm = getSupportFragmentManager();
        DialogoCreacionContacto dialogoCreacionContacto = new DialogoCreacionContacto();
        Bundle argss = new Bundle();
        argss.putInt("idUsuario", idUsuario);
        argss.putString("nombre", nombre);
        argss.putString("pais", pais);
        argss.putString("cp", cp);
        argss.putString("colonia", colonia);
        argss.putString("municipio", municipio);
        argss.putString("estado", estado);
        argss.putString("calleNumero", calleNumero);
        argss.putInt("typeAction", 3);
        argss.putString("frontImgPath", frontImgPath);
        argss.putString("portraitImgPath", portraitImgPath);

        dialogoCreacionContacto.setArguments(argss);

        final FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogoCreacionContacto, "FragmentoCrearContacto").commit();
    }

    public void abrirActivityDocumentos(int idCto){
        // Opens the documents screen for one contact, passing empty file and category names.
        Intent intent = new Intent(DirectorioActivity.this,DocumentosActivity.class);
        intent.putExtra("idCto",idCto);
        intent.putExtra("nomExp","");
        intent.putExtra("nomCat","");
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each time the options menu is created, the drawer menu is rebuilt through
        // Utils.menuBuilder; the toolbar menu itself is left to super.
        NavigationView navigationView = findViewById(R.id.nav_viewDirectorio);
        Menu menu_drawer = navigationView.getMenu();
        Utils.menuBuilder(menu_drawer, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant opens RegulaActivity; a denial or a cancelled request shows a toast
                    // and stays on this screen.
                    Intent intent = new Intent(DirectorioActivity.this, RegulaActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Permission required, to browse images", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
