/*
 * Downloads one document piece from the expedientes SOAP service and saves it to a "Resolve"
 * folder under the public Downloads directory. The request runs in doInBackground and stores the
 * SOAP reply in resultados; onPostExecute then parses its first property as JSON, decodes the
 * Base64 payload, writes the file and registers it with DownloadManager. The activity is held only
 * weakly and is read again at each step, both for the progress dialog and for the server address.
 * A progress dialog opened in onPreExecute stays up until the end of onPostExecute.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DescargarPiezaDocTask extends AsyncTask<Void, Void, Void> {
    private final WeakReference<Activity> activityWeakReference;
    private ProgressDialog dialogProgress;
    /**
     * Set only by the background request and read on the UI thread afterwards; it stays null when
     * the call throws, which sends onPostExecute to the generic error toast.
     */
    private SoapObject resultados;
    private final int idPzDoc;
    private final int idOrg;
    private final int idUsuario;

    public DescargarPiezaDocTask(Activity activity, int idPzDoc,
                                 int idOrg, int idUsuario) {
        this.idOrg = idOrg;
        this.idPzDoc = idPzDoc;
        this.idUsuario = idUsuario;
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled by the user, so the dismiss at the end of onPostExecute
        // is what closes it, after the JSON branches and their toasts.
        dialogProgress = new ProgressDialog(activityWeakReference.get());
        dialogProgress.setCancelable(false);
        dialogProgress.setMessage("Descargando Archivo");
        dialogProgress.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        realizarPeticionDescargarPiezaDoc();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            if (resultados != null) {
                // The reply is a JSON string with "ok" as the text "true" or not, plus "file"
                // (Base64 content) and "fileName" on success or "msg" on failure.
                JSONObject js = new JSONObject(resultados.getProperty(0).toString());
                if (js.getString("ok").equals("true")) {
                    String filePz = js.getString("file");
                    String fileName = js.getString("fileName");
                    byte[] pdfAsBytes = Base64.decode(filePz, Base64.DEFAULT);
                    // If mkdirs fails it is only logged; the later FileOutputStream into the
                    // missing folder then fails with FileNotFoundException, which is caught and
                    // printed.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Resolve");
                    if(!file.exists()){
                        if (file.mkdirs()){
                            Log.i("STORAGE", "Archivo creado OK!");
                        }else{
                            Log.w("STORAGE", "Archivo no creado");
                        }
                    }
                    try {
                        FileOutputStream os;
                        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
                        String extension = "";
                        // The extension is the text after the last dot, and only when that dot is
                        // not the first character: "informe.pdf" gives "pdf", while ".pdf" or
                        // "informe" give "".
                        int i = fileName.lastIndexOf('.');
                        if (i > 0) {
                            extension = fileName.substring(i + 1);
                        }
                        File directorio = file;
                        file = new File(directorio, fileName);
                        // Canonical paths resolve ".." segments, so a server name such as
                        // "../x.pdf" lands outside Resolve, fails this prefix test and raises
                        // IOException before any bytes are written.
                        if (!file.getCanonicalPath().startsWith(directorio.getCanonicalPath() + File.separator)) {
                            throw new IOException("Nombre de archivo no valido: " + fileName);
                        }
                        // The comparison is case-sensitive, so "foto.JPG" takes the raw-bytes
                        // branch and is written exactly as received, while "foto.jpg", "foto.png"
                        // or "foto.jpeg" are decoded and re-encoded.
                        if(!((extension.equals("jpeg")) || (extension.equals("jpg")) || (extension.equals("png")))){
                            os = new FileOutputStream(file);
                            os.write(pdfAsBytes);
                        }else{
                            //Obtencion de imagen a partir de los bytes recibidos
                            Bitmap bitmap = BitmapFactory.decodeByteArray(pdfAsBytes, 0, pdfAsBytes.length);
                            // Bytes that aren't an image end here like any other failed write.
                            if (bitmap == null)
                                throw new IOException("Imagen no valida: " + fileName);
                            //El formato de la imagen es a jpeg
                            os = new FileOutputStream(file);
                            // PNG images are also re-encoded as JPEG here but keep their original
                            // name and the MIME type looked up from it.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                            // Reopening the stream truncates the file, so only this quality-90
                            // JPEG remains on disk.
                            os = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                            os.flush();
                            os.close();
                        }
                        // Registering the finished file puts it in the system Downloads list with
                        // a notification; the length passed is the size just written.
                        DownloadManager downloadManager =
                                (DownloadManager) activityWeakReference.get().getSystemService(Context.DOWNLOAD_SERVICE);
                        if(downloadManager != null){
                            downloadManager.addCompletedDownload(file.getName(),
                                    file.getName(),true,mimeType,
                                    file.getAbsolutePath(),file.length(),true);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(!js.getString("ok").equals("true")){
                    // Any reply other than "true" shows the server's "msg" text to the user.
                    Toast.makeText(activityWeakReference.get(),js.getString("msg"),Toast.LENGTH_LONG).show();
                }
            }else{
                String mensaje = activityWeakReference.get().getResources().getString(R.string.error_alDescargar_pieza);
                Toast.makeText(activityWeakReference.get(),mensaje,Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activityWeakReference.get(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
        if(dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    private void realizarPeticionDescargarPiezaDoc(){
        try {
            SoapObject Solicitud = new
                    SoapObject("http://ws.expedientes.model.hdsolve.hdsoluciones.com/","downPzDoc");
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setName("arg0");
            propInfo.setValue(idPzDoc);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg1");
            propInfo.setValue(idOrg);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg2");
            propInfo.setValue(idUsuario);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);

            SoapSerializationEnvelope sobre = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            sobre.setOutputSoapObject(Solicitud);
            // The server address comes from the "ip" preference, with an empty string when unset,
            // in the same preferences file that the upload task reads.
            String puerto = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES",Context.MODE_PRIVATE).getString("ip","");
            // Any exception here is printed and swallowed, leaving resultados null.
            resultados=Utils.httpTransportCall(puerto, "com.hdsoluciones.hdsolve.model.expedientes.ws.DownPzDoc", sobre,"INFO","expedientesService",activityWeakReference.get().getApplicationContext());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
