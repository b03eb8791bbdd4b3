/*
 * Shows the detail of one sale record read from Realm by its id, including its history list,
 * contact data, estimated value, dates and image. onCreate must run before onCreateView: it opens
 * the Realm, loads the managed sale, copies its history into a detached list and builds the
 * adapter that the view binds. Taps on contact items start dial, email or map intents through
 * Utils, and other buttons add dialog fragments over the activity's content root with ids passed
 * in a Bundle. agregarMensaje writes a new history entry to Realm and prepends it on screen, and
 * regresarLista makes the owning tab's list visible again and removes this fragment.
 */
package com.crm.hds1.loopme.ventas.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.adapters.GestionarAdapterHistorial;
import com.crm.hds1.loopme.dialogs.DialogoCreacionHistorial;
import com.crm.hds1.loopme.expedientes.task.ConsultarDocumentosTask;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.dialogs.DialogoActualizacionValor;
import com.crm.hds1.loopme.ventas.dialogs.DialogoNextTarea;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Reads its container id and sale id from the arguments under the two keys below, and keeps the
 * Realm instance open for later writes.
 */
public class DetalleVentaFragment extends Fragment {
    /**
     * Argument key for the id of the container view this fragment was placed in; regresarLista
     * switches on that id.
     */
    private static final String ARG_PARAM1 = "ARG_IDCONTAINER";
    /**
     * Argument key for the sale id, matched against the idT039 field of VentasModel.
     */
    private static final String ARG_PARAM2 = "ARG_IDVENTA";


    /**
     * Both stay 0 when no arguments were set, and then the sale lookup in onCreate matches idT039
     * == 0.
     */
    private int idContainer;
    private int idVenta;
    /**
     * Read from shared preferences in onCreate, 0 when the key is absent; forwarded to the dialogs
     * and the documents task.
     */
    private int idOrg;
    /**
     * Taken from the first stored UsuarioModel row.
     */
    private int idUsuario;

    /**
     * Managed Realm object, so its getters read the stored values at the moment each listener
     * runs, not at view creation.
     */
    VentasModel ventaModelRealmModel;
    /**
     * Detached copy of the sale's history that backs the adapter; agregarMensaje inserts into it
     * without a Realm transaction.
     */
    ArrayList<HistorialModel> arrayListHistorialModel;
    GestionarAdapterHistorial gestionarAdapterHistorial;

