/*
 * Sends data to a SOAP web service and then tells the user whether the server accepted it. The
 * data is the device's last position, the target geofence's centre, whether the device is inside
 * the fence, and the target contact id. The constructor captures all values, and doInBackground
 * builds the request and stores the reply in resultados. onPostExecute then runs on the UI thread,
 * reads that field, shows a toast and closes the progress dialog. The server address is read from
 * the "ip" entry of the PENDIENTESPREFERENCES shared preferences at send time.
 */
package com.crm.hds1.loopme.covid.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.Utils.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Task que envia un punto al web service para seguimiento de usuco.
 */
public class LocationHeartBeatTask extends AsyncTask<String, Void, Void> {

    /**
     * Weak references let the context and activity be collected while the request is in flight;
     * the activity is checked for null before any toast.
     */
    private final WeakReference<Context> weakReferenceContext;
    private WeakReference<Activity> weakReferenceActivity;

    private float lastLatitud;
    private float lastLongitud;
    /**
     * Centre of the geofence, sent alongside the device position as arg4 and arg5.
     */
    private float geoCercaLat;
    private float geoCercaLong;
    /**
     * Sent as the boolean arg2, telling the server whether the device is inside the fence.
     */
    private boolean isInside;
    private int idCto;

    //objeto resultado de la consulta.
    private SoapObject resultados;
    /**
     * May be null; it is dismissed after the reply only if it is still showing.
     */
    private final ProgressDialog dialogProgress;

    public LocationHeartBeatTask(Context context, Activity calendarActivity,
                                 float lastLatitud, float lastLongitud,
                                 float lat, float longitude,
                                 boolean geoCerca, int ctoObjetivo, ProgressDialog progressDialog) {
        weakReferenceContext = new WeakReference<>(context);
        weakReferenceActivity = new WeakReference<>(calendarActivity);
        this.lastLatitud = lastLatitud;
        this.lastLongitud = lastLongitud;
        this.geoCercaLat = lat;
        this.geoCercaLong = longitude;
        this.isInside = geoCerca;
        this.idCto = ctoObjetivo;
        this.dialogProgress = progressDialog;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Ejecuta el web service para enviar un punto de busqueda.
     */
    @Override
    protected Void doInBackground(String... voids) {
        try {
            // COnsumimos la webservice.
            final SoapObject requestSoapCategorias = new SoapObject("http://ws.directorio.model.hdsolve.hdsoluciones.com/",
                    "locationHeartBeat");
            PropertyInfo Property1 = new PropertyInfo();
            Property1.setName("arg0");
            // Coordinates are sent as strings built by concatenation, so 19.5f becomes "19.5".
            Property1.setValue(lastLatitud + "");
            Property1.setType(String.class);
            requestSoapCategorias.addProperty(Property1);

            PropertyInfo Property2 = new PropertyInfo();
            Property2.setName("arg1");
            Property2.setValue(lastLongitud + "");
            Property2.setType(String.class);
            requestSoapCategorias.addProperty(Property2);

            PropertyInfo Property3 = new PropertyInfo();
            Property3.setName("arg2");
            Property3.setValue(isInside);
            Property3.setType(Boolean.class);
            requestSoapCategorias.addProperty(Property3);

            PropertyInfo Property4 = new PropertyInfo();
            Property4.setName("arg3");
            Property4.setValue(idCto);
            // The contact id is the only integer parameter, just as the inside flag is the only
            // boolean one.
            Property4.setType(int.class);
            requestSoapCategorias.addProperty(Property4);

            PropertyInfo Property5 = new PropertyInfo();
            Property5.setName("arg4");
            Property5.setValue(geoCercaLat + "");
            Property5.setType(String.class);
            requestSoapCategorias.addProperty(Property5);

            PropertyInfo Property6 = new PropertyInfo();
            Property6.setName("arg5");
            Property6.setValue(geoCercaLong + "");
            Property6.setType(String.class);
            requestSoapCategorias.addProperty(Property6);

            final SoapSerializationEnvelope envelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(requestSoapCategorias);
            // The "ip" preference defaults to an empty string when unset; the call also receives
            // the service name and the context.
            resultados = Utils.httpTransportCall(weakReferenceContext.get()
                            .getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).
                                    getString("ip", ""),
                    "com.hdsoluciones.hdsolve.model.directorio.ws" +
                            ".LocationHeartBeat", envelope, "INFO",
                    "directorioService", weakReferenceContext.get());
        } catch (Exception e) {
            // Any failure leaves resultados null, so onPostExecute shows no toast.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        try {
            if (resultados != null) {
                // Property 0 of the reply holds a JSON string; if the reply lacks "ok", or the
                // activity is gone, nothing is shown.
                JSONObject jsonObject = new JSONObject(resultados.getProperty(0).toString());
                if (weakReferenceActivity.get() != null && jsonObject.has("ok")) {
                    Boolean resultado = jsonObject.getBoolean("ok");
                    if (resultado) {
                        Utils.generarMensaje(weakReferenceActivity.get(), "ubicacion enviada correctamente", Toast.LENGTH_SHORT);
                    } else {
                        Utils.generarMensaje(weakReferenceActivity.get(), "error al enviar la ubicacion", Toast.LENGTH_SHORT);
                    }
                }
            }
            // This also runs when no reply arrived, so the dialog does not stay open after a
            // failed send.
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
