/*
 * Backs a list of documents, where each row shows "name | category", a count of document pieces
 * and an SLA colour image. Each row also has an add button that opens the piece-creation dialog
 * and a nested ListView of the document's pieces, which a tap on the row shows or hides. The
 * constructor reads the first stored UsuarioModel from Realm, and its user id goes to
 * DescargarPiezaDocTask when a piece is tapped. The search filter matches on document name,
 * scanning itemsOriginal and replacing itemsFilter, which both start as the list passed in.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionPiezaDocumental;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;
import com.crm.hds1.loopme.expedientes.task.DescargarPiezaDocTask;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class GestionarAdapterDocumento extends BaseAdapter implements Filterable{

    private final Activity activity;
    /**
     * List that the view currently shows; replaced by each filter result.
     */
    private ArrayList<DocumentoModel> itemsFilter;
    /**
     * Final and never replaced, so every search scans the full document set.
     */
    private final ArrayList<DocumentoModel> itemsOriginal;
    private final int idOrg;
    private LayoutInflater inf;
    /**
     * Read once at construction from the first stored user and reused for every piece download.
     */
    private final int idUsuario;
    private FragmentManager fragmentManager;
    /**
     * Last bound position, used to choose the row animation direction; -1 so row 0 animates as
     * moving down.
     */
    private int lastPosition = -1;


    public GestionarAdapterDocumento(Activity activity, FragmentManager fragmentManager, int idOrg,
                                     ArrayList<DocumentoModel> itemsFilter) {
        this.activity = activity;
        this.itemsFilter = itemsFilter;
        this.itemsOriginal = itemsFilter;
        this.idOrg = idOrg;
        this.fragmentManager = fragmentManager;
        inf = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Opens Realm with the schema version from the bd_version resource, then takes the first
        // UsuarioModel; this requires at least one user to be stored.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(activity.getApplicationContext())
                .schemaVersion(activity.getResources().getInteger(R.integer.bd_version)).build();
        Realm realm = Realm.getInstance(realmConfiguration);

        UsuarioModel user = realm.allObjects(UsuarioModel.class).get(0);
        this.idUsuario = user.getIdUsuario();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        // Fetched before the inflate branch because both the holder update and the listeners below
        // use it.
        final DocumentoModel documento = itemsFilter.get(position);

        if(v == null){
            holder = new ViewHolder();
            v = inf.inflate(R.layout.item_documento_list, parent, false);
            TextView textViewNameDocumento = v.findViewById(R.id.textView_nombre_documento);
            TextView textViewcountPieza = v.findViewById(R.id.textView_count_Pz);
            holder.imageViewSla = v.findViewById(R.id.imageView_doc_sla);
            //Se Guardan los componentes hijos en memoria para un mejor desempeño
            holder.textViewNomDoc = textViewNameDocumento;
            holder.textViewCountPz = textViewcountPieza;
            v.setTag(holder);
            // The row view is captured so the click handler can find this row's nested piece list.
            final View finalV = v;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListView listViewPieza = finalV.findViewById(R.id.listViewPiezaDocumental);
                    // The row tap shows or hides the piece list only when the current document has
                    // pieces; otherwise it keeps the list hidden.
                    if(holder.documento.getPiezasDocsModel() != null && holder.documento.getPiezasDocsModel().size() != 0){
                        if(listViewPieza.getVisibility() == View.GONE){
                            listViewPieza.setVisibility(View.VISIBLE);
                        }else{
                            listViewPieza.setVisibility(View.GONE);
                        }
                    }else{
                        listViewPieza.setVisibility(View.GONE);
                    }

                }
            });

        }else{
            holder = (ViewHolder) v.getTag();
        }
        // The row click reads the document that the row shows now, not the one it was built for.
        holder.documento = documento;

        //Se cargan los datos en los componentes hijos
        holder.textViewNomDoc.setText(String.format("%s | %s", documento.getNombreDocumento(),
                documento.getCategoria()));

        if(documento.getPiezasDocsModel() !=null){
            holder.textViewCountPz.setText(String.valueOf(documento.getPiezasDocsModel().size()));
        }

        // SLA values 0 to 5 map to white, green, blue, yellow, orange and red images; any other
        // value leaves the image the row already had.
        int semaforoSla = documento.getSla();
        switch (semaforoSla){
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
        }

        // Se agrega el listener al botón para poder crear una pieza documental.
        ImageView imageViewBtnAdd = v.findViewById(R.id.imageView_agregarPieza);

        // Replaced on every bind so the add button targets this document's id, even in a recycled
        // row.
        imageViewBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                crearDialogoCreacionDoc(documento.getIdDocumento());

            }
        });

        ArrayList<PiezaDocumentalModel> piezasDocsModels = null;
        if(documento.getPiezasDocsModel() !=null){
            // A copy of the document's pieces, shared by the nested adapter and the item-click
            // listener so their positions line up.
            piezasDocsModels = new ArrayList<>(documento.getPiezasDocsModel());
        }

        // A recycled row drops the pieces of the document it showed before.
        if(piezasDocsModels == null || piezasDocsModels.size() == 0){
            ListView listaSinPiezas = v.findViewById(R.id.listViewPiezaDocumental);
            listaSinPiezas.setAdapter(null);
            listaSinPiezas.setVisibility(View.GONE);
        }

        //Adaptador de ListView para mostrar piezas documentales correspondientes al documento seleccionando
        if(piezasDocsModels != null){

            if(piezasDocsModels.size()!=0){
                ArrayList<PiezaDocumentalModel> finalPiezasDocsModels = piezasDocsModels;
                ListView listaPiezaDoc = v.findViewById(R.id.listViewPiezaDocumental);
                // A fresh nested adapter is built on each bind, for this document's pieces only.
                listaPiezaDoc.setAdapter(new GestionarAdapterPiezaDoc(this.activity, piezasDocsModels,
                        documento.getIdDocumento(), this.idOrg, fragmentManager));

                // The nested ListView cannot size itself inside a row, so each child is measured
                // with unspecified specs and the heights are summed. One divider per item is
                // added, and the total becomes the list's fixed height. E.g. 3 pieces of 60 px
                // with a 2 px divider give 180 + 6 = 186.
                ListAdapter listAdapter = listaPiezaDoc.getAdapter();
                int totalHeight = 0;

                for (int index = 0; index < listAdapter.getCount(); index++) {
                    View listItem = listAdapter.getView(index, null, listaPiezaDoc);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listaPiezaDoc.getLayoutParams();
                params.height = totalHeight + (listaPiezaDoc.getDividerHeight() * (listAdapter.getCount()));
                listaPiezaDoc.setLayoutParams(params);
                listaPiezaDoc.requestLayout();

                listaPiezaDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The position indexes the same piece list given to the nested
                            // adapter, so it names the tapped piece; the download gets its id with
                            // the org and user ids.
                            int idPiezaDoc = finalPiezasDocsModels.get(position).getIdPiezaDoc();

                            DescargarPiezaDocTask descargarPiezaDocTask = new DescargarPiezaDocTask(activity,
                                    idPiezaDoc, idOrg, idUsuario);
                            descargarPiezaDocTask.execute();
                        }

                });
            }
        }
        // Rows reached while scrolling down slide up from the bottom, others drop from the top;
        // e.g. after row 8, binding row 7 uses down_from_top.
        Animation animation =  AnimationUtils.loadAnimation(activity,position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
        v.startAnimation(animation);
        lastPosition = position;

        return v;
    }

    /**
     * Filtro para el search de los datos
     * @return @link {Filter}
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering always stores an ArrayList, so the cast holds.
                itemsFilter = (ArrayList<DocumentoModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<DocumentoModel> FilteredArrayList = new ArrayList<>();

                // Case-insensitive substring match on the document name only; the category shown
                // in the row is not searched, and an empty query keeps every document.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < itemsOriginal.size(); i++) {
                    String data = itemsOriginal.get(i).getNombreDocumento();
                    if (data.toLowerCase().contains(constraint.toString()))  {
                        FilteredArrayList.add(itemsOriginal.get(i));
                    }
                }

                results.count = FilteredArrayList.size();
                results.values = FilteredArrayList;

                return results;
            }
        };
    }

    /**
     * Builds the piece-creation dialog for one document, reading the user id fresh from the first
     * stored UsuarioModel. It passes idDoc, idOrg and idUser as arguments and adds the dialog over
     * android.R.id.content with the tag "FragmentoCrearExpediente" and an open transition.
     */
    private void crearDialogoCreacionDoc(int idDoc){

        DialogoCreacionPiezaDocumental dialogoCreacionPiezaDocumental = new DialogoCreacionPiezaDocumental();
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(activity.getApplicationContext())
                .schemaVersion(activity.getResources().getInteger(R.integer.bd_version)).build();
        Realm realm = Realm.getInstance(realmConfiguration);
        UsuarioModel user = realm.allObjects(UsuarioModel.class).get(0);

        Bundle args = new Bundle();
        args.putInt("idDoc", idDoc);
        args.putInt("idOrg", idOrg);
        args.putInt("idUser", user.getIdUsuario());

        dialogoCreacionPiezaDocumental.setArguments(args);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        ft.add(android.R.id.content, dialogoCreacionPiezaDocumental, "FragmentoCrearExpediente").commit();
    }

    /**
     * Caches a row's child views plus the document it currently shows, which the row's tap
     * listener reads.
     */
    private static class ViewHolder{
        private TextView textViewNomDoc;
        private TextView textViewCountPz;
        private ImageView imageViewSla;
        private DocumentoModel documento;

    }
}
