/*
 * Builds a form for a new proceso from the arguments given by the caller. It asks
 * ObtenerInformacionProcesoTask for the category's documents and variable fields, and that task
 * calls back EjecutarSpinnerCategorias to add one EditText per field. Choosing another contact
 * leaves this dialog for DirectorioActivity, which writes the choice into the open instance
 * through the static getCto; onResume then redraws it. Saving validates the two fixed fields and
 * hands everything, including the variable fields joined with "|", to NuevaVentaTask. Both tasks
 * receive this fragment and its progress bar.
 */
package com.crm.hds1.loopme.ventas.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.gestion.task.ObtenerInformacionProcesoTask;
import com.crm.hds1.loopme.ventas.task.NuevaVentaTask;

import java.util.ArrayList;

/**
 * Dialogo que crea un proceso de venta (app "3") o de gestion (app "0") de la categoria elegida en
 * DialogoSelectCategoria: su contacto, descripcion, estimado y los campos variables de la
 * categoria. El contacto se puede cambiar eligiendo otro en DirectorioActivity, que lo devuelve por
 * getCto.
 */
public class DialogoCreacionVenta extends DialogFragment {

    /**
     * Dialogo abierto, al que getCto asigna el contacto elegido en el directorio.
     */
    private static DialogoCreacionVenta dialogoAbierto;

    /**
     * Reference to this fragment for the anonymous listeners, where this would mean the listener
     * itself.
     */
    private DialogoCreacionVenta dialogFragment;
    private ProgressBar progressBar;
    private TextView textViewContacto;
    private ImageView imageViewContacto;
    private TextView textViewDocumentos;
    private EditText editTextDescripcion, editTextEstimado;
    private LinearLayout linearLayoutCampos;
    /**
     * Kept in step with idsCamposVariables: position i of one list belongs to position i of the
     * other, so the two joined strings line up.
     */
    private final ArrayList<EditText> camposVariables = new ArrayList<>();
    private final ArrayList<Integer> idsCamposVariables = new ArrayList<>();
    /**
     * idGrpCtoAsig stays 0 until a contact is picked in the directory, because the arguments carry
     * no group id.
     */
    private int idCat, idServ, idUsr, idOrg, idCtoAsig, idGrpCtoAsig;
    /**
     * imageViewCto holds Base64 text that mostrarContacto decodes into a bitmap.
     */
    private String servicio, categoria, nomCtoAsig, nomGrpCtoAsig = "", imageViewCto, app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        dialogFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not be null. Missing int keys read as 0 and missing strings as null; a
        // null "app" makes the title line throw, so that key is required.
        idCat = getArguments().getInt("idCat");
        idServ = getArguments().getInt("idServ");
        servicio = getArguments().getString("servicio");
        categoria = getArguments().getString("categoria");
        idUsr = getArguments().getInt("idUsr");
        idCtoAsig = getArguments().getInt("idCtoAsig");
        nomCtoAsig = getArguments().getString("nomCtoAsig");
        imageViewCto = getArguments().getString("imageViewCto");
        app = getArguments().getString("app");
        // Falls back to 0 when the preference was never stored.
        idOrg = getActivity().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getInt("idOrg", 0);

        View v = inflater.inflate(R.layout.creacion_venta_dialog, container, false);
        progressBar = v.findViewById(R.id.progressBar_crear_venta);
        textViewContacto = v.findViewById(R.id.textView_ctoVenta);
        imageViewContacto = v.findViewById(R.id.imageView_ctoVenta);
        textViewDocumentos = v.findViewById(R.id.textView_documentosVenta);
        editTextDescripcion = v.findViewById(R.id.editTextDescripcionVenta);
        editTextEstimado = v.findViewById(R.id.editTextEstimadoVenta);
        linearLayoutCampos = v.findViewById(R.id.linearLayout_camposVariables);
        ((TextView) v.findViewById(R.id.textView_servicioCategoria)).setText(servicio + " -> " + categoria);

