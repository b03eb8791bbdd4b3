/*
 * Uploads a document piece, either a camera bitmap or an existing file, to the expedientes SOAP
 * service and then refreshes the screen that started it. onPreExecute cancels when neither source
 * is given, shows the progress bar and reads the size limit; doInBackground builds and sends the
 * request; onPostExecute reads the JSON reply and updates the UI. Bitmaps are JPEG-encoded and
 * shrunk by rescalarBitmap until they fit under byteUpAllowed, while files are sent byte-for-byte.
 * The activity, progress bar and dialog are held as weak references and are checked for null only
 * in some places.
 */
package com.crm.hds1.loopme.expedientes.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crm.hds1.loopme.Main2Activity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.expedientes.DocumentosActivity;
import com.crm.hds1.loopme.expedientes.dialogs.DialogoCreacionPiezaDocumental;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SubirPiezaDocumentalTask extends AsyncTask<Void, Void, Void>{
    private String nombreFile;
    private final Bitmap photoCto;
    private final String filePath;
    private final File file;
    private final int idDoc;
    private final int idOrg;
    private final int idUser;
    /**
     * Holds the raw SOAP reply; it stays null when building or sending the request throws, which
     * onPostExecute reports as a server error.
     */
    private SoapObject resultadoCreacionCto;
    private final WeakReference<Activity> activityWeakReference;
    private final WeakReference<ProgressBar> progressBarWeakReference;
    private final WeakReference<DialogoCreacionPiezaDocumental> contextDialogoWeakReference;
    /**
     * Upper bound, in bytes, for an encoded photo before Base64; it is read from preferences in
     * onPreExecute, before doInBackground uses it.
     */
    private int byteUpAllowed;

    public SubirPiezaDocumentalTask(DialogoCreacionPiezaDocumental dialogoCreacionPiezaDocumental,
                                    ProgressBar progressBar, Activity activity, int idDoc,
                                    int idOrg, Bitmap bitmapPieza, String nombrePz,
                                    int idUser, String filePath, File file) {
        this.idOrg = idOrg;
        this.idDoc = idDoc;
        this.idUser = idUser;
        activityWeakReference = new WeakReference<>(activity);
        contextDialogoWeakReference = new WeakReference<>(dialogoCreacionPiezaDocumental);
        progressBarWeakReference = new WeakReference<>(progressBar);
        this.photoCto = bitmapPieza;
        this.nombreFile = nombrePz;
        this.filePath = filePath;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        // With no bitmap and no path there is nothing to send, so the task is cancelled; AsyncTask
        // then calls onCancelled instead of onPostExecute, and the progress bar is never shown.
        if ((photoCto == null) && ((filePath == null) || (filePath.equals("")))) {
            this.cancel(true);
        } else {
            progressBarWeakReference.get().setVisibility(View.VISIBLE);
        }
        // Read even on the cancel path, with 1000000 bytes as the default when the preference
        // "byteUpAllow" is absent.
        byteUpAllowed=activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES",Context.MODE_PRIVATE).getInt("byteUpAllow", 1000000);
    }

    @Override
    protected Void doInBackground(Void... params) {
        realizarPeticionCreacionContacto();
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        try {
            if (resultadoCreacionCto != null) {
                JSONObject js = new JSONObject(resultadoCreacionCto.getProperty(0).toString());
                if (js.getString("ok").equals("true")) {
                    // The dialog is dismissed only if it still exists and is showing, so a dialog
                    // closed by the user is not touched.
                    if(contextDialogoWeakReference.get() != null && contextDialogoWeakReference.get().isVisible()) {
                        contextDialogoWeakReference.get().dismiss();
                    }
                    // The refresh depends on which screen launched the upload; any other activity
                    // just gets the success toast.
                    if(activityWeakReference.get() instanceof DocumentosActivity){
                        ((DocumentosActivity) activityWeakReference.get()).actualizarDocumentos();
                    }else if(activityWeakReference.get() instanceof Main2Activity){
                        ((Main2Activity) activityWeakReference.get()).actualizarLista();
                    }
                    Toast.makeText(activityWeakReference.get(), activityWeakReference.get().getString(R.string.creacion_exitosa),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activityWeakReference.get(), js.getString("msg"),Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activityWeakReference.get(),activityWeakReference.get().getString(R.string.error_servidor),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activityWeakReference.get(),activityWeakReference.get().getString(R.string.error_servidor),Toast.LENGTH_LONG).show();
        }catch (NullPointerException e){
            if(activityWeakReference.get() != null) {
                Toast.makeText(activityWeakReference.get(),activityWeakReference.get().getString(R.string.error_verifique_pz), Toast.LENGTH_LONG).show();
            }
        }catch (IllegalStateException e){
            Toast.makeText(activityWeakReference.get(),activityWeakReference.get().getString(R.string.creacion_exitosa),Toast.LENGTH_LONG).show();
        }
        if(progressBarWeakReference.get() != null) {
            progressBarWeakReference.get().setVisibility(View.GONE);
        }
    }

    private void realizarPeticionCreacionContacto() {
        try {
            SoapObject Solicitud = new
                    SoapObject("http://ws.expedientes.model.hdsolve.hdsoluciones.com/","addPiezaDocumental");
            // Parameters are positional: arg0 and arg1 are fixed at 0, arg2 is the organisation,
            // arg3 is the Base64 content, arg4 is the name, arg5 is the user and arg6 is the
            // document.
            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setName("arg0");
            propInfo.setValue(0);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg1");
            propInfo.setValue(0);
            propInfo.setType(String.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg2");
            propInfo.setValue(idOrg);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            String filePz;
            // A bitmap takes priority over the file when both are supplied, and the ".jpeg" suffix
            // is appended to the field itself, so arg4 carries "nombre.jpeg".
            if (photoCto != null) {
                nombreFile = nombreFile.concat(".jpeg");
                byte[] pdfAsBytes = rescalarBitmap(photoCto);
                // NO_WRAP keeps the Base64 text on one line with no inserted newlines inside the
                // SOAP string value.
                filePz = Base64.encodeToString(pdfAsBytes, Base64.NO_WRAP);
                propInfo = new PropertyInfo();
                propInfo.setName("arg3");
                propInfo.setValue(filePz);
                propInfo.setType(String.class);
                Solicitud.addProperty(propInfo);
            } else {
                // In the file branch the name is sent as given, with no suffix added and no
                // resizing.
                filePz = convertFileToByteArray(file);
                propInfo = new PropertyInfo();
                propInfo.setName("arg3");
                propInfo.setValue(filePz);
                propInfo.setType(String.class);
                Solicitud.addProperty(propInfo);
            }
            propInfo = new PropertyInfo();
            propInfo.setName("arg4");
            propInfo.setValue(nombreFile);
            propInfo.setType(String.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg5");
            propInfo.setValue(idUser);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            propInfo = new PropertyInfo();
            propInfo.setName("arg6");
            propInfo.setValue(idDoc);
            propInfo.setType(int.class);
            Solicitud.addProperty(propInfo);
            SoapSerializationEnvelope sobre = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            sobre.setOutputSoapObject(Solicitud);
            String puerto = activityWeakReference.get().getSharedPreferences("PENDIENTESPREFERENCES",Context.MODE_PRIVATE).getString("ip","");
            resultadoCreacionCto = Utils.httpTransportCall(puerto, "com.hdsoluciones.hdsolve.model.expedientes.ws.AddPiezaDocumental",
                    sobre,"INFO","expedientesService",activityWeakReference.get().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String convertFileToByteArray(File f){
        byte[] byteArray = null;
        try{
            InputStream inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The buffer is as large as the whole file, so most files are copied in a single read;
            // the loop still handles short reads.
            byte[] b = new byte[(int)f.length()];
            int bytesRead;
            // Un buffer vacio (archivo de 0 bytes) devuelve 0 en cada lectura
            while ((bytesRead = inputStream.read(b)) > 0){
                bos.write(b, 0, bytesRead);
            }
            byteArray = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If opening or reading the file fails, byteArray is still null when it is passed to the
        // encoder; any exception from that surfaces in realizarPeticionCreacionContacto's catch,
        // leaving the result null.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /**
     * The scale factors are target size over current size: resizing 4000x3000 to height 2400 and
     * width 3200 gives 0.8 on both axes; note the height-then-width argument order.
     */
    private Bitmap modificarTamanioBitmap(Bitmap mBitmap, int newHeight, int newWidth) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREAR MATRIZ PARA LA MANIPULACION
        Matrix matrix = new Matrix();
        // RESIZE DE BITMAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREAR" EL NUEVO BITMAP
        return Bitmap.createBitmap(
                mBitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Returns JPEG bytes at quality 100, full size if they already fit under byteUpAllowed,
     * otherwise from the first scaled copy whose encoding is below the limit.
     */
    private byte[] rescalarBitmap(Bitmap mBitmap){
        boolean flag = false;
        double i = 0.8;
        byte[] byteArrayBitmapStream = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        byteArrayBitmapStream = bytearrayoutputstream.toByteArray();
        // Equality counts as too large: exactly byteUpAllowed bytes still triggers shrinking.
        if (byteArrayBitmapStream.length >= byteUpAllowed) {
            bytearrayoutputstream = new ByteArrayOutputStream();
            // Reduce la escala un 5% en cada intento hasta quedar bajo el limite permitido
            while (!flag) {
                // Each attempt scales the original bitmap rather than the last attempt: for
                // 4000x3000 the tries are 3200x2400 at 0.8, then 3000x2250 at 0.75, then 2800x2100
                // at 0.7, and so on.
                Float height = (float) (mBitmap.getHeight() * i);
                Float width = (float) (mBitmap.getWidth() * i);
                Bitmap scaleBitmap = modificarTamanioBitmap(mBitmap, height.intValue(), width.intValue());
                scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                byteArrayBitmapStream = bytearrayoutputstream.toByteArray();
                if (byteArrayBitmapStream.length >= byteUpAllowed) {
                    i -= 0.05;
                    // A fresh stream is needed because compress appends, and reusing the stream
                    // would add the next attempt's bytes after this one's.
                    bytearrayoutputstream = new ByteArrayOutputStream();
                } else {
                    flag = true;
                }
            }
        }
        // The array returned is always the last encoding produced, either the full-size one or the
        // first scaled one that fits.
        return byteArrayBitmapStream;
    }
}
