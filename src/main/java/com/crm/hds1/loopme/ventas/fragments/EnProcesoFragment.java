/*
 * Builds a sales summary screen from the VentasModel records stored in Realm. onCreate opens a
 * Realm instance, and onCreateView sums the estimated amounts of all records and of six filtered
 * groups, writing each sum and count into its row. It also animates a progress bar for the overall
 * total and for four open groups, and onDestroy closes the instance. Every row, and every bar,
 * selects a fixed tab in the host activity's tabsVentas TabLayout. All group queries narrow one
 * unfiltered result from mRealm, which must stay open from onCreate until onDestroy.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.VentasModel;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class EnProcesoFragment extends Fragment {
    /**
     * Opened in onCreate and closed in onDestroy; every query in onCreateView runs against it, so
     * it must not be used after onDestroy.
     */
    private Realm mRealm;

    /**
     * Public no-argument constructor so the framework can recreate the fragment.
     */
    public EnProcesoFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment in this package builds the same configuration from the bd_version integer
        // resource, so they all open the database at the same schema version.
        RealmConfiguration config = new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(config);
    }


    /**
     * Silences nullability warnings for the unchecked findViewById and getActivity results used
     * below.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The formatter takes its pattern (symbol position, decimal digits) from the default
        // locale, but its symbols are replaced so grouping is always ',' and the decimal point
        // '.', whatever the device language.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols simbolo = new DecimalFormatSymbols();
        simbolo.setCurrencySymbol("$");
        simbolo.setGroupingSeparator(',');
        simbolo.setMonetaryDecimalSeparator('.');
        ((DecimalFormat) nf).setDecimalFormatSymbols(simbolo);

        // Unfiltered set of every stored sale; each group query below narrows this same result
        // with where(), so all rows are computed from one Realm instance.
        RealmResults<VentasModel> resultados = mRealm.allObjects(VentasModel.class);

        final View v = inflater.inflate(R.layout.fragment_en_proceso, container, false);

        double total = 0.0;
        for (int i = 0; i < resultados.size(); i++) {
            // Estimates are stored as strings: a non-numeric value throws NumberFormatException
            // and a null one NullPointerException, and either aborts the whole view creation.
            total += Double.parseDouble(resultados.get(i).getEstimado());

        }
        ((TextView) v.findViewById(R.id.textView_ventas_todas_mount)).setText(nf.format(total));
        ((TextView) v.findViewById(R.id.textView_ventas_todas_count))
                .setText(getString(R.string.count_ventas, resultados.size()));
        // The (int) cast binds to total alone, so only the integer part is scaled and then divided
        // by the full double: for total 1500.5 this is 150000 / 1500.5 ≈ 99.97, shown as 99. With
        // no sales total is 0.0, the division gives NaN, and the int cast below turns it into 0.
        float dblProgress = (float) ((int) total * 100 / total);
        int progress = ((int) dblProgress);
        // A share above 0 but below 1 (e.g. 0.4) would truncate to 0, so it is raised to 1 and the
        // bar still moves; NaN fails the comparison and stays 0.
        if (dblProgress < 1 && dblProgress != 0) {
            progress = 1;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final int finalProgress = progress;
        final ProgressBar progressBarTodas = v.findViewById(R.id.progressBar_ventas_todas);
        // Posting puts the animation on the bar's message queue, so it runs after onCreateView
        // returns and the view hierarchy is attached, not while it is still being inflated.
        progressBarTodas.post(new Runnable() {
            @Override
            public void run() {
                ejecutarProgressBarProgress(progressBarTodas, finalProgress);
            }
        });
        // The bar and its enclosing row both open tab 1.
        progressBarTodas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irATodas();
            }
        });
        v.findViewById(R.id.linearLayout_ventas_todas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irATodas();
            }
        });

        //ACTUALIZAR VENTAS PARA COBRAR
        RealmResults<VentasModel> resultadosCobrar = resultados
                .where()
                .equalTo("idConfExtra", 6)
                .equalTo("taskClosed", 0)
                .findAll();
        // Group with idConfExtra 6 and taskClosed 0; its sum fills the row text and its share of
        // the overall total drives the bar.
        double totalCobrar = 0.0;
        for (int i = 0; i < resultadosCobrar.size(); i++) {
            totalCobrar += Double.parseDouble(resultadosCobrar.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_cobrar_mount)).setText(nf.format(totalCobrar));
        ((TextView) v.findViewById(R.id.textView_ventas_cobrar_count))
                .setText(getString(R.string.count_ventas, resultadosCobrar.size()));
        // Same share formula, divided by the overall total: totalCobrar 250.75 with total 1000
        // gives 250 * 100 / 1000 = 25.0, so the bar animates to 25. Cents are dropped before
        // scaling, and a total of 0.0 gives NaN, which becomes 0.
        float dblProgressCobrar = (float) ((int) totalCobrar * 100 / total);
        int progressCobrar = ((int) dblProgressCobrar);
        // Same lower bound of 1 for a nonzero share as the overall bar.
        if (dblProgressCobrar < 1 && dblProgressCobrar != 0) {
            progressCobrar = 1;
        }
        final int finalProgressCobrar = progressCobrar;
        final ProgressBar progressBarCobrar = (ProgressBar) v.findViewById(R.id.progressBar_ventas_cobrar);
        progressBarCobrar.post(new Runnable() {
            @Override
            public void run() {
                ejecutarProgressBarProgress(progressBarCobrar, finalProgressCobrar);
            }
        });
        // Bar and row both select tab 5.
        progressBarCobrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irACobrar();
            }
        });
        v.findViewById(R.id.linearLayout_ventas_cobrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irACobrar();
            }
        });

        //ACTUALIZAR VENTAS PARA FACTURAR
        RealmResults<VentasModel> resultadosFacturar = resultados
                .where()
                .equalTo("idConfExtra", 5)
                .equalTo("taskClosed", 0)
                .findAll();
        // Group with idConfExtra 5 and taskClosed 0, the same query FacturarFragment lists, so
        // both screens show the same sum for the same data.
        double totalFacturar = 0.0;
        for (int i = 0; i < resultadosFacturar.size(); i++) {
            totalFacturar += Double.parseDouble(resultadosFacturar.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_facturar_mount)).setText(nf.format(totalFacturar));
        ((TextView) v.findViewById(R.id.textView_ventas_facturar_count)).setText(getString(R.string.count_ventas, resultadosFacturar.size()));
        // For example, 99.99 out of a total of 1000 gives 99 * 100 / 1000 = 9.9, which is shown as
        // 9.
        float dblProgressFacturar = (float) ((int) totalFacturar * 100 / total);
        int progressFacturar = ((int) dblProgressFacturar);

        if (dblProgressFacturar < 1 && dblProgressFacturar != 0) {
            progressFacturar = 1;
        }
        final int finalProgressFacturar = progressFacturar;
        final ProgressBar progressBarFacturar = (ProgressBar) v.findViewById(R.id.progressBar_ventas_facturar);
        progressBarFacturar.post(new Runnable() {
            @Override
            public void run() {
                ejecutarProgressBarProgress(progressBarFacturar, finalProgressFacturar);
            }
        });

        // Bar and row both select tab 4.
        progressBarFacturar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAFacturar();
            }
        });
        v.findViewById(R.id.linearLayout_ventas_facturar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAFacturar();
            }
        });

        //ACTUALIZAR VENTAS PARA ENVIAR COTIZACIONES
        RealmResults<VentasModel> resultadosCotizar = resultados
                .where()
                .equalTo("idConfExtra", 4)
                .equalTo("taskClosed", 0)
                .findAll();
        // Group with idConfExtra 4 and taskClosed 0.
        double totalCotizar = 0.0;
        for (int i = 0; (i < resultadosCotizar.size()); i++) {
            totalCotizar += Double.parseDouble(resultadosCotizar.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_cotizar_mount)).setText(nf.format(totalCotizar));
        ((TextView) v.findViewById(R.id.textView_ventas_cotizar_count)).setText(getString(R.string.count_ventas, resultadosCotizar.size()));
        float dblProgressCotizar = (float) ((int) totalCotizar * 100 / total);
        int progressCotizar = ((int) dblProgressCotizar);

        if (dblProgressCotizar < 1 && dblProgressCotizar != 0) {
            progressCotizar = 1;
        }
        final int finalProgressCotizar = progressCotizar;
        final ProgressBar progressBarCotizar = (ProgressBar) v.findViewById(R.id.progressBar_ventas_cotizar);
        progressBarCotizar.post(new Runnable() {
            @Override
            public void run() {
                ejecutarProgressBarProgress(progressBarCotizar, finalProgressCotizar);
            }
        });
        // Bar and row both select tab 3.
        progressBarCotizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irACotizar();
            }
        });
        v.findViewById(R.id.linearLayout_ventas_cotizar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irACotizar();
            }
        });

        //ACTUALIZAR VENTAS PARA PRESENTAR COTIZACIONES
        RealmResults<VentasModel> resultadosPresentar = resultados
                .where()
                .equalTo("idConfExtra", 3)
                .equalTo("taskClosed", 0)
                .findAll();
        // Group with idConfExtra 3 and taskClosed 0.
        double totalPresentar = 0.0;
        for (int i = 0; i < resultadosPresentar.size(); i++) {
            totalPresentar += Double.parseDouble(resultadosPresentar.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_presentar_mount)).setText(nf.format(totalPresentar));
        ((TextView) v.findViewById(R.id.textView_ventas_presentar_count)).setText(getString(R.string.count_ventas, resultadosPresentar.size()));
        float dblProgressPresentar = (float) ((int) totalPresentar * 100 / total);
        int progressPresentar = ((int) dblProgressPresentar);

        if (dblProgressPresentar < 1 && dblProgressPresentar != 0) {
            progressPresentar = 1;
        }
        final int finalProgressPresentar = progressPresentar;
        final ProgressBar progressBarPresentar = (ProgressBar) v.findViewById(R.id.progressBar_ventas_presentar);
        progressBarPresentar.post(new Runnable() {
            @Override
            public void run() {
                ejecutarProgressBarProgress(progressBarPresentar, finalProgressPresentar);
            }
        });
        // Bar and row both select tab 2.
        progressBarPresentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAPresentar();
            }
        });
        v.findViewById(R.id.linearLayout_ventas_presentar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAPresentar();
            }
        });

        //ACTUALIZAR VENTAS PARA LAS PERDIDAS
        RealmResults<VentasModel> resultadosPerdidas = resultados
                .where()
                .equalTo("idConfExtra", 0)
                .findAll();
        // Group with idConfExtra 0 and no taskClosed filter, matching OtrosFragment's list; this
        // row has no progress bar, only its layout is clickable.
        double totalPerdidas = 0.0;
        for (int i = 0; i < resultadosPerdidas.size(); i++) {
            totalPerdidas += Double.parseDouble(resultadosPerdidas.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_perdidas_mount)).setText(nf.format(totalPerdidas));
        ((TextView) v.findViewById(R.id.textView_ventas_perdidas_count)).setText(getString(R.string.count_ventas, resultadosPerdidas.size()));
        v.findViewById(R.id.linearLayout_ventas_perdidas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAPerdidas();
            }
        });

        //ACTUALIZAR VENTAS PARA GANADAS
        RealmResults<VentasModel> resultadosGanadas = resultados
                .where()
                .equalTo("taskClosed", 1)
                .findAll();
        // Every record with taskClosed 1, whatever its idConfExtra, matching GanadosFragment; a
        // record with idConfExtra 0 and taskClosed 1 is counted both here and in the group above.
        double totalGanadas = 0.0;
        for (int i = 0; i < resultadosGanadas.size(); i++) {
            totalGanadas += Double.parseDouble(resultadosGanadas.get(i).getEstimado());
        }
        ((TextView) v.findViewById(R.id.textView_ventas_ganadas_mount)).setText(nf.format(totalGanadas));
        ((TextView) v.findViewById(R.id.textView_ventas_ganadas_count)).setText(getString(R.string.count_ventas, resultadosGanadas.size()));
        // The row selects tab 7.
        v.findViewById(R.id.linearLayout_ventas_ganadas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irAGanadas();
            }
        });
        return v;
    }

    /**
     * Each irA method looks up the activity's tabsVentas TabLayout and selects one fixed index.
     * getTabAt returns null for an index out of range, and that case is skipped. getActivity() is
     * dereferenced directly, so the fragment must be attached.
     */
    public void irAPresentar() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        if (tab != null) {
            tab.select();
        }
    }

    public void irACotizar() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(3);
        if (tab != null) {
            tab.select();
        }
    }

    public void irAFacturar() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(4);
        if (tab != null) {
            tab.select();
        }
    }

    public void irACobrar() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(5);
        if (tab != null) {
            tab.select();
        }
    }

    public void irATodas() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Target of the idConfExtra 0 row, tab 6.
     */
    public void irAPerdidas() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(6);
        if (tab != null) {
            tab.select();
        }
    }

    public void irAGanadas() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabsVentas);
        TabLayout.Tab tab = tabLayout.getTabAt(7);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Animates the bar's progress property from 0 to the target over 1000 ms at constant speed,
     * and ObjectAnimator applies each step through setProgress. Despite the parameter name, all
     * five bars use this method.
     */
    private void ejecutarProgressBarProgress(ProgressBar progressBarCotizar, int progress) {
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBarCotizar, "progress", 0, progress);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the instance invalidates every RealmResults obtained from it.
        mRealm.close();
    }
}
