/*
 * Lists the documentary pieces of one document, each row showing the piece name and a view icon.
 * Tapping either the name or the icon calls crearDialogoResolveViewer with that piece's id, which
 * builds a DialogoResolveViewer carrying the document, organisation and piece ids and adds it over
 * the activity content through the constructor's FragmentManager. Rows are recycled through a
 * ViewHolder and animated by scroll direction as they bind.
 */
package com.crm.hds1.loopme.expedientes.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoResolveViewer;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;

import java.util.ArrayList;

public class GestionarAdapterPiezaDoc extends BaseAdapter{
    private final Activity activity;
    private final LayoutInflater inf;
    private final ArrayList<PiezaDocumentalModel> itemsFilter;
    private FragmentManager fragmentManager;
    private final int idDoc;
    private final int idOrg;
    private int lastPosition = -1;




    public GestionarAdapterPiezaDoc(Activity activity, ArrayList<PiezaDocumentalModel> itemsFilter,int idDoc, int idOrg, FragmentManager fragmentManager) {
        this.activity = activity;
        this.itemsFilter = itemsFilter;
        this.idDoc = idDoc;
        this.idOrg = idOrg;
        this.fragmentManager = fragmentManager;
        inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GestionarAdapterPiezaDoc.ViewHolder holder;
        if (convertView == null) {
            holder = new GestionarAdapterPiezaDoc.ViewHolder();
            convertView = inf.inflate(R.layout.item_piezas_documentales, parent, false);
            TextView textViewNomPiezaDoc = convertView.findViewById(R.id.textView_nom_PiezaDoc);
            ImageView imageViewVer = convertView.findViewById(R.id.ic_verPz);
            holder.textViewNomPz = textViewNomPiezaDoc ;
            holder.imageViewVer = imageViewVer;
            convertView.setTag(holder);
        } else {
            holder = (GestionarAdapterPiezaDoc.ViewHolder) convertView.getTag();
        }
        final PiezaDocumentalModel piezaDocumental = itemsFilter.get(position);

        // Colour and text are set on every bind because a recycled row may still carry another
        // piece's state.
        holder.textViewNomPz.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        holder.textViewNomPz.setText(piezaDocumental.getNombrePieza());
        // Both listeners are reset per bind and capture the current piece, so a recycled row opens
        // the piece it now shows.
        holder.textViewNomPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoResolveViewer(piezaDocumental.getIdPiezaDoc());
            }
        });


        holder.imageViewVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                crearDialogoResolveViewer(piezaDocumental.getIdPiezaDoc());
            }
        });

        // A position above the last bound one slides up from the bottom, others drop from the top;
        // lastPosition starts at -1, so row 0 slides up.
        Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ?
                R.anim.up_from_bottom :
                R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;
        return convertView;
    }


    private static class ViewHolder{
        private TextView textViewNomPz;
        private ImageView imageViewVer;
    }

    /**
     * The piece id varies per row while the document and organisation ids are fixed for the whole
     * adapter; all three go into the arguments under idDoc, idOrg and idPze.
     */
    private void crearDialogoResolveViewer(int idPieza){
        DialogoResolveViewer resolverViewerFragment = new DialogoResolveViewer();

        Bundle args = new Bundle();
        args.putInt("idDoc",idDoc);
        args.putInt("idOrg",idOrg);
        args.putInt("idPze",idPieza);
        resolverViewerFragment.setArguments(args);


        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment is added into the activity's root content view with tag
        // FragmentoResolveViewer; commit only schedules the transaction, and each tap adds a new
        // instance.
        ft.add(android.R.id.content, resolverViewerFragment, "FragmentoResolveViewer").commit();
    }
}
