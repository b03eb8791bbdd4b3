/*
 * Sends a new sale to the sales SOAP service's createProcess operation on a background thread,
 * then shows the server's message and closes the creation dialog when the reply is ok.
 * onPreExecute shows the progress bar and opens a Realm instance on the UI thread. doInBackground
 * builds and sends the request and leaves the reply in resultadoCreacionVentaProcess, and
 * onPostExecute parses that reply as JSON. When app is "3", setInfoJsonVenta writes the returned
 * sales to Realm and then either moves VentasActivity to the new sale or raises the contact's
 * process count and amount in DirectorioActivity. The activity, dialog and progress bar are held
 * weakly so the task does not keep a closed screen alive.
 */
package com.crm.hds1.loopme.ventas.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.VentasActivity;
import com.crm.hds1.loopme.ventas.dialogs.DialogoCreacionVenta;
import com.crm.hds1.loopme.ventas.models.TareaModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Each instance runs once, as any AsyncTask does, and every request value is fixed at
 * construction.
 */
public class NuevaVentaTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<DialogoCreacionVenta> dialogContextWeakReference;
    /**
     * idGrpCtoAsig and idContAsig are sent as arg10 and arg11, and idContAsig is also the key for
     * the contact lookup in Realm. idCtoAsig is what actualizarContacto receives.
     */
    private final int idOrg, idUsr, idCtoAsig, idServ, idCat, idGrpCtoAsig, idContAsig;
    /**
     * estimado is sent as text but is also parsed as a whole number when the sale is created from
     * a contact.
     */
    private final String servicio, etiqueta, categoria, descripcion, estimado, nomGrpCtoAsig, nomCtoAsig, app, listaDatosCampoVariable, listaIdsCv;
    /**
     * Opened in onPreExecute and used in onPostExecute, so every Realm access stays on the UI
     * thread that owns the instance.
     */
    private Realm mRealm;
    /**
     * Null until the call returns, and it stays null when building or sending the request throws,
     * which onPostExecute reports with the generic error string.
     */
    private SoapObject resultadoCreacionVentaProcess;

    /**
     * Parameters do not map to fields by name: idContactoAsignado fills idCtoAsig,
     * idContactoAsignadoA fills idContAsig, and nomCtoSol and nomGrpCtoSol fill the
     * assigned-contact name fields.
     */
    public NuevaVentaTask(ProgressBar progressBar, Activity
            activity, DialogoCreacionVenta DialogContext, int idOrganizacion , int idUser , int idContactoAsignado , int idServicio ,
                          int idCategoria , String serviceA , String tag , String categoriaA , String descripcionA , String est ,
                          int idGroupContactoAsignado , int idContactoAsignadoA , String nomGrpCtoSol , String nomCtoSol , String appUsed,
                          String listDatosCv, String listIdsCv) {
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        dialogContextWeakReference = new WeakReference<>(DialogContext);

        idCtoAsig = idContactoAsignado;
        idUsr = idUser;
        idOrg = idOrganizacion;
        idServ = idServicio;
        idCat = idCategoria;
        servicio = serviceA;
        etiqueta = tag;
        categoria = categoriaA;
        descripcion = descripcionA;
        estimado = est;
        idGrpCtoAsig = idGroupContactoAsignado;
        idContAsig = idContactoAsignadoA;
        nomCtoAsig = nomCtoSol;
        nomGrpCtoAsig = nomGrpCtoSol;
        app = appUsed;
        listaDatosCampoVariable = listDatosCv;
        this.listaIdsCv = listIdsCv;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground and expects the progress bar and activity to
        // still be alive.
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
        // The Realm schema version is read from the bd_version integer resource.
        RealmConfiguration config = new RealmConfiguration.Builder(activityWeakReference.get()).schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version)).build();
        mRealm = Realm.getInstance(config);
    }

    @Override
    protected Void doInBackground(Void... params) {

        // The network call runs off the UI thread, and its result is handed to onPostExecute
        // through the field, not through the return value.
        realizarPeticionCrearVentaProcess();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        JSONObject jsonFinal;

        // A screen or dialog left while the request ran has nothing to update.
        if (activityWeakReference.get() == null || dialogContextWeakReference.get() == null)
            return;

        try {

            if (resultadoCreacionVentaProcess != null) {
                // The reply's first property is a JSON string with "ok" and "msg". For app "3", a
                // successful reply also carries "venta".
                jsonFinal = new JSONObject(resultadoCreacionVentaProcess.getProperty(0).toString());
                // "ok" is compared as the text "true", and a missing key throws JSONException,
                // which is caught below.
                if (jsonFinal.getString("ok").equals("true")) {
                    // Only app "3" stores the returned sales locally. "0" and any other value go
                    // straight to closing the dialog.
                    switch (app) {
                        case "0":
                            break;
                        case "3":
                            setInfoJsonVenta(jsonFinal);
                            break;
                    }

                    // On success the dialog closes before the server message is shown.
                    dialogContextWeakReference.get().dismiss();
                    Toast.makeText(activityWeakReference.get(), jsonFinal.getString("msg"), Toast.LENGTH_LONG).show();
                } else {

                    // When the reply is not ok, the dialog stays open with its input and only the
                    // server message is shown.
                    Toast.makeText(activityWeakReference.get(), jsonFinal.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {

                // A null result means the request could not be built or sent.
                Toast.makeText(activityWeakReference.get(), dialogContextWeakReference.get().getResources().getString(R.string.error_crear_venta), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Commits any write still open so the Realm is not left inside a transaction.
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
            e.printStackTrace();
        }
        // Hidden on every path except the early return for a closed screen or dialog.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    // FUNCIONES DE LLAMADA AL WS
    private void realizarPeticionCrearVentaProcess() {
        SoapObject request = null;
        SoapSerializationEnvelope envelope;
        String METHOD_NAME;

        try {
            METHOD_NAME = "createProcess";
            // Builds a createProcess request with nineteen arguments, arg0 to arg18, serialized in
            // the order they are added.
            request = new SoapObject("http://ws.ventas.model.example/", METHOD_NAME);

            PropertyInfo pInfo = new PropertyInfo();
            pInfo.setName("arg0");
            // arg0 to arg4 are int ids, declared as int.
            pInfo.setValue(idOrg);
            pInfo.setType(int.class);
            request.addProperty(pInfo);

            PropertyInfo pI = new PropertyInfo();
            pI.setName("arg1");
            pI.setValue(idUsr);
            pI.setType(int.class);
            request.addProperty(pI);

            PropertyInfo pI2 = new PropertyInfo();
            pI2.setName("arg2");
            pI2.setValue(idCtoAsig);
            pI2.setType(int.class);
            request.addProperty(pI2);

            PropertyInfo pI3 = new PropertyInfo();
            pI3.setName("arg3");
            pI3.setValue(idServ);
            pI3.setType(int.class);
            request.addProperty(pI3);

            PropertyInfo pI4 = new PropertyInfo();
            pI4.setName("arg4");
            pI4.setValue(idCat);
            pI4.setType(int.class);
            request.addProperty(pI4);

            PropertyInfo pI5 = new PropertyInfo();
            pI5.setName("arg5");
            pI5.setValue(servicio);
            pI5.setType(String.class);
            request.addProperty(pI5);

            PropertyInfo pI6 = new PropertyInfo();
            pI6.setName("arg6");
            pI6.setValue(etiqueta);
            pI6.setType(String.class);
            request.addProperty(pI6);

            PropertyInfo pI7 = new PropertyInfo();
            pI7.setName("arg7");
            pI7.setValue(categoria);
            pI7.setType(String.class);
            request.addProperty(pI7);

            PropertyInfo pI8 = new PropertyInfo();
            pI8.setName("arg8");
            pI8.setValue(descripcion);
            pI8.setType(String.class);
            request.addProperty(pI8);

            PropertyInfo pI9 = new PropertyInfo();
            pI9.setName("arg9");
            pI9.setValue(estimado);
            pI9.setType(String.class);
            request.addProperty(pI9);

            PropertyInfo pI10 = new PropertyInfo();
            pI10.setName("arg10");
            // arg10 and arg11 hold int ids but are declared as String.
            pI10.setValue(idGrpCtoAsig);
            pI10.setType(String.class);
            request.addProperty(pI10);

            PropertyInfo pI11 = new PropertyInfo();
            pI11.setName("arg11");
            pI11.setValue(idContAsig);
            pI11.setType(String.class);
            request.addProperty(pI11);

            PropertyInfo pI12 = new PropertyInfo();
            pI12.setName("arg12");
            pI12.setValue(nomGrpCtoAsig);
            pI12.setType(String.class);
            request.addProperty(pI12);

            PropertyInfo pI13 = new PropertyInfo();
            pI13.setName("arg13");
            pI13.setValue(nomCtoAsig);
            pI13.setType(String.class);
            request.addProperty(pI13);

            PropertyInfo pI14 = new PropertyInfo();
            pI14.setName("arg14");
            // arg14 and arg15 send the device's default locale, for example country "MX" and
            // language "es".
            pI14.setValue(Locale.getDefault().getCountry());
            pI14.setType(String.class);
            request.addProperty(pI14);

            PropertyInfo pI15 = new PropertyInfo();
            pI15.setName("arg15");
            pI15.setValue(Locale.getDefault().getLanguage());
            pI15.setType(String.class);
            request.addProperty(pI15);

            PropertyInfo pI16 = new PropertyInfo();
            pI16.setName("arg16");
            // The same app code that onPostExecute switches on.
            pI16.setValue(app);
            pI16.setType(String.class);
            request.addProperty(pI16);
            PropertyInfo pI17 = new PropertyInfo();
            pI17.setName("arg17");
            pI17.setValue(listaDatosCampoVariable);
            pI17.setType(String.class);
            request.addProperty(pI17);
            PropertyInfo pI18 = new PropertyInfo();
            pI18.setName("arg18");
            pI18.setValue(listaIdsCv);
            pI18.setType(String.class);
            request.addProperty(pI18);

            // SOAP 1.1 envelope wrapping the request built above.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            //Crear llamada al WS
            String serverIp = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context
                    .MODE_PRIVATE).getString("ip", "");
            // Any exception from building or sending lands in the catch below and leaves the
            // result null.
            resultadoCreacionVentaProcess = Utils.httpTransportCall(serverIp, "com.hdsoluciones.hdsolve.model.ventas.ws.createProcess",
                    envelope, "INFO", "ventasService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only called when the activity is a VentasActivity, so the cast holds. It passes 3 and the
     * new sale's id to desplazamientoNuevaVenta.
     */
    private void irAPresentarYDezplazarYDetalle(int idT039) {
        VentasActivity act = (VentasActivity) activityWeakReference.get();
        act.desplazamientoNuevaVenta(3, idT039);
    }

    /**
     * Turns the "venta" array of a successful reply into VentasModel rows, each with its history
     * and its three groups of tasks. Every sale is committed separately before the activity is
     * notified.
     */
    private void setInfoJsonVenta(JSONObject objVentaProcess) {

        // Opened before parsing so the first sale is written inside it, and later sales reopen one
        // at the top of the loop.
        mRealm.beginTransaction();

        String s0;

        try {
            s0 = objVentaProcess.getString("venta");
            JSONArray array = new JSONArray(s0);

            for (int i = 0; i < array.length(); i++) {

                // Each sale is committed at the end of its pass, so the next one opens its own
                // transaction.
                if (!mRealm.isInTransaction())
                    mRealm.beginTransaction();
                JSONObject obj = (JSONObject) array.get(i);
                // createObject needs the open transaction, so the object is created only after the
                // check above.
                VentasModel venta = mRealm.createObject(VentasModel.class);

                venta.setDescripcion(obj.getString("desc"));
                venta.setRazonSocial(obj.getString("razonS"));
                venta.setNombreCtoSol(obj.getString("nombreCtoSol"));
                venta.setFechaReg(obj.getString("fechaRg"));
                venta.setFechaCierre(obj.getString("fechaEst"));
                venta.setEstimado(obj.getString("estimado"));
                venta.setUserProcess(obj.getInt("userProcess"));
                venta.setPrefijo(obj.getString("prefijo"));
                venta.setIdT039(obj.getInt("t039ID"));
                venta.setTaskNuevaOVieja(obj.getString("taskNuevaOVieja"));
                venta.setSla(obj.getInt("sla"));
                venta.setNombreCat(obj.getString("nombreCat"));
                venta.setNombreGrupo(obj.getString("nombreGrupo"));
                venta.setNombreCtoRes(obj.getString("nombreCtoRes"));
                venta.setIdConfExtra(obj.getInt("idConfExtra"));

                venta.setTelefono(obj.getString("telPrincipal"));
                venta.setEmail(obj.getString("email"));
                venta.setFax(obj.getString("fax"));
                venta.setCelular(obj.getString("celular"));
                venta.setDireccion(obj.getString("direccion"));
                venta.setDiasRestantes(obj.getString("cierreEst"));

                // dataImg holds the picture as Base64 text, stored as raw bytes.
                byte[] data = Base64.decode(obj.getString("dataImg"), Base64.DEFAULT);
                venta.setImagen(data);

                //Se llenan las historial del nuevo proceso
                String s1 = obj.getString("history");

                JSONArray arrayInterno;
                arrayInterno = new JSONArray(s1);
                for (int i2 = 0; i2 < arrayInterno.length(); i2++) {
                    JSONObject objInterno = (JSONObject) arrayInterno.get(i2);
                    // A register value of the text "null" is stored as an empty string.
                    venta.getHistoriales().add(new HistorialModel(objInterno.getString("date"), objInterno.getString("register").equals("null") ? "" : objInterno.getString("register"), objInterno.getString("message")));
                }

                //Se llenan las tareas del nuevo proceso
                //TAREAS POR TERMINAR
                String s2 = obj.getString("taskPorTerminar");
                arrayInterno = new JSONArray(s2);
                for (int i2 = 0; i2 < arrayInterno.length(); i2++) {
                    JSONObject objInterno = (JSONObject) arrayInterno.get(i2);
                    // Pending tasks are added with category 0 and state 1. Future and finished
                    // tasks below use 2 and 3 in the same list, so the last argument is what
                    // separates the groups.
                    venta.getTareas().add(new TareaModel(objInterno.getInt("strIdTask"), 0, objInterno.getString("strNombreTask"), 1));
                }

                //TAREAS FUTURAS
                String s3 = obj.getString("taskFuturas");
                arrayInterno = new JSONArray(s3);
                for (int i2 = 0; i2 < arrayInterno.length(); i2++) {
                    JSONObject objInterno = (JSONObject) arrayInterno.get(i2);
                    // Future tasks carry their task category from StrIdCatTask.
                    venta.getTareas().add(new TareaModel(objInterno.getInt("strIdTask"), objInterno.getInt("StrIdCatTask"), objInterno.getString("strNombreTask"), 2));
                }

                //TAREAS TERMINADAS
                String s4 = obj.getString("taskTerminadas");
                arrayInterno = new JSONArray(s4);
                for (int i2 = 0; i2 < arrayInterno.length(); i2++) {
                    JSONObject objInterno = (JSONObject) arrayInterno.get(i2);
                    // Finished tasks, state 3.
                    venta.getTareas().add(new TareaModel(objInterno.getInt("strIdTask"), objInterno.getInt("StrIdCatTask"), objInterno.getString("strNombreTask"), 3));
                }

                // Commits this sale before either activity is notified.
                mRealm.commitTransaction();

                //Llamada a la impresion del item y la ejecucion del desplazamiento hacia el, desde el boton Presentar
                if (activityWeakReference.get() instanceof VentasActivity) {
                    // The sale is read after its commit.
                    irAPresentarYDezplazarYDetalle(venta.getIdT039());
                }

                //Creacion de la venta desde un contacto
                if (activityWeakReference.get() instanceof DirectorioActivity) {
                    mRealm.beginTransaction();
                    // Finds the contact whose idCto equals idContAsig, which is expected to exist.
                    DirectorioModel db2 = mRealm.where(DirectorioModel.class).equalTo("idCto", idContAsig).findFirst();

                    mRealm.commitTransaction();

                    DirectorioActivity act = (DirectorioActivity) activityWeakReference.get();

                    // Only the last three arguments carry data. For example, a contact with 4
                    // processes and mount 2000 plus estimado "1500" becomes 5 and 3500.
                    act.actualizarContacto(idCtoAsig,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            (db2.getNumeroProcesos() + 1),
                            db2.getMount() + Integer.parseInt(estimado),
                            false);
                }
            }
            // An empty "venta" array leaves the first transaction open.
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
        } catch (JSONException e) {
            // A malformed sale stops the loop. Sales already committed stay stored, and the open
            // write is committed with whatever fields were set.
            if (mRealm.isInTransaction())
                mRealm.commitTransaction();
            e.printStackTrace();
        }
    }
}
