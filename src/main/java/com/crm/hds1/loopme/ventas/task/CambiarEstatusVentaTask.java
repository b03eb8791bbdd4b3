/*
 * Sends one of several process-step SOAP requests for a sale in the background, then on the UI
 * thread copies the server's answer into the local Realm store and refreshes VentasActivity. The
 * constructor fixes the action code and the positional parameters. onPreExecute shows the progress
 * bar and opens the Realm instance that onPostExecute later writes to in a single transaction.
 * doInBackground picks a request builder by tipoAccion, and that builder stores the raw SoapObject
 * reply in resultados, the one value handed from the background step to onPostExecute. A close
 * (action 0) deletes the sale locally, while the other actions rebuild its history and task lists
 * from the JSON the server returns.
 */
package com.crm.hds1.loopme.ventas.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.dialogs.DialogoNextTarea;
import com.crm.hds1.loopme.ventas.models.TareaModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The activity passed in must be a VentasActivity, because onPostExecute casts it to call
 * notifyDataChangeAdapter and desplazamientoNuevaVenta. Like any AsyncTask, each instance can be
 * executed once.
 */
public class CambiarEstatusVentaTask extends AsyncTask<Void, Void, Void> {

    /**
     * Positional request values whose layout depends on tipoAccion. Actions 3 and 4 send indexes 0
     * to 2 as ints. Action 0 sends indexes 0 to 2 as strings and also casts index 1 to Integer to
     * find the sale to delete. Actions 1 and 2 read only index 0.
     */
    private Object[] arrayParams;
    /**
     * Written by the request method on the background thread and read in onPostExecute. It stays
     * null if building or sending the request throws, and onPostExecute treats null as a server
     * error.
     */
    private SoapObject resultados;
    private int idUser;
    private int idOrg;
    /**
     * Opened in onPreExecute and written only in onPostExecute, so the instance is used on the UI
     * thread alone.
     */
    private Realm mRealm;
    /**
     * Action code: 0 ends the process, 1 and 2 continue it, 3 and 4 send task signals. Any other
     * value sends nothing and leaves resultados null.
     */
    private int tipoAccion;

    //referencia debil al contexto de la aplicacion
    private final WeakReference<Activity> activityWeakReference;
    /**
     * Held weakly so that a pending request does not keep the progress bar or the dialog in
     * memory.
     */
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<DialogoNextTarea> contextDialogoWeakReference;

    /**
     * Only stores its arguments; no request starts until execute() is called.
     */
    public CambiarEstatusVentaTask(int tipoAccion, Activity activity, DialogoNextTarea dialogoNext, ProgressBar progressBar, int idUser, int idOrg, Object... arrayparams) {
        this.tipoAccion = tipoAccion;
        this.idOrg = idOrg;
        this.idUser = idUser;
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        this.arrayParams = arrayparams;
        contextDialogoWeakReference = new WeakReference<>(dialogoNext);
    }

