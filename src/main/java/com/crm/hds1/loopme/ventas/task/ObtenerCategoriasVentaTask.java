/*
 * Fetches the sales categories for a user, organization and process type from the
 * getAllVtsCategories SOAP operation on a background thread and hands them to the
 * category-selection dialog. doInBackground stores the reply in resultadoConsultaCategorias.
 * onPostExecute turns the reply's JSON into three parallel lists and passes them to
 * EjecutarSpinnerCategorias, or passes null lists after a failed call or a not-ok reply.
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
import com.crm.hds1.loopme.ventas.dialogs.DialogoSelectCategoria;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ObtenerCategoriasVentaTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<DialogoSelectCategoria> dialogContext;
    private final int idUser, idOrg, typeProcess;
    /**
     * Null until the call returns, and it stays null when the request throws.
     */
    private SoapObject resultadoConsultaCategorias;


    public ObtenerCategoriasVentaTask(ProgressBar progressBar, Activity
            activity, DialogoSelectCategoria context, int idOrganizacion, int idUserA, int typeProcessA) {
        activityWeakReference = new WeakReference<>(activity);
        progressBarWeakReference = new WeakReference<>(progressBar);
        dialogContext = new WeakReference<>(context);

        idUser = idUserA;
        idOrg = idOrganizacion;
        typeProcess = typeProcessA;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground.
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {

        realizarPeticionConsultaCategorias();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        JSONObject jsonFinal;

        String s;

        // All three stay null unless the reply is ok, and the dialog still receives them.
        ArrayList<String> nombreCategorias = null;
        ArrayList<Integer> idCategorias = null;
        ArrayList<Integer> idServicios = null;
        try {

            if (resultadoConsultaCategorias != null) {
                // The reply's first property is a JSON string with "ok" plus "categorias" or
                // "msg".
                jsonFinal = new JSONObject(resultadoConsultaCategorias.getProperty(0).toString());
                if (jsonFinal.getString("ok").equals("true")) {

                    s = jsonFinal.getString("categorias");
                    JSONArray array = new JSONArray(s);

                    nombreCategorias = new ArrayList<>();
                    idServicios = new ArrayList<>();
                    idCategorias = new ArrayList<>();

                    // The lists stay parallel, so index i in each comes from the same element. For
                    // example, {descripcion:"Soporte", idCat:4, idServ:2} at position 0 fills slot
                    // 0 of all three.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);

                        nombreCategorias.add(obj.getString("descripcion"));
                        idCategorias.add(obj.getInt("idCat"));
                        idServicios.add(obj.getInt("idServ"));
                    }

                } else {

                    Toast.makeText(activityWeakReference.get(), jsonFinal.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {

                // A null result means the request threw or returned nothing.
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_obteniendo_cats), Toast.LENGTH_LONG).show();
            }

            // Also reached after either error toast, so the dialog receives null lists then. A
            // JSONException skips this call.
            dialogContext.get().EjecutarSpinnerCategorias(nombreCategorias, idCategorias, idServicios);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Hidden on every path, including after a JSONException.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    // METODOS DE LLAMADA A LOS WEB SERVICES
    private void realizarPeticionConsultaCategorias() {
        SoapObject request = null;
        SoapSerializationEnvelope envelope;
        String METHOD_NAME;

        try {
            METHOD_NAME = "getAllVtsCategories";
            // Three arguments, arg0 to arg2, sent in this order.
            request = new SoapObject("http://ws.ventas.model.example/", METHOD_NAME);

            PropertyInfo pInfo = new PropertyInfo();
            pInfo.setName("arg0");
            pInfo.setValue(idUser);
            // The int ids are declared as BigDecimal for serialization.
            pInfo.setType(BigDecimal.class);
            request.addProperty(pInfo);

            PropertyInfo pI = new PropertyInfo();
            pI.setName("arg1");
            pI.setValue(idOrg);
            pI.setType(BigDecimal.class);
            request.addProperty(pI);

            PropertyInfo pI2 = new PropertyInfo();
            pI2.setName("arg2");
            pI2.setValue(typeProcess);
            pI2.setType(BigDecimal.class);
            request.addProperty(pI2);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            //Crear llamada al WS
            String serverIp = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context
                    .MODE_PRIVATE).getString("ip", "");
            // Any exception here is dropped silently, leaving the result null, so onPostExecute
            // shows error_obteniendo_cats.
            resultadoConsultaCategorias = Utils.httpTransportCall(serverIp, "com.hdsoluciones.hdsolve.model.ventas.ws.GetAllVtsCategories",
                    envelope, "INFO", "ventasService", activityWeakReference.get().getApplicationContext());

        } catch (Exception e) {
        }
    }


}
