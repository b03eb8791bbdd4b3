/*
 * Binds contact directory rows for a list view: each row shows a contact's company, name, phones,
 * address, image and sales totals, and its controls open calls, email, maps, the sales screen,
 * documents and fragment dialogs. The adapter holds two list references. itemsOriginal is the full
 * set that the name filter scans, and itemsFilter is what getCount, getItem and getView read;
 * publishResults replaces it with the match list. getView inflates a row once and caches its child
 * views in a ViewHolder tag, then on every bind resets the texts and replaces the listeners so
 * they capture the current contact. The user and organization ids given at construction go into
 * every dialog's argument bundle and into the document query.
 */
package com.crm.hds1.loopme.directorio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.dialogs.DialogoActualizacionContacto;
import com.crm.hds1.loopme.directorio.dialogs.DialogoResolveSkyCatViewer;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.task.ConsultarDocumentosTask;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.dialogs.DialogoCreacionVenta;
import com.crm.hds1.loopme.ventas.dialogs.DialogoSelectCategoria;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GestionarAdapterDirectorio extends BaseAdapter implements Filterable {
    /**
     * The Last position.
     */
    private int lastPosition = -1;
    private int idUsuario;
    private int idOrg;

    private final ArrayList<DirectorioModel> itemsOriginal;
    private final Activity activity;
    private LayoutInflater inf;
    private ArrayList<DirectorioModel> itemsFilter;
    private DecimalFormat decimalFormat;

    /**
     * instantiates the class variables
     *
     * @param activity the activity
     * @param itemsOri the items
     * @param idUser   the id user
     * @param idOrgan  the id organization
     */
    public GestionarAdapterDirectorio(Activity activity, ArrayList<DirectorioModel> itemsOri, int idUser, int idOrgan) {
        // Both references start out pointing at the same list object, so until a filter publishes
        // results the adapter shows the caller's list itself. The filter only reads itemsOriginal
        // and never writes into it.
        this.activity = activity;
        this.itemsFilter = itemsOri;
        this.itemsOriginal = itemsOri;
        this.idUsuario = idUser;
        this.idOrg = idOrgan;

        // The inflater is fetched once here and reused by getView for every new row.
        inf = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The pattern has no decimal places, so the fraction is rounded away, e.g. 1234567.4
        // formats as "$1,234,567".
        decimalFormat = new DecimalFormat("$###,###");
    }


    @Override
    public int getCount() {
        // The count follows the current filter result, e.g. 3 after a search that matches 3 of 50
        // contacts.
        return itemsFilter.size();
    }


    @Override
    public Object getItem(int position) {
        return itemsFilter.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when a filter shrinks or
        // reorders the list.
        return position;
    }

    /**
     * A row is created only when the list offers no recycled view; otherwise the cached holder is
     * reused. Every field and listener below is set again on each call because a recycled row may
     * still hold another contact's data.
     */
    @SuppressWarnings("DanglingJavadoc")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder viewHolder;

        // A null convertView means a new row, so its child views are looked up once here and
        // stored in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = inf.inflate(R.layout.item_directorio_list, parent, false);
            viewHolder.textViewEmpresa = vi.findViewById(R.id.textView_empresa_directorio);
            viewHolder.buttonDocs = vi.findViewById(R.id.button_cto_docDialog);
            viewHolder.buttonAttributes = vi.findViewById(R.id.button_cto_Attr);
            viewHolder.textViewNombreCto = vi.findViewById(R.id.textView_nombre_directorio);
            viewHolder.textViewDivision = vi.findViewById(R.id.textView_division_directorio);
            viewHolder.textViewEmail = vi.findViewById(R.id.textView_email_directorio);
            viewHolder.textViewTelPrincipal = vi.findViewById(R.id.textView_principal_directorio);
            viewHolder.textViewTelMovil = vi.findViewById(R.id.textView_movil_directorio);
            viewHolder.textViewtelFax = vi.findViewById(R.id.textView_fax_directorio);
            viewHolder.textViewDireccion = vi.findViewById(R.id.textView_direccion_directorio);
            viewHolder.textViewNumeroProcesos = vi.findViewById(R.id.textView_directorio_num_pro);
            viewHolder.textViewMount = vi.findViewById(R.id.textView_directorio_mount);
            viewHolder.butonAddVt = vi.findViewById(R.id.button_directorio_addVt);
            viewHolder.imageViewCto = vi.findViewById(R.id.imageViewDirectorio);
            // The row view is captured so the toggle acts on this row's own layout. This listener
            // is set only at inflation because it does not depend on the contact, and recycled
            // rows keep it.
            final View finalVi1 = vi;
            viewHolder.imageViewCto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout linearLayout2Cto = finalVi1.findViewById(R.id.linearLayout2Cto);
                    // Each tap flips the expandable section between GONE and VISIBLE.
                    if (linearLayout2Cto.getVisibility() == View.GONE) {
                        linearLayout2Cto.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout2Cto.setVisibility(View.GONE);
                    }
                }
            });

            // The tag lets a recycled row skip the findViewById calls above.
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        // The position indexes itemsFilter, not itemsOriginal, so during a search it refers to the
        // matches that are on screen.
        final DirectorioModel baseDatosCto = itemsFilter.get(position);

        viewHolder.textViewEmpresa.setText(baseDatosCto.getEmpresa());
        viewHolder.textViewNombreCto.setText(baseDatosCto.getNombreCto());
        viewHolder.textViewDivision.setText(baseDatosCto.getDivision());
        viewHolder.textViewEmail.setText(baseDatosCto.getEmail());
        viewHolder.textViewTelPrincipal.setText(baseDatosCto.getTelPrincipal());
        viewHolder.textViewTelMovil.setText(baseDatosCto.getCelular());
        viewHolder.textViewtelFax.setText(baseDatosCto.getFax());
        // The string resource is formatted with the contact's number of processes as its argument.
        String numVenta = activity.getResources().getString(R.string.count_ventas, baseDatosCto.getNumeroProcesos());
        viewHolder.textViewNumeroProcesos.setText(numVenta);
        viewHolder.textViewMount.setText(decimalFormat.format(baseDatosCto.getMount()));
        // Direccion del contacto
        String direccion = "";
        // Null or empty parts are skipped. For example, street "Main 5", postal code "12345",
        // municipality "X" and state "Y", with no colonia or country, give "Main 5\n12345\nX Y\n".
        if (baseDatosCto.getCalleNumero() != null && !baseDatosCto.getCalleNumero().equals("")) {
            direccion = baseDatosCto.getCalleNumero() + "\n";
        }

        if (baseDatosCto.getColonia() != null && !baseDatosCto.getColonia().equals("")) {
            direccion = direccion + baseDatosCto.getColonia() + "\n";
        }

        if (baseDatosCto.getCp() != null && !baseDatosCto.getCp().equals("")) {
            direccion = direccion + baseDatosCto.getCp() + "\n";
        }

        // The municipality is followed by a space instead of a newline so it shares one line with
        // the state. Without a state, that line ends in a space and runs into the country.
        if (baseDatosCto.getMunicipio() != null && !baseDatosCto.getMunicipio().equals("")) {
            direccion = direccion + baseDatosCto.getMunicipio() + " ";
        }

        if (baseDatosCto.getEstado() != null && !baseDatosCto.getEstado().equals("")) {
            direccion = direccion + baseDatosCto.getEstado() + "\n";
        }

        if (baseDatosCto.getPais() != null && !baseDatosCto.getPais().equals("")) {
            direccion = direccion + baseDatosCto.getPais() + "\n";
        }

        viewHolder.textViewDireccion.setText(direccion);

        // Imagen del contacto
        // Se asigna el tag al image view
        viewHolder.imageViewCto.setTag(position);

        // The suffix is added after the name was set on this same bind, so it does not pile up
        // when the row is recycled.
        if (baseDatosCto.isOfflineModel()) {
            viewHolder.textViewNombreCto.setText(viewHolder.textViewNombreCto.getText().toString() + " (Contacto Offline)");
        }
        // This listener is replaced on each bind so that the dialog opens with the contact now
        // shown in the row.
        viewHolder.imageViewCto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The arguments are positional and must follow the helper's parameter order: image
                // second, then name, mobile, fax and main phone, which differs from the order in
                // which the row displays them.
                crearDialogoActualizarCto(baseDatosCto.getIdCto(),
                        baseDatosCto.getDataImg(),
                        baseDatosCto.getNombreCto(),
                        baseDatosCto.getCelular(),
                        baseDatosCto.getFax(),
                        baseDatosCto.getTelPrincipal(),
                        baseDatosCto.getEmail(),
                        baseDatosCto.getPais(),
                        baseDatosCto.getEstado(),
                        baseDatosCto.getMunicipio(),
                        baseDatosCto.getColonia(),
                        baseDatosCto.getCalleNumero(),
                        baseDatosCto.getCp(),
                        baseDatosCto.getDivision(),
                        baseDatosCto.getEmpresa());
                // Returning true consumes the long press, so the image's tap toggle does not also
                // fire.
                return true;
            }
        });

        // By default, adding a sale opens the category selection dialog. In add-sale mode this
        // listener is replaced further down.
        viewHolder.butonAddVt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoSelectCategorias(baseDatosCto.getIdCto(),
                        baseDatosCto.getNombreCto(),
                        baseDatosCto.getDataImg());
            }
        });

        // Both the amount and the process count open VentasActivity with the contact's id and name
        // as extras.
        viewHolder.textViewMount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, VentasActivity.class);
                in.putExtra("idCtoAsig", baseDatosCto.getIdCto());
                in.putExtra("nomCtoAsig", baseDatosCto.getNombreCto());
                activity.startActivity(in);
            }
        });

        viewHolder.textViewNumeroProcesos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, VentasActivity.class);
                in.putExtra("idCtoAsig", baseDatosCto.getIdCto());
                in.putExtra("nomCtoAsig", baseDatosCto.getNombreCto());
                activity.startActivity(in);
            }
        });


        // One branch always sets the image, so a recycled row never keeps the previous contact's
        // bitmap. A null or empty image string falls back to the system alert icon.
        if (baseDatosCto.getDataImg() != null && !baseDatosCto.getDataImg().equals("")) {
            byte[] imag = Base64.decode(baseDatosCto.getDataImg(), Base64.DEFAULT);
            Bitmap ctoBM = BitmapFactory.decodeByteArray(imag, 0, imag.length);
            viewHolder.imageViewCto.setImageBitmap(ctoBM);
        } else {
            viewHolder.imageViewCto.setImageDrawable(activity.getResources().getDrawable(android.R.drawable.ic_dialog_alert));
        }

        /** Animación de la pantalla */
        Animation animation = AnimationUtils.loadAnimation(activity,
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        // The animation direction depends on the scroll direction. Binding position 5 after 4
        // slides the row up from the bottom, and going back to 3 slides it down from the top.
        // Because lastPosition starts at -1, the first row slides up.
        vi.startAnimation(animation);
        lastPosition = position;

        // The mode comes from the host activity's launch intent and defaults to 0 when the extra
        // is absent.
        int addVenta = activity.getIntent().getIntExtra("addVenta", 0);
        if (addVenta != 0) {
            // This is the same view as the holder's add-sale button, so the new listener replaces
            // the category dialog listener set above; that is why this block must come after it.
            Button button_directorio_addVt = vi.findViewById(R.id.button_directorio_addVt);
            button_directorio_addVt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The contact is handed to DialogoCreacionVenta.getCto with an empty string
                    // and 0, and the activity then finishes, so in this mode the directory acts as
                    // a contact picker.
                    DialogoCreacionVenta.getCto(baseDatosCto.getIdCto(),
                            baseDatosCto.getNombreCto(),
                            "",
                            0,
                            baseDatosCto.getDataImg());
                    activity.finish();
                }
            });
        }


        // These icons are not cached in the holder, so each bind looks them up again before
        // attaching listeners.
        ImageView imageView_email_directorio = vi.findViewById(R.id.imageView_email_directorio);
        imageView_email_directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarEmailIntent(baseDatosCto.getEmail(), activity);
            }
        });

        viewHolder.textViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarEmailIntent(baseDatosCto.getEmail(), activity);
            }
        });

        ImageView imageView_principal_directorio = vi.findViewById(R.id.imageView_principal_directorio);
        imageView_principal_directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main phone and fax pass 1 as the second argument, while the mobile passes 2.
                Utils.mostrarCallIntent(baseDatosCto.getTelPrincipal(), 1, activity);
            }
        });

        viewHolder.textViewTelPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(baseDatosCto.getTelPrincipal(), 1, activity);
            }
        });


        ImageView imageView_movil_directorio = vi.findViewById(R.id.imageView_movil_directorio);
        imageView_movil_directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(baseDatosCto.getCelular(), 2, activity);
            }
        });

        viewHolder.textViewTelMovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(baseDatosCto.getCelular(), 2, activity);
            }
        });

        ImageView imageView_fax_directorio = vi.findViewById(R.id.imageView_fax_directorio);
        imageView_fax_directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(baseDatosCto.getFax(), 1, activity);
            }
        });

        viewHolder.textViewtelFax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(baseDatosCto.getFax(), 1, activity);
            }
        });

        // Documents are requested through a background task instead of a dialog created here.
        viewHolder.buttonDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirActivityDocumentos(baseDatosCto.getIdCto());
            }
        });

        // The adapter's stored user and organization ids go to the attributes dialog together with
        // the contact id.
        viewHolder.buttonAttributes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogAtributosCto(baseDatosCto.getIdCto(), idUsuario, idOrg);
            }
        });

        // A final copy is needed because the anonymous listeners capture it; an empty address is
        // passed on unchanged.
        final String direccionMap = direccion;
        ImageView imageView_direccion_directorio = vi.findViewById(R.id.imageView_direccion_directorio);
        imageView_direccion_directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarMapIntent(direccionMap, activity);
            }
        });

        viewHolder.textViewDireccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarMapIntent(direccionMap, activity);
            }
        });

        return vi;
    }

    /**
     * The type View holder.
     */
    private static class ViewHolder {
        /**
         * The holder's fields are filled only at inflation and are read on every later bind of the
         * same row.
         */
        private TextView textViewEmpresa;
        private TextView textViewNombreCto;
        private TextView textViewDivision;
        private TextView textViewEmail;
        private TextView textViewTelPrincipal;
        private TextView textViewTelMovil;
        private TextView textViewtelFax;
        private TextView textViewDireccion;
        private TextView textViewNumeroProcesos;
        private TextView textViewMount;
        private Button butonAddVt;
        private Button buttonDocs;
        private Button buttonAttributes;
        private ImageView imageViewCto;
    }

    /**
     * El objeto que dará funcionalidad al searchView es el Filter, para poder filtrar una coleccion de resultados hay que definir
     * primero un Filter, y segundo se realizan pasos en el los cuales el más importante de ellos es la creación de un nuevo conjunto
     * de datos en el cual se basara la busqueda, despues se llama a filter.filter y se le pasa como parametro el texto que se quiere
     * filtrar, el resultado se forma dos veces, primero emplea la función performFiltering y luego la función
     * publishResults
     */
    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Its only shared state is the adapter's two lists: it
        // reads itemsOriginal and replaces itemsFilter.
        return new Filter() {

            // The framework calls this on the UI thread with the value returned by
            // performFiltering. The adapter then reads the new list, and the notify call makes the
            // view redraw.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Se otorga al items filter un objeto que contiene los
                // resultados de la busqueda
                itemsFilter = (ArrayList<DirectorioModel>) results.values;
                // Se modifica la lista y se notifica a android
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive on the contact name only. For example, "an" matches
                // both "Ana" and "JUAN".
                FilterResults result = new FilterResults();
                // Se crea un array que almacenará los resultados de la busqueda
                ArrayList<DirectorioModel> items = new ArrayList<DirectorioModel>();
                // Se le aplica el toLowerCase a el cadena ingresada al
                // searchView
                final CharSequence mLockedFilter = constraint.toString()
                        .toLowerCase();
                // Each search scans the full original list and not the previous matches, so
                // widening a query from "ana" to "an" brings back contacts that the narrower query
                // dropped.
                for (int i = 0; i < itemsOriginal.size(); i++) {
                    // Se busca por nombre
                    if ((itemsOriginal.get(i)).getNombreCto().toLowerCase()
                            .contains(mLockedFilter.toString())) {

                        // An empty query is contained in every name, so every contact is copied
                        // into a new list.
                        items.add(itemsOriginal.get(i));
                    }
                }
                // Se le otorga a result la cantidad de resultados
                result.count = items.size();
                // En values se regresa el array list que tiene los resultados
                result.values = items;
                // The count is set alongside the values, but publishResults uses only the values.
                return result;
            }

        };
    }


    /**
     * The host activity must be an AppCompatActivity or the cast throws. The dialog receives the
     * contact and the stored user and organization ids.
     */
    private void crearDialogoSelectCategorias(int idCtoAsig, String nomCtoAsig, String dataImg) {

        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

        DialogoSelectCategoria dialogoSelectCategoria = new DialogoSelectCategoria();

        Bundle arguments = new Bundle();
        arguments.putInt("idUsuario", idUsuario);
        arguments.putInt("idOrg", idOrg);
        arguments.putInt("idCtoAsig", idCtoAsig);
        arguments.putString("nomCtoAsig", nomCtoAsig);
        arguments.putString("imageViewCto", dataImg);
        // The process type is read from an integer resource instead of being hard-coded.
        arguments.putInt("type_process", activity.getResources().getInteger(R.integer.app_ventas));

        dialogoSelectCategoria.setArguments(arguments);

        // The dialog is shown with the "SelectCat" tag through the activity's support fragment
        // manager.
        dialogoSelectCategoria.show(fragmentManager, "SelectCat");
    }


    /**
     * Creación del dialogo para el proceso de actualización de datos del contacto
     */

    private void crearDialogoActualizarCto(int idCto, String imageViewCto, String nomApe, String movil,
                                           String fax, String telefono, String email, String pais,
                                           String estado, String municipio, String colonia,
                                           String calleNum, String cp, String div, String emp) {
        // The update fragment is added into the activity's root content container with an open
        // transition instead of being shown through a dialog window.
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

        DialogoActualizacionContacto dialogoActualizacionContacto = new DialogoActualizacionContacto();

        Bundle arguments = new Bundle();
        arguments.putInt("idUsuario", idUsuario);
        arguments.putInt("idCto", idCto);
        arguments.putString("nomApe", nomApe);
        arguments.putString("telefono", telefono);
        arguments.putString("movil", movil);
        arguments.putString("fax", fax);
        arguments.putString("email", email);
        arguments.putString("pais", pais);
        arguments.putString("estado", estado);
        arguments.putString("municipio", municipio);
        arguments.putString("colonia", colonia);
        arguments.putString("calleNum", calleNum);
        arguments.putString("cp", cp);
        // The Base64 image string is passed under the "photoData" key, while the other fields use
        // their own names as keys.
        arguments.putString("photoData", imageViewCto);
        arguments.putString("div", div);
        arguments.putString("emp", emp);

        dialogoActualizacionContacto.setArguments(arguments);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The "FragmentActualizarContacto" tag identifies this fragment in the manager after the
        // commit.
        transaction.add(android.R.id.content, dialogoActualizacionContacto, "FragmentActualizarContacto").commit();
    }

    public void abrirActivityDocumentos(int idCto) {

        // The query starts at index 0, and its end index comes from the endIndex_Pag resource.
        int numInicioConsultaDocumento = 0;

        // The task receives the activity, the organization and the contact ids, the mode value 2,
        // an empty string, and the page bounds, and it is started immediately.
        new ConsultarDocumentosTask(
                null,
                activity,
                idOrg,
                idCto,
                null,
                null,
                2,
                null,
                "",
                numInicioConsultaDocumento, activity.getResources().getInteger(R.integer.endIndex_Pag)).execute();

    }

    /**
     * The parameters shadow the adapter fields of the same names; the only caller passes those
     * fields.
     */
    private void abrirDialogAtributosCto(int idCto, int idUsuario, int idOrg) {
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

        DialogoResolveSkyCatViewer dialogoResolveSkyCatViewer = new DialogoResolveSkyCatViewer();

        Bundle arguments = new Bundle();
        arguments.putInt("idCto", idCto);
        arguments.putInt("idOrg", idOrg);
        // The user id goes under the key "idUsr", not "idUsuario" as in the other dialogs built
        // here.
        arguments.putInt("idUsr", idUsuario);

        dialogoResolveSkyCatViewer.setArguments(arguments);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Like the update dialog, this fragment is added into the root content container, under
        // the "FragmentoResolveViewer" tag.
        transaction.add(android.R.id.content, dialogoResolveSkyCatViewer, "FragmentoResolveViewer").commit();
    }
}