    @Override
    protected void onPreExecute() {
        // Shown before the request starts and hidden again as the last step of onPostExecute.
        progressBarWeakReference.get().setVisibility(View.VISIBLE);

        // The schema version comes from the bd_version integer resource. The instance must exist
        // before onPostExecute opens its transaction.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Actions 1 and 2 send the same continueProcess request. 0 sends endProcess, 3 sends
        // signalTaskNoOpen and 4 sends signalTaskDone.
        if (tipoAccion == 0)
            realizarPeticionCerrarProcess();
        else if (tipoAccion == 1)
            realizarPeticionContinuarProceso();
        else if (tipoAccion == 2)
            realizarPeticionContinuarProceso();
        else if (tipoAccion == 3)
            realizarPeticionSignalTaskNoClose();
        else if (tipoAccion == 4)
            realizarPeticionSignalTaskDone();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        /*
    * 0 - si ok es igual a false, entonces mostrar un mensaje
    *
    * 1 - registrar el nuevo historial
    * 1.1 - insertar nuevos datos
    * 2 - borrar todas las tareas de la venta e insertar las nuevas tareas
    *
    *
    *
    * 3 - cerrar dialogo y refrescar el recycler
    * */
        int posicion = 0;
        // posicion and idVenta stay 0 unless a non-close reply was parsed at least up to
        // estatusTarea. They are passed to desplazamientoNuevaVenta on every path.
        int idVenta = 0;
        // The transaction is opened before any branch and committed after the catch. It is
        // therefore committed whether the reply was null, was rejected, or a JSONException stopped
        // parsing partway, and changes made before that exception are kept.
        mRealm.beginTransaction();
        try {
            if (resultados == null) {
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            } else {
                // The reply's first property is a JSON string. Its "ok" field is compared as the
                // text "true"; any other value takes the message branch.
                JSONObject resultado = new JSONObject(resultados.getProperty(0).toString());
                if (resultado.getString("ok").equals("true")) {

                    // For a close, the sale is located by the Integer in arrayParams[1], not by
                    // any field in the reply.
                    if (tipoAccion == 0) {//tipo de accion 0, se cierra la venta y se tiene que borrar
                        VentasModel ventasModel = mRealm.allObjects(VentasModel.class).where()
                                .equalTo("idT039", (Integer) arrayParams[1])
                                .findFirst();

                        ventasModel.removeFromRealm();
                    } else {//se actualiza los datos apartir del history y las skill

                        //obtenemos la informacion en json para actualizar los datos
                        JSONObject venta = new JSONObject(resultado.getString("venta"));
                        //con el json resultante, buscamos el id que es el identificador
                        idVenta = venta.getInt("idVenta");

                        //buscamos nuestro proyecto a modificar todo
                        final VentasModel ventasModel = mRealm.allObjects(VentasModel.class).where()
                                .equalTo("idT039", idVenta)
                                .findFirst();

                        // Both lists are emptied before refilling, so the reply replaces the
                        // stored history and tasks instead of appending to them.
                        borrarVentaEstatus(ventasModel);//borramos todos los historiales y tareas pendientes

                        //obtenemos el estatus actual de la tarea
                        posicion = venta.getInt("estatusTarea");

                        // estatusTarea is stored in idConfExtra and also kept in posicion, which
                        // later goes to desplazamientoNuevaVenta.
                        ventasModel.setIdConfExtra(posicion);

                        //cargamos los historiales
                        String historial = venta.getString("history");
                        // history arrives as a JSON array encoded inside a string, so it is parsed
                        // a second time.
                        JSONArray jsonArrayHistorial = new JSONArray(historial);
                        for (int j = 0; j < jsonArrayHistorial.length(); j++) {
                            JSONObject objHistorial = (JSONObject) jsonArrayHistorial.get(j);

                            // A register value equal to the literal text "null" is stored as an
                            // empty string. date and message are copied as given.
                            ventasModel.getHistoriales().add(new HistorialModel(objHistorial.getString("date"), objHistorial.getString("register").equals("null") ?
                                    "" : objHistorial.getString("register"), objHistorial.getString("message")));
                        }


                        String tareaPorTerminar = venta.getString("taskPorTerminar");
                        JSONArray jsonArrayTareasPorTerminar = new JSONArray(tareaPorTerminar);
                        for (int j = 0; j < jsonArrayTareasPorTerminar.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayTareasPorTerminar.get(j);


                            // Pending tasks get type 1 and category 0, because their entries are
                            // read without StrIdCatTask.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), 0, objTareas.getString("strNombreTask"), 1));
                        }

                        String tareaFuturas = venta.getString("taskFuturas");
                        JSONArray jsonArrayRespuestasfuturas = new JSONArray(tareaFuturas);
                        for (int j = 0; j < jsonArrayRespuestasfuturas.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayRespuestasfuturas.get(j);

                            // Future tasks keep their StrIdCatTask and get type 2. All three
                            // groups go into the same getTareas list and are told apart only by
                            // this last argument.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), objTareas.getInt("StrIdCatTask"), objTareas.getString("strNombreTask"), 2));
                        }

                        String tareasTermidadas = venta.getString("taskTerminadas");
                        JSONArray jsonArrayTasksTerminadas = new JSONArray(tareasTermidadas);
                        for (int j = 0; j < jsonArrayTasksTerminadas.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayTasksTerminadas.get(j);

                            // Finished tasks get type 3. Example: one pending, two future and one
                            // finished entry leave four tasks, with types 1, 2, 2, 3 in that
                            // order.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), objTareas.getInt("StrIdCatTask"), objTareas.getString("strNombreTask"), 3));
                        }
                    }
                } else {//si ok es igual a false mostramos el mensaje del servidor
                    // Shows the server's own explanation; no local data changes on this path.
                    Toast.makeText(activityWeakReference.get(), resultado.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the code below still commits, refreshes the list
            // and dismisses the dialog.
            e.printStackTrace();
        }
        mRealm.commitTransaction();

        ((VentasActivity) activityWeakReference.get()).notifyDataChangeAdapter();//notificamos al adapter del cambio
        // Dismissed on every outcome, after the adapter has been told about the data change.
        contextDialogoWeakReference.get().dismiss();//cerramos el dialogo emergente

        ((VentasActivity) activityWeakReference.get()).desplazamientoNuevaVenta(posicion, idVenta);
        // Hidden last, after the activity has scrolled to the changed sale.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    /**
     * Builds the signalTaskNoOpen call: arg0 is the user, arg1 the organisation, and arg2 to arg4
     * are arrayParams[0] to [2], all typed int. An exception is logged and leaves resultados null.
     */
    private void realizarPeticionSignalTaskNoClose() {
        try {
            SoapObject request;

            request = new SoapObject("http://ws.process.model.empresa.example/", "signalTaskNoOpen");

            PropertyInfo idUsuario = new PropertyInfo();
            idUsuario.setName("arg0");
            idUsuario.setValue(idUser);
            idUsuario.setType(int.class);
            request.addProperty(idUsuario);

            PropertyInfo idEmpresa = new PropertyInfo();
            idEmpresa.setName("arg1");
            idEmpresa.setValue(idOrg);
            idEmpresa.setType(int.class);
            request.addProperty(idEmpresa);

            PropertyInfo idVentas = new PropertyInfo();
            idVentas.setName("arg2");
            idVentas.setValue(arrayParams[0]);
            idVentas.setType(int.class);
            request.addProperty(idVentas);

            PropertyInfo idEstatisIsnert = new PropertyInfo();
            idEstatisIsnert.setName("arg3");
            idEstatisIsnert.setValue(arrayParams[1]);
            idEstatisIsnert.setType(int.class);
            request.addProperty(idEstatisIsnert);

            PropertyInfo id = new PropertyInfo();
            id.setName("arg4");
            id.setValue(arrayParams[2]);
            id.setType(int.class);
            request.addProperty(id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);

            // The server address is the "ip" string saved in the PENDIENTESPREFERENCES
            // preferences, or empty if none is stored. Utils.httpTransportCall performs the
            // transport with the given SOAP action and service name.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.process.ws.SignalTaskNoOpen", envelope, "INFO", "procesService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same five-argument layout as realizarPeticionSignalTaskNoClose, but it calls signalTaskDone
     * with its own SOAP action.
     */
    private void realizarPeticionSignalTaskDone() {
        try {
            SoapObject request;

            request = new SoapObject("http://ws.process.model.empresa.example/", "signalTaskDone");

            PropertyInfo idUsuario = new PropertyInfo();
            idUsuario.setName("arg0");
            idUsuario.setValue(idUser);
            idUsuario.setType(int.class);
            request.addProperty(idUsuario);

            PropertyInfo idEmpresa = new PropertyInfo();
            idEmpresa.setName("arg1");
            idEmpresa.setValue(idOrg);
            idEmpresa.setType(int.class);
            request.addProperty(idEmpresa);

            PropertyInfo idVentas = new PropertyInfo();
            idVentas.setName("arg2");
            idVentas.setValue(arrayParams[0]);
            idVentas.setType(int.class);
            request.addProperty(idVentas);

            PropertyInfo idEstatisIsnert = new PropertyInfo();
            idEstatisIsnert.setName("arg3");
            idEstatisIsnert.setValue(arrayParams[1]);
            idEstatisIsnert.setType(int.class);
            request.addProperty(idEstatisIsnert);

            PropertyInfo id = new PropertyInfo();
            id.setName("arg4");
            id.setValue(arrayParams[2]);
            id.setType(int.class);
            request.addProperty(id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);

            // The reply overwrites resultados only when the call returns; on an exception the
            // previous value, null, remains.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.process.ws.SignalTaskDone", envelope, "INFO", "procesService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a different order from the signal calls: arg0 is the sale id from arrayParams[0], then
     * the organisation, then the user. Exceptions are caught without logging, so a failure shows
     * only as a null resultados.
     */
    private void realizarPeticionContinuarProceso() {
        try {

            SoapObject request = new SoapObject("http://ws.process.model.empresa.example/", "continueProcess");

            PropertyInfo idVenta = new PropertyInfo();
            idVenta.setName("arg0");
            idVenta.setValue(arrayParams[0]);
            idVenta.setType(int.class);
            request.addProperty(idVenta);

            PropertyInfo idEmpresa = new PropertyInfo();
            idEmpresa.setName("arg1");
            idEmpresa.setValue(idOrg);
            idEmpresa.setType(int.class);
            request.addProperty(idEmpresa);

            PropertyInfo idUsuario = new PropertyInfo();
            idUsuario.setName("arg2");
            idUsuario.setValue(idUser);
            idUsuario.setType(int.class);
            request.addProperty(idUsuario);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.process.ws.ContinueProcess", envelope, "INFO", "procesService", activityWeakReference.get().getApplicationContext());
        } catch (Exception e) {

        }

    }

    /**
     * Builds endProcess with nine arguments, all declared String: user, organisation,
     * arrayParams[0], an empty string, arrayParams[1], arrayParams[2], the number 0, and two more
     * empty strings.
     */
    private void realizarPeticionCerrarProcess() {
        try {
            SoapObject request;

            request = new SoapObject("http://ws.process.model.empresa.example/", "endProcess");

            PropertyInfo idUsuario = new PropertyInfo();
            idUsuario.setName("arg0");
            idUsuario.setValue(idUser);
            idUsuario.setType(int.class);
            request.addProperty(idUsuario);

            PropertyInfo idEmpresa = new PropertyInfo();
            idEmpresa.setName("arg1");
            idEmpresa.setValue(idOrg);
            idEmpresa.setType(int.class);
            request.addProperty(idEmpresa);

            PropertyInfo idVentas = new PropertyInfo();
            idVentas.setName("arg2");
            idVentas.setValue(arrayParams[0]);
            idVentas.setType(String.class);
            request.addProperty(idVentas);

            PropertyInfo cadena = new PropertyInfo();
            cadena.setName("arg3");
            cadena.setValue("");
            cadena.setType(String.class);
            request.addProperty(cadena);

            PropertyInfo l = new PropertyInfo();
            l.setName("arg4");
            l.setValue(arrayParams[1]);
            l.setType(String.class);
            request.addProperty(l);

            PropertyInfo statusCierre = new PropertyInfo();
            statusCierre.setName("arg5");
            statusCierre.setValue(arrayParams[2]);
            statusCierre.setType(String.class);
            request.addProperty(statusCierre);

            PropertyInfo status = new PropertyInfo();
            status.setName("arg6");
            status.setValue(0);
            status.setType(String.class);
            request.addProperty(status);

            PropertyInfo comentarioEstatusCancelado = new PropertyInfo();
            comentarioEstatusCancelado.setName("arg7");
            comentarioEstatusCancelado.setValue("");
            comentarioEstatusCancelado.setType(String.class);
            request.addProperty(comentarioEstatusCancelado);

            PropertyInfo processNext = new PropertyInfo();
            processNext.setName("arg8");
            processNext.setValue("");
            processNext.setType(String.class);
            request.addProperty(processNext);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // Sent to the process service with the same preferences-based address as the other
            // requests.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.process.ws.EndProcess", envelope, "INFO", "procesService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
        }
    }


    /**
     * Empties the sale's history and task lists in place. It must run inside the transaction that
     * onPostExecute has already opened, because Realm only allows writes to managed lists within a
     * write transaction.
     */
    private void borrarVentaEstatus(VentasModel ventasModel) {
        ventasModel.getHistoriales().clear();
        ventasModel.getTareas().clear();
    }

}
