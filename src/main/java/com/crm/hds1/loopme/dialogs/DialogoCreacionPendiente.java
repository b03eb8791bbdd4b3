/*
 * Builds a dialog for creating a pending task. It fills spinners for alert level, group, group
 * member and category from the groups and categories stored in Realm, and shows a date field. The
 * toolbar's save action sends everything to a SOAP service from a background task. The spinner
 * listeners write the chosen ids into fields (idGrupo, idMiembro, idCat, nivelAlert), and
 * realizarPeticionCreacionPendiente reads those fields later, so the request carries whatever was
 * last selected. The arguments bundle must hold idUsuario and idOrg before onCreate runs.
 * onPostExecute parses the reply as JSON and, on success, refreshes the host activity's list and
 * closes the dialog.
 */
package com.crm.hds1.loopme.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.MainActivity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Dialogs.DialogoDatePicker;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.MiembrosModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DialogoCreacionPendiente extends DialogFragment{

    /**
     * These are the ids chosen in the form plus the two taken from the arguments bundle; any id no
     * listener has set keeps its int default of 0 and is sent as 0.
     */
    private int idGrupo, idMiembro, idUsuario, idOrg, idCat, nivelAlert;
    /**
     * Holds the member names of the selected group and is rebuilt on every handled group
     * selection; its positions match the group's member RealmList index for index.
     */
    private ArrayList<String> listaPersonas;
    private ArrayAdapter<String> adapterPersonas;
    private Spinner personasSpinner;
    private TextView textFecha;
    private CheckBox chkBoxTodoGrupo, chkBoxValidRemi;
    private EditText editTextAsunto, editTextDetalle;
    /**
     * Holds this fragment so the anonymous toolbar listener can pass it to
     * Utils.closeDialogAnimator, since inside the listener `this` would mean the listener itself.
     */
    private DialogFragment dialogFragment;
    /**
     * Written on the worker thread in realizarPeticionCreacionPendiente and read on the main
     * thread in onPostExecute; null means no reply has been stored.
     */
    private SoapObject resultadoCreacionPend;
    /**
     * Set on the first touch of the group spinner and never cleared; until then the group listener
     * ignores the selection callbacks Android fires while it lays out the spinner.
     */
    private boolean isSpinnerTouched = false;
    /**
     * These results are kept as fields because the spinner listeners turn a selected position back
     * into a stored object to read its id.
     */
    private RealmResults<GrupoModel> gruposRealm;
    private RealmResults<CategoriaModel> categoriasRealm;

    public DialogoCreacionPendiente() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here; Bundle.getInt returns 0 for a missing key, so a
        // caller that leaves out these keys sends user or organization 0.
        idUsuario = getArguments().getInt("idUsuario");
        idOrg = getArguments().getInt("idOrg");
        dialogFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opens a Realm instance using the schema version from resources; the group and category
        // result sets read below come from it.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(getActivity().getApplicationContext()).schemaVersion(getResources().getInteger(R.integer.bd_version)).build());
        final View vista = inflater.inflate(R.layout.creacion_pendiente_dialog, container, false);
        List<String> listGrupos = new ArrayList<>();
        List<String> listCategorias = new ArrayList<>();
        // The empty first entry lets the user pick no group, which puts every group's spinner
        // position one above its index in gruposRealm.
        listGrupos.add(0, "");
        ArrayAdapter<String> adapter;
        ArrayAdapter<String> adapterGrupos;
        ArrayAdapter<String> adapterCategorias;
        chkBoxTodoGrupo = (CheckBox)vista.findViewById(R.id.checkbox_todoGrupo);
        chkBoxValidRemi = (CheckBox)vista.findViewById(R.id.checkbox_validacionRemitente);
        editTextAsunto = (EditText)vista.findViewById(R.id.editTextAsunto);
        editTextDetalle = (EditText)vista.findViewById(R.id.editTextDetalle);
        Spinner spinnerAlertas = (Spinner)vista.findViewById(R.id.spinnerNivelAlerta);
        // Listener para el spinner de niveles de alerta
        List<String> nivelesAlerta = new ArrayList<>();
        // Six levels, in order; the selected position (0 to 5) is sent as the alert level, so
        // reordering these entries changes what the service receives.
        nivelesAlerta.add(getResources().getString(R.string.informativo));
        nivelesAlerta.add(getResources().getString(R.string.advertencia));
        nivelesAlerta.add(getResources().getString(R.string.menor));
        nivelesAlerta.add(getResources().getString(R.string.mayor));
        nivelesAlerta.add(getResources().getString(R.string.severo));
        nivelesAlerta.add(getResources().getString(R.string.crítico));
        adapter = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, nivelesAlerta);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlertas.setAdapter(adapter);
        spinnerAlertas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nivelAlert = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // allObjects returns every stored group and category; the loops below list them in the
        // spinners in the same order.
        gruposRealm = realm.allObjects(GrupoModel.class);
        categoriasRealm = realm.allObjects(CategoriaModel.class);

        // Agregamos los nombres de los grupos y las categorias a listGrupos y listCategorias
        for (int i=0; i <gruposRealm.size(); i++)
            listGrupos.add(gruposRealm.get(i).getNombre());
        for (int g=0; g<categoriasRealm.size(); g++)
            listCategorias.add(categoriasRealm.get(g).getNombreCat());
        Spinner grupotareaSpinner = (Spinner)vista.findViewById(R.id.spinnerGrupos);
        personasSpinner = (Spinner)vista.findViewById(R.id.spinnerMiembros);
        Spinner categoriasSpinner = (Spinner)vista.findViewById(R.id.spinnerCategoriaCrP);

        // Listeners para los spinners de grupos y el spinner de miembro del grupo
        adapterGrupos = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, listGrupos);
        adapterGrupos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        grupotareaSpinner.setAdapter(adapterGrupos);

        // Returning false leaves the touch to the spinner so its dropdown still opens; the flag
        // only records that a real user touch happened.
        grupotareaSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                v.performClick();
                return false;
            }
        });

        grupotareaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the automatic selection of position 0 made when the adapter is attached,
                // so the member spinner is not filled until the user has touched the group
                // spinner.
                if (!isSpinnerTouched) return;
                // Both ids are reset first so that a previous group's member id is not sent with
                // the newly chosen group.
                idGrupo = 0;
                idMiembro = 0;
                RealmList<MiembrosModel> miembros = null;
                if (position != 0){
                    // Consultamos solo los miembros correspondientes al grupo seleccionado mediante uso del id
                    miembros = gruposRealm.get(position - 1).getMiembros();
                    idGrupo = gruposRealm.get(position - 1).getId();
                    // Creamos una lista de string y la llenamos con los miembros del grupo seleccionado
                    listaPersonas = new ArrayList<>();
                    for (int i = 0; i < miembros.size(); i++) {
                        listaPersonas.add(miembros.get(i).getNombre());
                    }
                } else {
                    // Si se ha seleccionado el campo vacio
                    listaPersonas = new ArrayList<>();
                    // With the blank group chosen, the member spinner shows one empty entry and
                    // miembros stays null, which keeps idMiembro at 0.
                    listaPersonas.add("");
                }
                // A fresh adapter and listener are installed on every group change, replacing the
                // previous group's member list.
                adapterPersonas = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, listaPersonas);
                adapterPersonas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                personasSpinner.setAdapter(adapterPersonas);
                // A final copy is captured so the inner listener keeps the members of the group
                // chosen at this moment.
                final RealmList<MiembrosModel> miembrosRealm = miembros;
                personasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Member positions line up with miembrosRealm because listaPersonas was
                        // filled in the same loop order; position 1 yields the second member's id.
                        // When the list is null (blank group), idMiembro stays 0.
                        if (miembrosRealm != null)
                            idMiembro = miembrosRealm.get(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Consultamos el id de la categoria de la tarea al realizar la seleccion de la categoria
        adapterCategorias = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, listCategorias);
        adapterCategorias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoriasSpinner.setAdapter(adapterCategorias);
        categoriasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category list has no blank entry, so the position indexes categoriasRealm
                // directly; idCat stays 0 if no selection event arrives.
                idCat = categoriasRealm.get(position).getIdCat();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        iniciarFecha(vista); // Inicializamos el picker de fecha para la vista
        Toolbar myToolbar = (Toolbar)vista.findViewById(R.id.toolbarDialogCreacionPendiente);
        myToolbar.setTitle(getResources().getString(R.string.registrar_pend));
        // The listener is attached before inflateMenu; clicks on the save and close items of
        // menu_agregar_cerrar arrive here.
        myToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_save:
                        // A new task is created per click because an AsyncTask instance can run
                        // only once; the request uses the form values as they are when
                        // doInBackground reads them.
                        AsyncCallWSCreacionPendiente asyncCallWSCreacionPendiente = new AsyncCallWSCreacionPendiente();
                        asyncCallWSCreacionPendiente.execute();
                        // Crear tarea y guardarla
                        break;
                    case R.id.action_close:
                        // Passes the view captured by this method so the closing animation runs on
                        // this dialog's content.
                        Utils.closeDialogAnimator(vista, dialogFragment, getContext());
                        break;
                    default:
                        break;
                }
                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
        myToolbar.inflateMenu(R.menu.menu_agregar_cerrar);

        return vista;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog shows content; it removes the window title so the
        // toolbar serves as the header.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // Método para iniciar el DatePicker y poner la fecha actual en el 'Text Date' de la vista
    private void iniciarFecha(View vista) {
        // textFecha is assigned only here, so both setDateView and the request need onCreateView
        // to have run first.
        textFecha = (TextView)vista.findViewById(R.id.fechaCreacionPicker);
        Calendar calendar = Calendar.getInstance();
        // The date is kept as year-month-day text with zero-padded month and day, and this text is
        // sent as the due date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        textFecha.setText(dateFormat.format(calendar.getTime()));
        textFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoDatePicker dialogFragment = new DialogoDatePicker();
                // The picker is shown under the tag "Date Picker" through the fragment manager;
                // textFecha changes only when setDateView is called.
                dialogFragment.show(getFragmentManager(),"Date Picker");
            }
        });
    }

    // Asyntask para crear la tarea
    private class AsyncCallWSCreacionPendiente extends AsyncTask<Void, Void, Void> {

        /**
         * Created with the hosting activity when the task object is built on the main thread,
         * before execute runs.
         */
        private final ProgressDialog dialogProgressCreacionPendiente = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // Made non-cancelable so the user cannot dismiss it while the request is still
            // running.
            dialogProgressCreacionPendiente.setCancelable(false);
            dialogProgressCreacionPendiente.setMessage(getResources().getString(R.string.creando_pendiente));
            dialogProgressCreacionPendiente.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread so the network call stays off the main thread; the result
            // comes back through the shared field, not through the return value.
            realizarPeticionCreacionPendiente();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (resultadoCreacionPend != null) {
                    // The first property of the reply holds a JSON string. "ok" is compared as
                    // text, so only the exact string "true" counts as success; otherwise "msg"
                    // holds the error text shown to the user.
                    JSONObject jsonResponse = new JSONObject(resultadoCreacionPend.getProperty(0).toString());
                    if (jsonResponse.getString("ok").equals("true")){
                        Toast.makeText(getContext(), getResources().getString(R.string.pendiente_creado), Toast.LENGTH_SHORT).show();
                        ((MainActivity)getActivity()).consultarPendientes();
                        dismiss();
                    } else{
                        String error = jsonResponse.getString("msg");
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }
                } else{
                    Toast.makeText(getContext(), getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A malformed reply only prints the stack trace and shows no toast, but the
                // progress dialog is still closed below.
                e.printStackTrace();
            }
            // Reached on every path that returns normally from the try block, so the progress
            // dialog does not stay on screen after a JSON error.
            if (dialogProgressCreacionPendiente.isShowing())
                dialogProgressCreacionPendiente.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reached because onCreate enabled the options menu; the home item closes the dialog, and
        // every item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            dismiss();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDateView(int year, int month, int dayOfMonth) {
        // Formateamos la fecha a un String
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based: month 0 and day 5 print as "01" and "05"; the time
        // fields keep their current values, which the format ignores.
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        textFecha.setText(dateFormat.format(calendar.getTime()));
    }

    private void realizarPeticionCreacionPendiente() {
        // Realiza el llamado al servicio web para crear el pendiente
        try {
            SoapObject mensaje = new SoapObject("http://ws.pendientes.model.hdsolve.hdsoluciones.com/", "todoAdd");
            // Primer atributo usuario
            PropertyInfo oPropkey0 = new PropertyInfo();
            oPropkey0.setName("arg0");
            oPropkey0.setValue(idUsuario);
            // The int ids are tagged as BigDecimal for serialization, and so are category, group,
            // member and alert level below.
            oPropkey0.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey0);
            // Segundo atributo orgId
            PropertyInfo oPropkey1 = new PropertyInfo();
            oPropkey1.setName("arg1");
            oPropkey1.setValue(idOrg);
            oPropkey1.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey1);
            // Tercer atributo categoria
            PropertyInfo oPropkey2 = new PropertyInfo();
            oPropkey2.setName("arg2");
            oPropkey2.setValue(idCat);
            oPropkey2.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey2);
            // Cuarto atributo asunto
            PropertyInfo oPropkey3 = new PropertyInfo();
            oPropkey3.setName("arg3");
            // The text fields are read here on the worker thread at send time.
            oPropkey3.setValue(editTextAsunto.getText().toString());
            oPropkey3.setType(String.class);
            mensaje.addProperty(oPropkey3);
            // Quinto atributo grupo
            PropertyInfo oPropkey4 = new PropertyInfo();
            oPropkey4.setName("arg4");
            oPropkey4.setValue(idGrupo);
            oPropkey4.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey4);
            // Sexto atributo asignado
            PropertyInfo oPropkey5 = new PropertyInfo();
            oPropkey5.setName("arg5");
            // This is 0 when no member was chosen or the blank group is selected.
            oPropkey5.setValue(idMiembro);
            oPropkey5.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey5);
            // Septimo atributo verGrupo
            PropertyInfo oPropkey6 = new PropertyInfo();
            oPropkey6.setName("arg6");
            // Both checkbox states are sent as booleans, as they are at send time.
            oPropkey6.setValue(chkBoxTodoGrupo.isChecked());
            oPropkey6.setType(Boolean.class);
            mensaje.addProperty(oPropkey6);
            // Octavo atributo revisarRemitente
            PropertyInfo oPropkey7 = new PropertyInfo();
            oPropkey7.setName("arg7");
            oPropkey7.setValue(chkBoxValidRemi.isChecked());
            oPropkey7.setType(Boolean.class);
            mensaje.addProperty(oPropkey7);
            // Noveno atributo vencimiento
            PropertyInfo oPropkey8 = new PropertyInfo();
            oPropkey8.setName("arg8");
            // The due date is sent as the exact text shown, in yyyy-MM-dd form.
            oPropkey8.setValue(textFecha.getText().toString());
            oPropkey8.setType(String.class);
            mensaje.addProperty(oPropkey8);
            // Decimo atributo nivelAlerta
            PropertyInfo oPropkey9 = new PropertyInfo();
            oPropkey9.setName("arg9");
            oPropkey9.setValue(nivelAlert);
            oPropkey9.setType(BigDecimal.class);
            mensaje.addProperty(oPropkey9);
            // Onceavo atributo notas
            PropertyInfo oPropkey10 = new PropertyInfo();
            oPropkey10.setName("arg10");
            oPropkey10.setValue(editTextDetalle.getText().toString());
            oPropkey10.setType(String.class);
            mensaje.addProperty(oPropkey10);

            // A SOAP 1.1 envelope wraps the message built above.
            SoapSerializationEnvelope oEnvlope = new SoapSerializationEnvelope(SoapEnvelope.VER11); //crea el sobre soap para ser enviado
            oEnvlope.setOutputSoapObject(mensaje);

            // The service address is read from the "ip" key of PENDIENTESPREFERENCES on every
            // request, so a change there takes effect on the next save.
            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            // Utils.httpTransportCall gets the address, the action name, the envelope, two further
            // labels and the context, and its return value becomes the result onPostExecute reads.
            // If an exception escapes, it is caught below and the field keeps its previous value;
            // on a first save that is null, which onPostExecute reports as a server error.
            resultadoCreacionPend = Utils.httpTransportCall(preferences.getString("ip",""),"com.hdsoluciones.hdsolve.model.pendientes.ws.TodoAdd",oEnvlope,"INFO","pendingService", getContext());
        } catch (Exception e) {
        }
    }
}
