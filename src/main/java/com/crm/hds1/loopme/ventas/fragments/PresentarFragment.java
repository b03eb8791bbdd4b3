/*
 * Shows the local VentasModel records whose idConfExtra is 3 and taskClosed is 0, with the sum of
 * their estimado values as a currency total. onCreate opens the Realm instance, and onCreateView
 * then queries it, copies the results into a plain list, adds up the total and hands the list to a
 * GestionarAdapterVentas. Pull-to-refresh is passed on to the hosting VentasActivity, so the
 * fragment only works inside that activity. buscar forwards search text to the adapter's filter,
 * and desplazamientoNuevaVenta hides the list and opens a sale's detail in this fragment's
 * container; both need onCreateView to have run first.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class PresentarFragment extends Fragment {
    /**
     * Opened in onCreate and read in onCreateView, so it is ready before the view is built.
     */
    private Realm mRealm;
    private ListView lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The schema version comes from an integer resource, so every Realm opened in the app with
        // this resource agrees on the version.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(realmConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The '$' symbol is applied, with ',' grouping and '.' decimals. With a two-decimal locale
        // pattern, 1234.5 prints as "$1,234.50".
        NumberFormat formatter = java.text.NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setCurrencySymbol("$");
        otherSymbols.setGroupingSeparator(',');
        otherSymbols.setMonetaryDecimalSeparator('.');
        ((DecimalFormat) formatter).setDecimalFormatSymbols(otherSymbols);

        View root = inflater.inflate(R.layout.fragment_presentar, container, false);

        lista = (ListView) root.findViewById(R.id.listViewPresentar);

        // Both equalTo conditions must hold, so a record with idConfExtra 3 but taskClosed 1 is
        // left out.
        RealmResults<VentasModel> tareas = mRealm.allObjects(VentasModel.class).where().equalTo("idConfExtra",3).equalTo("taskClosed",0).findAll();
        // copyFromRealm returns unmanaged copies, so the adapter works on a snapshot and later
        // database changes show up only when the view is rebuilt.
        ArrayList<VentasModel> tareasArrayList = new ArrayList(mRealm.copyFromRealm(tareas));

        // Each estimado string is parsed as a double, so a value that is not numeric throws
        // NumberFormatException. An empty result leaves the total at 0. Example: "100" and "250.5"
        // add up to 350.5, which the formatter prints as "$350.50".
        double total = 0;
        for (int i = 0; i < tareasArrayList.size(); i++) {
            total = total + Double.parseDouble(tareasArrayList.get(i).getEstimado());
        }
        TextView textViewTotal = (TextView) root.findViewById(R.id.textView_presentar_total);
        textViewTotal.setText(formatter.format(total));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.fragment_presentar_swipe_refresh_layout);
        // The pull distance is stored as a string resource and parsed to an int, so it must hold
        // digits only.
        refresh.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));

        // The layout id is passed to the activity, which then knows which fragment's refresh
        // started the update.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((VentasActivity)getActivity()).actualizarVentas(R.id.fragment_presentar_swipe_refresh_layout);
            }
        });
        setView(tareasArrayList);
        return root;
    }

    /**
     * Casts the adapter set in setView, so it throws if called before onCreateView has given lista
     * an adapter.
     */
    public void buscar(String busqueda){
        ((GestionarAdapterVentas)lista.getAdapter()).getFilter().filter(busqueda);
    }

    public void desplazamientoNuevaVenta(int idVenta){
        // The views are looked up through the activity rather than a stored root, so this only
        // finds them while the fragment's view is attached.
        LinearLayout linearLayoutTabla = (LinearLayout) getActivity().findViewById(R.id.linearLayout_presentar_ventas);;
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.fragment_presentar_swipe_refresh_layout);;

        // Both the refresh layout and the table are hidden so the detail placed in
        // fragment_container_presentar is the only thing visible.
        swipeRefresh.setVisibility(View.GONE);
        linearLayoutTabla.setVisibility(View.GONE);

        VentasUtils.abrirDialogDetalle(getFragmentManager(), R.id.fragment_container_presentar, idVenta);
    }

    /**
     * A new adapter is built on every call, so any earlier filter state on the list is dropped.
     */
    private void setView(ArrayList<VentasModel> tareasArrayList){
        GestionarAdapterVentas presentarAdapter = new GestionarAdapterVentas(getActivity(),getFragmentManager(), tareasArrayList);
        lista.setAdapter(presentarAdapter);
    }
}
