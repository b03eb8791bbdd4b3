/*
 * Lists the VentasModel records with idConfExtra 4 and taskClosed 0 and shows their summed
 * estimates as a currency total. onCreate opens a Realm with the schema version from resources.
 * onCreateView queries it, copies the matches into a detached list, sums their estimates and binds
 * a GestionarAdapterVentas. Pull-to-refresh is handled by VentasActivity.actualizarVentas, and
 * buscar filters the adapter bound in setView.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class CotizarFragment extends Fragment{

    private Realm mRealm;
    private ListView lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The schema version is read from the bd_version integer resource.
        RealmConfiguration realmConfigBUsers = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(realmConfigBUsers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ',' groups and '.' separates decimals, so 1234.5 can print as "$1,234.50".
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("$");
        symbols.setGroupingSeparator(',');
        symbols.setMonetaryDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        View root = inflater.inflate(R.layout.fragment_cotizar, container, false);
        lista = root.findViewById(R.id.listViewCotizar);
        // Only open records (taskClosed 0) with idConfExtra 4 are included.
        RealmResults<VentasModel> datosRealm = mRealm.allObjects(VentasModel.class)
                .where()
                .equalTo("idConfExtra", 4)
                .equalTo("taskClosed", 0)
                .findAll();
        // Detached copies, so neither the list nor the total changes when the Realm is updated
        // afterwards.
        ArrayList<VentasModel> listaCotizar = new ArrayList<>(mRealm.copyFromRealm(datosRealm));
        double total = 0;
        for (int i = 0; i < listaCotizar.size(); i++) {
            // Each estimate is text parsed as a double; "50" and "12.25" give 62.25, printed
            // "$62.25".
            total += Double.parseDouble(listaCotizar.get(i).getEstimado());
        }
        TextView textViewTotal = root.findViewById(R.id.textView_cotizar_total);
        textViewTotal.setText(format.format(total));
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.fragment_cotizar_swipe_refresh_layout);
        // The string resource must contain integer text for parseInt.
        swipeRefreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((VentasActivity) getActivity()).actualizarVentas(R.id.fragment_cotizar_swipe_refresh_layout);
            }
        });
        setView(listaCotizar);
        return root;
    }

    public void buscar(String query){
        // Works only after onCreateView has bound the GestionarAdapterVentas.
        GestionarAdapterVentas adapter = (GestionarAdapterVentas) lista.getAdapter();
        adapter.getFilter().filter(query);
    }

    private void setView(ArrayList<VentasModel> listaCotizar){
        GestionarAdapterVentas adapter = new GestionarAdapterVentas(this.getActivity(),getFragmentManager(),listaCotizar);
        lista.setAdapter(adapter);
    }


}
