/*
 * Backs a list of document categories, where each row of the single_category_frame layout shows
 * the category name and its record count. Tapping a row hides the search icon and starts
 * ConsultarExpedientesTask for that category. itemsOriginal is fixed at construction and is the
 * list the filter scans, while itemsFilter is what the list methods read. Each filter result
 * replaces itemsFilter. Both fields start as the same list object passed to the constructor.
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
public class GestionarAdapterCategoriaV2 extends BaseAdapter implements Filterable{

    private Activity activity;
    /**
     * List that the view currently shows; publishResults replaces it with each filter result.
     */
    private ArrayList<CategoriasDocModel> itemsFilter;
    /**
     * Set only in the constructor, so each search scans the full set and clearing the query
     * restores every row.
     */
    private ArrayList<CategoriasDocModel> itemsOriginal;
    /**
     * Position of the row bound last; -1 makes the first row count as moving down.
     */
    private int lastPosition = -1;
    private LayoutInflater inf;
    /**
     * Stored from the constructor; nothing in this class reads it.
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
    public GestionarAdapterCategoriaV2(Activity activity, ArrayList<CategoriasDocModel> itemsFilter,
                                       int maxValue, ImageView imageViewSearch, int idOrg,
                                       ProgressBar progressBar){
        this.activity = activity;
        this.itemsFilter = itemsFilter;
        // Both fields refer to the same list object until the first filter result arrives.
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
        // Ids are positions in the filtered list and change when the filter does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A row is inflated only when no recycled view is given; its children go into a ViewHolder
        // kept as the view's tag.
        if(v == null){
            holder = new ViewHolder();

            v = inf.inflate(R.layout.single_category_frame, parent, false);
            TextView textViewNameCategoria = v.findViewById(R.id.category_name);
            TextView textViewcountExp = v.findViewById(R.id.num_exps);

            holder.textViewNomCat = textViewNameCategoria;
            holder.textViewCountExps = textViewcountExp;

            //Se vincula el holder al renglón
            v.setTag(holder);
        }else{
            // Views reaching this branch were tagged with a ViewHolder when inflated above.
            holder = (ViewHolder) v.getTag();
        }

        //Se cargan los datos en los componentes hijos
        final CategoriasDocModel categoriasDocModel = itemsFilter.get(position);
        holder.textViewNomCat.setText(categoriasDocModel.getCategoria());
        holder.textViewCountExps.setText(String.valueOf(categoriasDocModel.getExpsCount()));



        // A position above the last bound one means scrolling down, so the row slides up from the
        // bottom; otherwise it drops from the top. E.g. after row 3, binding row 2 uses
        // down_from_top.
        Animation animation =  AnimationUtils.loadAnimation(activity,position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        v.startAnimation(animation);
        lastPosition = position;

        // Set on every bind so a recycled row opens the category it now shows rather than the one
        // it was built for.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageViewSearch.setVisibility(View.GONE);
                // The task gets the shared progress bar and search icon, the org id, the category
                // id and name, and 0 and the integer resource endIndex_Pag as its last two
                // arguments.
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
                // The cast holds because performFiltering always stores an ArrayList here.
                itemsFilter = (ArrayList<CategoriasDocModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<CategoriasDocModel> FilteredArrayList = new ArrayList<>();

                // Lowercasing both sides makes the substring match case-insensitive; e.g. "ACT"
                // matches "Actas", and an empty query keeps every category.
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
     * Holds the name and count views of one row for reuse.
     */
    private static class ViewHolder{
        private TextView textViewNomCat;
        private TextView textViewCountExps;
    }
}
