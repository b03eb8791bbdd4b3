/*
 * Logs a user in through a SOAP call on a background thread, then saves the returned contact data
 * in shared preferences and, on a typed login, the user and the app modules in Realm, before
 * starting ConsultarInfoReqTask. onPreExecute picks the path. When noConsultarEdits is 0 it checks
 * the user, password and stored organization, then either shows the progress dialog or cancels
 * with a toast. Otherwise it skips the login call: it opens the start module when offline and
 * noConsultarEdits is 1, or starts ConsultarInfoReqTask, and cancels itself. doInBackground fills
 * resultados, which onPostExecute reads on the UI thread; the "PENDIENTESPREFERENCES" store
 * supplies idOrg, the privacy flag and the server address.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.ModulosAppsModel;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class IniciarSesionTask extends AsyncTask<String, Void, Void>  {
    /**
     * Held weakly so the task does not keep the activity alive; each step calls get() whenever it
     * needs a context or a resource.
     */
    private final WeakReference<Activity> weakReferenceActivity;
    private final ProgressDialog dialogProgressConsultarPendientes;
    /**
     * StrUser and StrPass are sent as arg0 and arg1 and, on a typed login, stored in UsuarioModel;
     * DvcToken is sent as arg3.
     */
    private String StrUser, StrPass, DvcToken;
    /**
     * idOrg may be replaced from preferences in onPreExecute, and idUser is overwritten with the
     * server's idUsuario on success; both are then passed to ConsultarInfoReqTask.
     */
    private int idOrg, idUser;
    /**
     * 0 means a login typed by the user (fields checked, SOAP call made, Realm filled); any other
     * value skips the call, and 1 with no network opens the stored start module.
     */
    private int noConsultarEdits;
    /**
     * Written by doInBackground and read by onPostExecute; it stays null when the call throws,
     * which shows the server error toast.
     */
    private SoapObject resultados;
    /**
     * Read from preferences only on the noConsultarEdits == 0 path and sent as arg6; on other
     * paths it keeps its default of false.
     */
    private boolean checkPrivacid;

    /**
     * Indica el contructor de la clase
     */
    public IniciarSesionTask(Activity activity, String StrUser, String StrPass, int idOrg, String DvcToken, int noConsultarEdits, int idUser) {
        this.weakReferenceActivity = new WeakReference<Activity>(activity);
        this.StrUser = StrUser;
        this.StrPass = StrPass;
        this.DvcToken = DvcToken;
        this.idOrg = idOrg;
        this.idUser = idUser;
        this.noConsultarEdits = noConsultarEdits;
        // The dialog is built from the activity passed in, so that activity must still be live
        // when the task is created.
        dialogProgressConsultarPendientes = new ProgressDialog(weakReferenceActivity.get());
    }

    /**
     * Ejecuta las tareas previas
     */
    @Override
    protected void onPreExecute() {

        dialogProgressConsultarPendientes.setCancelable(false); //con lo que ponemos a false, lo ponemos no cancelable
        SharedPreferences preferencias = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
        dialogProgressConsultarPendientes.setMessage(weakReferenceActivity.get().getString(R.string.iniciando_sesion));
        // The network state is only used on the path where noConsultarEdits is not 0.
        ConnectivityManager conMag = (ConnectivityManager) weakReferenceActivity.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        //obtenemos el estado de la red
        NetworkInfo infoRed = conMag != null ? conMag.getActiveNetworkInfo() : null;
        boolean redConectada = infoRed != null && infoRed.isConnectedOrConnecting();
        if (noConsultarEdits == 0) {
            String mensaje = weakReferenceActivity.get().getString(R.string.debe_ingresar);
            // pruebaAnterior counts the missing fields so far, and pruebaFin copies it after each
            // missing field. Example: user and password empty, organization set gives
            // debe_ingresar + usuario + ", " + contrasenia and a count of 2.
            int pruebaAnterior = 0, pruebaFin = 0;
            if (StrUser.equals("")) {
                pruebaAnterior++;
                pruebaFin = pruebaAnterior;
                mensaje += weakReferenceActivity.get().getString(R.string.usuario);
            }
            if (StrPass.equals("")) {
                // A comma separates the password from an earlier missing field; " y " is used
                // before the organization, so three missing fields read "user, password y
                // organization".
                if (pruebaAnterior >= 1) {
                    mensaje += ", " + weakReferenceActivity.get().getString(R.string.contrasenia);
                } else {
                    mensaje += weakReferenceActivity.get().getString(R.string.contrasenia);
                }
                pruebaAnterior++;
                pruebaFin = pruebaAnterior;
            }
            checkPrivacid = preferencias.getBoolean("checkPrivacid", false);
            // The organization counts as chosen when nameOrg is non-empty; its stored idOrg then
            // replaces the value given to the constructor.
            if (preferencias.getString("nameOrg", "").equals("")) {
                if (pruebaAnterior >= 1) {
                    mensaje += " y " + weakReferenceActivity.get().getString(R.string.organizacion);
                } else {
                    mensaje += weakReferenceActivity.get().getString(R.string.organizacion);
                }
                pruebaAnterior++;
                pruebaFin = pruebaAnterior;
            } else {
                idOrg = preferencias.getInt("idOrg", 0);
            }
            // One missing field shows a short toast and two or three a long one. Cancelling here
            // means AsyncTask skips doInBackground and calls onCancelled instead of onPostExecute,
            // so the dialog is never shown.
            if (pruebaFin >= 1) {
                if (pruebaFin >= 2) {
                    Toast.makeText(weakReferenceActivity.get(), mensaje, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(weakReferenceActivity.get(), mensaje, Toast.LENGTH_SHORT).show();
                }
                cancel(true);
            } else {
                dialogProgressConsultarPendientes.show();
            }
        } else {
            // The stored organization always wins on this path, whatever the constructor received.
            idOrg = preferencias.getInt("idOrg", 0);
            if (!redConectada && noConsultarEdits == 1) {
                menuActioner();
            } else {
                new ConsultarInfoReqTask(weakReferenceActivity.get(), idOrg, idUser).execute();
            }
            // Cancelled on both branches, so no login call is made when noConsultarEdits is not 0.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Builds the appLogIn request with seven arguments, arg0 to arg6. Their order and
            // names must match the service's parameters.
            SoapObject request = new SoapObject("http://ws.access.webservice.model.soapservice.example/", "appLogIn");
            PropertyInfo PropInf1 = new PropertyInfo();
            PropInf1.setName("arg0");
            PropInf1.setValue(StrUser);
            PropInf1.setType(String.class);
            request.addProperty(PropInf1);
            PropertyInfo PropInf2 = new PropertyInfo();
            PropInf2.setName("arg1");
            PropInf2.setValue(StrPass);
            PropInf2.setType(String.class);
            request.addProperty(PropInf2);
            PropertyInfo PropInf3 = new PropertyInfo();
            PropInf3.setName("arg2");
            // The int idOrg is declared as a BigDecimal for serialization.
            PropInf3.setValue(idOrg);
            PropInf3.setType(BigDecimal.class);
            request.addProperty(PropInf3);
            PropertyInfo PropInf4 = new PropertyInfo();
            PropInf4.setName("arg3");
            PropInf4.setValue(DvcToken);
            PropInf4.setType(String.class);
            request.addProperty(PropInf4);
            PropertyInfo PropInf5 = new PropertyInfo();
            PropInf5.setName("arg4");
            // arg4 and arg5 carry the device locale's country and language codes, for example "ES"
            // and "es" on a Spanish locale.
            PropInf5.setValue(Locale.getDefault().getCountry());
            PropInf5.setType(String.class);
            request.addProperty(PropInf5);
            PropertyInfo PropInf6 = new PropertyInfo();
            PropInf6.setName("arg5");
            PropInf6.setValue(Locale.getDefault().getLanguage());
            PropInf6.setType(String.class);
            request.addProperty(PropInf6);
            PropertyInfo PropInf7 = new PropertyInfo();
            PropInf7.setName("arg6");
            PropInf7.setValue(checkPrivacid);
            PropInf7.setType(Boolean.class);
            request.addProperty(PropInf7);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            SharedPreferences preferencias = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
            // The server address comes from the "ip" preference; it is empty if never set.
            String url = preferencias.getString("ip", "");
            resultados = Utils.httpTransportCall(url, "com.hdsoluciones.hdsolve.model.webservice.access.ws.AppLogIn", envelope, "INFO", "usersServices", weakReferenceActivity.get().getApplicationContext());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Ejecuta las instrucciones una vez terminadas las tareas
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        Realm realm = null;
        try {
            if (resultados != null) {
                // The first property of the response is parsed as JSON text; "ok" is compared as
                // the string "true".
                JSONObject json = new JSONObject(resultados.getProperty(0).toString());
                if (json.getString("ok").equals("true")) {
                    // idUsuario is read as a string and parsed, so a non-numeric value throws
                    // NumberFormatException, which the catch below does not handle.
                    idUser = Integer.parseInt(json.getString("idUsuario"));
                    // idCto, ubicacionCto and locationCto are optional and default to 0 or "",
                    // while a missing nombreCto throws JSONException.
                    int idCto = json.has("idCto") ? json.getInt("idCto") : 0;
                    String ubicacionCto = json.has("ubicacionCto") ? json.getString("ubicacionCto") : "";
                    String locationCto = json.has("locationCto") ? json.getString("locationCto") : "";
                    String nombreCto = json.getString("nombreCto");
                    SharedPreferences preferencias = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencias.edit();
                    editor.putInt("idOrg", idOrg);
                    editor.putInt("idCtoLogged", idCto);
                    editor.putString("ctoNombre", nombreCto);
                    editor.putString("ubicacionCto", ubicacionCto);
                    editor.putString("locationCto", locationCto);
                    // apply() writes the preferences asynchronously, so ConsultarInfoReqTask
                    // started below may run before they reach disk.
                    editor.apply();
                    // Realm is filled only for a typed login; other logins reuse rows stored
                    // earlier.
                    if(noConsultarEdits == 0){
                        RealmConfiguration configuracionBd = new RealmConfiguration.Builder(weakReferenceActivity.get().getApplicationContext())
                                .schemaVersion(weakReferenceActivity.get().getResources().getInteger(R.integer.bd_version))
                                .build();
                        realm = Realm.getInstance(configuracionBd);
                        realm.beginTransaction();
                        UsuarioModel usuario = realm.createObject(UsuarioModel.class);
                        usuario.setUsuario(StrUser);
                        usuario.setIdUsuario(idUser);
                        usuario.setPassword(StrPass);
                        realm.commitTransaction();
                        // The user is committed in its own transaction, so a JSON error while
                        // reading the modules cancels only the second transaction and keeps the
                        // user.
                        realm.beginTransaction();
                        String string = json.getString("appsMods");
                        JSONArray jArray = new JSONArray(string);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject mod = (JSONObject) jArray.get(i);
                            int appConfig = mod.has("config") ? mod.getInt("config") : 0;
                            // Utils.getActiveApps decides per module whether it is stored; modules
                            // it rejects are skipped.
                            if (Utils.getActiveApps(mod.getInt("id"), mod.getString("mark"), mod.getInt("index"), appConfig, weakReferenceActivity.get())) {
                                ModulosAppsModel modulosApps = realm.createObject(ModulosAppsModel.class);
                                // Each new row gets one more than the highest id in the table,
                                // read inside the open transaction.
                                modulosApps.setId(getNextKey(realm));
                                modulosApps.setIndex(mod.getInt("index"));
                                modulosApps.setEtiqueta(mod.getString("etiqueta"));
                                modulosApps.setIdModulo(mod.getInt("id"));
                                modulosApps.setMark(mod.getString("mark"));
                                modulosApps.setIniMod(mod.getInt("inimod"));
                                modulosApps.setDevelopmentStatus(mod.getInt("developmentStatus"));
                                modulosApps.setConfig(appConfig);
                                // The expedientes module gets a second row labelled with " V2" and
                                // config 2, sharing the module id, index and mark.
                                if (mod.getInt("id") == weakReferenceActivity.get().getResources().getInteger(R.integer.expedientes)) {
                                    // el módulo de expedientes se añade también en su versión 2
                                    ModulosAppsModel modulosAppsExpedientes = realm.createObject(ModulosAppsModel.class);
                                    modulosAppsExpedientes.setId(getNextKey(realm));
                                    modulosAppsExpedientes.setIndex(mod.getInt("index"));
                                    modulosAppsExpedientes.setEtiqueta(mod.getString("etiqueta") + " V2");
                                    modulosAppsExpedientes.setIdModulo(mod.getInt("id"));
                                    modulosAppsExpedientes.setMark(mod.getString("mark"));
                                    modulosAppsExpedientes.setIniMod(mod.getInt("inimod"));
                                    modulosAppsExpedientes.setDevelopmentStatus(mod.getInt("developmentStatus"));
                                    modulosAppsExpedientes.setConfig(2);
                                }
                            }
                        }
                        realm.commitTransaction();
                        realm.close();
                    }
                    // Started with the idUser returned by the server, not the one given to the
                    // constructor.
                    new ConsultarInfoReqTask(weakReferenceActivity.get(), idOrg, idUser).execute();
                } else {
                    // On "ok" not equal to "true", the server's msg text is shown and nothing is
                    // saved.
                    Toast.makeText(weakReferenceActivity.get(), json.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(weakReferenceActivity.get(), weakReferenceActivity.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a Realm still in a transaction is rolled back and closed here; a JSON error
            // before Realm opens leaves realm null.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
                realm.close();
            }
        }
        // Reached on every path that does not throw, so the dialog is dismissed after success,
        // rejection or server error.
        if (dialogProgressConsultarPendientes.isShowing()) {
            dialogProgressConsultarPendientes.dismiss();
        }
    }

    /**
     * Returns the highest ModulosAppsModel id plus one, or 0 when the table is empty, since max
     * then returns null. Example: ids 0 to 4 give 5.
     */
    public int getNextKey(Realm realm) {
        try {
            Number number = realm.where(ModulosAppsModel.class).max("id");
            return (number != null) ? number.intValue() + 1 : 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * Offline path: shows the connection error, cancels the task, then opens the module marked
     * iniMod 1 or, failing that, the first with iniMod 0, through Utils.menuActioner.
     */
    private void menuActioner() {
        Utils.generarMensaje(weakReferenceActivity.get(), weakReferenceActivity.get().getString(R.string.error_conexion), 0);
        cancel(true);
        RealmConfiguration configuracionBd = new RealmConfiguration.Builder(weakReferenceActivity.get().getApplicationContext())
                .schemaVersion(weakReferenceActivity.get().getResources().getInteger(R.integer.bd_version))
                .build();
        Realm realm = Realm.getInstance(configuracionBd);
        ModulosAppsModel appsModel = realm.where(ModulosAppsModel.class).equalTo("iniMod", 1).findFirst();
        int idModInicial = appsModel == null ? realm.where(ModulosAppsModel.class).equalTo("iniMod", 0).findFirst().getId() : appsModel.getId();
        Utils.menuActioner(weakReferenceActivity.get(), idModInicial, idUser,idOrg);
    }
}
