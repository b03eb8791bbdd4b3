/*
 * Shows a filter dialog for pending tasks with a category spinner, filled from the categories
 * stored in Realm, and two date fields (from and to), both starting at today's date. Each date
 * field opens a date picker under its own tag. The public setDateViewDesde and setDateViewHasta
 * rewrite the matching field in the same "E MM d yyyy" format. The toolbar handles the close
 * action, which runs the shared closing animation. Both date fields are assigned in onCreateView,
 * so the setters need the view to exist first.
 */
package com.crm.hds1.loopme.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Dialogs.DialogoDatePicker;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.CategoriaModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DialogoFiltrosPendientes extends DialogFragment {

    /**
     * Both fields are assigned in iniciarFecha and stay null until onCreateView runs.
     */
    private TextView textFechaDesde, textFechaHasta;
    /**
     * Lets the anonymous toolbar listener refer to this fragment, since inside the listener `this`
     * would mean the listener.
     */
    private DialogFragment dialogFragment = this;
    public DialogoFiltrosPendientes() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opens a Realm instance using the schema version from resources, and uses it only to read
        // the category names.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        final View vista = inflater.inflate(R.layout.filtro_pendientes_dialog, container, false);
        List<String> listaDatos = new ArrayList<>();
        RealmResults<CategoriaModel> categoriasRealm = realm.allObjects(CategoriaModel.class);
        // Names are copied into plain Strings, so the Realm can be closed right after this loop
        // and the adapter still works.
        for (int g=0; g<categoriasRealm.size(); g++)
            listaDatos.add(categoriasRealm.get(g).getNombreCat());
        realm.close();
        Spinner categoriasSpinner = (Spinner)vista.findViewById(R.id.spinnerCategoria);
        // Spinner positions follow the order of categoriasRealm, since the names were added in
        // that order.
        ArrayAdapter<String> adapterCategorias = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, listaDatos);
        adapterCategorias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoriasSpinner.setAdapter(adapterCategorias);
        iniciarFecha(vista); // Inicializamos el picker de fecha para la vista
        Toolbar myToolbar = (Toolbar)vista.findViewById(R.id.toolbarFiltro);
        myToolbar.setTitle("Filtros");
        myToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_close:
                        // getView() returns the view this method created once it has been
                        // returned, so at click time it is the same view as vista.
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        break;
                    default:
                        break;
                }
                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
        myToolbar.inflateMenu(R.menu.menu_dialog);

        return vista;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before content is shown, so the dialog has no window title and the toolbar
        // serves as the header.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // Método para iniciar el DatePicker y poner la fecha actual en el 'Text Date' de la vista
    private void iniciarFecha(View vista) {
        textFechaDesde = (TextView)vista.findViewById(R.id.fechaDesdePicker);
        textFechaHasta = (TextView)vista.findViewById(R.id.fechaHastaPicker);
        Calendar calendar = Calendar.getInstance();
        // "E" prints the locale's short day name, "MM" a zero-padded month and "d" the day without
        // padding; both fields start with the same current date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E MM d yyyy", Locale.getDefault());
        textFechaDesde.setText(dateFormat.format(calendar.getTime()));
        textFechaHasta.setText(dateFormat.format(calendar.getTime()));
        // Creamos un listener para el TextView del DatePicker Desde
        textFechaDesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoDatePicker dialogFragment = new DialogoDatePicker();
                // The two listeners differ only in the tag used to show the picker:
                // DatePickerDesde here, DatePickerHasta below.
                dialogFragment.show(getFragmentManager(),"DatePickerDesde");
            }
        });
        // Creamos un listener para el TextView del DatePicker Hasta
        textFechaHasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoDatePicker dialogFragment = new DialogoDatePicker();
                dialogFragment.show(getFragmentManager(),"DatePickerHasta");
            }
        });
    }

    public void setDateViewDesde(int year, int month, int dayOfMonth) {
        // Formateamos la fecha a un String
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based: month 2 and day 5 print as "03" and "5" in this format,
        // together with the day name the locale gives that date.
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat("E MM d yyyy", Locale.getDefault());
        textFechaDesde.setText(dateFormat.format(calendar.getTime()));
    }

    public void setDateViewHasta(int year, int month, int dayOfMonth) {
        // Formateamos la fecha a un String
        Calendar calendar = Calendar.getInstance();
        // Same conversion as setDateViewDesde, but it writes to the "to" field.
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat("E MM d yyyy", Locale.getDefault());
        textFechaHasta.setText(dateFormat.format(calendar.getTime()));
    }
}
