/*
 * Runs a SOAP "getProcessCreationData" request in the background for a user, an organisation, a
 * category and a fourth id. It then turns the JSON reply into parallel lists that describe
 * documents and variable fields, and passes them to a DialogoCreacionVenta. onPreExecute shows the
 * progress bar, doInBackground stores the SOAP result in a field, and onPostExecute reads that
 * field on the UI thread, fills the dialog and hides the bar again. The activity, dialog and
 * progress bar are held through weak references, so the task does not keep them in memory.
 */
package com.crm.hds1.loopme.gestion.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.ventas.dialogs.DialogoCreacionVenta;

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

public class ObtenerInformacionProcesoTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written only by doInBackground and read in onPostExecute; it stays null if the call returns
     * nothing or throws.
     */
    private SoapObject resultadoConsultaCategorias;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<DialogoCreacionVenta> dialogContext;
    private final int idUser;
    private final int idOrg;
    private final int idCat;
    private final int idServ;

    public ObtenerInformacionProcesoTask(ProgressBar progressBar, Activity activity, int idOrg, int idUser, int idCat, DialogoCreacionVenta context, int idServ){
        this.activityWeakReference = new WeakReference<Activity>(activity);
        this.progressBarWeakReference = new WeakReference<ProgressBar>(progressBar);
        this.dialogContext = new WeakReference<DialogoCreacionVenta>(context);
        this.idUser = idUser;
        this.idOrg = idOrg;
        this.idCat = idCat;
        this.idServ = idServ;
    }

    @Override
    protected void onPreExecute() {
        // Needs the progress bar to still be reachable when the task starts.
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        realizarPeticionConsultaInfoCreacionProcess();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // A dialog or screen left while the request ran has nothing to fill.
        if (activityWeakReference.get() == null || dialogContext.get() == null)
            return;
        try {
            // All five lists stay null unless the reply has ok equal to "true", and in that case
            // the dialog receives nulls.
            ArrayList<Integer> idsDocs = null;
            ArrayList<String> nombresDocs = null;
            ArrayList<String> formatosCampos = null;
            ArrayList<String> nombresCampos = null;
            ArrayList<Integer> idsCampos = null;
            if (resultadoConsultaCategorias != null) {
                // The first property of the SOAP result holds a JSON object in which pzDoc and
                // camposVariables are read as strings and parsed again as arrays.
                JSONObject jsonObject = new JSONObject(resultadoConsultaCategorias.getProperty(0).toString());
                if (jsonObject.getString("ok").equals("true"))
                {
                    String pzDocJson = jsonObject.getString("pzDoc");
                    JSONArray pzDocArray = new JSONArray(pzDocJson);
                    idsDocs = new ArrayList<>();
                    nombresDocs = new ArrayList<>();
                    // idsDocs and nombresDocs stay index-aligned: for pzDoc
                    // [{"idDoc":5,"nombreDoc":"A"}], element 0 of each list is 5 and "A".
                    for(int i = 0; i < pzDocArray.length(); i++)
                    {
                        // An element that is not a JSON object throws ClassCastException, which
                        // the JSONException handler below does not catch.
                        JSONObject jsonObject1 = (JSONObject) pzDocArray.get(i);
                        int idDoc = jsonObject1.getInt("idDoc");
                        String nombreDoc = jsonObject1.getString("nombreDoc");
                        idsDocs.add(idDoc);
                        nombresDocs.add(nombreDoc);
                    }
                    String camposVariablesJson = jsonObject.getString("camposVariables");
                    JSONArray camposVariablesArray = new JSONArray(camposVariablesJson);
                    formatosCampos = new ArrayList<>();
                    idsCampos = new ArrayList<>();
                    nombresCampos = new ArrayList<>();
                    // The three field lists stay aligned by index, so entry i of each list
                    // describes the same variable field.
                    for(int i = 0; i < camposVariablesArray.length(); i++)
                    {
                        JSONObject jsonObject1 = (JSONObject) camposVariablesArray.get(i);
                        String formato = jsonObject1.getString("formato");
                        String nombre = jsonObject1.getString("nombre");
                        int idCampo = jsonObject1.getInt("idCampo");
                        formatosCampos.add(formato);
                        nombresCampos.add(nombre);
                        idsCampos.add(idCampo);
                    }
                }
                else {
                    // Shows the server's own "msg" text when ok is anything other than "true".
                    Toast.makeText(activityWeakReference.get(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // A null result means the call failed or threw, so a generic error from resources
                // is shown instead.
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_obteniendo_cats), Toast.LENGTH_LONG).show();
            }
            // Reached on the success, rejected and null-result paths alike, so
            // EjecutarSpinnerCategorias must accept null lists.
            dialogContext.get().EjecutarSpinnerCategorias(idsDocs, nombresDocs, formatosCampos, nombresCampos, idsCampos);
        } catch (JSONException e) {
            // A JSON parse error skips the dialog update, but the progress bar is still hidden
            // below because that call sits outside the try.
            e.printStackTrace();
        }
        progressBarWeakReference.get().setVisibility(View.GONE);
    }

    /**************************************************hace la consulta al webservice para obtener la informacion de creacion del proceso***************************************************************************/
    private void realizarPeticionConsultaInfoCreacionProcess(){
        try {
            String namespace = "http://ws.process.model.hdsolve.hdsoluciones.com/";

            // Operation name and namespace must match what the web service publishes, or the
            // server will not recognise the request.
            SoapObject request = new SoapObject(namespace, "getProcessCreationData");

            PropertyInfo idUserProperty = new PropertyInfo();
            // Parameters are matched by position as arg0 to arg3, in the order user, organisation,
            // category, fourth id, so they must not be reordered.
            idUserProperty.setName("arg0");
            idUserProperty.setValue(idUser);
            idUserProperty.setType(BigDecimal.class);
            request.addProperty(idUserProperty);

            PropertyInfo idOrgProperty = new PropertyInfo();
            idOrgProperty.setName("arg1");
            idOrgProperty.setValue(idOrg);
            idOrgProperty.setType(BigDecimal.class);
            request.addProperty(idOrgProperty);

            PropertyInfo idCatProperty = new PropertyInfo();
            idCatProperty.setName("arg2");
            idCatProperty.setValue(idCat);
            idCatProperty.setType(BigDecimal.class);
            request.addProperty(idCatProperty);

            PropertyInfo idPizzaProperty = new PropertyInfo();
            idPizzaProperty.setName("arg3");
            idPizzaProperty.setValue(idServ);
            idPizzaProperty.setType(BigDecimal.class);
            request.addProperty(idPizzaProperty);

            // Uses a SOAP 1.1 envelope with the request as its outgoing body.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);
            // The server address is the "ip" entry of the same preferences file that other screens
            // use. Any exception here is swallowed, which leaves the result null so that
            // onPostExecute shows the generic error.
            resultadoConsultaCategorias = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), "com.hdsoluciones.hdsolve.model.process.ws.GetProcessCreationData", envelope, "INFO", "procesService", activityWeakReference.get().getApplicationContext());
        } catch (Exception e){ }
    }
}