    /**
     * Opened in onCreate and used again by agregarMensaje for its write transaction.
     */
    Realm mRealm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids keep their default 0.
        if (getArguments() != null) {
            idContainer = getArguments().getInt(ARG_PARAM1);
            idVenta = getArguments().getInt(ARG_PARAM2);
        }
        // The configuration's schema version comes from the bd_version integer resource.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(getActivity())
                .schemaVersion(getResources().getInteger(R.integer.bd_version)).build());

        // findFirst takes the first sale with a matching idT039; everything after this line
        // dereferences the result.
        ventaModelRealmModel = mRealm.where(VentasModel.class).equalTo("idT039", idVenta).findFirst();
        RealmList<HistorialModel> historialVenta = ventaModelRealmModel.getHistoriales();
        // copyFromRealm detaches the entries, so changes to this list are never written back, and
        // the ArrayList wrapper allows insertion at index 0.
        arrayListHistorialModel = new ArrayList<HistorialModel>(mRealm.copyFromRealm(historialVenta));
        gestionarAdapterHistorial = new GestionarAdapterHistorial
                (getActivity(), arrayListHistorialModel);
        // Private preferences file shared by name with other screens.
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        idOrg = prefs.getInt("idOrg", 0);
        // Relies on at least one UsuarioModel row existing, since index 0 is read directly.
        RealmResults<UsuarioModel> arrayListUsuarios = mRealm.allObjects(UsuarioModel.class);
        idUsuario = arrayListUsuarios.get(0).getIdUsuario();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // The currency symbol is removed, grouping is ',' and the decimal separator '.'. With a
        // two-decimal currency pattern, 1234.5 is shown as "1,234.50".
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setCurrencySymbol("");
        dfs.setGroupingSeparator(',');
        dfs.setMonetaryDecimalSeparator('.');
        ((DecimalFormat) formatter).setDecimalFormatSymbols(dfs);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        final View v = inflater.inflate(R.layout.fragment_detalle_venta, container, false);
        ImageView back = (ImageView) v.findViewById(R.id.button_regresar_detalle_venta);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regresarLista();
            }
        });
        ImageView addHistory = (ImageView) v.findViewById(R.id.imageAgregarHistorial);
        addHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               crearDialogoCreacionHistorial();
            }
        });

        ListView listViewHistorial = (ListView) v.findViewById(R.id.listView_ventas_historial);
        listViewHistorial.setAdapter(gestionarAdapterHistorial);


        TextView area = (TextView) v.findViewById(R.id.textview_ventas_area);
        area.setText(ventaModelRealmModel.getRazonSocial());
        TextView nombre = (TextView) v.findViewById(R.id.textview_ventas_nombre);
        nombre.setText(ventaModelRealmModel.getNombreCtoSol());
        TextView tel = (TextView) v.findViewById(R.id.textview_ventas_tel);
        tel.setText(ventaModelRealmModel.getTelefono());
        TextView email = (TextView) v.findViewById(R.id.textview_ventas_email);
        email.setText(ventaModelRealmModel.getEmail());
        // The estimate is stored as text and must parse as a double, e.g. "1500" gives 1500.0,
        // shown as "1,500.00" inside the valor_0 string; the listener below is given this parsed
        // value as captured now.
        final double valor = Double.parseDouble(ventaModelRealmModel.getEstimado());
        TextView estimado = (TextView) v.findViewById(R.id.textview_ventas_valor);
        estimado.setText(getString(R.string.valor_0 , formatter.format(valor)));
        estimado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoActualizarValor(valor);
            }
        });
        TextView descripcion = (TextView) v.findViewById(R.id.textview_ventas_descripcion);
        descripcion.setText(ventaModelRealmModel.getDescripcion());


        TextView desde = (TextView) v.findViewById(R.id.textview_ventas_desde);
        desde.setText(ventaModelRealmModel.getFechaReg());
        TextView hasta = (TextView) v.findViewById(R.id.textview_ventas_fecha_hasta);
        hasta.setText(ventaModelRealmModel.getFechaCierre());

        // An empty or "0" remaining-days value blanks the sign label and also clears the closing
        // date that was just set; otherwise the count is formatted into dias_faltantes in a
        // different label.
        if (ventaModelRealmModel.getDiasRestantes().equals("") ||
                ventaModelRealmModel.getDiasRestantes().equals("0")){
        TextView faltantes = (TextView) v.findViewById(R.id.textView_strSign_ventas_1);
        faltantes.setText("");
        hasta = (TextView) v.findViewById(R.id.textview_ventas_fecha_hasta);
        hasta.setText("");
    } else {
        TextView faltantes = (TextView) v.findViewById(R.id.textview_ventas_diasFaltantes);
        faltantes.setText(getString(R.string.dias_faltantes, ventaModelRealmModel.getDiasRestantes()));
    }

        TextView idUserProcess = (TextView) v.findViewById(R.id.textView_ventas_prefijoProcess);
        // Prefix and user process are joined with no separator.
        idUserProcess.setText(ventaModelRealmModel.getPrefijo() + ventaModelRealmModel.getUserProcess());

        final TextView direcccionCto = (TextView) v.findViewById(R.id.textView_direccion_directorio);
        final TextView principalCto = (TextView) v.findViewById(R.id.textView_principal_directorio);
        final TextView movilCto = (TextView) v.findViewById(R.id.textView_movil_directorio);
        final TextView fax = (TextView) v.findViewById(R.id.textView_fax_directorio);
        final TextView emailCto = (TextView) v.findViewById(R.id.textView_email_directorio);
        principalCto.setText(ventaModelRealmModel.getTelefono());
        movilCto.setText(ventaModelRealmModel.getCelular());
        fax.setText(ventaModelRealmModel.getFax());
        direcccionCto.setText(ventaModelRealmModel.getDireccion());
        emailCto.setText(ventaModelRealmModel.getEmail());

        ImageView imageView = (ImageView) v.findViewById(R.id.imageView_ventas_cto);
        if (ventaModelRealmModel.getImagen() != null) {
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
            Log.e("EEEEEAAAAA", "Error1 ------>: " + ventaModelRealmModel.getImagen().length);
        }
        // A null or zero-length image shows the platform alert icon; any other bytes go to
        // BitmapFactory.
        if ( ventaModelRealmModel.getImagen() == null ||
                ventaModelRealmModel.getImagen().length <= 0 ) {
            imageView.setImageDrawable(getActivity().getResources().getDrawable(
                    android.R.drawable.ic_dialog_alert));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(
                    ventaModelRealmModel.getImagen(), 0, ventaModelRealmModel.getImagen().length));
        }




        // Each contact item has an icon and a text label wired to the same action, so both taps
        // behave identically.
        ImageView emailDirectorio = (ImageView) v.findViewById(R.id.imageView_email_directorio);
        emailDirectorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarEmailIntent(ventaModelRealmModel.getEmail(), getActivity());
            }
        });

        emailCto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarEmailIntent(ventaModelRealmModel.getEmail(), getActivity());
            }
        });

        ImageView telefonoPPal = (ImageView) v.findViewById(R.id.imageView_principal_directorio);
        telefonoPPal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone and fax calls pass 1 as the second argument and the mobile number passes
                // 2.
                Utils.mostrarCallIntent(ventaModelRealmModel.getTelefono(), 1, getActivity());
            }
        });
        principalCto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(ventaModelRealmModel.getTelefono(), 1, getActivity());
            }
        });
        ImageView movil = (ImageView) v.findViewById(R.id.imageView_movil_directorio);
        movil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(ventaModelRealmModel.getCelular(), 2, getActivity());

            }
        });
        movilCto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(ventaModelRealmModel.getCelular(), 2, getActivity());
            }
        });
        ImageView imageViewfax = (ImageView) v.findViewById(R.id.imageView_fax_directorio);
        imageViewfax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(ventaModelRealmModel.getFax(), 1, getActivity());
            }
        });
        fax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarCallIntent(ventaModelRealmModel.getFax(), 1, getActivity());
            }
        });

        ImageView imageViewDireccion = (ImageView) v.findViewById(R.id.imageView_direccion_directorio);
        imageViewDireccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarMapIntent(ventaModelRealmModel.getDireccion(), getActivity());
            }
        });
        direcccionCto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.mostrarMapIntent(ventaModelRealmModel.getDireccion(), getActivity());
            }
        });

        Button callDirectorio = (Button) v.findViewById(R.id.button_ventas_llamar);
        callDirectorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dial only the part of the number before the first 'E'
                int i = 0;
                // For "5551234E12" the loop stops at i = 7 and dials "tel:5551234"; with no 'E', i
                // reaches the length and the whole number is used.
                for (; ventaModelRealmModel.getTelefono().length() > i ; i++){
                    if(ventaModelRealmModel.getTelefono().charAt(i) == 'E'){
                        break;
                    }
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is used here.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ventaModelRealmModel.getTelefono().substring(0,i)));
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException activityException) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            getResources().getString(R.string.error_alRealizar_accion), Toast.LENGTH_LONG)
                            .show();
                }

            }
        });

        Button docDialog = (Button) v.findViewById(R.id.button_ventas_docDialog);
        docDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirActivityDocumentos(idVenta);
            }
        });
        Button nextTask = (Button) v.findViewById(R.id.button_ventas_nextTask);

        // INVISIBLE keeps the button's space in the layout, and the listener below is still
        // attached.
        if (ventaModelRealmModel.getTaskClosed() == 1) {
            nextTask.setVisibility(View.INVISIBLE);
        }
        nextTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoNextTask();
            }
        });


        // The click parameter is named view, so v here is the inflated root, which is searched for
        // the contact panel on each tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout_cto = (LinearLayout) v.findViewById(R.id.linearLayout_ventas_cto);
                // Each tap flips the panel between GONE and VISIBLE, starting from whatever
                // visibility the layout declares.
                if (linearLayout_cto.getVisibility() == View.GONE){
                    linearLayout_cto.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_cto.setVisibility(View.GONE);
                }
            }
        });


        return v;
    }

    /**
     * The sale is queried again inside the transaction, and this local shadows the field with the
     * same name.
     */
    public void agregarMensaje(HistorialModel historialModel){
        mRealm.beginTransaction();
        VentasModel ventaModelRealmModel = mRealm.where(VentasModel.class).equalTo("idT039", idVenta).findFirst();
        // The Realm list gets the entry at its end, while the on-screen copy gets it at index 0,
        // so the newest entry shows first without reloading from Realm.
        ventaModelRealmModel.getHistoriales().add(historialModel);
        mRealm.commitTransaction();
        arrayListHistorialModel.add(0, historialModel);
        // Needed because the adapter's list was changed directly and the ListView does not observe
        // it.
        gestionarAdapterHistorial.notifyDataSetChanged();
    }

    /**
     * Each known container id maps to that tab's list layout and swipe layout in the activity; any
     * other id falls back to the "todas" views.
     */
    private void regresarLista() {
        LinearLayout linearLayout_ventas;
        SwipeRefreshLayout swipeRefreshLayout;
        switch (idContainer) {
            case R.id.fragment_container_cobrar:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_cobrar_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_cobrar_swipe_refresh_layout);
                break;
            case R.id.fragment_container_cotizar:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_cotizar_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_cotizar_swipe_refresh_layout);
                break;
            case R.id.fragment_container_facturar:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_facturar_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_facturar_swipe_refresh_layout);
                break;
            case R.id.fragment_container_ganados:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_ganados_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_ganados_swipe_refresh_layout);
                break;
            case R.id.fragment_container_otros:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_otros_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_otros_swipe_refresh_layout);
                break;
            case R.id.fragment_container_presentar:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_presentar_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_presentar_swipe_refresh_layout);
                break;
            case R.id.fragment_container_todas:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_todas_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_todas_swipe_refresh_layout);
                break;
            default:
                linearLayout_ventas = (LinearLayout) getActivity().findViewById(R.id.linearLayout_todas_ventas);
                swipeRefreshLayout = (SwipeRefreshLayout)
                        getActivity().findViewById(R.id.fragment_todas_swipe_refresh_layout);
                break;
        }
        // Both views are found in the activity and shown before this fragment is removed from the
        // container.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        linearLayout_ventas.setVisibility(View.VISIBLE);
        // Looks up whatever fragment currently occupies idContainer in the activity's support
        // manager; it is then removed through this fragment's own manager.
        Fragment f = getActivity().getSupportFragmentManager()
                .findFragmentById(idContainer);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(f).commit();
    }

    /**
     * Adds the dialog as a plain fragment over android.R.id.content, the activity's content root,
     * carrying the sale, organization and user ids.
     */
    private void crearDialogoNextTask(){
        FragmentManager manager = getActivity().getSupportFragmentManager();
        DialogoNextTarea dialogoNextTarea = new DialogoNextTarea();
        Bundle args = new Bundle();
        args.putInt("idVenta", idVenta);
        args.putInt("idOrg", idOrg);
        args.putInt("idUsuario", idUsuario);
        dialogoNextTarea.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialogoNextTarea, "FragmentoCrearDocumento").commit();
    }
    private void crearDialogoActualizarValor(Double valor){
        FragmentManager manager = getActivity().getSupportFragmentManager();
        DialogoActualizacionValor dialogoActualizacionValor = new DialogoActualizacionValor();
        Bundle args = new Bundle();
        // The sale's idT039 is sent under the key "idPrc", together with the closing date text and
        // the value parsed in onCreateView.
        args.putInt("idPrc", ventaModelRealmModel.getIdT039());
        args.putString("date" , ventaModelRealmModel.getFechaCierre());
        args.putDouble("valor", valor);
        dialogoActualizacionValor.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialogoActualizacionValor, "FragmentActualizacionValor").commit();
    }
    /**
     * Passes the user, the sale id as "idReg", the organization and the fixed value 39 under
     * "table".
     */
    private void crearDialogoCreacionHistorial(){
        FragmentManager manager = getActivity().getSupportFragmentManager();
        DialogoCreacionHistorial dialogoCreacionHistorial = new DialogoCreacionHistorial();
        Bundle args = new Bundle();
        args.putInt("idUsuario", idUsuario);
        args.putInt("idReg", idVenta);
        args.putInt("idOrg", idOrg);
        args.putInt("table", 39);
        dialogoCreacionHistorial.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialogoCreacionHistorial, "Fragmento").commit();
    }
    /**
     * Starts ConsultarDocumentosTask for this organization and sale, with the page end index taken
     * from the endIndex_Pag resource and null, empty or fixed values for its other parameters.
     */
    public void abrirActivityDocumentos(int idVenta) {
        ConsultarDocumentosTask consultarDocumentosTaskDialog = new ConsultarDocumentosTask(null,
                getActivity(), idOrg, idVenta, null,
                null, 1, null, "", 0,
                getResources().getInteger(R.integer.endIndex_Pag));
        // execute hands the work to the task; this method returns without waiting for its result.
        consultarDocumentosTaskDialog.execute();
    }
}
