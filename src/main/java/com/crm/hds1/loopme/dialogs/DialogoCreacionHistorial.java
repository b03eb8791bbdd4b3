/*
 * Lets the user write a history entry (a plain message, or an alert with an importance level),
 * choose who is notified, and send it to a SOAP service for the record named by the idUsuario,
 * idReg, table and idOrg arguments read in onCreate. onCreateView wires the inputs. The type
 * spinner sets tipoMsg and shows or hides the level spinner, the level spinner sets nivelImp, and
 * the "other" checkbox shows the extra-addresses field. The toolbar's save item starts
 * AsyncCallWSAgregarMensaje. Its background step builds and sends the request and stores the reply
 * in resultadoAgregarMensaje, which onPostExecute reads on the main thread to refresh the host
 * screen and dismiss.
 */
package com.crm.hds1.loopme.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.Main2Activity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.fragments.DetalleVentaFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DialogoCreacionHistorial extends DialogFragment {
    private EditText editTextMsg, editTextMails;
    private TextView textViewNivel;
    private CheckBox chkBoxOtro, chkBoxIHistorial, chkBoxSolicitante, chkBoxResolutor;
    private Spinner spinnerNivel;
    /**
     * tipoMsg starts at 3, the value the type listener uses for position 0, so a plain message is
     * sent even if that listener has not fired yet. nivelImp is the zero-based position in the
     * level spinner and stays 0 until a level is picked.
     */
    private int nivelImp, tipoMsg = 3, idUsuario, idReg, idOrg, table;
    /**
     * Written on the AsyncTask worker thread and read in onPostExecute, which AsyncTask runs only
     * after doInBackground returns. If the call throws before assigning it, the field keeps its
     * previous value, which is null on the first send.
     */
    private SoapObject resultadoAgregarMensaje;
    /**
     * Holds this fragment so the anonymous toolbar listener can hand it to
     * Utils.closeDialogAnimator.
     */
    private DialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The arguments Bundle must be set before onCreate runs. Bundle.getInt returns 0 for any
        // of these four keys that is absent.
        idUsuario = getArguments().getInt("idUsuario");
        idReg = getArguments().getInt("idReg");
        table = getArguments().getInt("table");
        idOrg = getArguments().getInt("idOrg");
        dialogFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.creacion_historial_dialog, container, false);

        //Obtenemos el EditText donde introduciremos el mensaje
        editTextMsg = (EditText) rootView.findViewById(R.id.editTextMensaje);
        editTextMails = (EditText) rootView.findViewById(R.id.editTextMasDireccion);
        textViewNivel = (TextView) rootView.findViewById(R.id.textViewNivelAlerta);
        chkBoxSolicitante = (CheckBox) rootView.findViewById(R.id.checkbox_solicitante);
        chkBoxResolutor = (CheckBox) rootView.findViewById(R.id.checkbox_resolutor);
        chkBoxOtro = (CheckBox) rootView.findViewById(R.id.checkbox_otro);
        // Kept hidden until the "other" checkbox is checked. The listener below toggles it each
        // time the box changes.
        editTextMails.setVisibility(View.GONE);
        chkBoxOtro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //Si se activa la casilla activamos el apartado de otros correos
                if (isChecked) {
                    editTextMails.setVisibility(View.VISIBLE);
                } else {
                    editTextMails.setVisibility(View.GONE);
                }
            }
        });
        chkBoxIHistorial = (CheckBox) rootView.findViewById(R.id.checkbox_incluirHistorial);
        //Obtenemos el Spinner correspondiente al tipo de mensaje
        Spinner spinnerMensaje = (Spinner) rootView.findViewById(R.id.spinnerMensaje);
        spinnerNivel = (Spinner) rootView.findViewById(R.id.spinnerNivel);
        //Creamos y llenamos la lista de tipos de mensaje
        List<String> generos = new ArrayList<String>();

        generos.add(getResources().getString(R.string.mensaje));
        generos.add(getResources().getString(R.string.alerta));
        // List order fixes the positions the listener below relies on: 0 is message and 1 is
        // alert.
        ArrayAdapter<String> dataAdapterGenero = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, generos);
        dataAdapterGenero.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMensaje.setAdapter(dataAdapterGenero);
        spinnerMensaje.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 (alert) reveals the level picker and sets tipoMsg to 2. Position 0
                // (message) hides it and sets 3. Hiding the picker does not reset nivelImp, so the
                // last level picked is still sent with a plain message.
                if (position != 0) {
                    spinnerNivel.setVisibility(View.VISIBLE);
                    textViewNivel.setVisibility(View.VISIBLE);
                    tipoMsg = 2;
                } else {
                    spinnerNivel.setVisibility(View.GONE);
                    textViewNivel.setVisibility(View.GONE);
                    tipoMsg = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // List order fixes the numbers sent as the level, from informativo at 0 to crítico at 4.
        // For example, choosing the fourth entry (mayor) makes nivelImp 3.
        List<String> nivel = new ArrayList<String>();

        nivel.add(getResources().getString(R.string.informativo));
        nivel.add(getResources().getString(R.string.advertencia));
        nivel.add(getResources().getString(R.string.menor));
        nivel.add(getResources().getString(R.string.mayor));
        nivel.add(getResources().getString(R.string.crítico));
        ArrayAdapter<String> arrayAdapterNivel = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, nivel);
        arrayAdapterNivel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNivel.setAdapter(arrayAdapterNivel);
        spinnerNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nivelImp = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbarHistorial);
        toolbar.setTitle(getResources().getString(R.string.bitacora));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_save:
                        // Runs the SOAP call off the main thread. The outcome is handled in
                        // onPostExecute.
                        new AsyncCallWSAgregarMensaje().execute();
                        return true;
                    case R.id.action_close:
                        Utils.closeDialogAnimator(getView(), dialogFragment, getContext());
                        return true;
                }
                // Items other than save and close are also reported as handled.
                return true;
            }
        });
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_agregar_cerrar, menu);
    }

    private void realizarPeticionAgregarMensaje() {
        try {
            String METHOD_NAME = "todoAddHistory";
            String NAMESPACE = "http://ws.pendientes.model.hdsolve.hdsoluciones.com/";
            String SOAP_ACTION = "com.hdsoluciones.hdsolve.model.pendientes.ws.TodoAddHistory";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo pInfo = new PropertyInfo();

            pInfo.setName("arg0");
            // Each checkbox travels as an int: 1 when checked, 0 otherwise.
            pInfo.setValue((chkBoxSolicitante.isChecked() ? 1 : 0));
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg1");
            pInfo.setValue((chkBoxResolutor.isChecked() ? 1 : 0));
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg2");
            pInfo.setValue((chkBoxOtro.isChecked() ? 1 : 0));
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg3");
            pInfo.setValue((chkBoxIHistorial.isChecked() ? 1 : 0));
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg4");
            pInfo.setValue(idUsuario);
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg5");
            // Sent even when the "other" box is unchecked and the field is hidden, carrying
            // whatever text the field holds.
            pInfo.setValue(editTextMails.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg6");
            // 3 for a plain message and 2 for an alert, as set by the type spinner.
            pInfo.setValue(tipoMsg);
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg7");
            pInfo.setValue(nivelImp);
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg8");
            pInfo.setValue(editTextMsg.getText().toString());
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg9");
            pInfo.setValue(table);
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg10");
            pInfo.setValue(idReg);
            pInfo.setType(String.class);
            request.addProperty(pInfo);

            pInfo = new PropertyInfo();
            pInfo.setName("arg11");
            pInfo.setValue(idOrg);
            pInfo.setType(BigDecimal.class);
            request.addProperty(pInfo);

            // SOAP 1.1 envelope whose body is the request built above.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // The server address is read from the "ip" entry of the app's private preferences.
            SharedPreferences preferences = getContext().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);

            // The SOAP action, envelope and the "pendingService" name go to
            // Utils.httpTransportCall. Its returned SoapObject is what onPostExecute inspects.
            resultadoAgregarMensaje = Utils.httpTransportCall(preferences.getString("ip", ""), SOAP_ACTION, envelope, "INFO", "pendingService", getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Runs realizarPeticionAgregarMensaje in the background and then, on the main thread, turns
     * the stored reply into a toast and a refresh of the screen that opened the dialog.
     */
    private class AsyncCallWSAgregarMensaje extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            realizarPeticionAgregarMensaje();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A dialog closed while the request ran has no screen left to update.
            if (!isAdded())
                return;
            try {
                // A null reply means nothing was received or stored, and is reported as a server
                // error.
                if (resultadoAgregarMensaje != null) {
                    // Property 0 of the reply is a JSON text. Reading a missing "ok", "history" or
                    // "msg" key throws a JSONException, which the catch below only logs: no toast
                    // is shown and the dialog stays open.
                    JSONObject jObject = new JSONObject(resultadoAgregarMensaje.getProperty(0).toString());


                    if (jObject.getString("ok").equals("true")) {
                        String history = jObject.getString("history");
                        JSONArray historyJArrray = new JSONArray(history);
                        HistorialModel historialModel = null;
                        // Each entry in the history array replaces historialModel, so after the
                        // loop it holds the last entry, or null when the array is empty. A
                        // "register" that is the text "null" becomes an empty string.
                        for (int j = 0; j < historyJArrray.length(); j++) {
                            JSONObject task = (JSONObject) historyJArrray.get(j);
                            historialModel = new HistorialModel(task.getString("date"), (task.getString("register").equals("null") ? "" : task.getString("register")), task.getString("message"));
                        }

                        //Si el dialogo se originó desde la actividad principal, es decir el módulo de tareas, actualizamos la lista
                        if (getActivity() instanceof Main2Activity) {
                            ((Main2Activity) getActivity()).actualizarLista();
                        }
                        //Si el dialogo se originó desde la actividad de ventas, agregamos el mensaje al detalle de la venta
                        if (getActivity() instanceof VentasActivity) {
                            ((DetalleVentaFragment) getFragmentManager().findFragmentByTag("detalleVenta")).agregarMensaje(historialModel);
                        }
                        // Success is announced and the dialog closes only after the host screen
                        // has been updated.
                        Toast.makeText(getContext(), getResources().getString(R.string.mensaje_agregado), Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        // When "ok" is not "true", the server's own msg text is shown and the
                        // dialog stays open with its inputs intact.
                        Toast.makeText(getContext(), jObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
