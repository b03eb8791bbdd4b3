package com.crm.hds1.loopme.models;

import com.crm.hds1.loopme.ventas.models.TareaModel;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored model for one sales record: descriptive text, company and contact names, dates and
 * the estimate as strings. It also holds SLA and configuration numbers, contact details, raw image
 * bytes, and linked lists of tasks and history entries. The long constructor fills the core
 * fields, and the contact extras, prefix, task lists and status flags are set through setters.
 */
public class VentasModel extends RealmObject {
    /**
     * Used as the record's id, but not marked as a primary key, so Realm does not enforce that it
     * is unique.
     */
    private int idT039;

    private String descripcion;

    private String razonSocial;

    private String nombreCtoSol;

    private String fechaReg;

    private String fechaCierre;

    /**
     * The estimate is stored as text, so it is not parsed or checked as a number here.
     */
    private String estimado;

    private int userProcess;

    private int sla;

    private String nombreCat;

    private String nombreGrupo;

    private String nombreCtoRes;

    private int idConfExtra;

    private String telefono;

    private String email;

    /**
     * Raw image bytes are stored as a binary field with no format check.
     */
    private byte[] imagen;

    private String direccion;

    private String celular;

    private String fax;

    private String taskNuevaOVieja;

    private String prefijo;

    /**
     * The remaining days are kept as text, as received, rather than as a number.
     */
    private String diasRestantes;

    /**
     * Linked TareaModel records; none of the constructors set them, so they stay null until
     * assigned.
     */
    private RealmList<TareaModel> tareas;

    private RealmList<HistorialModel> historiales;

    /**
     * idFamily and taskClosed are set only through their setters and default to 0.
     */
    private int idFamily;
    private int taskClosed;

    /**
     * Realm needs this public no-argument constructor to build objects when reading.
     */
    public VentasModel(){}

    /**
     * Leaves direccion, celular, fax, taskNuevaOVieja, prefijo, tareas, historiales, idFamily and
     * taskClosed unset; they default to null or 0.
     */
    public VentasModel(int idT039, String descripcion, String razonSocial, String nombreCtoSol, String fechaReg, String fechaCierre,
                  String estimado, int userProcess, int sla, String nombreCat, String nombreGrupo, String nombreCtoRes, int idConfExtra,
                  String telefono, String email, byte[] imagen, String diasRestantes){

        this.idT039 = idT039;
        this.descripcion = descripcion;
        this.razonSocial = razonSocial;
        this.nombreCtoSol = nombreCtoSol;
        this.fechaReg = fechaReg;
        this.fechaCierre = fechaCierre;
        this.estimado = estimado;
        this.userProcess = userProcess;
        this.sla = sla;
        this.nombreCat = nombreCat;
        this.nombreGrupo = nombreGrupo;
        this.nombreCtoRes = nombreCtoRes;
        this.idConfExtra = idConfExtra;
        this.telefono = telefono;
        this.email = email;
        this.imagen = imagen;
        this.diasRestantes = diasRestantes;
    }

    public RealmList<HistorialModel> getHistoriales() {
        return historiales;
    }

    public void setHistoriales(RealmList<HistorialModel> historiales) {
        this.historiales = historiales;
    }

    public int getIdT039() {
        return idT039;
    }

    public void setIdT039(int idT039) {
        this.idT039 = idT039;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getNombreCtoSol() {
        return nombreCtoSol;
    }

    public void setNombreCtoSol(String nombreCtoSol) {
        this.nombreCtoSol = nombreCtoSol;
    }

    public String getFechaReg() {
        return fechaReg;
    }

    public void setFechaReg(String fechaReg) {
        this.fechaReg = fechaReg;
    }

    public String getFechaCierre() {
        return fechaCierre;
    }

    public void setFechaCierre(String fechaCierre) {
        this.fechaCierre = fechaCierre;
    }

    public String getEstimado() {
        return estimado;
    }

    public void setEstimado(String estimado) {
        this.estimado = estimado;
    }

    public int getUserProcess() {
        return userProcess;
    }

    public void setUserProcess(int userProcess) {
        this.userProcess = userProcess;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }

    public String getNombreCat() {
        return nombreCat;
    }

    public void setNombreCat(String nombreCat) {
        this.nombreCat = nombreCat;
    }

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public String getNombreCtoRes() {
        return nombreCtoRes;
    }

    public void setNombreCtoRes(String nombreCtoRes) {
        this.nombreCtoRes = nombreCtoRes;
    }

    public int getIdConfExtra() {
        return idConfExtra;
    }

    public void setIdConfExtra(int idConfExtra) {
        this.idConfExtra = idConfExtra;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public byte[] getImagen() {
        // Returns the stored byte array itself, so callers get null when no image was set.
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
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

    public RealmList<TareaModel> getTareas() {
        return tareas;
    }

    public void setTareas(RealmList<TareaModel> tareas) {
        this.tareas = tareas;
    }

    public String getTaskNuevaOVieja() {
        // Stored and returned as given; this class does not check or restrict its value.
        return taskNuevaOVieja;
    }

    public void setTaskNuevaOVieja(String taskNuevaOVieja) {
        this.taskNuevaOVieja = taskNuevaOVieja;
    }

    public String getPrefijo() {
        return prefijo;
    }

    public void setPrefijo(String prefijo) {
        this.prefijo = prefijo;
    }

    public String getDiasRestantes() {
        return diasRestantes;
    }

    public void setDiasRestantes(String diasRestantes) {
        this.diasRestantes = diasRestantes;
    }

    public int getIdFamily() {
        return idFamily;
    }

    public void setIdFamily(int idFamily) {
        this.idFamily = idFamily;
    }

    public int getTaskClosed() {
        // Plain int flag with no range check; 0 until a setter runs.
        return taskClosed;
    }

    public void setTaskClosed(int taskClosed) {
        this.taskClosed = taskClosed;
    }
}
