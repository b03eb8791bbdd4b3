/*
 * Reads the "idOrg" argument and the current user id, builds a toolbar with close and save
 * actions, and starts ConsultarTiposOrgTask with this fragment. The spinner is filled when
 * cargaEjecucionSpinnerTiposOrg receives names and ids as parallel lists. On save, the name must
 * not be empty and a type must be selected; the spinner position is then mapped to its id and
 * CrearTipoOrganizacionTask is run. Its subclass closes the dialog once the task has finished.
 */
package com.crm.hds1.loopme.directorio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.task.ConsultarTiposOrgTask;
import com.crm.hds1.loopme.directorio.task.CrearTipoOrganizacionTask;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

/**
 * Dialogo que crea una organizacion (empresa de los contactos) del tipo elegido. Necesita el
 * argumento "idOrg"; los tipos los carga ConsultarTiposOrgTask.
 */
public class DialogoCreacionTipoOrg extends DialogFragment {

    /**
     * Reference to this fragment for the anonymous listeners, where this means the listener.
     */
    private DialogoCreacionTipoOrg dialogFragment;
    private Spinner spinnerTiposOrg;
    private EditText editTextNombreOrg;
    /**
     * Type ids in spinner order; cargaEjecucionSpinnerTiposOrg replaces it with the list it
     * receives.
     */
    private ArrayList<Integer> listaTiposId = new ArrayList<>();
    /**
     * -1 means the spinner has reported no selection yet, so save does nothing until the types are
     * loaded and one is selected.
     */
    private int posTipoOrg = -1;
    private int idOrg, idUsuario;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the home action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt gives 0 when the argument is missing.
        idOrg = getArguments().getInt("idOrg");
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        // The creator is taken as the first user stored in Realm, so a user must already be saved.
        idUsuario = realm.allObjects(UsuarioModel.class).get(0).getIdUsuario();

        View v = inflater.inflate(R.layout.creacion_tipo_org_dialog, container, false);
        dialogFragment = this;
        spinnerTiposOrg = v.findViewById(R.id.spinnerTipoOrg);
        editTextNombreOrg = v.findViewById(R.id.editTextNombreOrg);

        Toolbar toolbar = v.findViewById(R.id.toolbarDialogCreacionTipoOrg);
        toolbar.setTitle(getResources().getString(R.string.registrar_org));
        // The listener consumes every item by returning true; only close and save act.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_close:
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        break;
                    case R.id.action_save:
                        crearOrganizacion();
                        break;
                }
                return true;
            }
        });
        // The menu is inflated after the listener is set; it supplies action_close and
        // action_save.
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);

        // Types load asynchronously; until then the spinner is empty and save returns early
        // because posTipoOrg is still -1.
        new ConsultarTiposOrgTask(getActivity(), idOrg, this).execute();

        return v;
    }

    /**
     * Llena el spinner con los tipos de organizacion; las listas son paralelas.
     */
    public void cargaEjecucionSpinnerTiposOrg(ArrayList<String> nombresTipos, ArrayList<Integer> idsTipos) {
        // Positions match across both lists: for names ["A", "B"] and ids [7, 9], selecting
        // position 1 later sends type id 9.
        listaTiposId = idsTipos;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, nombresTipos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTiposOrg.setAdapter(adapter);
        spinnerTiposOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is kept; it is turned into an id in crearOrganizacion.
                posTipoOrg = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Envia la organizacion y cierra el dialogo cuando la tarea termina, porque la tarea usa los
     * recursos del dialogo al terminar.
     */
    private void crearOrganizacion() {
        String nombreOrg = editTextNombreOrg.getText().toString();
        // Only the exact empty string is rejected; a name made of spaces passes because nothing
        // trims it.
        if (nombreOrg.equals("")) {
            editTextNombreOrg.setError(getResources().getString(R.string.campo_vacio));
            return;
        }
        // Without a selected type the save is ignored and no message is shown.
        if (posTipoOrg == -1) {
            return;
        }
        // Sends the selected type id, the organization, the typed name and the user id.
        new CrearTipoOrganizacionTask(dialogFragment, getActivity(), listaTiposId.get(posTipoOrg), idOrg, nombreOrg, idUsuario) {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The dialog closes after super.onPostExecute, so the task's own completion step
                // still finds the dialog's views.
                Utils.closeDialogAnimator(dialogFragment.getView(), dialogFragment, dialogFragment.getContext());
            }
        }.execute();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window title is hidden because the toolbar shows it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action dismisses at once, without the close animation, and still passes the
        // item on to super.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }
}