        // The directory is started without waiting for a result, because the chosen contact comes
        // back through getCto instead.
        v.findViewById(R.id.button_elegirCto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DirectorioActivity.class);
                // The extra set to 1 tells DirectorioActivity it was opened to pick a contact for
                // this dialog.
                intent.putExtra("addVenta", 1);
                startActivity(intent);
            }
        });

        Toolbar toolbar = v.findViewById(R.id.toolbarDialogCreacionVenta);
        // An app of "0" gives the gestion title; any other value gives the venta title.
        toolbar.setTitle(getResources().getString(app.equals("0") ? R.string.nueva_gestion : R.string.nueva_venta));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_close:
                        // Closes the dialog with an animation, unlike the home item, which
                        // dismisses it at once.
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        break;
                    case R.id.action_save:
                        guardarVenta();
                        break;
                }
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_agregar_cerrar);

        // Registered before the task starts, so a contact chosen at any point while the dialog is
        // open reaches this instance.
        dialogoAbierto = this;
        // First shows the contact passed in the arguments.
        mostrarContacto();
        // Runs asynchronously; the documents and fields arrive later in EjecutarSpinnerCategorias.
        new ObtenerInformacionProcesoTask(progressBar, getActivity(), idOrg, idUsr, idCat, this, idServ).execute();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Al volver del directorio se muestra el contacto que se eligio alli.
        mostrarContacto();
    }

    /**
     * Recibe el contacto elegido en DirectorioActivity.
     */
    public static void getCto(int idCto, String nombreCto, String nombreGrupo, int idGrupo, String dataImg) {
        // With no dialog created yet the selection is dropped. The values overwrite the ones from
        // the arguments, so saving uses the last contact chosen.
        if (dialogoAbierto != null) {
            dialogoAbierto.idCtoAsig = idCto;
            dialogoAbierto.nomCtoAsig = nombreCto;
            dialogoAbierto.nomGrpCtoAsig = nombreGrupo;
            dialogoAbierto.idGrpCtoAsig = idGrupo;
            dialogoAbierto.imageViewCto = dataImg;
        }
    }

    private void mostrarContacto() {
        textViewContacto.setText(nomCtoAsig);
        // A null or empty image leaves the previous picture in place. Text that is not valid
        // Base64 makes Base64.decode throw IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null, which clears the view.
        if (imageViewCto != null && !imageViewCto.equals("")) {
            byte[] imagen = Base64.decode(imageViewCto, Base64.DEFAULT);
            imageViewContacto.setImageBitmap(BitmapFactory.decodeByteArray(imagen, 0, imagen.length));
        }
    }

    /**
     * Recibe de ObtenerInformacionProcesoTask los documentos y los campos variables de la
     * categoria; todas las listas son null si hubo un error.
     */
    public void EjecutarSpinnerCategorias(ArrayList<Integer> idsDocs, ArrayList<String> nombresDocs, ArrayList<String> formatosCampos, ArrayList<String> nombresCampos, ArrayList<Integer> idsCampos) {
        // The error case is recognised by nombresDocs alone; the other lists are only read once it
        // is non-null.
        if (nombresDocs == null) {
            return;
        }
        textViewDocumentos.setText(TextUtils.join(", ", nombresDocs));
        // nombresCampos, formatosCampos and idsCampos must have the same length and order, because
        // index i is read from all three.
        for (int i = 0; i < nombresCampos.size(); i++) {
            EditText campo = new EditText(getActivity());
            campo.setHint(nombresCampos.get(i));
            // "numero" gets a number keyboard and "fecha" a date keyboard; any other format keeps
            // the default text input.
            if (formatosCampos.get(i).equals("numero")) {
                campo.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (formatosCampos.get(i).equals("fecha")) {
                campo.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            }
            linearLayoutCampos.addView(campo);
            camposVariables.add(campo);
            idsCamposVariables.add(idsCampos.get(i));
        }
    }

    /**
     * Valida descripcion y estimado (un numero entero) y envia el proceso con NuevaVentaTask; los
     * valores de los campos variables y sus ids van separados por "|".
     */
    private void guardarVenta() {
        String descripcion = editTextDescripcion.getText().toString();
        String estimado = editTextEstimado.getText().toString();
        // Checks run in order, so only the first empty field shows an error. A value of spaces is
        // not treated as empty.
        if (descripcion.equals("")) {
            editTextDescripcion.setError(getResources().getString(R.string.campo_vacio));
            return;
        }
        if (estimado.equals("")) {
            editTextEstimado.setError(getResources().getString(R.string.campo_vacio));
            return;
        }
        // Values are read in the order the fields were added. For example, fields with ids 7 and 9
        // holding "12" and "abc" are sent as "12|abc" and "7|9"; if the first field is left blank,
        // the values become "|abc".
        ArrayList<String> datosCampos = new ArrayList<>();
        for (EditText campo : camposVariables) {
            datosCampos.add(campo.getText().toString());
        }
        // The combined text uses "->" with no spaces, unlike the " -> " in the header shown to the
        // user.
        new NuevaVentaTask(progressBar, getActivity(), this, idOrg, idUsr, idCtoAsig, idServ, idCat, servicio,
                servicio + "->" + categoria, categoria, descripcion, estimado, idGrpCtoAsig, idCtoAsig, nomGrpCtoAsig,
                nomCtoAsig, app, TextUtils.join("|", datosCampos), TextUtils.join("|", idsCamposVariables)).execute();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar, since the layout's toolbar shows the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the dialog without the animation used by the toolbar close item.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }
}
