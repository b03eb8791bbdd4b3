/*
 * Stores a group's id and name and links its members as a RealmList of MiembrosModel, with only
 * getters and setters.
 */
package com.crm.hds1.loopme.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored group that a pending task can be assigned to, with its members.
 */
public class GrupoModel extends RealmObject {

    private int id;

    private String nombre;

    /**
     * On an instance made with new, this stays null until setMiembros is called.
     */
    private RealmList<MiembrosModel> miembros;

    public GrupoModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public RealmList<MiembrosModel> getMiembros() {
        return miembros;
    }

    public void setMiembros(RealmList<MiembrosModel> miembros) {
        this.miembros = miembros;
    }
}
