/*
 * Lists every sale with taskClosed 1, whatever its idConfExtra, and shows the sum of their
 * estimated amounts. onCreate opens a Realm instance, and onCreateView queries it and copies the
 * matches into a plain ArrayList for GestionarAdapterVentas. It also wires a pull-to-refresh that
 * asks the host VentasActivity to reload. buscar filters the listed rows. desplazamientoNuevaVenta
 * hides the list and opens the detail for one sale in this fragment's container.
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

public class GanadosFragment extends Fragment {
    private Realm mRealm;
    /**
     * Set in onCreateView; buscar reads its adapter, so it is null before then.
     */
    private ListView lista;


    public GanadosFragment() {
        //Constructor vacío requerido por el administrador de fragmentos
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //BD
        RealmConfiguration config = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(config);
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Forced '$', ',' and '.' symbols over the default-locale currency pattern, as on the
        // other sales screens.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols simbolo = new DecimalFormatSymbols();
        simbolo.setCurrencySymbol("$");
        simbolo.setGroupingSeparator(',');
        simbolo.setMonetaryDecimalSeparator('.');
        ((DecimalFormat) nf).setDecimalFormatSymbols(simbolo);

        View v = inflater.inflate(R.layout.fragment_ganados, container, false);
        lista = (ListView) v.findViewById(R.id.listViewGanados);

        //TAREAS GANADAS
        RealmResults<VentasModel> ventasGanadas = mRealm.allObjects(VentasModel.class)
                .where()
                .equalTo("taskClosed", 1)
                .findAll();

        // Unmanaged copies, so the adapter's items stay usable apart from the live query result.
        ArrayList<VentasModel> ventaArray = new ArrayList<>(mRealm.copyFromRealm(ventasGanadas));
        double total = 0.0;
        for (int i = 0; i < ventaArray.size(); i++) {
            // A null or non-numeric estimate throws here and aborts onCreateView.
            total += Double.parseDouble(ventaArray.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ganados_total)).setText(nf.format(total));
        SwipeRefreshLayout refreshLayout = v.findViewById(R.id.fragment_ganados_swipe_refresh_layout);
        // Parsed from a string resource; a non-integer value throws NumberFormatException.
        refreshLayout.setDistanceToTriggerSync(Integer.parseInt(getString(R.string.trigger_swipeRefresh)));
        // The host must be a VentasActivity for this cast to succeed; the ganados refresh layout's
        // id is passed to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((VentasActivity) getActivity()).actualizarVentas(R.id.fragment_ganados_swipe_refresh_layout);
            }
        });
        setView(ventaArray);

        return v;
    }

    /**
     * Filtering is asynchronous through the adapter's Filter and needs onCreateView to have run
     * first.
     */
    public void buscar(String cadena) {
        ((GestionarAdapterVentas) lista.getAdapter()).getFilter().filter(cadena);
    }

    private void setView(ArrayList<VentasModel> ventaArray) {
        GestionarAdapterVentas adaptadorVentas = new GestionarAdapterVentas(getActivity(), getFragmentManager(), ventaArray);
        lista.setAdapter(adaptadorVentas);
    }

    /**
     * Hides the list header layout and the refresh layout, then passes idVenta and
     * fragment_container_ganados to VentasUtils.abrirDialogDetalle. Both views are looked up
     * through the activity, so this fragment's view must be attached, or findViewById returns null
     * and the setVisibility call throws.
     */
    public void desplazamientoNuevaVenta(int idVenta) {
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.linearLayout_ganados_ventas);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.fragment_ganados_swipe_refresh_layout);
        refreshLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        VentasUtils.abrirDialogDetalle(getFragmentManager(), R.id.fragment_container_ganados, idVenta);
    }
}
