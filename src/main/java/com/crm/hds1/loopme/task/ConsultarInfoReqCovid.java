/*
 * Requests a contact's extra data through a SOAP "infoRequiredCovid" call while a non-cancelable
 * progress dialog is shown. On an "ok" reply, it computes the days since "fechaCreacionTarea" and
 * reads the contact location stored under "locationCto" in PENDIENTESPREFERENCES. It points the
 * shared MainActivityMap.geoFenceModel at that location with a fixed radius, and saves these
 * values with the phone and process number into GEOFENCEPREFERENCE. What follows depends on the
 * calling activity: MainActivityMap starts its covid screen, and CovidActivity opens a call to the
 * main phone through Utils. Failures show a message, and the dialog is dismissed at the end.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.covid.CovidActivity;
import com.crm.hds1.loopme.covid.MainActivityMap;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConsultarInfoReqCovid extends AsyncTask<String, Void, Void> {

    /**
     * insertIntoLog is passed through unchanged as the request's arg2.
     */
    private int idOrg, idCto, insertIntoLog;
    /**
     * Stays null when the call throws, which leads onPostExecute to the server-error toast.
     */
    private SoapObject resultados;
    private final ProgressDialog dialogProgressConsultarInfoReq;
    private final WeakReference<Activity> weakReferenceActivity;

    public ConsultarInfoReqCovid(Activity activity, int idOrg, int idCto, int insertIntoLog) {
        weakReferenceActivity = new WeakReference<>(activity);
        this.idOrg = idOrg;
        this.idCto = idCto;
        this.insertIntoLog = insertIntoLog;
        dialogProgressConsultarInfoReq = new ProgressDialog(weakReferenceActivity.get());
    }

    @Override
    protected void onPreExecute() {
        dialogProgressConsultarInfoReq.setCancelable(false);
        dialogProgressConsultarInfoReq.setMessage(weakReferenceActivity.get().getString(R.string.consultando_info_extra));
        dialogProgressConsultarInfoReq.show();
    }

    @Override
    protected Void doInBackground(String... params) {

        try {

            String NAMESPACE = "http://ws.pendientes.model.hdsolve.hdsoluciones.com/";
            String METHOD_NAME = "infoRequiredCovid";
            SoapObject pendientesDocumentosEnviarImagen = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo contact = new PropertyInfo();
            contact.setName("arg0");
            // arg0 is the contact id and arg1 the organization id; the service reads them by
            // position.
            contact.setValue(idCto);
            contact.setType(int.class);
            pendientesDocumentosEnviarImagen.addProperty(contact);

            PropertyInfo code = new PropertyInfo();
            code.setName("arg1");
            code.setValue(idOrg);
            code.setType(int.class);
            pendientesDocumentosEnviarImagen.addProperty(code);

            PropertyInfo insert = new PropertyInfo();
            insert.setName("arg2");
            insert.setValue(insertIntoLog);
            insert.setType(int.class);
            pendientesDocumentosEnviarImagen.addProperty(insert);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(pendientesDocumentosEnviarImagen);

            final String URL_LOGIN = "com.hdsoluciones.hdsolve.model.pendientes.ws.InfoRequiredCovid";

            resultados = Utils.httpTransportCall(weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip", ""), URL_LOGIN, envelope, "INFO", "pendingService", weakReferenceActivity.get());

        } catch (Exception ex) {
            // After the exception is logged, resultados keeps its null value.
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        try {
            if (resultados != null) {
                JSONObject json_resultado = new JSONObject(resultados.getProperty(0).toString());
                if (json_resultado.getString("ok").equals("true")) {
                    SharedPreferences sharedPref = weakReferenceActivity.get().getSharedPreferences("GEOFENCEPREFERENCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    String fechaCreacion = "", telPrincipal = "", processNumber = "";
                    Double latitud, longitud;
                    double radio;
                    long diffDias = 0;

                    // Days elapsed since the task was created
                    if (json_resultado.has("fechaCreacionTarea")) {
                        // Concatenating with "" stores the text form of the value even when it is
                        // not a JSON string.
                        fechaCreacion = "" + json_resultado.getString("fechaCreacionTarea");
                        try {
                            Timestamp hoy = new Timestamp(new java.util.Date().getTime());
                            // The string is parsed as yyyy-MM-dd in the default time zone, so it
                            // marks local midnight. TimeUnit.convert truncates, so 77 elapsed
                            // hours give diffDias 3. If parsing fails, diffDias stays 0 while
                            // fechaCreacion keeps the raw text.
                            Date parsedDateCorte = new SimpleDateFormat("yyyy-MM-dd").parse(fechaCreacion);
                            Timestamp fechaCorteTimestamp = new java.sql.Timestamp(parsedDateCorte.getTime());
                            long diff = hoy.getTime() - fechaCorteTimestamp.getTime();
                            diffDias = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (json_resultado.has("telPrincipal")) {
                        telPrincipal = json_resultado.getString("telPrincipal");
                    }

                    if (json_resultado.has("processNumber")) {
                        processNumber = json_resultado.getString("processNumber");
                    }

                    String[] latlngEntidad;
                    SharedPreferences preferences = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
                    // Expected as "lat,lng", for example "19.4,-99.1", which gives latitud 19.4
                    // and longitud -99.1.
                    String geolocArray = preferences.getString("locationCto", "");

                    if (geolocArray != null && !geolocArray.equals("") && !geolocArray.equals("null")) {
                        latlngEntidad = geolocArray.split(",");
                        latitud = Double.parseDouble(latlngEntidad[0]);
                        longitud = Double.parseDouble(latlngEntidad[1]);
                        // The radius is fixed at 70.0 whatever the reply contains.
                        radio = 70.0;

                        // geoFenceModel is static and shared with MainActivityMap. It is updated
                        // first, and the stored coordinates are read back from it.
                        MainActivityMap.geoFenceModel.setLatLng(new LatLng(latitud, longitud));
                        MainActivityMap.geoFenceModel.setRadius(radio);

                        // The coordinates are narrowed from double to float because they are kept
                        // as float preferences.
                        editor.putFloat("latitud", (float) MainActivityMap.geoFenceModel.getLatLng().latitude);
                        editor.putFloat("longitud", (float) MainActivityMap.geoFenceModel.getLatLng().longitude);
                        editor.putFloat("radio", MainActivityMap.geoFenceModel.getRadius().floatValue());
                        editor.putString("fechaInicio", fechaCreacion);
                        editor.putString("telPrincipal", telPrincipal);
                        editor.putString("processNumber", processNumber);
                        editor.putLong("diffDias", diffDias);
                        // apply updates the in-memory preferences at once and writes to disk
                        // asynchronously, so the activity started next can already read these
                        // values.
                        editor.apply();

                        // From any other activity, the task only saves the values and shows
                        // nothing further.
                        if (weakReferenceActivity.get() instanceof MainActivityMap) {
                            ((MainActivityMap) weakReferenceActivity.get()).startCovidActivity();
                        } else if (weakReferenceActivity.get() instanceof  CovidActivity){
                            Utils.mostrarCallIntent(telPrincipal, 1,weakReferenceActivity.get());
                        }


                    } else {
                        // With no stored location nothing is saved, including the date, phone and
                        // process number already read from the reply.
                        Utils.generarMensaje(weakReferenceActivity.get(), "No hay ubicacion del contacto", 1);
                    }
                } else {
                    // An "ok" other than "true" shows the server's "msg"; a missing "msg" throws
                    // into the JSONException catch.
                    Utils.generarMensaje(weakReferenceActivity.get(), json_resultado.getString("msg"), 1);
                }

            } else {
                Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Because every JSONException is caught inside the try, the dialog is still dismissed when
        // the reply is malformed.
        if (dialogProgressConsultarInfoReq.isShowing())
            dialogProgressConsultarInfoReq.dismiss();

    }


}
