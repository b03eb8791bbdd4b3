/*
 * Binds a list of history entries to list rows, each showing a date, the person responsible and a
 * description. getView reuses a recycled row when the list passes one in, and otherwise inflates
 * item_historial. It then plays a slide animation chosen by scroll direction and fills the three
 * text views from the model at that position. The adapter keeps a reference to the caller's list
 * rather than a copy, so later edits to that list show up once the adapter is notified.
 */
package com.crm.hds1.loopme.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.models.HistorialModel;

import java.util.ArrayList;

public class GestionarAdapterHistorial extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HistorialModel> items;
    /**
     * Position of the last row bound. Starting at -1 makes the first bind, at position 0, count as
     * moving down.
     */
    private int lastPosition = -1;

    //constructor
    public GestionarAdapterHistorial (Activity activity, ArrayList<HistorialModel> items){
        this.activity = activity;
        this.items = items;
    }

    //metodo que devuelve el tamaño de elementos
    @Override
    public int getCount() {
        return items.size();
    }

    //metodo que devuelve la informacion objeto almacenada en la posicion dada
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    //metodo que devuelve el id de la fila
    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

       View vi = convertView;
       // convertView is a row handed back by the list for reuse. Only when there is none is a new
       // row inflated, and it is not attached to the parent.
       if(convertView == null) {
           LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           if (inflater != null) {
               vi = inflater.inflate(R.layout.item_historial, null);
           }
       }

       //Animate
        Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        // A row past the last bound one slides up from the bottom: for example, last 4 and now 5
        // while scrolling down. A lower row, such as 3, drops down from the top instead.
        vi.startAnimation(animation);
        lastPosition = position;

        //obtener la info
        final HistorialModel historialModel = items.get(position);

        //definimos los controles
        TextView fecha = vi.findViewById(R.id.fechaHistorialTextView);
        TextView responsable = vi.findViewById(R.id.responsable);
        TextView descripcion = vi.findViewById(R.id.descripcion);

        //agregamos las variables del modelo de historial
        fecha.setText(historialModel.getFecha());
        responsable.setText(historialModel.getResponsable());
        descripcion.setText(historialModel.getDescripcion());

        return vi;
    }
}
