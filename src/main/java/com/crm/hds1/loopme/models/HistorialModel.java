/*
 * Holds three plain strings with getters and setters; the date is kept as text, so nothing here
 * parses or orders it.
 */
package com.crm.hds1.loopme.models;

import io.realm.RealmObject;

/**
 * Realm-stored history entry of a pending task or a sale: its date, who registered it and its message.
 */
public class HistorialModel extends RealmObject {

    private String fecha;

    private String responsable;

    private String descripcion;

    /**
     * Realm needs a public no-argument constructor to create instances of its models.
     */
    public HistorialModel() {
    }

    /**
     * Fills all three fields at once, giving an unmanaged entry until it is copied into a Realm.
     */
    public HistorialModel(String fecha, String responsable, String descripcion) {
        this.fecha = fecha;
        this.responsable = responsable;
        this.descripcion = descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
