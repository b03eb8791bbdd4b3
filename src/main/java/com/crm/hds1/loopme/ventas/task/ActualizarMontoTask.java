/*
 * Sends a new estimated amount and close date for one sale to a SOAP service in the background,
 * then on success writes them to the local Realm record and opens that sale's detail view.
 * onPreExecute shows the progress bar and opens Realm on the UI thread, doInBackground makes only
 * the network call and stores the response, and onPostExecute parses it as JSON, updates Realm,
 * replaces the current page's container with DetalleVentaFragment and dismisses the dialog. The
 * activity, progress bar and dialog are held weakly, and every use calls get() directly, so they
 * must still exist when each step runs.
 */
package com.crm.hds1.loopme.ventas.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.ventas.dialogs.DialogoActualizacionValor;
import com.crm.hds1.loopme.ventas.fragments.DetalleVentaFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ActualizarMontoTask extends AsyncTask<Void, Void, Void> {
    /**
     * Weak references keep the task from holding the activity, bar and dialog in memory after they
     * are gone.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<DialogoActualizacionValor> dialogContextWeakReference;
    private final int idOrg;
    private final int idPrc;
    private final String estimado;
    private final String fechaEstimada;

    /**
     * Written in doInBackground and read in onPostExecute; null means the call threw or returned
     * nothing.
     */
    private SoapObject resultadoActualizacionMonto;
    /**
     * Realm instances are tied to the thread that opened them, so this one is opened in
     * onPreExecute and used only in onPostExecute, both on the UI thread.
     */
    private Realm mRealm;

    public ActualizarMontoTask(ProgressBar progressBar, Activity context, DialogoActualizacionValor dialogContext,
                               int idOrg, int idPrc, String estimado, String fechaEstimada) {
        activityWeakReference = new WeakReference<>(context);
        progressBarWeakReference = new WeakReference<>(progressBar);
        dialogContextWeakReference = new WeakReference<>(dialogContext);
        this.estimado=estimado;
        this.idPrc=idPrc;
        this.idOrg=idOrg;
        this.fechaEstimada=fechaEstimada;
    }

    @Override
    protected void onPreExecute() {
        progressBarWeakReference.get().setVisibility(View.VISIBLE);

        RealmConfiguration realmConfig = new RealmConfiguration.Builder(activityWeakReference.get())
                .schemaVersion(activityWeakReference.get().getResources().getInteger(R.integer.bd_version))
                .build();
        mRealm = Realm.getInstance(realmConfig);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        realizarPeticionActualizarMonto();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (resultadoActualizacionMonto != null) {
                // The first property of the SOAP response must be a JSON string with an "ok" key,
                // and a "msg" key when it fails; bad JSON or a missing key is caught below and
                // skips every update.
                JSONObject resultado = new JSONObject(resultadoActualizacionMonto.getProperty(0).toString());

                // "ok" is compared as the text "true", so a JSON boolean true is also accepted
                // once getString turns it into text.
                if (resultado.getString("ok").equals("true")) {

                    // All three field changes happen in one transaction, so the record is never
                    // left half updated.
                    mRealm.beginTransaction();

                    VentasModel venta = mRealm.where(VentasModel.class).equalTo("idT039",idPrc).findFirst();
                    venta.setEstimado(estimado);
                    venta.setFechaCierre(fechaEstimada);
                    // The remaining days are computed from the close date set just above, so this
                    // line must come after setFechaCierre.
                    venta.setDiasRestantes(Utils.obtenerDias2Fechas(null,venta.getFechaCierre()));


                    mRealm.commitTransaction();

                    // The detail opens after the commit, so it reads the new amount and date.
                    abrirDialogDetalle(idPrc);

                    dialogContextWeakReference.get().dismiss();

                } else {
                    // The service's own message is shown when "ok" is not "true".
                    Toast.makeText(activityWeakReference.get(), resultado.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // A null result gives a generic error text taken from the dialog's resources.
                Toast.makeText(activityWeakReference.get(), dialogContextWeakReference.get().getResources().getString(R.string.error_crear_venta), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try/catch, so the bar is hidden on success, failure and JSON errors
        // alike.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    private void realizarPeticionActualizarMonto(){
        try {
            // The four parameters are added in order as arg0 to arg3: idOrg and idPrc as int,
            // estimado and fechaEstimada as strings; the names must match what the service
            // expects.
            SoapObject request = new SoapObject("http://ws.ventas.model.hdsolve.hdsoluciones.com/", "updateMonto");
            PropertyInfo arg0 = new PropertyInfo();
            arg0.setName("arg0");
            arg0.setValue(idOrg);
            arg0.setType(int.class);
            request.addProperty(arg0);

            PropertyInfo arg1 = new PropertyInfo();
            arg1.setName("arg1");
            arg1.setValue(idPrc);
            arg1.setType(int.class);
            request.addProperty(arg1);

            PropertyInfo arg2 = new PropertyInfo();
            arg2.setName("arg2");
            arg2.setValue(estimado);
            arg2.setType(String.class);
            request.addProperty(arg2);

            PropertyInfo arg3 = new PropertyInfo();
            arg3.setName("arg3");
            arg3.setValue(fechaEstimada);
            arg3.setType(String.class);
            request.addProperty(arg3);


            // The request is wrapped in a SOAP 1.1 envelope.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);

            // The server address is read from the "ip" preference at call time, so a change in
            // preferences takes effect on the next update.
            SharedPreferences sharedPrefs = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            String ip = sharedPrefs.getString("ip", "");
            resultadoActualizacionMonto = Utils.httpTransportCall(ip, "com.hdsoluciones.hdsolve.model.ventas.ws.updateMonto", soapEnvelope, "INFO", "ventasService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
            // On failure the result stays null and onPostExecute shows the error message
        }
    }

    private void abrirDialogDetalle(int idVenta){
        // This default is kept when the pager page is outside 0 to 7.
        int idContainer = R.id.fragment_container_todas;
        ViewPager pager = ((ViewPager) activityWeakReference.get().findViewById(R.id.viewPagerVentas));
        // Pages 0 and 1 both use the todas container; pages 2 to 7 use their own.
        switch (pager.getCurrentItem()){
            case 0:
                idContainer = R.id.fragment_container_todas;
                break;
            case 1:
                idContainer = R.id.fragment_container_todas;
                break;
            case 2:
                idContainer = R.id.fragment_container_presentar;
                break;
            case 3:
                idContainer = R.id.fragment_container_cotizar;
                break;
            case 4:
                idContainer = R.id.fragment_container_facturar;
                break;
            case 5:
                idContainer = R.id.fragment_container_cobrar;
                break;
            case 6:
                idContainer = R.id.fragment_container_otros;
                break;
            case 7:
                idContainer = R.id.fragment_container_ganados;
                break;
        }

        int finalIdContainer = idContainer;

        // The container id and sale id travel as fragment arguments, so the detail fragment knows
        // where it is shown and which sale to load.
        Fragment fragmentoDialogoDetalle = new DetalleVentaFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_IDCONTAINER", finalIdContainer);
        args.putInt("ARG_IDVENTA", idVenta);
        fragmentoDialogoDetalle.setArguments(args);

        // The transaction goes through the dialog's fragment manager and is added to the back
        // stack, so pressing back returns to the list.
        dialogContextWeakReference.get().getFragmentManager().beginTransaction().replace(finalIdContainer,fragmentoDialogoDetalle,"detalleVenta")
                .addToBackStack(null)
                .commit();
    }
}
