/*
 * Realm model of an expediente: an id, a name, a registration date held as text, an sla number, a
 * docsCount value and a RealmList of DocumentoModel entries, which in turn hold pieces. docsCount
 * is stored on its own and is not derived from the list.
 */
package com.crm.hds1.loopme.expedientes.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ExpedienteModel extends RealmObject {

    private RealmList<DocumentoModel> documentosModel;
    private int idExp;
    private String nombreExp;
    private int docsCount;
    private String fechaReg;
    private int sla;

    /**
     * docsCount, fechaReg and sla stay 0 or null here.
     */
    public ExpedienteModel(RealmList<DocumentoModel> documentosModel, int idExp, String nombreExp){

        this.documentosModel = documentosModel;
        this.idExp = idExp;
        this.nombreExp = nombreExp;
    }

    /**
     * Realm needs this no-argument constructor.
     */
    public ExpedienteModel(){}
    public RealmList<DocumentoModel> getDocumentosModel() {
        return documentosModel;
    }

    public void setDocumentosModel(RealmList<DocumentoModel> documentosModel) {
        this.documentosModel = documentosModel;
    }

    public int getIdExp() {
        return idExp;
    }

    public void setIdExp(int idExp) {
        this.idExp = idExp;
    }

    public String getNombreExp() {
        return nombreExp;
    }

    public void setNombreExp(String nombreExp) {
        this.nombreExp = nombreExp;
    }

    public int getDocsCount() {
        return docsCount;
    }

    public void setDocsCount(int docsCount) {
        this.docsCount = docsCount;
    }

    public String getFechaReg() {
        return fechaReg;
    }

    public void setFechaReg(String fechaReg) {
        this.fechaReg = fechaReg;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }
}
