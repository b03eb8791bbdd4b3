/*
 * Lists the VentasModel records with idConfExtra 6 and taskClosed 0 and shows their summed
 * estimates as a currency total. onCreate opens a Realm with the schema version from resources.
 * onCreateView queries that Realm, copies the results into a detached list, adds up the estimates
 * and binds a GestionarAdapterVentas. Pull-to-refresh is handled by
 * VentasActivity.actualizarVentas, and buscar filters the bound adapter, so it depends on
 * onCreateView having run. desplazamientoNuevaVenta hides the list and the summary and opens a
 * task's detail in fragment_container_cobrar.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.VentasUtils;
import com.crm.hds1.loopme.ventas.adapters.GestionarAdapterVentas;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CobrarFragment extends Fragment{

    private Realm mRealm;
    private ListView lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The schema version comes from the bd_version integer resource and must match the stored
        // database.
        RealmConfiguration realmConfigBUsers = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(realmConfigBUsers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ',' groups and '.' separates decimals. With a pattern like ¤#,##0.00, 1234.5 prints as
        // "$1,234.50".
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("$");
        symbols.setGroupingSeparator(',');
        symbols.setMonetaryDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        View root = inflater.inflate(R.layout.fragment_cobrar, container, false);
        lista = root.findViewById(R.id.listViewCobrar);
        // Only rows with idConfExtra 6 that are not closed (taskClosed 0) are listed.
        RealmResults<VentasModel> datosRealm = mRealm.allObjects(VentasModel.class)
                .where()
                .equalTo("idConfExtra", 6)
                .equalTo("taskClosed", 0)
                .findAll();
        // copyFromRealm yields unmanaged objects, so the list and the total do not follow later
        // Realm changes until the view is created again.
        ArrayList<VentasModel> listaCobrar = new ArrayList<>(mRealm.copyFromRealm(datosRealm));
        double total = 0;
        for (int i = 0; i < listaCobrar.size(); i++) {
            // getEstimado returns text that must parse as a number; estimates "100.5" and "20" add
            // up to 120.5, shown as "$120.50".
            total += Double.parseDouble(listaCobrar.get(i).getEstimado());
        }
        TextView textViewTotal = root.findViewById(R.id.textView_cobrar_total);
        textViewTotal.setText(format.format(total));
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.fragment_cobrar_swipe_refresh_layout);
        // The trigger distance is stored as a string resource and must hold integer text.
        swipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((VentasActivity) getActivity()).actualizarVentas(R.id.fragment_cobrar_swipe_refresh_layout);
            }
        });
        setView(listaCobrar);
        return root;
    }

    public void buscar(String query){
        // Assumes the adapter set in setView; called before onCreateView, lista is still null.
        GestionarAdapterVentas adapter = (GestionarAdapterVentas) lista.getAdapter();
        adapter.getFilter().filter(query);
    }

    private void setView(ArrayList<VentasModel> listaCobrar){
        GestionarAdapterVentas adapter = new GestionarAdapterVentas(this.getActivity(),getFragmentManager(),listaCobrar);
        lista.setAdapter(adapter);
    }

    public void desplazamientoNuevaVenta(int idTask) {
        // Both views are looked up in the activity, not in this fragment's root.
        LinearLayout linearLayoutVentas = getActivity().findViewById(R.id.linearLayout_cobrar_ventas);
        SwipeRefreshLayout swipeRefreshLayout = getActivity().findViewById(R.id.fragment_cobrar_swipe_refresh_layout);
        swipeRefreshLayout.setVisibility(View.GONE);
        linearLayoutVentas.setVisibility(View.GONE);
        // Shows the detail for idTask in fragment_container_cobrar after the list and summary are
        // hidden.
        VentasUtils.abrirDialogDetalle(getFragmentManager(), R.id.fragment_container_cobrar, idTask);
    }
}
