/*
 * Backs a list of document categories, where each row shows the category name, its record count
 * and a progress bar scaled against maxValue. Tapping a row hides the search icon and starts
 * ConsultarExpedientesTask for that category. The adapter keeps two list references: itemsOriginal
 * is set once and is what the filter scans, and itemsFilter is what getCount, getItem and getView
 * read. Each filter result replaces itemsFilter. Both fields start as the same list passed to the
 * constructor, so until a filter runs, changes to that list show in both.
 */
package com.crm.hds1.loopme.expedientes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;
import com.crm.hds1.loopme.expedientes.task.ConsultarExpedientesTask;

import java.util.ArrayList;

/**
 * Adaptador para el listado de categorias de expedientes y poder administrarlos
 */
public class GestionarAdapterCategoria extends BaseAdapter implements Filterable{

    private Activity activity;
    /**
     * List that the view currently shows; publishResults swaps it for each new filter result.
     */
    private ArrayList<CategoriasDocModel> itemsFilter;
    /**
     * Never reassigned after the constructor, so every search starts from the full set and an
     * empty query brings back all rows.
     */
    private ArrayList<CategoriasDocModel> itemsOriginal;
    /**
     * Position of the row bound last; starting at -1 makes the first bound row (position 0) use
     * the upward animation.
     */
    private int lastPosition = -1;
    private LayoutInflater inf;
    /**
     * Divisor for the percentage in getView; a value of 0 yields a progress of 0 through the
     * caught ArithmeticException.
     */
    private int maxValue = 0;
    private ImageView imageViewSearch;
    private int idOrg;
    private ProgressBar progressBar;


    /**
     * Constructor del adaptador
     * @param activity        {@link android.app.Activity}
     * @param itemsFilter     {@link ArrayList<CategoriasDocModel>} Recibe el ArrayList que tiene el listado de categorias que se necesiten mostrar
     * @param maxValue        {@link int} Máximo valor de la familia de elementos
     * @param imageViewSearch {@link ImageView} ImageView para desabilitar la busqueda
     * @param idOrg      {@link int} Id de la organización
     * @param progressBar      {@link ProgressBar} ProgressBar que se mostrara mientras hay un proceso de solicitud
     */
    public GestionarAdapterCategoria(Activity activity, ArrayList<CategoriasDocModel> itemsFilter,
                                     int maxValue, ImageView imageViewSearch, int idOrg,
                                     ProgressBar progressBar){
        this.activity = activity;
        this.itemsFilter = itemsFilter;
        // Both fields point at the same list object; no copy is made here.
        this.itemsOriginal = itemsFilter;
        inf = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.maxValue = maxValue;
        this.imageViewSearch = imageViewSearch;
        this.idOrg = idOrg;
        this.progressBar = progressBar;
    }

    @Override
    public int getCount() {
        return itemsFilter.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same category can get a
        // different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A row is inflated and its children looked up only when no recycled view is passed in;
        // the ViewHolder stored as the tag avoids repeating findViewById on reuse.
        if(v == null){
            holder = new ViewHolder();

            v = inf.inflate(R.layout.item_categoria_list, parent, false);


            TextView textViewNameCategoria = v.findViewById(R.id.textView_nombre_categoria);
            TextView textViewcountExp = v.findViewById(R.id.textView_numExps);
            //Referencia al ProgressBar del item
            holder.progressBarExpsCount = v.findViewById(R.id.progressBar_expCount_categoria);

            holder.textViewNomCat = textViewNameCategoria;
            holder.textViewCountExps = textViewcountExp;

            //Se vincula el holder al renglón
            v.setTag(holder);
        }else{
            // Every view that reaches this branch was tagged with a ViewHolder by the branch
            // above.
            holder = (ViewHolder) v.getTag();
        }

        //Se cargan los datos en los componentes hijos
        final CategoriasDocModel categoriasDocModel = itemsFilter.get(position);
        holder.textViewNomCat.setText(categoriasDocModel.getCategoria());
        holder.textViewCountExps.setText(String.valueOf(categoriasDocModel.getExpsCount()));


        //Calculo en porcentajes
        int progress = 0;
        // Example: 7 records with maxValue 20 gives 700 / 20 = 35; integer division truncates, so
        // 3 records with maxValue 7 gives 300 / 7 = 42.
        int totalPorcentaje = (categoriasDocModel.getExpsCount() * 100);
        try{
            progress = (totalPorcentaje / maxValue);
        }catch(ArithmeticException e){
            progress = 0;
        }
        holder.progressBarExpsCount.setProgress(progress);


        // Rows reached while moving down the list (position above the last bound one) slide up
        // from the bottom, otherwise down from the top; e.g. after row 5, binding row 6 uses
        // up_from_bottom and binding row 4 uses down_from_top.
        Animation animation =  AnimationUtils.loadAnimation(activity,position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        v.startAnimation(animation);
        lastPosition = position;

        // The listener is set again on every bind so that a recycled row opens the category it
        // shows now, captured in categoriasDocModel.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageViewSearch.setVisibility(View.GONE);
                // The task receives the shared progress bar and search icon, the org id, the
                // category id and name, and 0 and the integer resource endIndex_Pag as its last
                // two arguments.
                ConsultarExpedientesTask consultarExpedientesTask = new ConsultarExpedientesTask(progressBar,
                        activity, idOrg, categoriasDocModel.getIdCat(), imageViewSearch, null, categoriasDocModel.getCategoria(),null,0,
                        activity.getResources().getInteger(R.integer.endIndex_Pag));//Ojo con el valor final
                consultarExpedientesTask.execute();



            }

        });



        return v;
    }

    /**
     * Filtro para el search de los datos
     * @return @link {Filter}
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering always stores an ArrayList in results.values, so this unchecked
                // cast holds.
                itemsFilter = (ArrayList<CategoriasDocModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<CategoriasDocModel> FilteredArrayList = new ArrayList<>();

                // Matching is a case-insensitive substring test on the category name; e.g. "fac"
                // matches "Facturas", and an empty query matches every name.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < itemsOriginal.size(); i++) {
                    String data = itemsOriginal.get(i).getCategoria();
                    if (data.toLowerCase().contains(constraint.toString()))  {
                        FilteredArrayList.add(itemsOriginal.get(i));
                    }
                }

                results.count = FilteredArrayList.size();
                results.values = FilteredArrayList;

                return results;
            }
        };
        return filter;
    }

    /**
     * Caches the three child views of a row so rebinding skips the lookups.
     */
    private static class ViewHolder{
        private TextView textViewNomCat;
        private TextView textViewCountExps;
        private ProgressBar progressBarExpsCount;
    }
}
