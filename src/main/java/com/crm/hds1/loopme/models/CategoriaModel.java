package com.crm.hds1.loopme.models;

import io.realm.RealmObject;

/**
 * Realm-stored category of pending tasks, with its duration, as the server lists them after login.
 */
public class CategoriaModel extends RealmObject {

    private int idCat;

    private String nombreCat;

    private int duracionCat;

    /**
     * Realm requires a public no-argument constructor.
     */
    public CategoriaModel() {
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

    public int getDuracionCat() {
        return duracionCat;
    }

    public void setDuracionCat(int duracionCat) {
        this.duracionCat = duracionCat;
    }
}
