/*
 * Shows a dialog with a spinner of categories and, once the user picks one, opens a
 * DialogoCreacionVenta for it. onCreateView reads the user, contact, organisation and process type
 * from the fragment arguments, titles the toolbar and starts ObtenerCategoriasVentaTask with this
 * fragment. EjecutarSpinnerCategorias receives three parallel lists, puts a placeholder entry at
 * the front of each, binds the spinner and stores the lists. A later user selection calls
 * crearDialogoNuevaVenta or crearDialogoNuevaGestion according to type_process. Each reads the
 * same index from all three lists, adds the new dialog over the activity content and dismisses
 * this one.
 */
package com.crm.hds1.loopme.ventas.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.ventas.task.ObtenerCategoriasVentaTask;

import java.util.ArrayList;

public class DialogoSelectCategoria extends DialogFragment{
    /**
     * Holds this fragment, set in onCreate, so the anonymous toolbar listener can hand it to
     * Utils.closeDialogAnimator.
     */
    DialogoSelectCategoria dialogFragment;
    private Spinner spinnerCategorias;
    /**
     * Copied from the arguments in onCreateView and passed on to the next dialog.
     */
    private int idUser_t3c1, type_process, idCtoAsignado;
    private String nomCtoAsignado, imageViewCto;
    private ArrayList<String> categorias;
    /**
     * Parallel to categorias: index i in each of the three lists describes the same spinner entry.
     */
    private ArrayList<Integer> categoriasId, serviciosId;
    /**
     * Counts onItemSelected calls and is never reset.
     */
    int spinnerCheck = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to be called for the home item.
        setHasOptionsMenu(true);
        dialogFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be set before the dialog is shown. Missing keys fall back to 0 or
        // "", and type_process falls back to -1, which matches no case below, so there is no title
        // and a selection opens nothing.
        idUser_t3c1 = getArguments().getInt("idUsuario",0);
        idCtoAsignado = getArguments().getInt("idCtoAsig",0);
        nomCtoAsignado = getArguments().getString("nomCtoAsig","");
        imageViewCto = getArguments().getString("imageViewCto","");
        int idOrg = getArguments().getInt("idOrg", 0);
        type_process = getArguments().getInt("type_process", -1);
        View root = inflater.inflate(R.layout.seleccion_categoria_dialog, container, false);
        ProgressBar progressBar = root.findViewById(R.id.progressBar_seleccion_categoria);
        spinnerCategorias = root.findViewById(R.id.spinnerCategoriaVts);
        crearMenu(root);
        // The task gets the progress bar, the activity, this fragment, the organisation, the user
        // and the process type.
        new ObtenerCategoriasVentaTask(progressBar, getActivity(), this, idOrg, idUser_t3c1, type_process).execute();
        return root;
    }

    private void crearMenu(View root){
        Toolbar toolbar = root.findViewById(R.id.toolbarDialogSeleccionCategoria);
        // Only 0 (new gestion) and 3 (new sale) set a title; any other value keeps the layout's
        // title.
        switch (type_process){
            case 0:
                toolbar.setTitle(getResources().getString(R.string.nueva_gestion));
                break;
            case 3:
                toolbar.setTitle(getResources().getString(R.string.nueva_venta));
                break;
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_close:
                    Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                    break;
            }
            // Returns true for every item, so clicks are consumed even when they are not the close
            // action.
            return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here on the freshly built dialog. This leaves the layout's toolbar as the only
        // header.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                dismiss();
                break;
        }
        // Still delegates to super after dismissing.
        return super.onOptionsItemSelected(item);
    }

    public void EjecutarSpinnerCategorias(ArrayList<String> categorias, ArrayList<Integer> categoriasId, ArrayList<Integer> serviciosId){
        // If either list is null, the spinner gets no adapter and the fields stay unset.
        if(categorias != null && categoriasId != null){
            // The placeholder goes in at index 0 of all three lists, modifying the caller's lists,
            // so indices stay aligned. With two loaded entries the spinner shows three, and
            // position 2 maps to the second loaded ids.
            categorias.add(0, getResources().getString(R.string.seleccione_accion_realizar));
            categoriasId.add(0, 0);
            serviciosId.add(0,0);
            // Uses the application context rather than the activity for the adapter.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, categorias);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategorias.setAdapter(adapter);
            spinnerCategorias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The first call is the spinner's initial selection, not a user choice
                    spinnerCheck++;
                    if(spinnerCheck > 1){
                        switch (type_process){
                            case 0:
                                crearDialogoNuevaGestion(position);
                                break;
                            case 3:
                                crearDialogoNuevaVenta(position);
                                break;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Stored for the selection callbacks, which read them by spinner position.
            this.categoriasId = categoriasId;
            this.serviciosId = serviciosId;
            this.categorias = categorias;
        }
    }

    /**
     * Builds the arguments for a new sale, marked with app "3".
     */
    private void crearDialogoNuevaVenta(int position){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogoCreacionVenta dialog = new DialogoCreacionVenta();
        Bundle args = new Bundle();
        args.putInt("idCat", categoriasId.get(position));
        args.putInt("idServ", serviciosId.get(position));
        // Labels are split on "->": a label "A->B" gives servicio "A" and categoria "B". A label
        // without "->" makes split[1] throw.
        String[] split = categorias.get(position).split("->");
        args.putString("servicio", split[0]);
        args.putString("categoria", split[1]);
        args.putInt("idUsr", idUser_t3c1);
        args.putInt("idCtoAsig", idCtoAsignado);
        args.putString("nomCtoAsig", nomCtoAsignado);
        args.putString("imageViewCto", imageViewCto);
        args.putString("app", "3");
        dialog.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added as a plain fragment over android.R.id.content, not shown as a dialog. This dialog
        // is dismissed only after the commit is queued.
        ft.add(android.R.id.content, dialog, "nuevaVenta").commit();
        dismiss();
    }

    /**
     * Same arguments as crearDialogoNuevaVenta except app "0"; the fragment tag is also
     * "nuevaVenta".
     */
    private void crearDialogoNuevaGestion(int position){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogoCreacionVenta dialog = new DialogoCreacionVenta();
        Bundle args = new Bundle();
        args.putInt("idCat", categoriasId.get(position));
        args.putInt("idServ", serviciosId.get(position));
        String[] split = categorias.get(position).split("->");
        args.putString("servicio", split[0]);
        args.putString("categoria", split[1]);
        args.putInt("idUsr", idUser_t3c1);
        args.putInt("idCtoAsig", idCtoAsignado);
        args.putString("nomCtoAsig", nomCtoAsignado);
        args.putString("imageViewCto", imageViewCto);
        args.putString("app", "0");
        dialog.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialog, "nuevaVenta").commit();
        dismiss();
    }
}
