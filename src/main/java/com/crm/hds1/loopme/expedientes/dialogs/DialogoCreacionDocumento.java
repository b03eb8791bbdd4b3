/*
 * Dialog for registering a new document: it loads the names and ids of categories with
 * tipoCategoria 2 from the local Realm store into a spinner, and on save starts CrearDocumentoTask
 * with the chosen category, the typed name and the parent the document belongs to. The parent is
 * chosen from the arguments in a fixed order, idExp first, then idPrc, then idCto, each with its
 * own numeric type. The two category lists run in parallel, and the spinner position recorded by
 * its listener indexes both.
 */
package com.crm.hds1.loopme.expedientes.dialogs;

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
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;
import com.crm.hds1.loopme.expedientes.task.CrearDocumentoTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DialogoCreacionDocumento extends DialogFragment {

    private ArrayList<String> listaCategorias;
    private ArrayList<Integer> listaCategoriasId;
    private Spinner spinnerTipoAccion;
    /**
     * Spinner position of the chosen category, or -1 before any selection; save does nothing while
     * it is -1, which stays so when no category exists.
     */
    private int posTipoAccion=-1;
    private ProgressBar progressBar;
    private DialogoCreacionDocumento dialogFragment;
    /**
     * Taken from the name field on each save.
     */
    private static String nombreDocumento="";
    /**
     * Read from the arguments; a missing key gives 0, and 0 in idExp or idPrc means that parent is
     * not set.
     */
    private int idUser, idOrg, idExp, idPrc, idCto;
    private EditText editTextnombreDoc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        Realm realm;
        RealmConfiguration config = new RealmConfiguration.Builder(getActivity().getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build();
        // This Realm instance serves only the category query and is closed right after the copy
        // loop below.
        realm = Realm.getInstance(config);
        idUser = getArguments().getInt("idUser", 0);
        idOrg = getArguments().getInt("idOrg");
        idExp = getArguments().getInt("idExp");
        idPrc = getArguments().getInt("idPrc",0);
        idCto = getArguments().getInt("idCto",0);

        View v = inflater.inflate(R.layout.creacion_documento_dialog, container, false);
        dialogFragment = this;
        listaCategorias = new ArrayList<>();
        listaCategoriasId = new ArrayList<>();

        RealmResults<CategoriasDocModel> listCDM = realm.where(CategoriasDocModel.class).equalTo("tipoCategoria", 2).findAll();


        // Names and ids are copied into plain lists before realm.close, since Realm results cannot
        // be read once the instance is closed; index i in one list matches index i in the other.
        for (int i = 0; i < listCDM.size(); i++) {
            listaCategorias.add(listCDM.get(i).getCategoria());
            listaCategoriasId.add(listCDM.get(i).getIdCat());
        }
        realm.close();



        spinnerTipoAccion = v.findViewById(R.id.spinnerCategoria);
        progressBar = v.findViewById(R.id.progressBar_crear_documento);
        editTextnombreDoc = v.findViewById(R.id.editTextNombreDoc);



        final Toolbar toolbar = v.findViewById(R.id.toolbarDialogCreacionDocumento);
        toolbar.setTitle(getResources().getString(R.string.registrar_doc));


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_close:
                        // Close passes the view, this fragment and the context to
                        // Utils.closeDialogAnimator instead of calling dismiss directly.
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        break;
                    case R.id.action_save:


                        if(posTipoAccion!=-1){/*valida haber seleccionado una categoria*/

                            nombreDocumento = editTextnombreDoc.getText().toString();

                            // Parent choice, traced: with idExp 0 and idPrc 7 the task gets 7 with
                            // type 1; with all three ids 0 it gets idCto 0 with type 2.
                            if(idExp!=0){
                                // The name is passed as typed, even when empty; category id and
                                // category name are both taken at posTipoAccion.
                                CrearDocumentoTask crearDocumentoTask = new CrearDocumentoTask(dialogFragment,progressBar, getActivity(),listaCategoriasId.get(posTipoAccion),idOrg,nombreDocumento,idUser,idExp,0,listaCategorias.get(posTipoAccion));
                                crearDocumentoTask.execute();
                            }else if(idPrc!=0){
                                CrearDocumentoTask crearDocumentoTask = new CrearDocumentoTask(dialogFragment,progressBar, getActivity(),listaCategoriasId.get(posTipoAccion),idOrg,nombreDocumento,idUser,idPrc,1,listaCategorias.get(posTipoAccion));
                                crearDocumentoTask.execute();
                            }else{
                                CrearDocumentoTask crearDocumentoTask = new CrearDocumentoTask(dialogFragment,progressBar, getActivity(),listaCategoriasId.get(posTipoAccion),idOrg,nombreDocumento,idUser,idCto,2,listaCategorias.get(posTipoAccion));
                                crearDocumentoTask.execute();
                            }

                        }
                        break;
                }
                // Returning true marks every toolbar item as handled, including ones neither case
                // matches.
                return true;
            }
        });

        // Se asigna menu a la ToolBar
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);
        // Must run after the category lists are filled and the spinner is found, since the adapter
        // is built directly over listaCategorias.
        cargaEjecucionSpinnerAccion();

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //Las siguientes lineas evitan que el dialogo muestre un titulo por defecto.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reached because onCreate enables the options menu; the home item dismisses without
        // animation and still passes the event to the superclass.
        if(item.getItemId()==android.R.id.home){
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }

    private void cargaEjecucionSpinnerAccion() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, listaCategorias);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTipoAccion.setAdapter(adapter);

        spinnerTipoAccion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // A spinner reports its initial selection once laid out, so with at least one
                // category this becomes 0 without the user touching it.
                posTipoAccion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

}
