/*
 * Creates or updates a directory contact through the addCto SOAP service, then updates the
 * directory screen or the local Realm store. onPreExecute copies idCto into idCtoTemp. For a
 * contact saved offline it also sets idCto to 0 so the request asks for a new contact, and the
 * progress message follows that value. doInBackground sends the request only when
 * Utils.revisarConexion reports a connection, and leaves the reply in resultadoCreacionCto.
 * onPostExecute checks the connection again and picks postExecuteOnline, which reads the reply, or
 * postExecuteOffline, which changes the contact locally. byteArray carries the portrait bytes
 * between these steps.
 */
package com.crm.hds1.loopme.directorio.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.AdministradorNotificaciones;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Tarea en segundo plano que se encarga de realizar la creación de un contacto
 */
public class CrearContactoTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Held through weak references so the task does not keep the dialog, the activity or the
     * context alive. Any of them may be null by the time a callback runs.
     */
    private final WeakReference<DialogFragment> contextDialogoWeakReference;
    private final WeakReference<Activity> activityWeakReference;
    /**
     * Used on its own for the connectivity checks, the preferences, Realm and notifications, so
     * those steps do not depend on the activity.
     */
    private final WeakReference<Context> contextWeakReference;
    private Bitmap photoCto;
    /**
     * The *Ws phone and email values are sent to the server and passed to agregarContacto, while
     * the str* phone and email values go to actualizarContacto.
     */
    private String strNombreApellido, strTelMovil, strTelFax, strTelPrincipal, strEmail, strPais, strEstado, strMunicipio, strColonia, strCalle, strCp, strDiv, strEmp, emailWs, faxWs, movilWs, telefonoWs;
    /**
     * idCto is 0 for a new contact and an existing id for an update. idCtoTemp keeps the id as it
     * was passed in, because onPreExecute may reset idCto to 0.
     */
    private int idOrg_t1c1, idEmp_t8c1, idDiv_t16c1, idUser_t3c1, idCto, idCtoTemp;
    /**
     * Portrait bytes. They are filled while the request is built, or by postExecuteOffline, then
     * Base64-encoded again for the screen update.
     */
    private byte[] byteArray;
    private boolean offlineCto;

    /**
     * Reply of the addCto call. It stays null when the request was skipped for lack of a
     * connection or threw.
     */
    private SoapObject resultadoCreacionCto;

    private ProgressDialog progressDialog;
    private String strPathFrontImg;
    private byte[] strUriBackImg;

    private String strPortraitImgPath;


    /**
     * Constructor de CrearContactoTask que se encarga de inicializar las variables para realizar la creación del contacto.
     * @param dialogFragment Dialog de donde se creó la tarea.
     * @param activity Activity principal de donde se creó la tarea.
     * @param context Context usado para la conexión y las preferencias.
     * @param photoCto Foto del contacto.
     * @param strNombreApellido Nombre y apellido del contacto a crear.
     * @param strTelMovil Telefono móvil del contacto a crear.
     * @param strTelFax Telefono fax del contacto a crear.
     * @param strTelPrincipal Telefono principal del contacto a crear.
     * @param strEmail Email del contacto a crear.
     * @param strPais País del contacto a crear.
     * @param strEstado Estado del contacto a crear.
     * @param strMunicipio Municipio del contacto a crear.
     * @param strColonia Colonia del contacto a crear.
     * @param strCalle Calle del contacto a crear.
     * @param strCp Código postal del contacto a crear.
     * @param strDiv División del contacto a crear.
     * @param strEmp Empresa del contacto a crear.
     * @param idOrg_t1c1 Identificador de organización del vendedor actual.
     * @param idEmp_t8c1 Identificador de empresa del vendedor actual.
     * @param idDiv_t16c1 Identificador de la división LoopMe.
     * @param idUser_t3c1 Identificador del vendedor actual.
     * @param idCto Identificador del contacto a crear.
     * @param strPathFrontImg Path de la imagen frontal del contacto a crear.
     * @param strUriBackImg Imagen trasera del contacto a crear.
     * @param strPortraitImgPath Path de la foto del contacto a crear.
     * @param offlineCto Indica si es Offline.
     * @param emailWs Email que se enviará al servidor.
     * @param faxWs Fax que se enviará al servidor.
     * @param movilWs Móvil que se enviarán al servidor.
     * @param telefonoWs Teléfono que se enviará al servidor.
     */
    public CrearContactoTask(DialogFragment dialogFragment, Activity activity, Context context, Bitmap photoCto, String strNombreApellido, String strTelMovil, String movilWs, String strTelFax, String faxWs, String strTelPrincipal, String telefonoWs, String strEmail, String emailWs, String strPais, String strEstado, String strMunicipio, String strColonia, String strCalle, String strCp, String strDiv, String strEmp, int idOrg_t1c1, int idEmp_t8c1, int idDiv_t16c1, int idUser_t3c1, int idCto, String strPathFrontImg, byte[] strUriBackImg, String strPortraitImgPath, boolean offlineCto) {

        this.photoCto = photoCto;
        this.strNombreApellido = strNombreApellido;
        this.strTelMovil = strTelMovil;
        this.strTelFax = strTelFax;
        this.strTelPrincipal = strTelPrincipal;
        this.strEmail = strEmail;
        this.strPais = strPais;
        this.strEstado = strEstado;
        this.strMunicipio = strMunicipio;
        this.strColonia = strColonia;
        this.strCalle = strCalle;
        this.strCp = strCp;
        this.strDiv = strDiv;
        this.strEmp = strEmp;
        this.idOrg_t1c1 = idOrg_t1c1;
        this.idEmp_t8c1 = idEmp_t8c1;
        this.idDiv_t16c1 = idDiv_t16c1;
        this.idUser_t3c1 = idUser_t3c1;
        this.idCto = idCto;
        this.emailWs = emailWs;
        this.faxWs = faxWs;
        this.movilWs = movilWs;
        this.telefonoWs = telefonoWs;
        this.strPathFrontImg = strPathFrontImg;
        this.strUriBackImg = strUriBackImg;
        this.strPortraitImgPath = strPortraitImgPath;
        this.offlineCto = offlineCto;

        contextDialogoWeakReference = new WeakReference<>(dialogFragment);
        activityWeakReference = new WeakReference<>(activity);
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {

        // Saved before the offline reset below, because deleting the local record and the
        // notification both use the original id.
        idCtoTemp = idCto;

        // A contact stored offline has only a local id, so sending 0 makes the request a creation.
        // Example: local id 5 with offlineCto true sends arg16 = 0, and after success deletes the
        // Realm record with idCto 5.
        if (offlineCto)
        {
            idCto = 0;
        }

        if(activityWeakReference.get() != null)
        {
            // Without an activity no progress dialog is created and progressDialog stays null; the
            // dismiss in onPostExecute checks for that.
            progressDialog = new ProgressDialog(activityWeakReference.get());

            // An id of 0 selects the "creating" message, and any other id selects the "updating"
            // message.
            if(idCto == 0)
                progressDialog.setMessage(activityWeakReference.get().getString(R.string.creando_cto));
            else
                progressDialog.setMessage(activityWeakReference.get().getString(R.string.actualizando_cto));

            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // Without a connection no request is made and resultadoCreacionCto stays null.
        if (Utils.revisarConexion(contextWeakReference.get()))
        {
            realizarPeticionCreacionContacto();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // Connectivity is checked again instead of testing the reply, so the branch follows the
        // state at this moment. If a connection appears after doInBackground skipped the request,
        // the online path finds a null reply and shows the server error toast.
        if (Utils.revisarConexion(contextWeakReference.get()))
        {
            postExecuteOnline();
        }
        else
        {
            postExecuteOffline();
        }

        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Realiza la petición al servidor para crear o actualizar el contacto
     */
    private void realizarPeticionCreacionContacto()
    {
        try
        {
            String SOAP_ACTION = "INFO";

            // The service receives named arguments in this order: organization id, name, mobile,
            // fax, phone, email, six address fields, division, company and user ids, the portrait,
            // the contact id, the division and company names, and an optional front image.
            SoapObject request = new SoapObject("http://ws.directorio.model.hdsolve.hdsoluciones.com/", "addCto");

            PropertyInfo arg0 = new PropertyInfo();
            arg0.setName("arg0");
            arg0.setValue(idOrg_t1c1);
            arg0.setType(Integer.TYPE);
            request.addProperty(arg0);

            PropertyInfo arg1 = new PropertyInfo();
            arg1.setName("arg1");
            arg1.setValue(strNombreApellido);
            arg1.setType(String.class);
            request.addProperty(arg1);

            PropertyInfo arg2 = new PropertyInfo();
            arg2.setName("arg2");
            arg2.setValue(movilWs);
            arg2.setType(String.class);
            request.addProperty(arg2);

            PropertyInfo arg3 = new PropertyInfo();
            arg3.setName("arg3");
            arg3.setValue(faxWs);
            arg3.setType(String.class);
            request.addProperty(arg3);

            PropertyInfo arg4 = new PropertyInfo();
            arg4.setName("arg4");
            arg4.setValue(telefonoWs);
            arg4.setType(String.class);
            request.addProperty(arg4);

            PropertyInfo arg5 = new PropertyInfo();
            arg5.setName("arg5");
            arg5.setValue(emailWs);
            arg5.setType(String.class);
            request.addProperty(arg5);

            PropertyInfo arg6 = new PropertyInfo();
            arg6.setName("arg6");
            arg6.setValue(strPais);
            arg6.setType(String.class);
            request.addProperty(arg6);

            PropertyInfo arg7 = new PropertyInfo();
            arg7.setName("arg7");
            arg7.setValue(strEstado);
            arg7.setType(String.class);
            request.addProperty(arg7);

            PropertyInfo arg8 = new PropertyInfo();
            arg8.setName("arg8");
            arg8.setValue(strMunicipio);
            arg8.setType(String.class);
            request.addProperty(arg8);

            PropertyInfo arg9 = new PropertyInfo();
            arg9.setName("arg9");
            arg9.setValue(strColonia);
            arg9.setType(String.class);
            request.addProperty(arg9);

            PropertyInfo arg10 = new PropertyInfo();
            arg10.setName("arg10");
            arg10.setValue(strCalle);
            arg10.setType(String.class);
            request.addProperty(arg10);

            PropertyInfo arg11 = new PropertyInfo();
            arg11.setName("arg11");
            arg11.setValue(strCp);
            arg11.setType(String.class);
            request.addProperty(arg11);

            PropertyInfo arg12 = new PropertyInfo();
            arg12.setName("arg12");
            arg12.setValue(idDiv_t16c1);
            arg12.setType(String.class);
            request.addProperty(arg12);

            PropertyInfo arg13 = new PropertyInfo();
            arg13.setName("arg13");
            arg13.setValue(idEmp_t8c1);
            arg13.setType(String.class);
            request.addProperty(arg13);

            PropertyInfo arg14 = new PropertyInfo();
            arg14.setName("arg14");
            arg14.setValue(idUser_t3c1);
            arg14.setType(String.class);
            request.addProperty(arg14);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // The portrait source is chosen in order: the Bitmap compressed as quality-100 JPEG,
            // otherwise the file at strPortraitImgPath, otherwise the empty stream, which gives a
            // zero-length array.
            if(photoCto != null)
            {
                photoCto.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
            }
            else
            {
                if(strPortraitImgPath != null && !strPortraitImgPath.equals(""))
                {
                    File file = new File(strPortraitImgPath);
                    // The length is cast to int, and a single read call fills a buffer of that
                    // size. A missing file reports length 0, so the buffer is empty, and the
                    // FileNotFoundException is only logged.
                    int size = (int) file.length();
                    byteArray = new byte[size];
                    try
                    {
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                        buf.read(byteArray, 0, byteArray.length);
                        buf.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    byteArray = byteArrayOutputStream.toByteArray();
                }
            }

            PropertyInfo arg15 = new PropertyInfo();
            arg15.setName("arg15");
            // The portrait is always sent as Base64 text with DEFAULT flags. With no photo this is
            // the encoding of zero bytes.
            arg15.setValue(Base64.encodeToString(byteArray, Base64.DEFAULT));
            arg15.setType(String.class);
            request.addProperty(arg15);

            PropertyInfo arg16 = new PropertyInfo();
            arg16.setName("arg16");
            // 0 asks the server to create the contact; any other value names the contact to
            // update.
            arg16.setValue(idCto);
            arg16.setType(Integer.TYPE);
            request.addProperty(arg16);

            PropertyInfo arg17 = new PropertyInfo();
            arg17.setName("arg17");
            arg17.setValue(strDiv);
            arg17.setType(String.class);
            request.addProperty(arg17);

            PropertyInfo arg18 = new PropertyInfo();
            arg18.setName("arg18");
            arg18.setValue(strEmp);
            arg18.setType(String.class);
            request.addProperty(arg18);

            // arg19, the front image read from strPathFrontImg, is added only when
            // strPathFrontImg is non-null. The request therefore carries 19 or 20 arguments.
            if(strPathFrontImg != null)
            {
                // Read the same way as the portrait file: one read call into a buffer sized by the
                // file length.
                File file = new File(strPathFrontImg);
                int size = (int) file.length();
                byte[] bytes2 = new byte[size];
                try
                {
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(bytes2, 0, bytes2.length);
                    buf.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                PropertyInfo arg19 = new PropertyInfo();
                arg19.setName("arg19");
                arg19.setValue(Base64.encodeToString(bytes2, Base64.DEFAULT));
                arg19.setType(String.class);
                request.addProperty(arg19);
            }

            String urlServer, nameSpaceWebMethod, nombreWebService;

            nombreWebService = "directorioService";
            nameSpaceWebMethod = "com.hdsoluciones.hdsolve.model.directorio.ws.AddCto";

            SoapSerializationEnvelope envelope_request = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope_request.setOutputSoapObject(request);

            // The server address is read from the "ip" entry of PENDIENTESPREFERENCES through the
            // stored context.
            urlServer = contextWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES",Context.MODE_PRIVATE).getString("ip","");

            // The same context is passed on to the transport helper together with the envelope,
            // the method name and the service name.
            resultadoCreacionCto = Utils.httpTransportCall(urlServer, nameSpaceWebMethod, envelope_request, SOAP_ACTION, nombreWebService, contextWeakReference.get());

            System.out.println(".----" + resultadoCreacionCto.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles the server reply on the UI thread. A null reply shows error_servidor, and an "ok"
     * that is not "true" shows the server's "msg". A successful reply either completes the upload
     * of an offline contact or updates the directory screen. A malformed reply throws
     * JSONException, which is logged and changes nothing.
     */
    private void postExecuteOnline()
    {
        try
        {
            if (resultadoCreacionCto != null)
            {
                // Property 0 of the reply holds a JSON text with "ok", plus "msg" on failure or
                // "idCto" on success.
                JSONObject objeto_general = new JSONObject(resultadoCreacionCto.getProperty(0).toString());

                if (objeto_general.getString("ok").equals("true"))
                {
                    // For an uploaded offline contact the server copy replaces the local one. The
                    // Realm record found by the original id is deleted inside a transaction, and a
                    // notification reports the upload instead of changing the screen.
                    if (offlineCto)
                    {
                        // The Realm schema version comes from the bd_version integer resource.
                        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(contextWeakReference.get()).schemaVersion(contextWeakReference.get().getResources().getInteger(R.integer.bd_version)).build());

                        DirectorioModel contacto = realm.where(DirectorioModel.class).equalTo("idCto", idCtoTemp).findFirst();

                        // The delete is skipped when no record with the original id exists.
                        if (contacto != null) {

                            realm.beginTransaction();
                            contacto.removeFromRealm();
                            realm.commitTransaction();
                        }

                        Intent intent = new Intent(contextWeakReference.get(), DirectorioActivity.class);

                        AdministradorNotificaciones administradorNotificaciones = new AdministradorNotificaciones(contextWeakReference.get());
                        // The notification text is the contact's name, and the original local id
                        // is passed as text, along with an intent for DirectorioActivity.
                        administradorNotificaciones.showNotification(contextWeakReference.get().getResources().getString(R.string.contaco_cargado), strNombreApellido, "" + idCtoTemp, intent, "1", contextWeakReference.get());
                    }
                    else
                    {
                        // This local variable holds the server's id and shadows the field, so
                        // this.idCto below still tells a creation from an update. Example: field 0
                        // with server id 42 adds contact 42 to the list.
                        int idCto = objeto_general.getInt("idCto");

                        // A screen left while the request ran has nothing to update; the
                        // directory reloads from the server when opened again.
                        if (activityWeakReference.get() == null)
                            return;
                        // Only creations pass the *Ws phone and email values; updates pass the
                        // str* ones. Both calls pass false as the last argument.
                        if (this.idCto == 0)
                            ((DirectorioActivity) activityWeakReference.get()).agregarContacto(idCto, strNombreApellido, movilWs, faxWs, telefonoWs, emailWs, strPais, strEstado, strMunicipio, strColonia, strCalle, strCp, strDiv, strEmp, Base64.encodeToString(byteArray, Base64.DEFAULT), false);
                        else
                            ((DirectorioActivity) activityWeakReference.get()).actualizarContacto(idCto, strNombreApellido, strTelMovil, strTelFax, strTelPrincipal, strEmail, strPais, strEstado, strMunicipio, strColonia, strCalle, strCp, strDiv, strEmp, Base64.encodeToString(byteArray, Base64.DEFAULT), 0, 0, false);

                        // The dialog is closed with the animation only while the dialog and its
                        // view both still exist.
                        if (contextDialogoWeakReference.get() != null && contextDialogoWeakReference.get().getView() != null)
                            Utils.closeDialogAnimator(contextDialogoWeakReference.get().getView(), contextDialogoWeakReference.get(), activityWeakReference.get().getApplicationContext());
                    }
                } else {
                    Toast.makeText(contextWeakReference.get(), objeto_general.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // The offline sync has no activity; its context is the application's.
                if (contextWeakReference.get() != null)
                {
                    // The toast needs only the context, so it works whether or not an activity is
                    // present.
                    Toast.makeText(contextWeakReference.get(), contextWeakReference.get().getResources().getString(R.string.error_servidor), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs when there is no connection at completion. It rebuilds the portrait bytes with the same
     * three-way choice as the request, because doInBackground fills them only when it sends the
     * request. It then adds or updates the contact on the screen.
     */
    private void postExecuteOffline() {

        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            if(photoCto != null)
            {
                photoCto.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
            }
            else
            {
                if(strPortraitImgPath != null && !strPortraitImgPath.equals(""))
                {
                    File file = new File(strPortraitImgPath);
                    int size = (int) file.length();
                    byteArray = new byte[size];
                    try
                    {
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                        buf.read(byteArray, 0, byteArray.length);
                        buf.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    byteArray = byteArrayOutputStream.toByteArray();
                }
            }

            // With idCto 0 a new entry is added with id 0; any other id updates that entry. Both
            // calls pass true as the last argument, where the online path passes false.
            if (idCto == 0)
                ((DirectorioActivity) activityWeakReference.get()).agregarContacto(idCto, strNombreApellido, movilWs, faxWs, telefonoWs, emailWs, strPais, strEstado, strMunicipio, strColonia, strCalle, strCp, strDiv, strEmp, Base64.encodeToString(byteArray, Base64.DEFAULT), true);
            else
                ((DirectorioActivity) activityWeakReference.get()).actualizarContacto(idCto, strNombreApellido, strTelMovil, strTelFax, strTelPrincipal, strEmail, strPais, strEstado, strMunicipio, strColonia, strCalle, strCp, strDiv, strEmp, Base64.encodeToString(byteArray, Base64.DEFAULT), 0, 0, true);

            // Closes the creation dialog with its animation once the local change is made.
            Utils.closeDialogAnimator(contextDialogoWeakReference.get().getView(), contextDialogoWeakReference.get(), activityWeakReference.get().getApplicationContext());

        }
        catch (Exception e)
        {
            // Any exception on this path, including from the screen update or the dialog close, is
            // logged here, and the progress dialog is still dismissed afterwards in onPostExecute.
            e.printStackTrace();
        }
    }
}
