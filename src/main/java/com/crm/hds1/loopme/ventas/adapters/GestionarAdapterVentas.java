/*
 * Backs the sales list. Each row shows a sale's prefix plus process value, its company, its
 * contact name, a currency-formatted estimate and a description cut to 40 characters, and slides
 * in from below or above depending on scroll direction. Tapping a row reads the activity's
 * ViewPager to pick the current tab's list, refresh layout and container. It hides the list and
 * refresh layout, then swaps a DetalleVentaFragment into the container and adds that change to the
 * back stack. Filtering matches contact names case-insensitively against the original list, swaps
 * in the matches, and writes their summed estimate into the current tab's total view.
 */
package com.crm.hds1.loopme.ventas.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.fragments.DetalleVentaFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class GestionarAdapterVentas extends BaseAdapter implements Filterable{

    private final Activity activity;
    /**
     * Rows actually shown; getCount, getItem and getView all read this list, and each
     * publishResults replaces it.
     */
    private ArrayList<VentasModel> itemsFilter;
    /**
     * Source list that every filter pass scans; it is assigned only in the constructor.
     */
    private ArrayList<VentasModel> itemsOriginal;
    // Para animar lista
    private int lastPosition = -1;

    /**
     * Used only by the row click to place the detail fragment in the tab's container.
     */
    private FragmentManager fragmentManager;

    private LayoutInflater inf;

    /**
     * Both lists start as the same instance passed in, so before any filtering the adapter shows
     * exactly the caller's list. The inflater is fetched once here and reused for every new row.
     */
    public GestionarAdapterVentas(Activity activity, FragmentManager fragmentManager, ArrayList<VentasModel> items) {
        this.activity = activity;
        this.itemsFilter = items;
        itemsOriginal = items;
        this.fragmentManager = fragmentManager;
        inf = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return itemsFilter.size();
    }

    @Override
    public Object getItem(int i) {
        return itemsFilter.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the same sale gets a different id once a filter changes
        // the list.
        return i;
    }

    /**
     * A fresh formatter is built on every call. Rows are recycled through a ViewHolder stored in
     * the view's tag, and a new click listener bound to the current item is set on each call.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Pattern local monetario
        NumberFormat formatCL = NumberFormat.getCurrencyInstance();
        // The default locale's currency pattern is kept, but its symbols are replaced. Grouping
        // then prints thousands as 1,234,567 with "$", while digit count and symbol placement
        // still follow the device locale.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("$");
        decimalFormatSymbols.setGroupingSeparator(',');
        decimalFormatSymbols.setMonetaryDecimalSeparator('.');
        ((DecimalFormat) formatCL).setDecimalFormatSymbols(decimalFormatSymbols);

        final ViewHolder holder;
        final View result;
        // Only a brand-new row inflates the layout and runs the findViewById lookups; recycled
        // rows reuse the holder from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inf.inflate(R.layout.item_ventas_list, null);
            holder.textViewArea = convertView.findViewById(R.id.textView_venta_area);
            holder.textViewNombre = convertView.findViewById(R.id.textView_venta_contacto);
            holder.textViewEstimado = convertView.findViewById(R.id.textView_venta_monto);
            holder.textViewVtPrefijo = convertView.findViewById(R.id.textView_venta_id);
            holder.textViewDescripcion = convertView.findViewById(R.id.textView_venta_descripcion);
            result = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // Drawing a position after a lower one, such as 5 after 4 while scrolling down, plays
        // up_from_bottom. Drawing 3 after 8 plays down_from_top. The single lastPosition is shared
        // by all rows.
        Animation animation = AnimationUtils.loadAnimation(activity, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = i;

        // Valor actual
        final VentasModel ventas = itemsFilter.get(i);
        // Prefix and user process are joined with no separator.
        holder.textViewVtPrefijo.setText(ventas.getPrefijo() + ventas.getUserProcess()); //idVenta
        holder.textViewArea.setText(ventas.getRazonSocial());
        holder.textViewNombre.setText(ventas.getNombreCtoSol());
        // The estimate is stored as text and parsed here, so a non-numeric value throws
        // NumberFormatException while the row is being drawn.
        holder.textViewEstimado.setText(formatCL.format(Double.parseDouble(ventas.getEstimado())));
        // Limitar el largo de la cadena
        String descripcion = ventas.getDescripcion();
        // A 50-character text with its last space before index 40 at index 25 shows its first 25
        // characters plus "...". With no space it shows 40 characters plus "...". Text of 40
        // characters or fewer is shown whole.
        if(ventas.getDescripcion().length() > 40){
            String semiLimiteDes = ventas.getDescripcion().substring(0, 40);
            int lastOf = semiLimiteDes.lastIndexOf(" ");
            descripcion = (lastOf >= 0 ? semiLimiteDes.substring(0, lastOf) : semiLimiteDes) + "...";
        }
        holder.textViewDescripcion.setText(descripcion);

        // The listener captures this row's item, so a recycled row always opens the sale it
        // currently displays.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Obtener los contenedires del layout segun el tab activo y abrir el fragment
                LinearLayout linearLayout;
                SwipeRefreshLayout swipeRefreshLayout;
                // Page 0, page 1 and any index outside 1 to 7 all use the "todas" container.
                int idRoot = R.id.fragment_container_todas;

                ViewPager viewPager = activity.findViewById(R.id.viewPagerVentas);
                // Pages 1 to 7 each map to their own list, refresh layout and container. Every
                // other index falls back to the "todas" views.
                switch (viewPager.getCurrentItem()){
                    case 1: // Todos los elementos
                        linearLayout = activity.findViewById(R.id.linearLayout_todas_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_todas_swipe_refresh_layout);
                        break;
                    case 2: // Presentando
                        linearLayout = activity.findViewById(R.id.linearLayout_presentar_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_presentar_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_presentar;
                        break;
                    case 3: // Cotizando
                        linearLayout = activity.findViewById(R.id.linearLayout_cotizar_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_cotizar_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_cotizar;
                        break;
                    case 4: // Facturando
                        linearLayout = activity.findViewById(R.id.linearLayout_facturar_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_facturar_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_facturar;
                        break;
                    case 5: // Cobrando
                        linearLayout = activity.findViewById(R.id.linearLayout_cobrar_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_cobrar_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_cobrar;
                        break;
                    case 6: // Otros
                        linearLayout = activity.findViewById(R.id.linearLayout_otros_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_otros_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_otros;
                        break;
                    case 7: // Ganados
                        linearLayout = activity.findViewById(R.id.linearLayout_ganados_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_ganados_swipe_refresh_layout);
                        idRoot = R.id.fragment_container_ganados;
                        break;
                    default:
                        linearLayout = activity.findViewById(R.id.linearLayout_todas_ventas);
                        swipeRefreshLayout = activity.findViewById(R.id.fragment_todas_swipe_refresh_layout);
                        break;
                }

                // Obtener Id Venta
                int idVenta = ventas.getIdT039();

                Fragment detalleVentaFragment = new DetalleVentaFragment();
                Bundle args = new Bundle();
                // The detail fragment receives the container id it is placed in, along with the
                // sale id.
                args.putInt("ARG_IDCONTAINER", idRoot);
                args.putInt("ARG_IDVENTA", idVenta);
                detalleVentaFragment.setArguments(args);

                //Ocultar layout de los fragments
                swipeRefreshLayout.setVisibility(View.GONE);
                // The list stays hidden after the detail is shown; nothing here makes it visible
                // again.
                linearLayout.setVisibility(View.GONE);

                // Inicializar transaction y cargar el fragment en el contenedor del tab
                fragmentManager.beginTransaction().replace(idRoot, detalleVentaFragment, "detalleVenta").addToBackStack(null).commit();

            }
        });

        // Same view as result: either the recycled row or the one just inflated.
        return convertView;
    }

    /**
     * Caches a row's five text views so recycled rows skip the id lookups.
     */
    private static class ViewHolder {
        private TextView textViewArea;
        private TextView textViewNombre;
        private TextView textViewEstimado;
        private TextView textViewVtPrefijo;
        private TextView textViewDescripcion;
    }

    /**
     * Each call builds a new Filter. Its work runs on a background thread and its results are
     * published back on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList; the new list
                // replaces the shown rows and the view refreshes.
                itemsFilter = (ArrayList<VentasModel>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Pattern local monetario
                NumberFormat formatCL = NumberFormat.getCurrencyInstance();
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                decimalFormatSymbols.setCurrencySymbol("$");
                decimalFormatSymbols.setGroupingSeparator(',');
                decimalFormatSymbols.setMonetaryDecimalSeparator('.');
                ((DecimalFormat) formatCL).setDecimalFormatSymbols(decimalFormatSymbols);

                FilterResults filterResults = new FilterResults();
                ArrayList<VentasModel> filteredList = new ArrayList<>();
                // The pattern is lowercased with the default locale. An empty pattern matches
                // every item, since contains("") is true.
                CharSequence filterPattern = charSequence.toString().toLowerCase();

                // Matches with estimates "1000" and "2500.5" give 3500.5.
                double sumatoria = 0;
                // Scanning the original list means each search starts from all sales, not from the
                // previous search's result.
                for (int i = 0; i < GestionarAdapterVentas.this.itemsOriginal.size(); i++) {

                    String filterText = itemsOriginal.get(i).getNombreCtoSol();
                    if (filterText.toLowerCase().contains(filterPattern.toString())) {
                        filteredList.add(itemsOriginal.get(i));

                        // An unparsable estimate throws out of performFiltering before any total
                        // is written.
                        sumatoria = sumatoria + Double.parseDouble(itemsOriginal.get(i).getEstimado());
                    }
                }

                filterResults.count = filteredList.size();
                filterResults.values = filteredList;

                // Any failure while finding or updating the total view is printed and swallowed,
                // and the filtered rows are still returned.
                try{
                    ViewPager viewPager = activity.findViewById(R.id.viewPagerVentas);
                    TextView textViewTotal;
                    // Pages 1 to 7 have their own total view. Page 0 and any other index write
                    // to the "todas" total.
                    switch (viewPager.getCurrentItem()){
                        case 1: // Todos los elementos
                            textViewTotal = activity.findViewById(R.id.textView_todas_total);
                            break;
                        case 2: // Presentando
                            textViewTotal = activity.findViewById(R.id.textView_presentar_total);
                            break;
                        case 3: // Cotizando
                            textViewTotal = activity.findViewById(R.id.textView_cotizar_total);
                            break;
                        case 4: // Facturando
                            textViewTotal = activity.findViewById(R.id.textView_facturar_total);
                            break;
                        case 5: // Cobrando
                            textViewTotal = activity.findViewById(R.id.textView_cobrar_total);
                            break;
                        case 6: // Otros
                            textViewTotal = activity.findViewById(R.id.textView_otros_total);
                            break;
                        case 7: // Ganados
                            textViewTotal = activity.findViewById(R.id.textView_ganados_total);
                            break;
                        default:
                            textViewTotal = activity.findViewById(R.id.textView_todas_total);
                            break;
                    }

                    // This runs on the filter's worker thread, so the view is changed on the UI
                    // thread.
                    final TextView vistaTotal = textViewTotal;
                    // Formatted here on the worker thread, so only the setText call is posted to
                    // the UI thread.
                    final String total = formatCL.format(sumatoria);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vistaTotal.setText(total);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

                // The count and values here reach publishResults, which swaps the shown list.
                return filterResults;
            }
        };
    }
}
