package com.crm.hds1.loopme.models;

import io.realm.RealmObject;

/**
 * Realm-stored entry for one app module, holding its position, label, module id, mark and iniMod
 * value, plus id, developmentStatus and config fields.
 */
public class ModulosAppsModel extends RealmObject {

    private int index;

    private String etiqueta;

    private int id;

    private int idModulo;

    private int developmentStatus;

    private int config;

    private String mark;

    private int iniMod;

    /**
     * Realm needs this public no-argument constructor to build objects when reading.
     */
    public ModulosAppsModel(){ }

    /**
     * Fills only the position, label, module id, mark and iniMod; id, developmentStatus and config
     * stay 0 until their setters run.
     */
    public ModulosAppsModel(int index, String etiqueta, int idModulo, String mark, int iniMod){
        this.index = index;
        this.etiqueta = etiqueta;
        this.idModulo = idModulo;
        this.mark = mark;
        this.iniMod = iniMod;
    }

    public int getIndex(){
        return  index;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public int getIdModulo() {
        return idModulo;
    }

    public void setIdModulo(int idModulo) {
        this.idModulo = idModulo;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getIniMod() {
        return iniMod;
    }

    public void setIniMod(int iniMod) {
        this.iniMod = iniMod;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDevelopmentStatus() {
        return developmentStatus;
    }

    public void setDevelopmentStatus(int developmentStatus) {
        this.developmentStatus = developmentStatus;
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }
}
