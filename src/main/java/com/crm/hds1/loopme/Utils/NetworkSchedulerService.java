/*
 * Listens for connectivity changes while its job runs and, when a connection appears, resends
 * contacts that were saved while offline. onCreate builds a ConnectivityReceiver with this service
 * as listener; onStartJob registers it for connectivity broadcasts and onStopJob unregisters it.
 * The receiver calls back onNetworkConnectionChanged, which opens Realm, reads every
 * DirectorioModel marked offlineModel and starts one CrearContactoTask per contact, using the
 * stored organisation id and the first stored user.
 */
package com.crm.hds1.loopme.Utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.util.Log;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.RealmMigrationExecuter;
import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.directorio.task.CrearContactoTask;
import com.crm.hds1.loopme.models.UsuarioModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class NetworkSchedulerService extends JobService implements ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = NetworkSchedulerService.class.getSimpleName();

    private ConnectivityReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        // Created here so that the receiver exists before onStartJob registers it.
        mConnectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // With START_NOT_STICKY, the service is not recreated for a startService call if its
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob" + mConnectivityReceiver);
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Returning true keeps the job running, so the receiver stays registered until onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // Unregistering a receiver that is not registered throws IllegalArgumentException. That
        // case returns false so the job is not rescheduled; otherwise true asks for a reschedule.
        try {
            unregisterReceiver(mConnectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // A disconnection needs no work.
        if (isConnected) {

            try {
                // Hacer una consulta sobre la BD Realm para ver si existen contactos creados offline en cola
                RealmConfiguration config2 = new RealmConfiguration.Builder(getApplicationContext())
                        .schemaVersion(getResources().getInteger(R.integer.bd_version))
                        .migration(new RealmMigrationExecuter())
                        .build();
                // This also makes the configuration, with its migration, Realm's default for the
                // process.
                Realm.setDefaultConfiguration(config2);
                Realm realm = Realm.getInstance(config2);

                // Contacts written while offline carry offlineModel true; each one found is sent
                // again.
                RealmResults<DirectorioModel> mRealmResults = realm.where(DirectorioModel.class).equalTo("offlineModel", true).findAll();

                for (int i=0; i < mRealmResults.size() ; i++){

                    DirectorioModel temp = mRealmResults.get(i);


                    String encodedString = temp.getDataImg();
                    // decodeByteArray gives null when the bytes are not an image, and a null string
                    // throws, which ends the loop.
                    byte[] decodedByteString = Base64.decode(encodedString, Base64.DEFAULT);
                    Bitmap foto_temp = BitmapFactory.decodeByteArray(decodedByteString , 0, decodedByteString.length);


                    // The organisation and user are read again for each contact and give the same
                    // values on each pass. With no UsuarioModel row, get(0) throws and the catch
                    // below ends the whole pass.
                    SharedPreferences pref = this.getApplicationContext().getSharedPreferences(
                            "PENDIENTESPREFERENCES", MODE_PRIVATE);
                    int idOrg = pref.getInt("idOrg", 0);

                    RealmResults<UsuarioModel> mRealmResultsUsuario = realm.allObjects(UsuarioModel.class);
                    UsuarioModel usuarioModel = mRealmResultsUsuario.get(0);
                    int idUsuario = usuarioModel.getIdUsuario();

                    // The arguments are read from the Realm object now, before realm.close; the
                    // task runs asynchronously and this loop does not wait for it.
                    new CrearContactoTask(
                            null,
                            null,
                            getApplicationContext(),
                            foto_temp,
                            temp.getNombreCto(),
                            null,
                            temp.getCelular(),
                            null,
                            temp.getFax(),
                            null,
                            temp.getTelPrincipal(),
                            null,
                            temp.getEmail(),
                            temp.getPais(),
                            temp.getEstado(),
                            temp.getMunicipio(),
                            temp.getColonia(),
                            temp.getCalleNumero(),
                            temp.getCp(),
                            temp.getDivision(),
                            temp.getEmpresa(),
                            idOrg,
                            0,
                            0,
                            idUsuario,
                            temp.getIdCto(),
                            null,
                            null,
                            null,
                            true
                    ).execute();


                }
                realm.close();
            } catch (Exception e) {
                // Any failure is only logged, and the contacts after the failing one are not sent
                // in this pass.
                e.printStackTrace();
            }
        }

    }

}
