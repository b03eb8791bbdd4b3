/*
 * Realm record of a directory contact with its company, address parts, phones, email, image data,
 * a process count and an offline flag, each read and written through its own getter and setter.
 * The no-argument constructor is what Realm uses to load records. The six-argument constructor
 * fills only the requester fields (name, email, main phone, mobile, fax and company) that
 * DialogoFichaContacto displays.
 */
package com.crm.hds1.loopme.directorio.models;

import io.realm.RealmObject;

/**
 * Realm-stored contact of the directory. idCto is its primary key; a contact saved while offline is
 * kept with offlineModel set until it is sent.
 */
public class DirectorioModel extends RealmObject {

    /**
     * Left at 0 by the requester constructor, so requesters share the id 0.
     */
    private int idCto;
    private String division;
    private String empresa;
    private String nombreCto;
    private String email;
    private String pais;
    private String estado;
    private String municipio;
    private String colonia;
    private String calleNumero;
    private String cp;
    private String telPrincipal;
    private String celular;
    private String fax;
    /**
     * Image data kept as a String; nothing here decodes it.
     */
    private String dataImg;
    /**
     * Defaults to 0 when not set.
     */
    private int numeroProcesos;
    private int mount;
    /**
     * false for every new instance until setOfflineModel(true) is called.
     */
    private boolean offlineModel;

    /**
     * Realm requires a public no-argument constructor.
     */
    public DirectorioModel() {
    }

    /**
     * The requester of a pending task; idCto stays 0.
     */
    public DirectorioModel(String nombreCto, String email, String telPrincipal, String celular, String fax, String empresa) {
        // The address fields, division and dataImg stay null, the ints stay 0 and offlineModel
        // stays false.
        this.nombreCto = nombreCto;
        this.email = email;
        this.telPrincipal = telPrincipal;
        this.celular = celular;
        this.fax = fax;
        this.empresa = empresa;
    }

    public int getIdCto() {
        return idCto;
    }

    /**
     * No check is made on the value: 0 or a repeated id is stored as given.
     */
    public void setIdCto(int idCto) {
        this.idCto = idCto;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getNombreCto() {
        return nombreCto;
    }

    public void setNombreCto(String nombreCto) {
        this.nombreCto = nombreCto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getColonia() {
        return colonia;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public String getCalleNumero() {
        return calleNumero;
    }

    public void setCalleNumero(String calleNumero) {
        this.calleNumero = calleNumero;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getTelPrincipal() {
        return telPrincipal;
    }

    public void setTelPrincipal(String telPrincipal) {
        this.telPrincipal = telPrincipal;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getDataImg() {
        return dataImg;
    }

    public void setDataImg(String dataImg) {
        this.dataImg = dataImg;
    }

    public int getNumeroProcesos() {
        return numeroProcesos;
    }

    public void setNumeroProcesos(int numeroProcesos) {
        this.numeroProcesos = numeroProcesos;
    }

    public int getMount() {
        return mount;
    }

    public void setMount(int mount) {
        this.mount = mount;
    }

    /**
     * Lets callers pick out contacts saved offline that still have to be sent.
     */
    public boolean isOfflineModel() {
        return offlineModel;
    }

    public void setOfflineModel(boolean offlineModel) {
        this.offlineModel = offlineModel;
    }
}
