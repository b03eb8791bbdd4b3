/*
 * Upgrades the stored Realm schema one version at a time from the version on the device, adding
 * fields to InfoPendienteModel, VentasModel, ExpedienteModel, DocumentoModel, DirectorioModel and
 * ModulosAppsModel. migrate walks a chain of if blocks keyed on oldVersion; versions 2, 4, 6 and 9
 * to 12 change nothing and only step the counter. The steps for 5, 7, 8 and the final block catch
 * and log their exceptions so the chain goes on, while a failure in the steps for 0, 1 or 3 ends
 * the migration.
 */
package com.crm.hds1.loopme;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrationExecuter implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema realmSchema = realm.getSchema();
        // Each step advances oldVersion, so every later step follows up to the final <=13 block.
        if(oldVersion == 0){
            RealmObjectSchema infoPendienteSchema = realmSchema.get("InfoPendienteModel");
            infoPendienteSchema.addField("IdProceso",String.class);
            oldVersion++;
        }
        if (oldVersion == 1) {

            RealmObjectSchema infoPendienteSchema = realmSchema.get("InfoPendienteModel");
            infoPendienteSchema.addField("solicitante",String.class);
            oldVersion++;
        }
        if (oldVersion == 2) {
            oldVersion++;
        }
        if (oldVersion == 3) {
            // The int fields sla and idConfExtra are primitives and so cannot hold null in Realm,
            // unlike the boxed Integer idT039 and Byte imagen.
            realmSchema.get("VentasModel")
                    .addField("solicitante",String.class)
                    .addField("idT039",Integer.class)
                    .addField("descripcion",String.class)
                    .addField("razonSocial",String.class)
                    .addField("nombreCtoSol",String.class)
                    .addField("fechaReg",String.class)
                    .addField("fechaCierre",String.class)
                    .addField("estimado",String.class)
                    .addField("userProcess",String.class)
                    .addField("sla",int.class)
                    .addField("nombreCat",String.class)
                    .addField("nombreGrupo",String.class)
                    .addField("nombreCtoRes",String.class)
                    .addField("idConfExtra",int.class)
                    .addField("telefono",String.class)
                    .addField("email",String.class)
                    .addField("imagen",Byte.class);
            oldVersion++;
        }
        if (oldVersion == 4){
            oldVersion++;
        }
        if (oldVersion == 5){

            try {
                // The two sla additions are wrapped separately, so a failure on ExpedienteModel
                // still lets DocumentoModel get its field; any Exception is caught here.
                realmSchema.get("ExpedienteModel").addField("sla",int.class);
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {
                realmSchema.get("DocumentoModel").addField("sla", int.class);
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Starting at 5 goes on to 6, then 7, through 13.
            oldVersion++;
        }
        if (oldVersion == 6){
            oldVersion++;
        }

        if (oldVersion == 7){

            try {
                // Only IllegalArgumentException is caught in this and the next step, such as when
                // the field already exists; other exceptions still end the migration.
                realmSchema.get("DirectorioModel").addField("offlineModel",boolean.class);

            } catch (IllegalArgumentException e){

                e.printStackTrace();
            }

            oldVersion++;
        }

        if (oldVersion == 8){

            try {

                realmSchema.get("ModulosAppsModel").addField("config",int.class);
            } catch (IllegalArgumentException e){

                e.printStackTrace();
            }

            oldVersion++;
        }

        if (oldVersion == 9){

            oldVersion++;
        }

        if (oldVersion == 10){

            oldVersion++;
        }

        if (oldVersion == 11){

            oldVersion++;
        }

        if (oldVersion == 12){

            oldVersion++;
        }

        // Every upgrade path ends here.
        if (oldVersion <= 13){
            try {

                // Adds a list field linking InfoPendienteModel to DirectorioModel objects; an
                // IllegalArgumentException, such as when the field is already present, is logged
                // and the migration completes.
                realmSchema.get("InfoPendienteModel").addRealmListField("solicitanteModel",realmSchema.get("DirectorioModel"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
