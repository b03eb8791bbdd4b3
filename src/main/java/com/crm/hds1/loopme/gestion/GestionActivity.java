/*
 * Runs the management screen: it sets up the toolbar, side drawer and navigation menu, and a
 * floating button that opens a category picker. The organisation id comes from the
 * "PENDIENTESPREFERENCES" preferences and the user id from the first stored UsuarioModel in Realm.
 * onCreate captures both values in final copies, which the click listeners and the picker dialog
 * then reuse. The drawer's menu items are filled later, in onCreateOptionsMenu.
 */
package com.crm.hds1.loopme.gestion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.ventas.dialogs.DialogoSelectCategoria;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class GestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        // Falls back to 0 when no "idOrg" has been saved yet, and that 0 is then passed on to the
        // menu actions and the dialog.
        int idOrg = preferences.getInt("idOrg", 0);

        // The schema version comes from resources and has to match the version of the database
        // already on the device for Realm to open it.
        RealmConfiguration configuration = new RealmConfiguration.Builder(getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build();
        final Realm realm = Realm.getInstance(configuration);

        // Needs at least one stored UsuarioModel; with an empty table, get(0) throws and the
        // screen fails to build.
        final int idUsuario = realm.allObjects(UsuarioModel.class).get(0).getIdUsuario();

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarGestion);

        /*******Set upToolbar*************************************************************/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarGestion);
        toolbar.setTitle(getResources().getString(R.string.title_gestion));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the toolbar's navigation icon closes this screen and returns to the
                // previous one.
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabCrearGestion);
        // Anonymous listener classes can only capture final locals, so idOrg is copied here and
        // again below.
        final int finalIdOrg = idOrg;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoSelectCategorias(idUsuario, finalIdOrg);
            }
        });

        /*******setUp tabs*************************************************************/
        TabLayout tabs = (TabLayout) findViewById(R.id.tabsVentas);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar so that the toolbar icon opens and closes it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewGestion);
        final int finalIdOrg1 = idOrg;
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // The selected item id, together with the user and organisation ids, goes to the
                // shared menu handler, which decides what to open.
                Utils.menuActioner(GestionActivity.this, id, idUsuario, finalIdOrg1);
                // Returning false leaves the item unmarked as selected in the navigation view.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewGestion);
        // Fills the drawer's navigation menu rather than the options menu passed in, which is left
        // to the default handling.
        Menu menuItems=navigationView.getMenu();
        Utils.menuBuilder(menuItems, this);
        return super.onCreateOptionsMenu(menu);
    }

    /*************************************************DIALOGO PARA SELECCIONAR LA CATEGORIA DE LA TAREA****************************************************************/
    private void crearDialogoSelectCategorias(int idUsuario, int idOrg){
        FragmentManager manager = getSupportFragmentManager();
        DialogoSelectCategoria select = new DialogoSelectCategoria();
        Bundle args = new Bundle();
        args.putInt("idUsuario", idUsuario);
        args.putInt("idOrg", idOrg);
        // type_process tells the shared category dialog that it was opened from the management
        // section, using the app_gestion integer resource.
        args.putInt("type_process", getResources().getInteger(R.integer.app_gestion));
        select.setArguments(args);
        // "SelectCat" is the fragment tag, which lets the FragmentManager find the dialog by name.
        select.show(manager, "SelectCat");
    }
}
