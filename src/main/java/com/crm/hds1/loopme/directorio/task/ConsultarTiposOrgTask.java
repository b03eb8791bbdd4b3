/*
 * Fetches the organization types of one organization from the directory SOAP service and loads
 * them into the type-creation dialog's spinner. onPreExecute shows a progress dialog.
 * doInBackground runs the request and leaves the raw SoapObject in resultadoConsultaCategorias.
 * onPostExecute runs on the UI thread, turns that field into two parallel lists of names and ids,
 * and hands them to the dialog. The activity and the dialog are held through weak references, so
 * the task does not keep either of them alive while the request runs.
 */
package com.crm.hds1.loopme.directorio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.dialogs.DialogoCreacionTipoOrg;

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

/**
 * Tarea en segundo plano que se encarga de consultar en el servidor los tipos de organización de LoopMe
 */
public class ConsultarTiposOrgTask extends AsyncTask<Void, Void, Void>
{
    private WeakReference<Activity> weakReferenceActivity;
    private WeakReference<DialogoCreacionTipoOrg> weakReferenceDialog;

    /**
     * Organization id sent as the request's only argument, arg0.
     */
    private int idOrg_t1c1;

    private ProgressDialog progressDialog;

    /**
     * Written by the background request and read in onPostExecute. It stays null when the call
     * throws, and that selects the error toast.
     */
    private SoapObject resultadoConsultaCategorias;

    /**
     * Constructor que obtiene el contexto, la organización y el diálogo que recibirá los tipos de organización.
     * @param context Activity de donde se mandó llamar el AsyncTask
     * @param clientId Identificador de la organización
     * @param dialogoCreacionTipoOrg Diálogo donde se cargarán los tipos de organización
     */
    public ConsultarTiposOrgTask(Activity context, int clientId, DialogoCreacionTipoOrg dialogoCreacionTipoOrg){
        weakReferenceActivity = new WeakReference<Activity>(context);
        idOrg_t1c1 = clientId;
        weakReferenceDialog = new WeakReference<>(dialogoCreacionTipoOrg);
    }

    @Override
    protected void onPreExecute() {

        // The progress dialog is built on the creation dialog's context so it appears over that
        // dialog, while its message text comes from the activity.
        progressDialog = new ProgressDialog(weakReferenceDialog.get().getContext());
        progressDialog.setMessage(weakReferenceActivity.get().getString(R.string.consultando_categorias));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        realizarPeticionConsultaEmpresas();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // These lists run in parallel: the name at each index belongs to the id at the same index.
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> integers = new ArrayList<>();

        try
        {
            if(resultadoConsultaCategorias != null)
            {
                JSONObject objeto_general = new JSONObject(this.resultadoConsultaCategorias.getProperty(0).toString());

                // The flag is compared as text. A reply without "ok" makes getString throw
                // JSONException, which skips the spinner load.
                if (objeto_general.getString("ok").equals("true"))
                {
                    // The types are read as text and then parsed into an array. For example,
                    // [{"idTipo":3,"nombreTipo":"A"}] yields the names ["A"] and the ids [3].
                    String categoriasJsonString = objeto_general.getString("tiposOrg");

                    JSONArray jsArray = new JSONArray(categoriasJsonString);

                    for (int index = 0; index < jsArray.length(); index++)
                    {
                        JSONObject categoria = (JSONObject) jsArray.get(index);

                        strings.add(categoria.getString("nombreTipo"));
                        integers.add(categoria.getInt("idTipo"));
                    }
                }
                else
                {
                    Toast.makeText(weakReferenceActivity.get(), objeto_general.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getResources().getString(R.string.error_obteniendo_empresas), Toast.LENGTH_LONG).show();
            }

            // Also reached after a null result or an "ok" that is not "true", so in those cases
            // the spinner receives two empty lists.
            weakReferenceDialog.get().cargaEjecucionSpinnerTiposOrg(strings, integers);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Placed after the try block so the progress dialog also closes when parsing throws.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Realiza la petición al servidor para consultar los tipos de organización
     */
    private void realizarPeticionConsultaEmpresas()
    {
        // Any exception is swallowed here and leaves resultadoConsultaCategorias null, which
        // onPostExecute reports with the error_obteniendo_empresas toast.
        try
        {
            String SOAP_ACTION = "INFO";

            SoapObject request = new SoapObject("http://ws.directorio.model.hdsolve.hdsoluciones.com/", "getTiposOrganizacion");

            PropertyInfo arg0 = new PropertyInfo();
            arg0.setName("arg0");
            arg0.setValue(idOrg_t1c1);
            arg0.setType(BigDecimal.class);
            request.addProperty(arg0);

            String urlServer, nameSpaceWebMethod, nombreWebService;

            nombreWebService = "directorioService";
            nameSpaceWebMethod = "com.hdsoluciones.hdsolve.model.directorio.ws.GetTiposOrganizacion";

            SoapSerializationEnvelope envelope_request = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope_request.setOutputSoapObject(request);

            // The server address is the "ip" entry of the private PENDIENTESPREFERENCES
            // preferences, with an empty default.
            urlServer = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES",Activity.MODE_PRIVATE).getString("ip","");
            resultadoConsultaCategorias = Utils.httpTransportCall(urlServer, nameSpaceWebMethod, envelope_request, SOAP_ACTION, nombreWebService, weakReferenceActivity.get().getApplicationContext());
        }
        catch (Exception e)
        {
        }
    }
}
