/*
 * Screen for courses. onCreate reads the organization and environment from shared preferences and
 * the user id from the first UsuarioModel stored in Realm. It then sets up the toolbar, tabs and
 * navigation drawer and fills the drawer header. When a connection is available it starts
 * ObtenerInformacionCursosTask with the progress bar and the organization id, and that task
 * reports back through toasts and the bar. Drawer item clicks are routed with the user and
 * organization ids to Utils.menuActioner, while the drawer menu itself is built in
 * onCreateOptionsMenu.
 */
package com.crm.hds1.loopme.cursos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class CursosActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cursos);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        // Defaults to 0 when no organization has been stored; the same value goes to the courses
        // query and to the menu handler.
        final int idOrg = sharedPreferences.getInt("idOrg", 0);

        //obtenemos el id del usuario
        RealmConfiguration config = new RealmConfiguration.Builder(getApplicationContext()).
                schemaVersion(getResources().getInteger(R.integer.bd_version)).build();
        // Realm is opened with the schema version taken from resources, which must match the
        // stored database.
        Realm realm = Realm.getInstance(config);
        final RealmResults<UsuarioModel> results = realm.allObjects(UsuarioModel.class);
        // Requires at least one stored user; the first one supplies the id used by the drawer menu
        // actions.
        final int idUsuario = results.get(0).getIdUsuario();

        final ProgressBar progresoConsultaCursos = findViewById(R.id.progressBarCursos);

        final Toolbar toolbar = findViewById(R.id.toolbarCursos);
        toolbar.setTitle(getResources().getString(R.string.title_cursos));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation button simply finishes this screen.
                CursosActivity.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabsCursos);
        tabs.setupWithViewPager(viewPager);

        // Barra de navegacion izquierda
        DrawerLayout drawer = findViewById(R.id.drawer_layout_cursos);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_viewCursos);

        // Obtenemos las variables que se utilizaran en la barra de la izquierda.
        String organizacion = sharedPreferences.getString("nameOrg", "Sin Organizaci\u00f3n");
        String ambiente = sharedPreferences.getString("ip", "");
        String nombreCto = sharedPreferences.getString("ctoNombre", "");

        /// Declaraciòn del Header de nuestro NavigationView
        View header = navigationView.getHeaderView(0);

        //Informaciòn del NavigationView
        TextView nombreAmb = header.findViewById(R.id.textView_ambUser);
        TextView texViewOrg = header.findViewById(R.id.textView_OrgUser);
        TextView versionApp = header.findViewById(R.id.textView_versionApp);

        // Modificaciòn del NavigationView
        nombreAmb.setText(ambiente);
        texViewOrg.setText(organizacion);
        try {
            // Shows the installed versionName prefixed with "ver: ", for example "ver: 2.1"; if
            // the package lookup fails, the label keeps its layout text.
            String version = "ver: " +
                    this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionApp.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Si el usuario es un contacto mostrara su nombre
        TextView nombreCtO = header.findViewById(R.id.textView_ctoNombre);
        // Empty when no contact name is stored, which leaves the field blank.
        nombreCtO.setText(nombreCto);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        final int itemId = item.getItemId();
                        Utils.menuActioner(CursosActivity.this, itemId, idUsuario, idOrg);
                        // Returning false leaves the tapped item unmarked as selected in the
                        // drawer.
                        return false;
                    }
                });

        // Without a connection no request is sent and the progress bar keeps its layout state.
        if (Utils.revisarConexion(getApplicationContext())) {
            //iniciamos la consulta de infomacion de los cursos
            ObtenerInformacionCursosTask obtenerInformacionCursosTask =
                    new ObtenerInformacionCursosTask(progresoConsultaCursos, CursosActivity.this,
                            idOrg);
            obtenerInformacionCursosTask.execute();
        }
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        NavigationView navigationView = findViewById(R.id.nav_viewCursos);
        Menu drawejr_menu = navigationView.getMenu();
        // Fills the drawer's menu rather than the options menu passed in, then lets the superclass
        // decide whether the options menu is shown.
        Utils.menuBuilder(drawejr_menu, this);
        return super.onCreateOptionsMenu(menu);
    }
}
