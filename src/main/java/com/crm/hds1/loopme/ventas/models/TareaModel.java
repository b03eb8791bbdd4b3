/*
 * Realm-persisted record with three int fields and a name string, exposed through plain getters
 * and setters. The no-argument constructor lets Realm create instances itself, while the
 * four-argument one fills every field in one call.
 */
package com.crm.hds1.loopme.ventas.models;

import io.realm.RealmObject;

public class TareaModel extends RealmObject {
    private int idCat;
    private int idTaskCat;
    private String nombreCat;
    private int estatus;

    /**
     * Realm requires a public no-argument constructor to build objects when it reads them back.
     */
    public TareaModel() {
    }

    public TareaModel(int idCat, int idTaskCat, String nombreCat, int estatus) {
        this.idCat = idCat;
        this.idTaskCat = idTaskCat;
        this.nombreCat = nombreCat;
        this.estatus = estatus;
    }

    public int getIdCat() {
        return idCat;
    }

    public void setIdCat(int idCat) {
        this.idCat = idCat;
    }

    public String getNombreCat() {
        return nombreCat;
    }

    public void setNombreCat(String nombreCat) {
        this.nombreCat = nombreCat;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdTaskCat() {
        return idTaskCat;
    }

    public void setIdTaskCat(int idTaskCat) {
        this.idTaskCat = idTaskCat;
    }
}
