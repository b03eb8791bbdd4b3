/*
 * Refreshes the locally stored categories and groups for an organization from a SOAP service, then
 * opens the app's starting module. The constructor opens a Realm at the schema version from
 * resources and retries with a migration if the stored schema is older. onPreExecute shows a
 * non-cancelable progress dialog and deletes the stored categories and groups. doInBackground only
 * makes the network call and keeps the reply in resultados. onPostExecute then parses that reply
 * on the UI thread, writes the new rows, saves an upload allowance in preferences and hands off to
 * Utils.menuActioner; each step reads the activity from the weak reference, so it is expected to
 * still be alive.
 */
package com.crm.hds1.loopme.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crm.hds1.loopme.R;
import com.crm.hds1.loopme.RealmMigrationExecuter;
import com.crm.hds1.loopme.Utils.Utils;
import com.crm.hds1.loopme.models.CategoriaModel;
import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.MiembrosModel;
import com.crm.hds1.loopme.models.ModulosAppsModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ConsultarInfoReqTask extends AsyncTask<String, Void, Void> {
    private final WeakReference<Activity> weakReferenceActivity;
    private int idOrg, idUser;
    /**
     * Opened in the constructor and used only in onPreExecute and onPostExecute, never in
     * doInBackground, because a Realm instance may be used only on the thread that opened it; the
     * task has to be built on the thread that executes it, normally the UI thread.
     */
    private Realm mRealm;
    private final ProgressDialog dialogProgressConsultarInfoReq;

    /**
     * Raw SOAP reply written by doInBackground and read by onPostExecute; it stays null when the
     * call throws, which onPostExecute treats as having no reply.
     */
    private SoapObject resultados;

    /**
     * Reads the activity straight away to build the dialog and open Realm, so it must be called
     * with a live activity.
     */
    ConsultarInfoReqTask(Activity activity, int idOrg, int idUser) {
        this.weakReferenceActivity = new WeakReference<>(activity);
        this.idOrg = idOrg;
        this.idUser = idUser;
        dialogProgressConsultarInfoReq = new ProgressDialog(weakReferenceActivity.get());
        try {
            // The first attempt opens the database without a migration, at the schema version from
            // R.integer.bd_version; Realm throws RealmMigrationNeededException when the file on
            // disk has an older schema.
            mRealm = Realm.getInstance(new RealmConfiguration.Builder(weakReferenceActivity.get().getApplicationContext()).schemaVersion(weakReferenceActivity.get().getResources().getInteger(R.integer.bd_version)).build());
        } catch (RealmMigrationNeededException exception) {//Si el schema de la base de datos es anterior al que se esta llamando hacemos la migracion
            exception.printStackTrace();
            RealmConfiguration config = new RealmConfiguration
                    .Builder(weakReferenceActivity.get())
                    .schemaVersion(weakReferenceActivity.get().getResources().getInteger(R.integer.bd_version))
                    .migration(new RealmMigrationExecuter())
                    .build();
            // Making this the default configuration means any later Realm.getDefaultInstance call
            // opens the same file with the migration attached.
            Realm.setDefaultConfiguration(config);
            mRealm = Realm.getInstance(config);
        }
    }

    protected void onPreExecute() {
        dialogProgressConsultarInfoReq.setCancelable(false);
        dialogProgressConsultarInfoReq.setMessage(weakReferenceActivity.get().getString(R.string.consultando_info_extra));
        dialogProgressConsultarInfoReq.show();

        //Borra las categorias guardadas antes de consultarlas nuevamente
        RealmResults<CategoriaModel> categoriaModels = mRealm.where(CategoriaModel.class).findAll();
        // Deletion happens before the request is sent and is committed at once, so if the call
        // then fails the app is left with no stored categories or groups.
        mRealm.beginTransaction();
        categoriaModels.clear();
        mRealm.commitTransaction();

        //Borra los grupos guardados antes de consultarlos nuevamente
        RealmResults<GrupoModel> grupoModels = mRealm.where(GrupoModel.class).findAll();
        mRealm.beginTransaction();
        grupoModels.clear();
        mRealm.commitTransaction();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Request for the rerquiredInfo operation; its only argument is the organization id,
            // sent as arg0.
            SoapObject request = new SoapObject("http://ws.pendientes.model.hdsolve.hdsoluciones.com/", "rerquiredInfo");

            PropertyInfo pi = new PropertyInfo();
            pi.setName("arg0");
            pi.setValue(idOrg);
            pi.setType(String.class);
            request.addProperty(pi);

            // 110 is ksoap2's SoapEnvelope.VER11 value, so the request goes out as a SOAP 1.1
            // envelope.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.setOutputSoapObject(request);

            // The server address comes from the ip entry in the PENDIENTESPREFERENCES preferences,
            // or an empty string if none was saved.
            resultados = Utils.httpTransportCall(weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).getString("ip",""), "com.hdsoluciones.hdsolve.model.pendientes.ws.RerquiredInfo", envelope, "INFO", "pendingService", weakReferenceActivity.get());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostExecute(Void v) {
        try {
            if (resultados != null) {
                // The reply's first property carries a JSON object as text; its ok field is
                // compared as the string true, which getString also yields for a JSON boolean
                // true.
                JSONObject jsonObjectCats = new JSONObject(resultados.getProperty(0).toString());
                if (jsonObjectCats.getString("ok").equals("true")) {
                    String categorias = jsonObjectCats.getString("cats");
                    final JSONArray categoriasJSONArray = new JSONArray(categorias);

                    mRealm.beginTransaction();
                    for (int i=0; i < categoriasJSONArray.length(); i++) {
                        JSONObject categoriaJSONObject = (JSONObject) categoriasJSONArray.get(i);
                        CategoriaModel categoriaModel = mRealm.createObject(CategoriaModel.class);
                        // Integer.parseInt over toString accepts the id and duration either as
                        // JSON numbers or as numeric strings, e.g. 7 and "7" both give 7.
                        categoriaModel.setIdCat(Integer.parseInt(categoriaJSONObject.get("idCat").toString()));
                        categoriaModel.setNombreCat(categoriaJSONObject.get("nameCat").toString());
                        categoriaModel.setDuracionCat(Integer.parseInt(categoriaJSONObject.get("duration").toString()));
                    }
                    mRealm.commitTransaction();

                    String groups = jsonObjectCats.getString("groups");
                    final JSONArray groupsJSONArray = new JSONArray(groups);

                    // Groups are written in a second transaction, after the categories are already
                    // committed.
                    mRealm.beginTransaction();
                    for(int i = 0; i < groupsJSONArray.length(); i++){
                        JSONObject groupJSONObject = (JSONObject) groupsJSONArray.get(i);
                        GrupoModel grupoModel = mRealm.createObject(GrupoModel.class);
                        grupoModel.setId(Integer.parseInt(groupJSONObject.get("id").toString()));
                        grupoModel.setNombre(groupJSONObject.get("name").toString());

                        String membersGroup = groupJSONObject.getString("members");
                        final JSONArray membersGroupJSONArray = new JSONArray(membersGroup);

                        for (int z = 0; z < membersGroupJSONArray.length(); z++){
                            JSONObject memberGroupJSONObject = (JSONObject) membersGroupJSONArray.get(z);

                            // The member id is cast straight to Integer, so it is expected as a
                            // JSON number within int range, not as quoted text.
                            MiembrosModel miembrosModel = new MiembrosModel(
                                    (Integer)memberGroupJSONObject.get("id"),
                                    memberGroupJSONObject.getString("name")
                            );

                            // Each member is appended to the managed group's list while the
                            // transaction is still open, as Realm requires for changes to managed
                            // objects.
                            grupoModel.getMiembros().add(miembrosModel);
                        }

                    }
                    mRealm.commitTransaction();

                    SharedPreferences.Editor editor = weakReferenceActivity.get().getSharedPreferences("PENDIENTESPREFERENCES", Context.MODE_PRIVATE).edit();
                    // getInt throws JSONException if byteUpAllow is missing; categories and groups
                    // are already committed by then, but the module hand-off below is skipped.
                    editor.putInt("byteUpAllow",jsonObjectCats.getInt("byteUpAllow"));
                    editor.apply();

                    // The start module is the stored one flagged iniMod 1, and only when none
                    // exists is the first flagged 0 used; e.g. with modules flagged 0 and 1, the
                    // one flagged 1 wins.
                    ModulosAppsModel modulosAppsModel = mRealm.where(ModulosAppsModel.class).equalTo("iniMod", 1).findFirst();
                    if (modulosAppsModel == null) {
                        modulosAppsModel = mRealm.where(ModulosAppsModel.class).equalTo("iniMod", 0).findFirst();
                    }

                    // Hands the chosen module id, together with the user and organization ids, to
                    // Utils.menuActioner.
                    Utils.menuActioner(weakReferenceActivity.get(), modulosAppsModel.getId(), this.idUser, this.idOrg);
                } else {
                    Toast.makeText(weakReferenceActivity.get(), jsonObjectCats.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } else {
                // With no server reply, the just-cleared categories and groups stay empty, and
                // only a module flagged iniMod 1 is tried.
                ModulosAppsModel modulosAppsModel = mRealm.where(ModulosAppsModel.class).equalTo("iniMod", 1).findFirst();
                try{
                    Utils.menuActioner(weakReferenceActivity.get(), modulosAppsModel.getId(), this.idUser, this.idOrg);
                }catch (NullPointerException ex){
                    Utils.generarMensaje(weakReferenceActivity.get(), weakReferenceActivity.get().getString(R.string.error_sesion), 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after every branch, including a caught JSONException, so the non-cancelable dialog
        // is closed once onPostExecute finishes.
        if (dialogProgressConsultarInfoReq.isShowing()) {
            dialogProgressConsultarInfoReq.dismiss();
        }
    }
}
