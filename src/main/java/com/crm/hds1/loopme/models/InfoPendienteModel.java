/*
 * Realm-stored model of one pending item: its task text, registration and CP dates, recipient
 * name, status image and status code. It also has linked lists of HistorialModel, DocumentoModel
 * and DirectorioModel records. The two constructors fill different subsets of fields, and the rest
 * are set through setters.
 */
package com.crm.hds1.loopme.models;

import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InfoPendienteModel extends RealmObject {

    /**
     * Not marked as a primary key, so Realm does not enforce that it is unique.
     */
    private int id;

    private String descripcion;

    /**
     * Kept as a String and named with a capital I, so its getter and setter follow that form.
     */
    private String IdProceso;

    private String solicitante;

    private String tareaPendiente;

    private String fechaRegistro;

    private String fechaCP;

    private String usDestinatarioNom;

    private String imagenEstado;

    private int estado;

    /**
     * Realm links to other stored objects; they stay null until set when built through a
     * constructor that leaves them out.
     */
    private RealmList<HistorialModel> historiales;

    private RealmList<DocumentoModel> documento;

    private RealmList<DirectorioModel> solicitanteModel;


    /**
     * Realm needs a public no-argument constructor to create instances when reading.
     */
    public InfoPendienteModel(){}

    /**
     * Leaves id at 0 and IdProceso, solicitante and solicitanteModel null; they are set afterwards
     * through setters if needed.
     */
    public InfoPendienteModel(String tareaPendiente, String fechaRegistro, String fechaCP, String usDestinatarioNom, String imagenEstado, int estado, RealmList<HistorialModel> historiales, RealmList<DocumentoModel> documento, String descripcion){
        this.tareaPendiente = tareaPendiente;
        this.fechaRegistro = fechaRegistro;
        this.fechaCP = fechaCP;
        this.usDestinatarioNom = usDestinatarioNom;
        this.imagenEstado = imagenEstado;
        this.estado = estado;
        this.historiales = historiales;
        this.documento = documento;
        this.descripcion = descripcion;
    }

    /**
     * Does not set descripcion, IdProceso, solicitante or any of the three lists, so these stay
     * null.
     */
    public InfoPendienteModel(int id, String tareaPendiente, String fechaRegistro, String fechaCP, String usDestinatarioNom, String imagenEstado, int estado){
        this.id = id;
        this.tareaPendiente = tareaPendiente;
        this.fechaRegistro = fechaRegistro;
        this.fechaCP = fechaCP;
        this.usDestinatarioNom = usDestinatarioNom;
        this.imagenEstado = imagenEstado;
        this.estado = estado;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public RealmList<HistorialModel> getHistoriales() {
        return historiales;
    }

    public void setHistoriales(RealmList<HistorialModel> historiales) {
        this.historiales = historiales;
    }

    public RealmList<DocumentoModel> getDocumento() {
        return documento;
    }

    public void setDocumento(RealmList<DocumentoModel> documento) {
        this.documento = documento;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getImagenEstado() {
        return imagenEstado;
    }

    public void setImagenEstado(String imagenEstado) {
        this.imagenEstado = imagenEstado;
    }

    public String getTareaPendiente() {
        return tareaPendiente;
    }

    public void setTareaPendiente(String tareaPendiente) {
        this.tareaPendiente = tareaPendiente;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public String getFechaCP() {
        return fechaCP;
    }

    public void setFechaCP(String fechaCP) {
        this.fechaCP = fechaCP;
    }

    public String getUsDestinatarioNom() {
        return usDestinatarioNom;
    }

    public void setUsDestinatarioNom(String usDestinatarioNom) {
        this.usDestinatarioNom = usDestinatarioNom;
    }

    public String getIdProceso() {
        return IdProceso;
    }

    public void setIdProceso(String idProceso) {
        // The parameter differs from the field only in case, so plain assignment reaches the field
        // without "this".
        IdProceso = idProceso;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public RealmList<DirectorioModel> getSolicitanteModel() {
        return solicitanteModel;
    }

    public void setSolicitanteModel(RealmList<DirectorioModel> solicitanteModel) {
        this.solicitanteModel = solicitanteModel;
    }
}
