/*
 * Backs a searchable list of case records: each row shows the name, registration date, document
 * count and an SLA colour chip, and tapping a row starts ConsultarDocumentosTask for that record.
 * Two list references are kept: the full list given to the constructor, which every search scans,
 * and the shown list, which getCount, getItem and getView read and which each published filter
 * result replaces. Rows are recycled through a ViewHolder kept in the view's tag, and each bind
 * plays an animation picked by scroll direction.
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
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.expedientes.task.ConsultarDocumentosTask;

import java.util.ArrayList;

public class GestionarAdapterExpediente extends BaseAdapter implements Filterable {
    private final Activity activity;
    private final LayoutInflater inf;
    /**
     * Full list that every search scans; it starts as the same object as the shown list and keeps
     * that reference after filtering replaces the shown list.
     */
    private final ArrayList<ExpedienteModel> itemsOriginal;
    /**
     * List actually displayed; after a search it points to a new list built by performFiltering,
     * so positions in getView and remove index into this list.
     */
    private ArrayList<ExpedienteModel> itemsFilter;
    private ProgressBar progressBar;
    /**
     * Position of the last bound row, used only to pick the animation; -1 means no row yet, so row
     * 0 counts as moving down.
     */
    private int lastPosition = -1;
    private int idOrg;
    private ImageView imageViewSearch;



    /**
     * The index is a position in the shown list, which may be a filtered subset; the row also
     * leaves the full list that later searches filter.
     */
    public void remove(int i) {
        // The row is removed from the shown list by index, then the returned object is removed
        // from the full list by equality, because a narrowed search puts the same row at a
        // different index.
        itemsOriginal.remove(itemsFilter.remove(i));
        notifyDataSetChanged();
    }


    public GestionarAdapterExpediente(Activity activity, ArrayList<ExpedienteModel> itemsFilter, ProgressBar progressBar,int idOrg,ImageView imageViewSearch) {
        this.activity = activity;
        this.itemsFilter = itemsFilter;
        this.itemsOriginal = itemsFilter;
        inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.progressBar = progressBar;
        this.imageViewSearch = imageViewSearch;
        this.idOrg = idOrg;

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
        // Ids are positions in the shown list, so they change after a search or a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inf.inflate(R.layout.item_expediente_list, parent, false);
            TextView textViewNomExp = convertView.findViewById(R.id.textView_nombre_expediente);
            TextView textViewFechaReg = convertView.findViewById(R.id.textView_fecha_expediente);
            TextView textViewCountDocs = convertView.findViewById(R.id.textView_count_docs);
            ImageView imageViewSla = convertView.findViewById(R.id.imageView_exp_sla);

            holder.textViewNomExp = textViewNomExp;
            holder.textViewFechaReg = textViewFechaReg;
            holder.textViewCountDocs = textViewCountDocs;
            holder.imageViewSla = imageViewSla;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpedienteModel expediente = itemsFilter.get(position);
        holder.textViewNomExp.setText(expediente.getNombreExp());
        holder.textViewFechaReg.setText(expediente.getFechaReg());

        // A zero count shows an empty label rather than "0"; a record with 3 documents shows "3".
        String count_text = (expediente.getDocsCount() == 0) ? "" : String.valueOf(expediente.getDocsCount());
        holder.textViewCountDocs.setText(String.valueOf(count_text));
        // SLA values 0 to 5 select white, green, blue, yellow, orange and red; any other value
        // sets no drawable, so a recycled row keeps the chip it showed before.
        switch ((expediente.getSla())){
            case 0:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.white_image));
                break;
            case 1:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.green_image));
                break;
            case 2:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.blue_image));
                break;
            case 3:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.yellow_image));
                break;
            case 4:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.orange_image));
                break;
            case 5:
                holder.imageViewSla.setImageDrawable(activity.getResources().getDrawable(R.drawable.red_image));
                break;
            default:
                break;
        }

        // A position above the last bound one slides up from the bottom, any other drops from the
        // top: after row 4, row 5 slides up while row 3 comes down.
        Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ?
                R.anim.up_from_bottom :
                R.anim.down_from_top);

        convertView.startAnimation(animation);
        lastPosition = position;

        // Set again on every bind so a recycled view opens the record it now shows, captured
        // through the final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries documents for the tapped record's id and name, reusing the constructor's
                // progress bar, organisation id and search icon, with the page end index read from
                // resources.
                ConsultarDocumentosTask consultaDocumentosTask = new ConsultarDocumentosTask(progressBar, activity, idOrg, expediente.getIdExp(),imageViewSearch,null,0,expediente.getNombreExp(),"",0,activity.getResources().getInteger(R.integer.endIndex_Pag));
                consultaDocumentosTask.execute();
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps in the list built in performFiltering; the full list is untouched, so the
                // next search starts again from every record.
                itemsFilter = (ArrayList<ExpedienteModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filteredResults = new FilterResults();
                ArrayList<ExpedienteModel> filteredArrayList = new ArrayList<ExpedienteModel>();
                // Query and names are both lowered, so matching ignores case; an empty query is
                // contained in every name and brings back the whole list.
                constraint = constraint.toString().toLowerCase();
                int tamano = itemsOriginal.size();
                for (int i = 0; i < tamano; i++) {
                    if (itemsOriginal.get(i).getNombreExp().toLowerCase().contains(constraint.toString())){
                        filteredArrayList.add(itemsOriginal.get(i));
                    }

                }

                filteredResults.count = filteredArrayList.size();
                filteredResults.values = filteredArrayList;
                return filteredResults;
            }
        };
    }

    private static class ViewHolder {
        private TextView textViewNomExp;
        private TextView textViewFechaReg;
        private TextView textViewCountDocs;
        private ImageView imageViewSla;

    }

}
