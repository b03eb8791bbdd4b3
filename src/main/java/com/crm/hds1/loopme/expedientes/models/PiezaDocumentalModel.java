/*
 * Realm model of one document piece, the entry type of DocumentoModel lists: an id, a name, and
 * dataPzDoc text that the two-argument constructor leaves null until setDataPzDoc runs.
 */
package com.crm.hds1.loopme.expedientes.models;

import io.realm.RealmObject;

public class PiezaDocumentalModel extends RealmObject {

    private int idPiezaDoc;
    private String nombrePieza;
    private String dataPzDoc;

    public PiezaDocumentalModel(int idPiezaDoc, String nombrePieza) {

        this.idPiezaDoc = idPiezaDoc;
        this.nombrePieza = nombrePieza;
    }

    public PiezaDocumentalModel() {
    }

    public int getIdPiezaDoc() {
        return idPiezaDoc;
    }

    public void setIdPiezaDoc(int idPiezaDoc) {
        this.idPiezaDoc = idPiezaDoc;
    }

    public String getNombrePieza() {
        return nombrePieza;
    }

    public void setNombrePieza(String nombrePieza) {
        this.nombrePieza = nombrePieza;
    }

    public String getDataPzDoc() {
        return dataPzDoc;
    }

    public void setDataPzDoc(String dataPzDoc) {
        this.dataPzDoc = dataPzDoc;
    }
}
