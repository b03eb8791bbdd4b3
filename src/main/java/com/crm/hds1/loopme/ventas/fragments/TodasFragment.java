/*
 * Shows every VentasModel record in the local Realm database, unfiltered, with the sum of their
 * estimado values as a currency total. onCreateView opens Realm, copies all records into a plain
 * list, adds up the total and gives the list to a GestionarAdapterVentas. Pull-to-refresh hands
 * control to the hosting VentasActivity, and buscar forwards search text to the adapter's filter,
 * so it needs onCreateView to have run.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.adapters.GestionarAdapterVentas;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class TodasFragment extends Fragment {

    private ListView lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The currency symbol and separators are fixed to '$', ',' and '.', so 1234.5 prints as
        // "$1,234.50" with a two-decimal pattern.
        NumberFormat formatter = java.text.NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setCurrencySymbol("$");
        otherSymbols.setGroupingSeparator(',');
        otherSymbols.setMonetaryDecimalSeparator('.');
        ((DecimalFormat)formatter).setDecimalFormatSymbols(otherSymbols);

        View root = inflater.inflate(R.layout.fragment_todas, container, false);
        lista = (ListView) root.findViewById(R.id.listViewTodas);

        // Realm is opened here as a local variable, so the instance is reachable only during this
        // method.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        Realm mRealm = Realm.getInstance(realmConfig);

        // No conditions are applied, so closed and open records of every kind are listed and
        // counted.
        RealmResults<VentasModel> tareas = mRealm.allObjects(VentasModel.class);
        // The copies are detached from Realm, so the list stays usable after the query and does
        // not update by itself.
        ArrayList<VentasModel> tareasArrayList = new ArrayList(mRealm.copyFromRealm(tareas));

        // A null or non-numeric estimado makes the parse throw and stops the view from being
        // built. Example: "10" and "5.25" give 15.25.
        double total = 0;
        for (int i = 0; i < tareasArrayList.size(); i++) {
            total = total + Double.parseDouble(tareasArrayList.get(i).getEstimado());
        }

        TextView textViewTotal = (TextView) root.findViewById(R.id.textView_todas_total);
        textViewTotal.setText(formatter.format(total));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.fragment_todas_swipe_refresh_layout);
        // The trigger distance string resource must parse as an int.
        refresh.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((VentasActivity)getActivity()).actualizarVentas(R.id.fragment_todas_swipe_refresh_layout);
            }
        });

        setView(tareasArrayList);
        return root;
    }

    /**
     * Relies on lista already holding the GestionarAdapterVentas set in setView.
     */
    public void buscar(String busqueda){
        ((GestionarAdapterVentas)lista.getAdapter()).getFilter().filter(busqueda);
    }

    private void setView(ArrayList<VentasModel> tareasArrayList){
        GestionarAdapterVentas presentarAdapter = new GestionarAdapterVentas(getActivity(),getFragmentManager(), tareasArrayList);
        lista.setAdapter(presentarAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
