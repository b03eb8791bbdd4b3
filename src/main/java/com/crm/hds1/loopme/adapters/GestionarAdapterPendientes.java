/*
 * Shows pending tasks as list rows and lets the user narrow them by task name. getView fills each
 * row with the title, dates, sender, recipient and a status icon found by name. A tap on the row
 * starts ConsultarDetalleTask for that task, using the organisation and user ids given to the
 * constructor. getFilter builds a new list from itemsOriginal and swaps it into itemsFilter, which
 * getCount, getItem and getView all read, so filtering leaves the full list untouched.
 */
package com.crm.hds1.loopme.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.task.ConsultarDetalleTask;

import java.util.ArrayList;

public class GestionarAdapterPendientes extends BaseAdapter implements Filterable {
    private final Activity activity;
    /**
     * The list currently shown. It starts as the same list object as itemsOriginal and is replaced
     * by each filter result.
     */
    private ArrayList<InfoPendienteModel> itemsFilter;
    /**
     * The full set of tasks that every filter pass searches, so clearing the search text brings
     * every item back.
     */
    private final ArrayList<InfoPendienteModel> itemsOriginal;
    private final int idOrg;
    private final int idUsuario;
    private int lastPosition = -1;


    //constructor
    public GestionarAdapterPendientes (Activity activity, ArrayList<InfoPendienteModel> items, int idOrg, int idUsuario){
        this.activity = activity;
        this.itemsFilter = items;
        this.itemsOriginal = items;
        this.idOrg = idOrg;
        this.idUsuario = idUsuario;
    }

    //metodo que devuelve el tamaño de elementos
    @Override
    public int getCount() {
        return itemsFilter.size();
    }

    //metodo que devuelve la informacion objeto almacenada en la posicion dada
    @Override
    public Object getItem(int position) {
        return itemsFilter.get(position);
    }

    //metodo que devuelve el id de la fila
    @Override
    public long getItemId(int position) {
        // The id is the position within the current, possibly filtered, list, so the same task can
        // get another id after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //definimos el view
        View vi = convertView;

        //si el view no tiene informacion, se la agregamos
        if (convertView == null) {
            // Only a row that is not being reused is inflated from item_tareas_list.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                vi = inflater.inflate(R.layout.item_tareas_list, null);
            }
        }

        //animacion
        Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        vi.startAnimation(animation);
        // Remembers this position so the next bind can tell the scroll direction: a higher
        // position slides up from the bottom, a lower one drops from the top.
        lastPosition = position;

        //obtener la info
        final InfoPendienteModel infoPendienteModel = itemsFilter.get(position);

        //definimos los controles
        TextView tareaPendiente = vi.findViewById(R.id.nombreTareaPendiente);
        TextView fechaRegistro = vi.findViewById(R.id.fechaRegistro);
        TextView descripcionTarea = vi.findViewById(R.id.descripcionTarea);
        TextView solicitanteNombre = vi.findViewById(R.id.textView_tareas_solicitante);
        TextView destinatarioNombre = vi.findViewById(R.id.textView_tareas_destinatario);
        TextView fechaCp = vi.findViewById(R.id.cp);

        //agregamos las variables del modelo de pendientes
        tareaPendiente.setText(infoPendienteModel.getIdProceso().equals("") ? infoPendienteModel.getTareaPendiente() :
                                infoPendienteModel.getIdProceso() + " | " + infoPendienteModel.getTareaPendiente());
        fechaRegistro.setText(infoPendienteModel.getFechaRegistro());
        // The CP date is the deadline for completing the task.
        fechaCp.setText(infoPendienteModel.getFechaCP()); //fecha cp (fecha limite para completar)
        destinatarioNombre.setText(String.format("Destino: %s", infoPendienteModel.getUsDestinatarioNom()));
        descripcionTarea.setText(infoPendienteModel.getDescripcion());
        solicitanteNombre.setText(String.format("Remitente: %s", infoPendienteModel.getSolicitante()));

        //obtenemos el id del drawable
        Resources res = activity.getResources();
        // Finds the drawable whose resource name equals the model's imagenEstado text, searched
        // within this app's package.
        final int idDrawable = res.getIdentifier(infoPendienteModel.getImagenEstado(), "drawable", activity.getPackageName());

        //imagen a mostrar
        ImageView estado = vi.findViewById(R.id.imageView);
        estado.setImageDrawable(activity.getResources().getDrawable(idDrawable));

        // The listener is set on every bind, so a reused row gets a new one and a tap always opens
        // the task now at this position.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the title shown on the row. It is just the task name when idProceso is
                // empty, and otherwise "id | name", for example "45 | Revisar contrato". The title
                // is passed to ConsultarDetalleTask along with this task's id.
                String text = infoPendienteModel.getIdProceso().equals("") ? infoPendienteModel.getTareaPendiente() :
                        infoPendienteModel.getIdProceso() + " | " + infoPendienteModel.getTareaPendiente();
                new ConsultarDetalleTask(activity, idOrg, infoPendienteModel.getId(), text, idUsuario).execute();
            }
        });

        return vi;
    }

    @Override
    public Filter getFilter(){

        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. The new list becomes what getCount
                // and getView read, and notifyDataSetChanged makes the list redraw.
                itemsFilter = (ArrayList<InfoPendienteModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<InfoPendienteModel> filterResults = new ArrayList<>();
                // Lowercased once here, so each comparison only has to lowercase the task name.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < itemsOriginal.size(); i++) {
                    if(itemsOriginal.get(i).getTareaPendiente().toLowerCase().contains(constraint.toString()))
                        filterResults.add(itemsOriginal.get(i));
                }
                results.count = filterResults.size();
                results.values = filterResults;

                return results;
            }
        };
    }
}
