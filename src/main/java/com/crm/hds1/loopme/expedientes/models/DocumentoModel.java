/*
 * Realm model of a document: an id, a name, a date held as text, a category name, an sla number
 * and an ordered RealmList of its PiezaDocumentalModel pieces. Each constructor sets only some
 * fields; the rest stay null or 0 until their setters run. Realm needs the no-argument constructor
 * to create instances.
 */
package com.crm.hds1.loopme.expedientes.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DocumentoModel extends RealmObject {

    private int idDocumento;
    private String nombreDocumento;
    /**
     * Kept as a String; nothing here checks or enforces a date format.
     */
    private String fecha;
    /**
     * Realm queries refer to fields by name, so renaming this capitalised field changes the name
     * any query must use.
     */
    private RealmList<PiezaDocumentalModel> PiezasDocsModel;
    private String categoria;
    private int sla;

    /**
     * Only the name is set; idDocumento stays 0 and the piece list null.
     */
    public DocumentoModel(String nombreDocumento){
        this.nombreDocumento = nombreDocumento;
    }

    /**
     * categoria and sla are left null and 0 by this constructor.
     */
    public DocumentoModel(int idDocumento, String nombreDocumento, String fecha, RealmList<PiezaDocumentalModel> piezasDocsModel){
        this.idDocumento = idDocumento;
        this.nombreDocumento = nombreDocumento;
        this.fecha = fecha;
        this.PiezasDocsModel = piezasDocsModel;
    }

    public DocumentoModel(){
    }

    public String getNombreDocumento() {
        return nombreDocumento;
    }

    public void setNombreDocumento(String nombreDocumento) {
        this.nombreDocumento = nombreDocumento;
    }

    public int getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(int idDocumento) {
        this.idDocumento = idDocumento;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public RealmList<PiezaDocumentalModel> getPiezasDocsModel() {
        return PiezasDocsModel;
    }

    public void setPiezasDocsModel(RealmList<PiezaDocumentalModel> piezasDocsModel) {
        PiezasDocsModel = piezasDocsModel;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }
}
