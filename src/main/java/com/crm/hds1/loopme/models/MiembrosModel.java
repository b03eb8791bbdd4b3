/*
 * A plain Realm object holding a member's numeric id and name. The two-argument constructor sets
 * both at once, and each getter and setter reads or writes one field without checks.
 */
package com.crm.hds1.loopme.models;

import io.realm.RealmObject;

/**
 * Realm-stored member of a group.
 */
public class MiembrosModel extends RealmObject {

    private int id;

    private String nombre;

    /**
     * Realm requires a public no-argument constructor.
     */
    public MiembrosModel() {
    }

    public MiembrosModel(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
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
}
