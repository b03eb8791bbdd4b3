/*
 * Fetches course information for one organization from a SOAP service and parses the JSON reply.
 * onPreExecute shows the progress bar, and doInBackground performs the call and keeps the reply in
 * resultadoConsultaCategorias. onPostExecute then reads it on the UI thread. On success it walks
 * the "pzDoc" and "camposVariables" arrays into parallel lists; on a server refusal it toasts the
 * server's message; with no reply it toasts a generic error. The progress bar is hidden once this
 * handling ends.
 */
package com.crm.hds1.loopme.cursos;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;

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

public class ObtenerInformacionCursosTask extends AsyncTask<Void, Void, Void> {

    //resultado de la consulta
    private SoapObject resultadoConsultaCategorias;
    /**
     * Weak references keep the task from holding the screen and its progress bar alive.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final int idOrg;


    public ObtenerInformacionCursosTask(ProgressBar progressBar, Activity context, int idOrganzacion) {
        activityWeakReference = new WeakReference<>(context);
        progressBarWeakReference = new WeakReference<>(progressBar);
        idOrg = idOrganzacion;
    }

    @Override
    protected void onPreExecute() {
        // Shows the bar before the request starts on the background thread.
        progressBarWeakReference.get().setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        realizarPeticionConsultaInfoCreacionProcess();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        try {
            if (resultadoConsultaCategorias != null) {
                JSONObject jsonObject = new JSONObject(resultadoConsultaCategorias.getProperty(0).toString());
                String ok = jsonObject.getString("ok");
                // "ok" is read as text, so both a JSON true and the string "true" pass this check.
                if (ok.equals("true")) {

                    //obtenemos las categorias
                    final String categoriasJsonJsonArray = jsonObject.getString("pzDoc");
                    JSONArray categorrias = new JSONArray(categoriasJsonJsonArray);
                    ArrayList<Integer> idsCats = new ArrayList<>();
                    ArrayList<String> nombresCats = new ArrayList<>();
                    // idsCats and nombresCats stay index-aligned: entry i of each comes from the
                    // same pzDoc object, so {"idDoc":4,"nombreDoc":"Intro"} adds 4 and "Intro" at
                    // the same position.
                    for (int i = 0; i < categorrias.length(); i++) {
                        JSONObject categoria = (JSONObject) categorrias.get(i);
                        int idCateogira = categoria.getInt("idDoc");
                        idsCats.add(idCateogira);
                        String nombreDoc = categoria.getString("nombreDoc");
                        nombresCats.add(nombreDoc);
                    }

                    //se obtienen los campos.
                    final String camposArchivosJson = jsonObject.getString("camposVariables");
                    JSONArray camposJsonArray = new JSONArray(camposArchivosJson);
                    ArrayList<String> formatos = new ArrayList<>();
                    ArrayList<Integer> idCampos = new ArrayList<>();
                    ArrayList<String> idNombres = new ArrayList<>();
                    // Fields follow the same pairing: the formato, nombre and idCampo of one item
                    // share an index across the three lists.
                    for (int i = 0; i < camposJsonArray.length(); i++) {
                        JSONObject formatoItem = (JSONObject) camposJsonArray.get(i);
                        String formato = formatoItem.getString("formato");
                        formatos.add(formato);
                        String nombre = formatoItem.getString("nombre");
                        idNombres.add(nombre);
                        int idCampo = formatoItem.getInt("idCampo");
                        idCampos.add(idCampo);
                    }
                } else {
                    // The server refused the query, and its "msg" text is shown as is.
                    Toast.makeText(activityWeakReference.get(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // No reply at all, for example after a network or SOAP failure, shows the
                // error_obteniendo_cats string.
                Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getResources().getString(R.string.error_obteniendo_cats), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A malformed or incomplete reply is only logged, and execution continues to hide the
            // bar.
            e.printStackTrace();
        }
        // This sits outside the try, so the bar is also hidden after parse errors.
        progressBarWeakReference.get().setVisibility(View.GONE);
    }


    /**
     * Consulta la informacion de los cursos de la organizacion.
     */
    private void realizarPeticionConsultaInfoCreacionProcess() {
        try {
            // The organization id is the only parameter, arg0, and is typed as BigDecimal in the
            // request.
            final SoapObject requestSoapCategorias = new SoapObject("http://ws.cursos.model.hdsolve.hdsoluciones.com/", "todoInfoCursos");
            PropertyInfo Property2 = new PropertyInfo();
            Property2.setName("arg0");
            Property2.setValue(idOrg);
            Property2.setType(BigDecimal.class);
            requestSoapCategorias.addProperty(Property2);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(requestSoapCategorias);
            // The server address comes from the "ip" preference, which is empty if unset; any
            // exception here leaves the result null.
            resultadoConsultaCategorias = Utils.httpTransportCall(activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.cursos.ws.TodoInfoCursos", envelope, "INFO",
                    "cursosService", activityWeakReference.get().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
