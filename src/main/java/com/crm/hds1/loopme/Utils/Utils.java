package com.crm.hds1.loopme.Utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.crm.hds1.loopme.MainActivity;
import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.covid.MainActivityMap;
import com.crm.hds1.loopme.cursos.CursosActivity;
import com.crm.hds1.loopme.directorio.DirectorioActivity;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.CategoriasActivity;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;
import com.crm.hds1.loopme.gestion.GestionActivity;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;
import com.crm.hds1.loopme.models.MiembrosModel;
import com.crm.hds1.loopme.models.ModulosAppsModel;
import com.crm.hds1.loopme.models.UsuarioModel;
import com.crm.hds1.loopme.models.VentasModel;
import com.crm.hds1.loopme.task.CerrarSesionTask;
import com.crm.hds1.loopme.ventas.VentasActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Utils {

    /**
     * Metodo para ajustar el tamaño de una lista
     *
     * @param listView Lista a ajustar
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 5;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Metodo para agregar animaciones personlizadas a los dialogFragments
     *
     * @param dialogContenedor XML del dialogFgragment
     * @param dialogFragment   DialogFragment
     * @param context          context
     */
    public static void closeDialogAnimator(final View dialogContenedor, final DialogFragment
            dialogFragment, final Context context) {

        ObjectAnimator mObjectAnimatorReverse = ObjectAnimator.ofPropertyValuesHolder(dialogContenedor,
                PropertyValuesHolder.ofFloat("scaleX", 1F, 0F),
                PropertyValuesHolder.ofFloat("scaleY", 1F, 0F),
                PropertyValuesHolder.ofFloat("alpha", 1F, 0F));

        mObjectAnimatorReverse.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dialogFragment.dismiss();

                InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(
                        Activity.INPUT_METHOD_SERVICE));
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(dialogContenedor.getWindowToken(), 0);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mObjectAnimatorReverse.setDuration(500);
        mObjectAnimatorReverse.start();

    }

    /**
     * Metodo para manejar los eventos del menu cuando se elige una opcion
     *
     * @param aux       Actividad actual
     * @param item      id del menu item elegido
     * @param currentId id del usuario actual
     * @param currentOrg id de la organizacion actual
     */
    public static void menuActioner(Activity aux, int item, int currentId, int currentOrg) {
        Context contexto = aux.getApplicationContext();

        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(aux.getApplicationContext()).schemaVersion(aux.getResources().getInteger(R.integer.bd_version)).build());

        ModulosAppsModel subMenu = realm.where(ModulosAppsModel.class)
                .equalTo("id", item)
                .findFirst();

        if (subMenu != null) {

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.procesos) && !subMenu.getMark().equals("null") && subMenu.getIndex() == aux.getResources().getInteger(R.integer.app_ventas)) {
                Intent ventas = new Intent(contexto, VentasActivity.class);
                aux.startActivity(ventas);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.procesos) && !subMenu.getMark().equals("null") && subMenu.getIndex() == aux.getResources().getInteger(R.integer.app_gestion)) {
                Intent gestion = new Intent(contexto, GestionActivity.class);
                aux.startActivity(gestion);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.directorio)) {
                Intent ventas = new Intent(contexto, DirectorioActivity.class);
                aux.startActivity(ventas);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.expedientes)) {
                Intent ventas = new Intent(contexto, CategoriasActivity.class);
                ventas.putExtra("config", subMenu.getConfig());
                aux.startActivity(ventas);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.pendientes) && subMenu.getConfig() == 0) {
                Intent ventas = new Intent(contexto, MainActivity.class);
                ventas.putExtra("idUsuario", currentId);
                ventas.putExtra("idOrg", currentOrg);
                aux.startActivity(ventas);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.cursos)) {
                Intent ventas = new Intent(contexto, CursosActivity.class);
                aux.startActivity(ventas);
                aux.finish();
            }

            if (subMenu.getIdModulo() == aux.getResources().getInteger(R.integer.pendientes) && subMenu.getConfig() == aux.getResources().getInteger(R.integer.covid_pendientes)) {
                Intent ventas = new Intent(contexto, MainActivityMap.class);
                ventas.putExtra("idUsuario", currentId);
                ventas.putExtra("idOrg", currentOrg);
                aux.startActivity(ventas);
                aux.finish();
            }
        }

        switch (item) {
            case R.id.op_out:
                new CerrarSesionTask(aux, currentId, currentOrg).execute();
                break;
        }

    }


    /**
     * Metodo que controla la creacion y composicion del menu
     *
     * @param menu Menu a generar
     * @param aux  Actividad actual
     */
    public static void menuBuilder(Menu menu, Activity aux) {

        if (menu.hasVisibleItems()) {
            menu.clear();
        }

        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(aux.getApplicationContext()).schemaVersion(aux.getResources().getInteger(R.integer.bd_version)).build());

        RealmResults<ModulosAppsModel> itemsMenu = realm.allObjects(ModulosAppsModel.class);

        for (ModulosAppsModel itemMenu : itemsMenu) {

            if (itemMenu.getDevelopmentStatus() > 0 && itemMenu.getIdModulo() != aux.getResources().getInteger(R.integer.procesos)) {
                menu.add(0, itemMenu.getId(), 0, itemMenu.getEtiqueta());
            } else if (itemMenu.getDevelopmentStatus() < 0) {
                switch (itemMenu.getIndex()) {
                    case 0:
                        menu.add(0, itemMenu.getId(), 0, itemMenu.getEtiqueta());
                        break;
                    case 3:
                        menu.add(0, itemMenu.getId(), 0, itemMenu.getEtiqueta());
                        break;
                }
            }
        }

        try {
            PackageInfo pInfo = aux.getPackageManager().getPackageInfo(aux.getPackageName(), 0);
            String version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MenuInflater inflater = aux.getMenuInflater();
        inflater.inflate(R.menu.activity_menu_usuario_drawer, menu);
    }


    /**
     * Metodo que verifica sin un modulo esta activo dependiendo de su id o id del modulo padre y
     * regresa bandera de activo(true) o inactivo(false)
     *
     * @param idModuloAPP modulo del menu
     * @param mark        marca del modulo
     * @param index       variable utilizada para verificar que submenu es el activo
     * @param config      bandera de configuracion del modulo
     * @param aux         actividad actual
     * @return bandera de estado del menu item
     */
    public static boolean getActiveApps(int idModuloAPP, String mark, int index, int config, Activity aux) {

        return (idModuloAPP == aux.getResources().getInteger(R.integer.pendientes) ||
                (idModuloAPP == aux.getResources().getInteger(R.integer.pendientes) && config == aux.getResources().getInteger(R.integer.covid_pendientes)) ||
                idModuloAPP == aux.getResources().getInteger(R.integer.directorio) ||
                (idModuloAPP == aux.getResources().getInteger(R.integer.procesos) && mark != null && !mark.equals("null") && index == aux.getResources().getInteger(R.integer.app_ventas)) ||
                idModuloAPP == aux.getResources().getInteger(R.integer.expedientes) ||
                (idModuloAPP == aux.getResources().getInteger(R.integer.procesos) && mark != null && !mark.equals("null") && index == aux.getResources().getInteger(R.integer.app_gestion)) ||
                idModuloAPP == aux.getResources().getInteger(R.integer.cursos));

    }

    /**
     * metodo que devuelve los dias de diferencia entre una fecha recibida y la actual del sistema
     *
     * @param inicioCliente fecha de inicio
     * @param finCliente    fecha de fin
     * @return los dias de diferencia entre la fecha de inicion y final
     */
    public static String obtenerDias2Fechas(String inicioCliente, String finCliente) {
        String diasServicio = "";
        Timestamp fechaInicio;
        Timestamp fechaFin;
        try {
            SimpleDateFormat sdfDestination = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());

            if (inicioCliente != null) {
                Date dateDestino = sdfDestination.parse(inicioCliente);
                fechaInicio = new Timestamp(dateDestino.getTime());
            } else {
                fechaInicio = new Timestamp(System.currentTimeMillis());
            }
            if (finCliente != null) {
                Date dateDestino = sdfDestination.parse(finCliente);
                fechaFin = new Timestamp(dateDestino.getTime());
            } else {
                fechaFin = new Timestamp(System.currentTimeMillis());
            }

            // Each time is taken in local wall-clock time, so a daylight saving change in between
            // doesn't leave the difference an hour short of whole days.
            TimeZone zona = TimeZone.getDefault();
            Float diferencia = Float.parseFloat("" + (fechaFin.getTime() + zona.getOffset(fechaFin.getTime())
                    - fechaInicio.getTime() - zona.getOffset(fechaInicio.getTime())));
            diasServicio = "" + (Float.valueOf(diferencia / (1000 * 60 * 60 * 24))).intValue();

        } catch (ParseException e) {
            diasServicio = "0";
            e.printStackTrace();
        }

        return diasServicio;
    }

    /**
     * metodo que gestiona la creacion de los intent para la funcion de mostrar llamada, correo
     * electronico , mostrar direccion, mostrar mapa.
     *
     * @param dato                 dato que se utilizara para realiar la acctualizacion
     * @param tipoDato             tipo de dato a guardar en el mapa
     * @param mapaScrollDialogFrag Activity que implementa el intent que se realizara
     */
    public static void mostrarCallIntent(String dato, int tipoDato, Activity mapaScrollDialogFrag) {
        Intent intent = null;
        switch (tipoDato) {
            case 1:
                int fin = dato.length();
                for (int i = 0; i < dato.length(); i++) { // se corta el numero antes de la extension 'E'
                    if (dato.charAt(i) == 'E') {
                        fin = i;
                        break;
                    }
                }
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        dato.substring(0, fin)));

                break;
            case 2:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dato));
                break;
        }

        try {
            mapaScrollDialogFrag.startActivity(intent);
        } catch (ActivityNotFoundException ae) {
            Toast.makeText(mapaScrollDialogFrag.getApplicationContext(), mapaScrollDialogFrag.getResources().getString(R.string.error_alRealizar_accion), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * metodo que controal el intent de mostrar correo electronico
     *
     * @param dato                 datos necesarios para la creacion del intent
     * @param mapaScrollDialogFrag actividad o fragmento de aplique el intent
     */
    public static void mostrarEmailIntent(String dato, Activity mapaScrollDialogFrag) {

        String uriText = "mailto:" + dato +
                "?cc=" + "" +
                "&subject=" + "" +
                "&body=" + "";

        Uri uri = Uri.parse(uriText);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);

        try {
            mapaScrollDialogFrag.startActivity(sendIntent);
        } catch (ActivityNotFoundException ae) {
            Toast.makeText(mapaScrollDialogFrag.getApplicationContext(), mapaScrollDialogFrag.getResources().getString(R.string.error_alRealizar_accion), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * metodo que controal el intent de mostrar navegador del celular
     *
     * @param dato                 datos necesarios para la creacion del intent
     * @param mapaScrollDialogFrag actividad o fragmento de aplique el intent
     */
    public static void mostrarNavegadorIntent(String dato, Activity mapaScrollDialogFrag) {

        Uri uri = Uri.parse(dato);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            mapaScrollDialogFrag.startActivity(sendIntent);
        } catch (ActivityNotFoundException ae) {
            Toast.makeText(mapaScrollDialogFrag.getApplicationContext(), mapaScrollDialogFrag.getResources().getString(R.string.error_alRealizar_accion), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * metodo que controal el intent de mostrar mapa
     *
     * @param dato                 datos necesarios para la creacion del intent
     * @param mapaScrollDialogFrag actividad o fragmento de aplique el intent
     */
    public static void mostrarMapIntent(String dato, Activity mapaScrollDialogFrag) {

        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + dato);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        try {

            mapIntent.setPackage("com.google.android.apps.maps");
            mapaScrollDialogFrag.startActivity(mapIntent);
        } catch (ActivityNotFoundException ae) {
            Toast.makeText(mapaScrollDialogFrag.getApplicationContext(), mapaScrollDialogFrag.getResources().getString(R.string.error_alRealizar_accion), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * metodo que realiza el una conexcion SOAP dependiendo de los parametros recibidos
     *
     * @param URL_String     Url base para la conexcion al servicio web
     * @param SOAP_ACTION    capo de la transaccion a realiar (ej. METHOD_NAME = "RegisterUser" Paano retornar uno en particular)
     * @param soapEnvelope   envelope creado dependiendo del SOAP a implementar
     * @param TAG            etiqueta que se utilizara para controlar los log
     * @param urlDocumento   ruta en particular donde de encuentra el metodo a invocar
     * @param context        context
     * @return  un SoapObject dependiendo del valor recibido en el endPonit del SOAPT.
     * @throws Exception dependiendo del caso a realiar
     */
    public static SoapObject httpTransportCall(String URL_String, String SOAP_ACTION,
                                               SoapSerializationEnvelope soapEnvelope,
                                               String TAG, String urlDocumento, Context context)
            throws Exception {

        String URL;

        SharedPreferences config = context.getSharedPreferences("PENDIENTESPREFERENCES",
                Context.MODE_PRIVATE);

        String urlHttpStatus = config.getString("protocoloHttp", null);
        try {

            String protocolo = urlHttpStatus;
            if (protocolo == null)
                protocolo = "https";
            URL = protocolo + "://" + URL_String + context.getString(getStringResourceByName(urlDocumento, context));

            HttpTransportSE httpTransportSE = new HttpTransportSE(URL, Integer.parseInt(context.getString(R.string.trigger_timeOut)));

            httpTransportSE.debug = true;
            httpTransportSE.call(SOAP_ACTION, soapEnvelope);

            if (config.getString("protocoloHttp", null) == null) {
                SharedPreferences.Editor editor = config.edit();
                editor.putString("protocoloHttp", "https");
                editor.apply();
            }

        } catch (MalformedURLException e) {
            if (urlHttpStatus == null)
                urlHttpStatus = "http";
            Log.e(TAG, "----------> protocolo incorrecto cambiando a http");
            URL = urlHttpStatus + "://" + URL_String + context.getString(getStringResourceByName(urlDocumento, context));
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL);

            httpTransportSE.debug = true;
            httpTransportSE.call(SOAP_ACTION, soapEnvelope);

            if (config.getString("protocoloHttp", null) == null) {
                SharedPreferences.Editor editor = config.edit();
                editor.putString("protocoloHttp", "http");
                editor.apply();
            }

        } catch (SSLException exception) {
            // A refused handshake (certificate or interference) is not retried over http; only a
            // server that doesn't speak TLS at all is.
            if (exception instanceof SSLHandshakeException)
                throw exception;
            if (urlHttpStatus == null)
                urlHttpStatus = "http";
            Log.e(TAG, "----------> protocolo incorrecto SSL cambiando a http");
            URL = urlHttpStatus + "://" + URL_String + context.getString(getStringResourceByName(urlDocumento, context));
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL);

            httpTransportSE.debug = true;
            httpTransportSE.call(SOAP_ACTION, soapEnvelope);

            if (config.getString("protocoloHttp", null) == null) {
                SharedPreferences.Editor editor = config.edit();
                editor.putString("protocoloHttp", "http");
                editor.apply();
            }

        } catch (SocketTimeoutException exception) {
            // A timeout says nothing of the protocol: the retry keeps the first try's protocol
            // and timeout.
            if (urlHttpStatus == null)
                urlHttpStatus = "https";
            Log.e(TAG, "----------> tiempo agotado, reintentando");
            URL = urlHttpStatus + "://" + URL_String + context.getString(getStringResourceByName(urlDocumento, context));
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL, Integer.parseInt(context.getString(R.string.trigger_timeOut)));

            httpTransportSE.debug = true;
            httpTransportSE.call(SOAP_ACTION, soapEnvelope);

            if (config.getString("protocoloHttp", null) == null) {
                SharedPreferences.Editor editor = config.edit();
                editor.putString("protocoloHttp", urlHttpStatus);
                editor.apply();
            }

        }

        return (SoapObject) soapEnvelope.bodyIn;
    }

    /**
     * Metodo para obtener la localizacion de una cadena si se encuentra en los resources
     *
     * @param aString string a obtener
     * @param context contecto de la app
     * @return localizacion de la cadena
     */
    private static int getStringResourceByName(String aString, Context context) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(aString, "string", packageName);
    }

    /**
     * Muestra un toast personalizado con el mensaje recibido.
     *
     * @param aux      Actividad actual
     * @param mensaje  Mensaje a mostrar
     * @param duracion Duracion del toast
     */
    public static void generarMensaje(Activity aux, String mensaje, final int duracion) {

        LayoutInflater inflater = aux.getLayoutInflater();
        View layout = inflater.inflate(R.layout.welcome_toast, (ViewGroup) aux.findViewById(R.id.toast_layout_root));

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = layout.findViewById(R.id.text);
        text.setText(mensaje);

        final Toast toast = new Toast(aux);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duracion);
        toast.setView(layout);
        toast.show();

    }

    /**
     * metodo que realiza se encarga de remover todos los parametro almacenados de la base de datos
     *
     * @param aux context
     * @return devuelve que hay un strings o string por accion debido a la neceisdad de obtener
     * Usuario y password y regresarlos
     */
    public static String[] clearAllSesionParameters(Context aux) {
        Realm mRealm = Realm.getInstance(new RealmConfiguration.Builder(aux).schemaVersion(aux.getResources().getInteger(R.integer.bd_version)).build());

        String usr = "";
        String pass = "";

        RealmResults<UsuarioModel> usuario = mRealm.where(UsuarioModel.class)
                .findAll();

        RealmResults<InfoPendienteModel> pendientes = mRealm.where(InfoPendienteModel.class)
                .findAll();

        RealmResults<CategoriaModel> categorias = mRealm.where(CategoriaModel.class)
                .findAll();

        RealmResults<GrupoModel> grupos = mRealm.where(GrupoModel.class)
                .findAll();

        RealmResults<DirectorioModel> directorios = mRealm.where(DirectorioModel.class)
                .findAll();

        RealmResults<DocumentoModel> documentos = mRealm.where(DocumentoModel.class)
                .findAll();

        RealmResults<ExpedienteModel> expedientes = mRealm.where(ExpedienteModel.class)
                .findAll();

        RealmResults<HistorialModel> historial = mRealm.where(HistorialModel.class)
                .findAll();

        RealmResults<MiembrosModel> miembros = mRealm.where(MiembrosModel.class)
                .findAll();

        RealmResults<VentasModel> ventas = mRealm.where(VentasModel.class)
                .findAll();

        RealmResults<ModulosAppsModel> modulosApps = mRealm.where(ModulosAppsModel.class)
                .findAll();

        try {
            usr = usuario.get(0).getUsuario();
            pass = usuario.get(0).getPassword();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        mRealm.beginTransaction();
        ventas.clear();
        miembros.clear();
        historial.clear();
        documentos.clear();
        expedientes.clear();
        directorios.clear();
        grupos.clear();
        categorias.clear();
        pendientes.clear();
        usuario.clear();
        modulosApps.clear();

        mRealm.commitTransaction();

        return new String[]{usr, pass};

    }

    /**
     * Metodo para mostrar mensajes ALert
     *
     * @param aux     context
     * @param title   titulo del alert
     * @param message mensaje a mostrar en el alert
     */
    public static void showAlertDialog(Context aux, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(aux);

        if (title != null)
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("OK", null);
        builder.show();
    }

    /**
     * regresa el nombre de la clase utlizada actualmente
     *
     * @param classz clase a obtener su nombre
     * @return string con el nombre de la clase
     */
    public static String getClassName(Class<?> classz) {
        String name = classz.getName();
        int i = name.lastIndexOf('.') + 1;
        if (i > 0) {
            name = name.substring(i);
        }
        return name;
    }

    /**
     * Metodo para revisar la conexion a datos activa del Activity recibido
     *
     * @param aux Activity al que se le revisara si tiene conexion a datos
     * @return bandera de si se encuentra o no activa la conexiona a datos del dispositivo
     */
    public static boolean revisarConexion(Context aux) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) aux.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;

        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void esconderTeclado(Context aux, View view) {
        InputMethodManager imm = (InputMethodManager) aux.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir != null && dir.delete();
    }

    public static void deleteAppData(Context mContext) {
        try {
            // clearing app data

            String packageName = mContext.getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear " + packageName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean checkPermissionManageExternalStorage(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {

            int readApi = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeApi = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return readApi == PackageManager.PERMISSION_GRANTED && writeApi == PackageManager.PERMISSION_GRANTED;

        }
    }

}
