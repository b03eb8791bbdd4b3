/*
 * Shows a dialog for creating an expediente. onCreateView reads the user, organisation and
 * category ids from the arguments, then copies every Realm CategoriasDocModel with tipoCategoria
 * 13 into two parallel lists. cargaEjecucionSpinnerAccion binds those lists to the spinner and
 * preselects the argument's category. On save, the toolbar starts a CrearExpedienteTask with the
 * chosen category, organisation, description and user. listaCategorias and listaCategoriasId share
 * indexes, and posTipoAccion indexes both. Until the user touches the spinner, selection events
 * are ignored, so a save sends the preselected idCat.
 */
package com.crm.hds1.loopme.expedientes.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;
import com.crm.hds1.loopme.expedientes.task.CrearExpedienteTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DialogoCreacionExpediente extends DialogFragment {

    private Spinner spinnerTipoAccion;

    /**
     * Category names shown by the spinner; the name at index i belongs to the id at index i of
     * listaCategoriasId.
     */
    private ArrayList<String> listaCategorias;
    private ArrayList<Integer> listaCategoriasId;
    /**
     * Category id sent on save: starts as the idCat argument (0 if absent), may become the first
     * category's id in cargaEjecucionSpinnerAccion, and is replaced on save by the user's pick if
     * there is one.
     */
    private int idCat;
    /**
     * Spinner position the user picked; -1 means no touched selection yet, so save keeps idCat as
     * it is.
     */
    private int posTipoAccion = -1;

    /**
     * Taken from the description field on each save.
     */
    private static String descripcionExp = "";

    private ProgressBar progressBar;

    /**
     * Holds this fragment so the anonymous listeners can hand it to the task and to Utils.
     */
    private DialogoCreacionExpediente dialogFragment;

    private int idOrg;
    private int idUser;


    /**
     * The initial setSelection fires onItemSelected without a touch; this flag, set on the first
     * touch, keeps that programmatic call from writing posTipoAccion.
     */
    private boolean isSpinnerTouched = false;
    private EditText editTextDescripcion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Realm is opened with the schema version from resources and closed right after the lists
        // are copied, so only plain strings and ints outlive it.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(
                getActivity().getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        // idUser and idCat fall back to 0 when missing, and idOrg also reads as 0 since getInt
        // defaults to 0.
        idUser = getArguments().getInt("idUser", 0);
        idOrg = getArguments().getInt("idOrg");
        idCat = getArguments().getInt("idCat", 0);


        View view = inflater.inflate(R.layout.creacion_expediente_dialog, null, false);
        dialogFragment = this;

        listaCategorias = new ArrayList<>();
        listaCategoriasId = new ArrayList<>();
        // The order of these results fixes the spinner positions that posTipoAccion later indexes.
        RealmResults<CategoriasDocModel> slaArbolResults = realm.where(CategoriasDocModel.class).equalTo("tipoCategoria", 13).findAll();
        for (int i = 0; i < slaArbolResults.size(); i++) {
            listaCategorias.add(slaArbolResults.get(i).getCategoria());
            listaCategoriasId.add(slaArbolResults.get(i).getIdCat());
        }
        realm.close();

        spinnerTipoAccion = (Spinner) view.findViewById(R.id.spinnerCategoria);
        progressBar = view.findViewById(R.id.progressBar_crear_expediente);

        editTextDescripcion = view.findViewById(R.id.editTextDescripcionExp);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarDialogCreacionExpediente);
        toolbar.setTitle(getResources().getString(R.string.registrar_exp));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        // The description is read at tap time, so every edit up to the save
                        // counts.
                        descripcionExp = editTextDescripcion.getText().toString();
                        // Example: ids [5, 9] with idCat argument 9 and no touch sends 9; if the
                        // user then picks position 0, 5 is sent.
                        if (posTipoAccion != -1) {
                            idCat = listaCategoriasId.get(posTipoAccion);
                        }
                        // The task gets this fragment, the progress bar and the activity along
                        // with the values to send.
                        CrearExpedienteTask crearExpedienteTask = new CrearExpedienteTask(dialogFragment, progressBar, getActivity(), idCat, idOrg, descripcionExp, idUser);
                        crearExpedienteTask.execute();
                        return true;
                    case R.id.action_close:
                        // Closing goes through Utils.closeDialogAnimator with this dialog's view
                        // instead of dismiss.
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        return true;
                    default:
                        return true;
                }
            }
        });
        // Every item, known or not, is consumed by the listener set above, since it returns true
        // in all cases.
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);

        // Must run after the lists are filled and spinnerTipoAccion is found, since it binds both.
        cargaEjecucionSpinnerAccion();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title feature has to be requested on the fresh dialog before its content is set,
        // which is why it is done here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // dialog without title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            dismiss(); // close this dialog
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Binds listaCategorias to the spinner, records touched picks into posTipoAccion, and selects
     * the position holding idCat.
     */
    private void cargaEjecucionSpinnerAccion() {

        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity().getApplicationContext(),
                android.R.layout.simple_spinner_item, listaCategorias);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTipoAccion.setAdapter(adp1);

        spinnerTipoAccion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                v.performClick();
                // Returning false lets the spinner still handle the touch and open its drop-down.
                return false;
            }
        });

        spinnerTipoAccion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // only selections made by the user count
                if (!isSpinnerTouched) return;
                posTipoAccion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // preselect the category passed in the arguments, or the first one
        int i = 0;
        // Linear search: i ends at the index of idCat or at the list size when no id matches.
        for (int cat : listaCategoriasId) {
            if (cat == idCat) {
                break;
            }
            i++;
        }
        // Not found, or no categories: fall back to the first position, which is then the
        // category sent.
        if (i == listaCategoriasId.size()) {
            // Example: ids [5, 9] with idCat 7 leaves i at 2, so position 0 is selected and idCat
            // becomes 5; with an empty list idCat stays as passed.
            i = 0;
            if (!listaCategoriasId.isEmpty())
                idCat = listaCategoriasId.get(0);
        }
        spinnerTipoAccion.setSelection(i);
    }
}
