/*
 * Loads one venta from Realm when the view is built and shows its tareas as a single-choice list.
 * The two buttons for a single tarea need a selection and send that tarea's category id to
 * CambiarEstatusVentaTask. Continuing or closing the proceso act on the whole venta and need no
 * selection. The only state between taps is the chosen list position, and every task receives this
 * fragment and its progress bar.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.models.TareaModel;
import com.crm.hds1.loopme.ventas.task.CambiarEstatusVentaTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogo que lista las tareas de una venta y permite terminar una tarea, no abrirla, continuar el
 * proceso a la siguiente etapa o cerrarlo como ganado o perdido. Necesita los argumentos "idVenta",
 * "idOrg" e "idUsuario"; su host es VentasActivity.
 */
public class DialogoNextTarea extends DialogFragment {

    /**
     * Indexed by a tarea's estatus: 1 gives "Por terminar", 2 "Futura" and 3 "Terminada", while 0
     * gives an empty label. An estatus outside 0 to 3 throws ArrayIndexOutOfBoundsException when
     * the list is built.
     */
    private static final String[] ESTATUS_TAREA = {"", "Por terminar", "Futura", "Terminada"};

    private DialogoNextTarea dialogFragment;
    private ProgressBar progressBar;
    private List<TareaModel> tareas;
    /**
     * -1 means no tarea has been chosen yet; it is otherwise an index into tareas.
     */
    private int posTarea = -1;
    /**
     * All three ids come from the arguments, which must be present; missing keys read as 0.
     */
    private int idVenta, idOrg, idUsuario;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        idVenta = getArguments().getInt("idVenta");
        idOrg = getArguments().getInt("idOrg");
        idUsuario = getArguments().getInt("idUsuario");

        View v = inflater.inflate(R.layout.siguiente_tarea_dialog, container, false);
        dialogFragment = this;
        progressBar = v.findViewById(R.id.progressBar_siguiente_tarea);

        // The schema version comes from the bd_version resource, so it must match the version the
        // rest of the app opens the Realm with.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        // findFirst returns null when no venta has this idT039, and the next line would then throw
        // NullPointerException; the venta must already be stored.
        VentasModel venta = realm.where(VentasModel.class).equalTo("idT039", idVenta).findFirst();
        // copyFromRealm gives detached copies, so the list and its values do not depend on the
        // Realm afterwards.
        tareas = realm.copyFromRealm(venta.getTareas());

        ArrayList<String> nombresTareas = new ArrayList<>();
        for (TareaModel tarea : tareas) {
            // Each row reads as the category name, a dash and the status label; for example, a
            // tarea named Cotizar with estatus 2 shows "Cotizar - Futura".
            nombresTareas.add(tarea.getNombreCat() + " - " + ESTATUS_TAREA[tarea.getEstatus()]);
        }
        ListView listView = v.findViewById(R.id.listView_tareas_venta);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, nombresTareas));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter was built from tareas in the same order, so this position indexes
                // tareas directly.
                posTarea = position;
            }
        });

        v.findViewById(R.id.button_tareaTerminada).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 4 marks the chosen tarea as terminada.
                cambiarEstatusTarea(4);
            }
        });
        v.findViewById(R.id.button_tareaNoAbierta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 3 marks the chosen tarea as not opened.
                cambiarEstatusTarea(3);
            }
        });
        v.findViewById(R.id.button_continuarProceso).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action 1 moves the proceso on, using only the venta, org and user ids.
                new CambiarEstatusVentaTask(1, getActivity(), dialogFragment, progressBar, idUsuario, idOrg, idVenta).execute();
            }
        });
        v.findViewById(R.id.button_cerrarGanada).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cerrarProceso(1);
            }
        });
        v.findViewById(R.id.button_cerrarPerdida).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cerrarProceso(2);
            }
        });

        Toolbar toolbar = v.findViewById(R.id.toolbarDialogSiguienteTarea);
        toolbar.setTitle(getResources().getString(R.string.siguiente_tarea));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_close) {
                    // Closes the dialog with an animation; the home item in onOptionsItemSelected
                    // dismisses it directly.
                    Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                }
                return true;
            }
        });
        toolbar.inflateMenu(R.menu.menu_dialog);

        return v;
    }

    /**
     * Marca la tarea elegida como terminada (4) o como no abierta (3); su nuevo estatus es 3.
     */
    private void cambiarEstatusTarea(int tipoAccion) {
        // Without a selection, the user is shown a message and no task runs.
        if (posTarea == -1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.seleccione_tarea), Toast.LENGTH_LONG).show();
            return;
        }
        new CambiarEstatusVentaTask(tipoAccion, getActivity(), dialogFragment, progressBar, idUsuario, idOrg,
                idVenta, 3, tareas.get(posTarea).getIdCat()).execute();
    }

    /**
     * Cierra el proceso: statusCierre 1 ganado, 2 perdido.
     */
    private void cerrarProceso(int statusCierre) {
        // Action 0 closes the proceso, with statusCierre sent as the last argument.
        new CambiarEstatusVentaTask(0, getActivity(), dialogFragment, progressBar, idUsuario, idOrg,
                idVenta, Integer.valueOf(idVenta), statusCierre).execute();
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
        // The home item closes the dialog at once, without the toolbar's animation.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }
}
