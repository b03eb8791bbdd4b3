/*
 * Realm model of a document category: an id, a display name, a tipoCategoria number and an
 * expsCount value set only through its setter. DialogoCreacionExpediente queries it by
 * tipoCategoria 13 and reads getIdCat and getCategoria to fill its spinner.
 */
package com.crm.hds1.loopme.expedientes.models;

import io.realm.RealmObject;

public class CategoriasDocModel extends RealmObject {

    private int idCat;
    private String categoria;
    private int tipoCategoria;
    private int expsCount;

    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public CategoriasDocModel(){}
    /**
     * expsCount stays 0 with this constructor.
     */
    public CategoriasDocModel( int idCategoria, String categoria, int tipoCategoria) {

        this.idCat = idCategoria;
        this.categoria = categoria;
        this.tipoCategoria = tipoCategoria;
    }
    public int getIdCat() {
        return idCat;
    }

    public void setIdCat(int idCat) {
        this.idCat = idCat;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public int getTipoCategoria() {
        return tipoCategoria;
    }

    public void setTipoCategoria(int tipoCategoria) {
        this.tipoCategoria = tipoCategoria;
    }

    public int getExpsCount() {
        return expsCount;
    }

    public void setExpsCount(int expsCount) {
        this.expsCount = expsCount;
    }
}
