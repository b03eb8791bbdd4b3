/*
 * Downloads the full sales list for a user and organisation over SOAP in the background, then
 * replaces every locally stored VentasModel with the reply. onPreExecute shows the progress bar
 * and opens Realm, and doInBackground fills resultados. Inside one Realm transaction,
 * onPostExecute deletes the old rows and recreates one VentasModel per sale, with its contact
 * data, decoded image, history and three groups of tasks. It then commits, asks VentasActivity to
 * pick its view, and resets the progress bar, the search icon and the swipe-refresh spinner
 * whatever the outcome.
 */
package com.crm.hds1.loopme.ventas.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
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
 * The activity must be a VentasActivity, because onPostExecute casts it to call setView.
 */
public class ConsultarVentasTask extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null if the request throws, which onPostExecute reports as a server error.
     */
    private SoapObject resultados;
    private Realm mRealm;
    /**
     * Besides being sent as arg3, idCtoAsig also decides the type code sent as arg2.
     */
    private int idOrg, idUsuario, idCtoAsig;

    //referencia debil al contexto de la aplicacion
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<ImageView> imageViewSearchWeakReference;
    /**
     * The only weak reference whose target onPostExecute checks for null before using it.
     */
    private final WeakReference<SwipeRefreshLayout> swipeWeakReference;

    /**
     * Stores its arguments only; the request starts when execute() is called.
     */
    public ConsultarVentasTask(ProgressBar progressBar, Activity activity, int idOrg, int idUsuario, ImageView imageViewSearch, SwipeRefreshLayout swipeRefreshLayout, int idCtoAsig) {
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        imageViewSearchWeakReference = new WeakReference<>(imageViewSearch);
        swipeWeakReference = new WeakReference<>(swipeRefreshLayout);

        this.idOrg = idOrg;
        this.idUsuario = idUsuario;
        this.idCtoAsig = idCtoAsig;
    }

    @Override
    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);

        // Same schema-versioned configuration as the other sales tasks, created on the UI thread
        // where onPostExecute will use it.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build());

    }

    @Override
    protected Void doInBackground(Void... voids) {
        realizarPeticionConsultaVentas();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Every deletion and insertion below happens inside this one transaction, and it is
        // committed after the catch on every path.
        mRealm.beginTransaction();
        try {
            if (resultados == null) {
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            } else {
                // Old sales are deleted once any reply arrives, before "ok" is checked. A rejected
                // or malformed reply therefore leaves the table empty after the commit.
                borrarVentas();
                JSONObject resultado = new JSONObject(resultados.getProperty(0).toString());

                if (resultado.getString("ok").equals("true")) {
                    String ventas = resultado.getString("ventas");
                    JSONArray jsonArrayProyecto = new JSONArray(ventas);

                    // Each array entry becomes a new row. No matching against existing rows is
                    // needed, because the table was just cleared.
                    for (int i = 0; i < jsonArrayProyecto.length(); i++) {
                        JSONObject objProyecto = (JSONObject) jsonArrayProyecto.get(i);

                        // createObject is legal here only because the transaction is already open.
                        VentasModel ventasModel = mRealm.createObject(VentasModel.class);
                        ventasModel.setDescripcion(objProyecto.getString("desc"));
                        ventasModel.setRazonSocial(objProyecto.getString("razonS"));
                        ventasModel.setNombreCtoSol(objProyecto.getString("nombreCtoSol"));
                        ventasModel.setFechaReg(objProyecto.getString("fechaRg"));
                        ventasModel.setFechaCierre(objProyecto.getString("fechaEst"));
                        ventasModel.setEstimado(objProyecto.getString("estimado"));
                        ventasModel.setUserProcess(objProyecto.getInt("userProcess"));
                        ventasModel.setPrefijo(objProyecto.getString("prefijo"));
                        // t039ID becomes idT039, the key that CambiarEstatusVentaTask searches by
                        // when it updates or removes a sale.
                        ventasModel.setIdT039(objProyecto.getInt("t039ID"));
                        ventasModel.setTaskNuevaOVieja(objProyecto.getString("taskNuevaOVieja"));
                        ventasModel.setSla(objProyecto.getInt("sla"));
                        ventasModel.setNombreCat(objProyecto.getString("nombreCat"));
                        ventasModel.setNombreGrupo(objProyecto.getString("nombreGrupo"));
                        ventasModel.setNombreCtoRes(objProyecto.getString("nombreCtoRes"));
                        ventasModel.setIdConfExtra(objProyecto.getInt("idConfExtra"));


                        //datos de contacto
                        ventasModel.setTelefono(objProyecto.getString("telPrincipal"));
                        ventasModel.setEmail(objProyecto.getString("email"));
                        ventasModel.setFax(objProyecto.getString("fax"));
                        ventasModel.setCelular(objProyecto.getString("celular"));
                        ventasModel.setDireccion(objProyecto.getString("direccion"));

                        // cierreEst is stored as diasRestantes, while fechaEst was stored as
                        // fechaCierre above.
                        ventasModel.setDiasRestantes(objProyecto.getString("cierreEst"));
                        ventasModel.setIdFamily(objProyecto.getInt("idFamily"));
                        ventasModel.setTaskClosed(objProyecto.getInt("close"));

                        //decodificamos la imagen
                        byte[] decodedString = Base64.decode(objProyecto.getString("dataImg"), Base64.DEFAULT);
                        // dataImg is Base64 text decoded with the default flags into the raw bytes
                        // saved as the image.
                        ventasModel.setImagen(decodedString);

                        //obtenemos los historiales
                        String historial = objProyecto.getString("history");
                        JSONArray jsonArrayHistorial = new JSONArray(historial);
                        for (int j = 0; j < jsonArrayHistorial.length(); j++) {
                            JSONObject objHistorial = (JSONObject) jsonArrayHistorial.get(j);

                            // A register equal to the literal text "null" becomes an empty string.
                            ventasModel.getHistoriales().add(new HistorialModel(objHistorial.getString("date"), objHistorial.getString("register").equals("null") ?
                                    "" : objHistorial.getString("register"), objHistorial.getString("message")));
                        }

                        String tareaPorTerminar = objProyecto.getString("taskPorTerminar");
                        JSONArray jsonArrayTareasPorTerminar = new JSONArray(tareaPorTerminar);//en json va a contar con id de task, nombre
                        for (int j = 0; j < jsonArrayTareasPorTerminar.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayTareasPorTerminar.get(j);

                            // Pending tasks get type 1 and category 0, since their entries are
                            // read without StrIdCatTask.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), 0, objTareas.getString("strNombreTask"), 1));
                        }

                        String tareaFuturas = objProyecto.getString("taskFuturas");
                        JSONArray jsonArrayRespuestasfuturas = new JSONArray(tareaFuturas);
                        for (int j = 0; j < jsonArrayRespuestasfuturas.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayRespuestasfuturas.get(j);

                            // Future tasks keep their StrIdCatTask and get type 2 in the same
                            // shared task list.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), objTareas.getInt("StrIdCatTask"), objTareas.getString("strNombreTask"), 2));
                        }


                        String tareasTermidadas = objProyecto.getString("taskTerminadas");
                        JSONArray jsonArrayTasksTerminadas = new JSONArray(tareasTermidadas);
                        for (int j = 0; j < jsonArrayTasksTerminadas.length(); j++) {
                            JSONObject objTareas = (JSONObject) jsonArrayTasksTerminadas.get(j);

                            // Finished tasks get type 3, so the list order is pending, then
                            // future, then finished.
                            ventasModel.getTareas().add(new TareaModel(objTareas.getInt("strIdTask"), objTareas.getInt("StrIdCatTask"), objTareas.getString("strNombreTask"), 3));
                        }

                    }

                } else {
                    // When "ok" is not "true", the server's message is shown, and the table stays
                    // empty because it was already cleared.
                    Toast.makeText(activityWeakReference.get(), resultado.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged. Sales created before it remain and are committed
            // below.
            e.printStackTrace();

        }
        mRealm.commitTransaction();
        ((VentasActivity) activityWeakReference.get()).setView();//establecemos la vista adecuada
        // Made visible again on every outcome, once loading has ended.
        imageViewSearchWeakReference.get().setVisibility(View.VISIBLE);//ponemos el boton de buscar de nuevo visible
        progressBarWeakReference.get().setVisibility(View.GONE);
        // The swipe layout may already be gone, so its spinner is stopped only when the reference
        // still resolves.
        if (swipeWeakReference.get() != null)
            swipeWeakReference.get().setRefreshing(false);
    }


    private void realizarPeticionConsultaVentas() {
        try {
            SoapObject request = new SoapObject("http://ws.ventas.model.empresa.example/", "todoListVentas");

            PropertyInfo userId = new PropertyInfo();
            userId.setName("arg0");
            userId.setValue(idUsuario);
            userId.setType(String.class);
            request.addProperty(userId);

            PropertyInfo idEmpresa = new PropertyInfo();
            idEmpresa.setName("arg1");
            idEmpresa.setValue(idOrg);
            idEmpresa.setType(String.class);
            request.addProperty(idEmpresa);

            //obtenemos el tipo de cto segun si viene vacio o no el id que le fue pasado por parametro
            String tipoCto = idCtoAsig != 0 ? "11" : "5";
            // Example: idCtoAsig 0 sends "5" as arg2 and 0 as arg3; idCtoAsig 42 sends "11" and
            // 42.
            PropertyInfo tipoCTO = new PropertyInfo();
            tipoCTO.setName("arg2");
            tipoCTO.setValue(tipoCto);
            tipoCTO.setType(String.class);
            request.addProperty(tipoCTO);

            PropertyInfo supervisor = new PropertyInfo();
            supervisor.setName("arg3");
            supervisor.setValue(idCtoAsig);
            supervisor.setType(String.class);
            request.addProperty(supervisor);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            // The address is read from the "ip" preference and the call goes to the sales service;
            // a returned reply replaces resultados.
            resultados = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.ventas.ws.TodoListVentas", envelope, "INFO", "ventasService", activityWeakReference.get().getApplicationContext());
        } catch (Exception e) {
        }
    }



    //metodos relacionados con la base de datos
    private void borrarVentas() {
        // Deletes every VentasModel row; it must run inside the transaction opened in
        // onPostExecute.
        mRealm.where(VentasModel.class).findAll().clear();
    }

}
