/*
 * Binds VentasModel objects to rows of the "class_VentasModel" Realm table. The nested column-info
 * class resolves each field's column index once per table. The proxy's getters and setters use
 * those indices to read and write the bound row, after first checking that the Realm can still be
 * used. Static helpers cover the table's life: initTable creates the schema, together with the
 * HistorialModel and TareaModel tables that two link-list columns point at, and validateTable
 * checks an existing file and returns the column info the constructor needs. Other helpers fill
 * new managed objects from a JSONObject or a JsonReader stream, copy unmanaged objects into a
 * Realm, and build unmanaged detached copies down to a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that every accessor call is redirected to the Realm row held in the
 * inherited row field, scoped by the inherited realm field; no field value is held in memory
 * except the two cached link-list wrappers.
 */
public class VentasModelRealmProxy extends com.crm.hds1.loopme.models.VentasModel
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 26 persisted fields for one table, so accessors never
     * look columns up by name on each read or write.
     */
    static final class VentasModelColumnInfo extends ColumnInfo {

        /**
         * One index per persisted field, each assigned once in the constructor and final
         * afterwards; the accessors, validateTable and the link-list setters all read these
         * instead of column names.
         */
        public final long idT039Index;
        public final long taskNuevaOViejaIndex;
        public final long descripcionIndex;
        public final long razonSocialIndex;
        public final long nombreCtoSolIndex;
        public final long fechaRegIndex;
        public final long fechaCierreIndex;
        public final long diasRestantesIndex;
        public final long estimadoIndex;
        public final long userProcessIndex;
        public final long slaIndex;
        public final long nombreCatIndex;
        public final long nombreGrupoIndex;
        public final long nombreCtoResIndex;
        public final long idConfExtraIndex;
        public final long telefonoIndex;
        public final long emailIndex;
        public final long imagenIndex;
        public final long historialesIndex;
        public final long tareasIndex;
        public final long direccionIndex;
        public final long celularIndex;
        public final long faxIndex;
        public final long prefijoIndex;
        public final long idFamilyIndex;
        public final long taskClosedIndex;

        /**
         * Resolves every field name against the given table through getValidColumnIndex, passing
         * the Realm path and the class name along with each lookup, and stores each index both in
         * its own final field and in a name-to-index map sized for the 26 entries.
         */
        VentasModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(26);
            // The order of lookups here does not have to match the table's column order, because
            // each index is found by name; a renamed column changes only the matching string on
            // its line.
            this.idT039Index = getValidColumnIndex(path, table, "VentasModel", "idT039");
            indicesMap.put("idT039", this.idT039Index);
            this.taskNuevaOViejaIndex = getValidColumnIndex(path, table, "VentasModel", "taskNuevaOVieja");
            indicesMap.put("taskNuevaOVieja", this.taskNuevaOViejaIndex);
            this.descripcionIndex = getValidColumnIndex(path, table, "VentasModel", "descripcion");
            indicesMap.put("descripcion", this.descripcionIndex);
            this.razonSocialIndex = getValidColumnIndex(path, table, "VentasModel", "razonSocial");
            indicesMap.put("razonSocial", this.razonSocialIndex);
            this.nombreCtoSolIndex = getValidColumnIndex(path, table, "VentasModel", "nombreCtoSol");
            indicesMap.put("nombreCtoSol", this.nombreCtoSolIndex);
            this.fechaRegIndex = getValidColumnIndex(path, table, "VentasModel", "fechaReg");
            indicesMap.put("fechaReg", this.fechaRegIndex);
            this.fechaCierreIndex = getValidColumnIndex(path, table, "VentasModel", "fechaCierre");
            indicesMap.put("fechaCierre", this.fechaCierreIndex);
            this.diasRestantesIndex = getValidColumnIndex(path, table, "VentasModel", "diasRestantes");
            indicesMap.put("diasRestantes", this.diasRestantesIndex);
            this.estimadoIndex = getValidColumnIndex(path, table, "VentasModel", "estimado");
            indicesMap.put("estimado", this.estimadoIndex);
            this.userProcessIndex = getValidColumnIndex(path, table, "VentasModel", "userProcess");
            indicesMap.put("userProcess", this.userProcessIndex);
            this.slaIndex = getValidColumnIndex(path, table, "VentasModel", "sla");
            indicesMap.put("sla", this.slaIndex);
            this.nombreCatIndex = getValidColumnIndex(path, table, "VentasModel", "nombreCat");
            indicesMap.put("nombreCat", this.nombreCatIndex);
            this.nombreGrupoIndex = getValidColumnIndex(path, table, "VentasModel", "nombreGrupo");
            indicesMap.put("nombreGrupo", this.nombreGrupoIndex);
            this.nombreCtoResIndex = getValidColumnIndex(path, table, "VentasModel", "nombreCtoRes");
            indicesMap.put("nombreCtoRes", this.nombreCtoResIndex);
            this.idConfExtraIndex = getValidColumnIndex(path, table, "VentasModel", "idConfExtra");
            indicesMap.put("idConfExtra", this.idConfExtraIndex);
            this.telefonoIndex = getValidColumnIndex(path, table, "VentasModel", "telefono");
            indicesMap.put("telefono", this.telefonoIndex);
            this.emailIndex = getValidColumnIndex(path, table, "VentasModel", "email");
            indicesMap.put("email", this.emailIndex);
            this.imagenIndex = getValidColumnIndex(path, table, "VentasModel", "imagen");
            indicesMap.put("imagen", this.imagenIndex);
            // historiales and tareas are link-list columns, yet their indices are resolved the
            // same way as the scalar columns and later passed to getLinkList and getLinkTarget.
            this.historialesIndex = getValidColumnIndex(path, table, "VentasModel", "historiales");
            indicesMap.put("historiales", this.historialesIndex);
            this.tareasIndex = getValidColumnIndex(path, table, "VentasModel", "tareas");
            indicesMap.put("tareas", this.tareasIndex);
            this.direccionIndex = getValidColumnIndex(path, table, "VentasModel", "direccion");
            indicesMap.put("direccion", this.direccionIndex);
            this.celularIndex = getValidColumnIndex(path, table, "VentasModel", "celular");
            indicesMap.put("celular", this.celularIndex);
            this.faxIndex = getValidColumnIndex(path, table, "VentasModel", "fax");
            indicesMap.put("fax", this.faxIndex);
            this.prefijoIndex = getValidColumnIndex(path, table, "VentasModel", "prefijo");
            indicesMap.put("prefijo", this.prefijoIndex);
            this.idFamilyIndex = getValidColumnIndex(path, table, "VentasModel", "idFamily");
            indicesMap.put("idFamily", this.idFamilyIndex);
            this.taskClosedIndex = getValidColumnIndex(path, table, "VentasModel", "taskClosed");
            indicesMap.put("taskClosed", this.taskClosedIndex);

            // Hands the complete name-to-index map to the ColumnInfo base so name-based lookups
            // elsewhere can reach the same indices that the final fields hold.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Shared column layout for this proxy; every getter, setter and link-list method indexes the
     * row through it, so it must describe the same table the row belongs to.
     */
    private final VentasModelColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns initTable adds, from idT039 through taskClosed,
     * 26 in total.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idT039");
        fieldNames.add("taskNuevaOVieja");
        fieldNames.add("descripcion");
        fieldNames.add("razonSocial");
        fieldNames.add("nombreCtoSol");
        fieldNames.add("fechaReg");
        fieldNames.add("fechaCierre");
        fieldNames.add("diasRestantes");
        fieldNames.add("estimado");
        fieldNames.add("userProcess");
        fieldNames.add("sla");
        fieldNames.add("nombreCat");
        fieldNames.add("nombreGrupo");
        fieldNames.add("nombreCtoRes");
        fieldNames.add("idConfExtra");
        fieldNames.add("telefono");
        fieldNames.add("email");
        fieldNames.add("imagen");
        fieldNames.add("historiales");
        fieldNames.add("tareas");
        fieldNames.add("direccion");
        fieldNames.add("celular");
        fieldNames.add("fax");
        fieldNames.add("prefijo");
        fieldNames.add("idFamily");
        fieldNames.add("taskClosed");
        // Wrapped as unmodifiable, so the list that getFieldNames returns to callers cannot be
        // changed and every caller sees the same 26 names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Lazily built wrappers around the row's two link lists; each stays null until its getter
     * first runs and is then reused for the life of the proxy.
     */
    private RealmList<com.crm.hds1.loopme.models.HistorialModel> historialesRealmList;
    private RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> tareasRealmList;

    /**
     * Casts the supplied ColumnInfo to VentasModelColumnInfo, so passing column info built for any
     * other table fails here with a ClassCastException rather than later with wrong indices.
     */
    VentasModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (VentasModelColumnInfo) columnInfo;
    }

    /**
     * Integer fields are stored as 64-bit values and narrowed to int on read; values written
     * through the int setter below round-trip exactly, because the setter only widens.
     */
    @SuppressWarnings("cast")
    public int getIdT039() {
        // Every accessor calls checkIfValid first, so reading or writing a proxy whose Realm can
        // no longer be used throws before the row is touched.
        realm.checkIfValid();
        // The narrowing cast keeps only the low 32 bits; for example, a stored value of 4294967297
        // (2^32 + 1), if written by other means, would read back as 1.
        return (int) row.getLong(columnInfo.idT039Index);
    }

    public void setIdT039(int value) {
        realm.checkIfValid();
        // The column was created non-nullable, so there is no null path here; every int, including
        // 0, is written as a real value.
        row.setLong(columnInfo.idT039Index, (long) value);
    }

    @SuppressWarnings("cast")
    public String getTaskNuevaOVieja() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.taskNuevaOViejaIndex);
    }

    /**
     * String columns are nullable, so a null argument clears the cell with setNull and returns
     * early, and setString is only ever reached with a non-null value.
     */
    public void setTaskNuevaOVieja(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.taskNuevaOViejaIndex);
            return;
        }
        row.setString(columnInfo.taskNuevaOViejaIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getDescripcion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descripcionIndex);
    }

    public void setDescripcion(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descripcionIndex);
            return;
        }
        row.setString(columnInfo.descripcionIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getRazonSocial() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.razonSocialIndex);
    }

    public void setRazonSocial(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.razonSocialIndex);
            return;
        }
        row.setString(columnInfo.razonSocialIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getNombreCtoSol() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreCtoSolIndex);
    }

    public void setNombreCtoSol(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nombreCtoSolIndex);
            return;
        }
        row.setString(columnInfo.nombreCtoSolIndex, (String) value);
    }

    /**
     * fechaReg is held as plain text with no date parsing or format check, so whatever string is
     * set is what a later getFechaReg returns.
     */
    @SuppressWarnings("cast")
    public String getFechaReg() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fechaRegIndex);
    }

    public void setFechaReg(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fechaRegIndex);
            return;
        }
        row.setString(columnInfo.fechaRegIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getFechaCierre() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fechaCierreIndex);
    }

    public void setFechaCierre(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fechaCierreIndex);
            return;
        }
        row.setString(columnInfo.fechaCierreIndex, (String) value);
    }

    /**
     * diasRestantes is a String column, not a number, so no arithmetic or range rule is applied on
     * read or write.
     */
    @SuppressWarnings("cast")
    public String getDiasRestantes() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.diasRestantesIndex);
    }

    public void setDiasRestantes(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.diasRestantesIndex);
            return;
        }
        row.setString(columnInfo.diasRestantesIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getEstimado() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.estimadoIndex);
    }

    public void setEstimado(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.estimadoIndex);
            return;
        }
        row.setString(columnInfo.estimadoIndex, (String) value);
    }

    /**
     * userProcess, sla, idConfExtra, idFamily and taskClosed share the int pattern: stored as
     * non-nullable INTEGER, widened on write and narrowed on read.
     */
    @SuppressWarnings("cast")
    public int getUserProcess() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.userProcessIndex);
    }

    public void setUserProcess(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.userProcessIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int getSla() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.slaIndex);
    }

    public void setSla(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.slaIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String getNombreCat() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreCatIndex);
    }

    public void setNombreCat(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nombreCatIndex);
            return;
        }
        row.setString(columnInfo.nombreCatIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getNombreGrupo() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreGrupoIndex);
    }

    public void setNombreGrupo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nombreGrupoIndex);
            return;
        }
        row.setString(columnInfo.nombreGrupoIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getNombreCtoRes() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreCtoResIndex);
    }

    public void setNombreCtoRes(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nombreCtoResIndex);
            return;
        }
        row.setString(columnInfo.nombreCtoResIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public int getIdConfExtra() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idConfExtraIndex);
    }

    public void setIdConfExtra(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idConfExtraIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String getTelefono() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.telefonoIndex);
    }

    public void setTelefono(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.telefonoIndex);
            return;
        }
        row.setString(columnInfo.telefonoIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getEmail() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.emailIndex);
    }

    public void setEmail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.emailIndex);
            return;
        }
        row.setString(columnInfo.emailIndex, (String) value);
    }

    /**
     * Returns the binary cell as a byte array, or null when the cell was cleared through
     * setImagen(null).
     */
    @SuppressWarnings("cast")
    public byte[] getImagen() {
        realm.checkIfValid();
        return (byte[]) row.getBinaryByteArray(columnInfo.imagenIndex);
    }

    /**
     * A null array clears the nullable binary column; any non-null array, including an empty one,
     * is stored as binary data.
     */
    public void setImagen(byte[] value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.imagenIndex);
            return;
        }
        row.setBinaryByteArray(columnInfo.imagenIndex, (byte[]) value);
    }

    /**
     * Builds the RealmList on first call over the row's LinkView for the historiales column and
     * caches it, so repeated calls return the same wrapper and additions made through it are
     * visible to later callers.
     */
    public RealmList<com.crm.hds1.loopme.models.HistorialModel> getHistoriales() {
        realm.checkIfValid();
        // use the cached value if available
        if (historialesRealmList != null) {
            return historialesRealmList;
        } else {
            // getLinkList returns a view of the link column in this row, so the wrapper reads the
            // stored links directly instead of a copied snapshot.
            LinkView linkView = row.getLinkList(columnInfo.historialesIndex);
            historialesRealmList = new RealmList<com.crm.hds1.loopme.models.HistorialModel>(com.crm.hds1.loopme.models.HistorialModel.class, linkView, realm);
            return historialesRealmList;
        }
    }

    /**
     * Replaces the whole link list: it first clears the stored links, then appends each element's
     * row index in the given order, so duplicates in the argument produce duplicate links.
     */
    public void setHistoriales(RealmList<com.crm.hds1.loopme.models.HistorialModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.historialesIndex);
        // Clearing happens before the null check, so setHistoriales(null) leaves an empty list
        // rather than keeping the old links.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked as it is reached; if one throws, the list keeps only the
        // elements appended before it, because the clear above has already run.
        for (RealmObject linkedObject : value) {
            // An unmanaged or deleted object has no usable row index, so it is rejected instead of
            // being linked.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Links store only a row index, which means nothing in another Realm instance, so
            // elements must share this proxy's Realm reference, not just an equal path.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link is recorded as the target object's row index within the HistorialModel
            // table.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getHistoriales, over the tareas link column, with TareaModel as the
     * element class.
     */
    public RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> getTareas() {
        realm.checkIfValid();
        // use the cached value if available
        if (tareasRealmList != null) {
            return tareasRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.tareasIndex);
            tareasRealmList = new RealmList<com.crm.hds1.loopme.ventas.models.TareaModel>(com.crm.hds1.loopme.ventas.models.TareaModel.class, linkView, realm);
            return tareasRealmList;
        }
    }

    /**
     * Same replace-all rules as setHistoriales: clear first, null leaves the list empty, every
     * element must be a valid object of this Realm, and links are appended in the given order.
     */
    public void setTareas(RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.tareasIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public String getDireccion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.direccionIndex);
    }

    /**
     * direccion, celular, fax and prefijo follow the nullable String pattern used by the earlier
     * text fields.
     */
    public void setDireccion(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.direccionIndex);
            return;
        }
        row.setString(columnInfo.direccionIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getCelular() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.celularIndex);
    }

    public void setCelular(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.celularIndex);
            return;
        }
        row.setString(columnInfo.celularIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getFax() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.faxIndex);
    }

    public void setFax(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.faxIndex);
            return;
        }
        row.setString(columnInfo.faxIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getPrefijo() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.prefijoIndex);
    }

    public void setPrefijo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.prefijoIndex);
            return;
        }
        row.setString(columnInfo.prefijoIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public int getIdFamily() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idFamilyIndex);
    }

    public void setIdFamily(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idFamilyIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int getTaskClosed() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.taskClosedIndex);
    }

    /**
     * taskClosed is an int, not a boolean, so any int value is accepted and stored unchanged.
     */
    public void setTaskClosed(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.taskClosedIndex, (long) value);
    }

    /**
     * Creates the table only when the transaction does not already have it; the order of addColumn
     * calls fixes the column order, matching FIELD_NAMES, and the third argument marks ints as
     * non-nullable and strings and binary as nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_VentasModel")) {
            Table table = transaction.getTable("class_VentasModel");
            table.addColumn(RealmFieldType.INTEGER, "idT039", false);
            table.addColumn(RealmFieldType.STRING, "taskNuevaOVieja", true);
            table.addColumn(RealmFieldType.STRING, "descripcion", true);
            table.addColumn(RealmFieldType.STRING, "razonSocial", true);
            table.addColumn(RealmFieldType.STRING, "nombreCtoSol", true);
            table.addColumn(RealmFieldType.STRING, "fechaReg", true);
            table.addColumn(RealmFieldType.STRING, "fechaCierre", true);
            table.addColumn(RealmFieldType.STRING, "diasRestantes", true);
            table.addColumn(RealmFieldType.STRING, "estimado", true);
            table.addColumn(RealmFieldType.INTEGER, "userProcess", false);
            table.addColumn(RealmFieldType.INTEGER, "sla", false);
            table.addColumn(RealmFieldType.STRING, "nombreCat", true);
            table.addColumn(RealmFieldType.STRING, "nombreGrupo", true);
            table.addColumn(RealmFieldType.STRING, "nombreCtoRes", true);
            table.addColumn(RealmFieldType.INTEGER, "idConfExtra", false);
            table.addColumn(RealmFieldType.STRING, "telefono", true);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.BINARY, "imagen", true);
            // A link column needs its target table to exist, so the HistorialModel table is
            // created first when absent; without this step addColumnLink would have no target
            // table to point at.
            if (!transaction.hasTable("class_HistorialModel")) {
                HistorialModelRealmProxy.initTable(transaction);
            }
            // Adds historiales as a LIST column pointing at the HistorialModel table; this is the
            // column that getLinkList and getLinkTarget later read.
            table.addColumnLink(RealmFieldType.LIST, "historiales", transaction.getTable("class_HistorialModel"));
            // Same prerequisite for tareas: the TareaModel table is created before the link column
            // that targets it.
            if (!transaction.hasTable("class_TareaModel")) {
                TareaModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "tareas", transaction.getTable("class_TareaModel"));
            table.addColumn(RealmFieldType.STRING, "direccion", true);
            table.addColumn(RealmFieldType.STRING, "celular", true);
            table.addColumn(RealmFieldType.STRING, "fax", true);
            table.addColumn(RealmFieldType.STRING, "prefijo", true);
            table.addColumn(RealmFieldType.INTEGER, "idFamily", false);
            table.addColumn(RealmFieldType.INTEGER, "taskClosed", false);
            table.setPrimaryKey("");
            return table;
        }
        // When the table already exists it is returned as is, with no schema check here; checking
        // an existing layout is left to validateTable.
        return transaction.getTable("class_VentasModel");
    }

    /**
     * Checks an existing file's table against the expected schema and throws
     * RealmMigrationNeededException, carrying the Realm path, at the first mismatch. The checks
     * run in this order: table present, exactly 26 columns, then for each field its presence, type
     * and nullability, and for link lists the target table.
     */
    public static VentasModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_VentasModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The VentasModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_VentasModel");
        // The count check runs before any name check, so a table with 27 columns fails here even
        // when all 26 expected names are present.
        if (table.getColumnCount() != 26) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 26 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map from the actual columns so each field can then be checked by
        // name whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Iterating over indices 0 to 25 is sound only because the count check above has just
        // confirmed exactly 26 columns.
        for (long i = 0; i < 26; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built before the per-field checks because the nullability checks below
        // need each column's index, and this same object is returned when every check passes.
        final VentasModelColumnInfo columnInfo = new VentasModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idT039")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idT039' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idT039") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idT039' in existing Realm file.");
        }
        // Int fields must be stored non-nullable; a nullable INTEGER column is rejected even when
        // its type matches, because the primitive getters cannot represent null.
        if (table.isColumnNullable(columnInfo.idT039Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idT039' does support null values in the existing Realm file. Use corresponding boxed type for field 'idT039' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("taskNuevaOVieja")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'taskNuevaOVieja' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("taskNuevaOVieja") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'taskNuevaOVieja' in existing Realm file.");
        }
        // The rule is reversed for String fields: their column must be nullable, matching the
        // nullable columns initTable creates and the null handling in the setters.
        if (!table.isColumnNullable(columnInfo.taskNuevaOViejaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'taskNuevaOVieja' is required. Either set @Required to field 'taskNuevaOVieja' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("descripcion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'descripcion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("descripcion") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'descripcion' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descripcionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'descripcion' is required. Either set @Required to field 'descripcion' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("razonSocial")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'razonSocial' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("razonSocial") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'razonSocial' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.razonSocialIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'razonSocial' is required. Either set @Required to field 'razonSocial' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nombreCtoSol")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreCtoSol' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreCtoSol") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreCtoSol' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreCtoSolIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreCtoSol' is required. Either set @Required to field 'nombreCtoSol' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fechaReg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fechaReg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fechaReg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fechaReg' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fechaRegIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fechaReg' is required. Either set @Required to field 'fechaReg' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fechaCierre")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fechaCierre' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fechaCierre") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fechaCierre' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fechaCierreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fechaCierre' is required. Either set @Required to field 'fechaCierre' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("diasRestantes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'diasRestantes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("diasRestantes") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'diasRestantes' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.diasRestantesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'diasRestantes' is required. Either set @Required to field 'diasRestantes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("estimado")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'estimado' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("estimado") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'estimado' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.estimadoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'estimado' is required. Either set @Required to field 'estimado' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userProcess")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userProcess' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userProcess") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'userProcess' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userProcessIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userProcess' does support null values in the existing Realm file. Use corresponding boxed type for field 'userProcess' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("sla")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sla' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sla") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'sla' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.slaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sla' does support null values in the existing Realm file. Use corresponding boxed type for field 'sla' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("nombreCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreCat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreCat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreCat' is required. Either set @Required to field 'nombreCat' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nombreGrupo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreGrupo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreGrupo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreGrupo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreGrupoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreGrupo' is required. Either set @Required to field 'nombreGrupo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nombreCtoRes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreCtoRes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreCtoRes") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreCtoRes' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreCtoResIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreCtoRes' is required. Either set @Required to field 'nombreCtoRes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("idConfExtra")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idConfExtra' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idConfExtra") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idConfExtra' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idConfExtraIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idConfExtra' does support null values in the existing Realm file. Use corresponding boxed type for field 'idConfExtra' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("telefono")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'telefono' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("telefono") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'telefono' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.telefonoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'telefono' is required. Either set @Required to field 'telefono' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("imagen")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imagen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imagen") != RealmFieldType.BINARY) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'byte[]' for field 'imagen' in existing Realm file.");
        }
        // The binary column for imagen follows the String rule and must be nullable.
        if (!table.isColumnNullable(columnInfo.imagenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'imagen' is required. Either set @Required to field 'imagen' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Link-list fields get their own checks: the column must be a LIST, the target table must
        // exist, and the target must match the HistorialModel table's schema.
        if (!columnTypes.containsKey("historiales")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'historiales'");
        }
        if (columnTypes.get("historiales") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'HistorialModel' for field 'historiales'");
        }
        if (!transaction.hasTable("class_HistorialModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_HistorialModel' for field 'historiales'");
        }
        Table table_2 = transaction.getTable("class_HistorialModel");
        // Compares the schema of the table the link column actually targets with the
        // class_HistorialModel table, so a link pointing at a table of another shape is rejected.
        if (!table.getLinkTarget(columnInfo.historialesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'historiales': '" + table.getLinkTarget(columnInfo.historialesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("tareas")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tareas'");
        }
        if (columnTypes.get("tareas") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TareaModel' for field 'tareas'");
        }
        if (!transaction.hasTable("class_TareaModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TareaModel' for field 'tareas'");
        }
        Table table_3 = transaction.getTable("class_TareaModel");
        // Same target-schema check for tareas against the class_TareaModel table.
        if (!table.getLinkTarget(columnInfo.tareasIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'tareas': '" + table.getLinkTarget(columnInfo.tareasIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("direccion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'direccion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("direccion") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'direccion' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.direccionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'direccion' is required. Either set @Required to field 'direccion' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("celular")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'celular' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("celular") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'celular' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.celularIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'celular' is required. Either set @Required to field 'celular' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fax") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fax' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.faxIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fax' is required. Either set @Required to field 'fax' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("prefijo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'prefijo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("prefijo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'prefijo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.prefijoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'prefijo' is required. Either set @Required to field 'prefijo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("idFamily")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idFamily' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idFamily") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idFamily' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idFamilyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idFamily' does support null values in the existing Realm file. Use corresponding boxed type for field 'idFamily' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("taskClosed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'taskClosed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("taskClosed") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'taskClosed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.taskClosedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'taskClosed' does support null values in the existing Realm file. Use corresponding boxed type for field 'taskClosed' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Returned only after all 26 fields pass; callers pass it to the proxy constructor, which
        // casts it back to this class.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list of the 26 persisted field names in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object, which needs an open write transaction, and then copies
     * over only the keys that are present in the JSON. Missing keys leave the new row's defaults,
     * and the update flag is used only when it is forwarded to the nested list elements.
     */
    @SuppressWarnings("cast")
    public static com.crm.hds1.loopme.models.VentasModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        com.crm.hds1.loopme.models.VentasModel obj = realm.createObject(com.crm.hds1.loopme.models.VentasModel.class);
        // has and isNull are checked separately: an absent key skips the field, while an explicit
        // JSON null either clears a nullable field or throws for an int field.
        if (json.has("idT039")) {
            if (json.isNull("idT039")) {
                // The object was already created above, so this throw leaves it in the open
                // transaction with the fields set before this point.
                throw new IllegalArgumentException("Trying to set non-nullable field idT039 to null.");
            } else {
                // org.json getInt also accepts numeric strings and truncates decimals, so
                // {"idT039": "12"} stores 12 and 3.9 stores 3, while non-numeric text throws
                // JSONException.
                obj.setIdT039((int) json.getInt("idT039"));
            }
        }
        if (json.has("taskNuevaOVieja")) {
            if (json.isNull("taskNuevaOVieja")) {
                obj.setTaskNuevaOVieja(null);
            } else {
                // org.json getString turns non-string values into text, so a JSON number 5 is
                // stored as "5".
                obj.setTaskNuevaOVieja((java.lang.String) json.getString("taskNuevaOVieja"));
            }
        }
        if (json.has("descripcion")) {
            if (json.isNull("descripcion")) {
                obj.setDescripcion(null);
            } else {
                obj.setDescripcion((java.lang.String) json.getString("descripcion"));
            }
        }
        if (json.has("razonSocial")) {
            if (json.isNull("razonSocial")) {
                obj.setRazonSocial(null);
            } else {
                obj.setRazonSocial((java.lang.String) json.getString("razonSocial"));
            }
        }
        if (json.has("nombreCtoSol")) {
            if (json.isNull("nombreCtoSol")) {
                obj.setNombreCtoSol(null);
            } else {
                obj.setNombreCtoSol((java.lang.String) json.getString("nombreCtoSol"));
            }
        }
        if (json.has("fechaReg")) {
            if (json.isNull("fechaReg")) {
                obj.setFechaReg(null);
            } else {
                obj.setFechaReg((java.lang.String) json.getString("fechaReg"));
            }
        }
        if (json.has("fechaCierre")) {
            if (json.isNull("fechaCierre")) {
                obj.setFechaCierre(null);
            } else {
                obj.setFechaCierre((java.lang.String) json.getString("fechaCierre"));
            }
        }
        if (json.has("diasRestantes")) {
            if (json.isNull("diasRestantes")) {
                obj.setDiasRestantes(null);
            } else {
                obj.setDiasRestantes((java.lang.String) json.getString("diasRestantes"));
            }
        }
        if (json.has("estimado")) {
            if (json.isNull("estimado")) {
                obj.setEstimado(null);
            } else {
                obj.setEstimado((java.lang.String) json.getString("estimado"));
            }
        }
        if (json.has("userProcess")) {
            if (json.isNull("userProcess")) {
                throw new IllegalArgumentException("Trying to set non-nullable field userProcess to null.");
            } else {
                obj.setUserProcess((int) json.getInt("userProcess"));
            }
        }
        if (json.has("sla")) {
            if (json.isNull("sla")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sla to null.");
            } else {
                obj.setSla((int) json.getInt("sla"));
            }
        }
        if (json.has("nombreCat")) {
            if (json.isNull("nombreCat")) {
                obj.setNombreCat(null);
            } else {
                obj.setNombreCat((java.lang.String) json.getString("nombreCat"));
            }
        }
        if (json.has("nombreGrupo")) {
            if (json.isNull("nombreGrupo")) {
                obj.setNombreGrupo(null);
            } else {
                obj.setNombreGrupo((java.lang.String) json.getString("nombreGrupo"));
            }
        }
        if (json.has("nombreCtoRes")) {
            if (json.isNull("nombreCtoRes")) {
                obj.setNombreCtoRes(null);
            } else {
                obj.setNombreCtoRes((java.lang.String) json.getString("nombreCtoRes"));
            }
        }
        if (json.has("idConfExtra")) {
            if (json.isNull("idConfExtra")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idConfExtra to null.");
            } else {
                obj.setIdConfExtra((int) json.getInt("idConfExtra"));
            }
        }
        if (json.has("telefono")) {
            if (json.isNull("telefono")) {
                obj.setTelefono(null);
            } else {
                obj.setTelefono((java.lang.String) json.getString("telefono"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                obj.setEmail(null);
            } else {
                obj.setEmail((java.lang.String) json.getString("email"));
            }
        }
        if (json.has("imagen")) {
            if (json.isNull("imagen")) {
                obj.setImagen(null);
            } else {
                // The JSON string is converted to bytes by JsonUtils.stringToBytes before being
                // stored in the binary column.
                obj.setImagen(JsonUtils.stringToBytes(json.getString("imagen")));
            }
        }
        // A JSON null clears the link list; an array rebuilds it, creating one new HistorialModel
        // per element through that proxy's JSON method, in array order.
        if (json.has("historiales")) {
            if (json.isNull("historiales")) {
                obj.setHistoriales(null);
            } else {
                // The list is cleared before the elements are added so the array's elements become
                // the entire list rather than being appended to earlier contents.
                obj.getHistoriales().clear();
                JSONArray array = json.getJSONArray("historiales");
                for (int i = 0; i < array.length(); i++) {
                    com.crm.hds1.loopme.models.HistorialModel item = HistorialModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // Each call to obj.getHistoriales() after the first returns the cached
                    // wrapper, so all elements go into the same live list.
                    obj.getHistoriales().add(item);
                }
            }
        }
        // Same rebuild rules for tareas, with each element created through the TareaModel proxy's
        // JSON method.
        if (json.has("tareas")) {
            if (json.isNull("tareas")) {
                obj.setTareas(null);
            } else {
                obj.getTareas().clear();
                JSONArray array = json.getJSONArray("tareas");
                for (int i = 0; i < array.length(); i++) {
                    com.crm.hds1.loopme.ventas.models.TareaModel item = TareaModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTareas().add(item);
                }
            }
        }
        if (json.has("direccion")) {
            if (json.isNull("direccion")) {
                obj.setDireccion(null);
            } else {
                obj.setDireccion((java.lang.String) json.getString("direccion"));
            }
        }
        if (json.has("celular")) {
            if (json.isNull("celular")) {
                obj.setCelular(null);
            } else {
                obj.setCelular((java.lang.String) json.getString("celular"));
            }
        }
        if (json.has("fax")) {
            if (json.isNull("fax")) {
                obj.setFax(null);
            } else {
                obj.setFax((java.lang.String) json.getString("fax"));
            }
        }
        if (json.has("prefijo")) {
            if (json.isNull("prefijo")) {
                obj.setPrefijo(null);
            } else {
                obj.setPrefijo((java.lang.String) json.getString("prefijo"));
            }
        }
        if (json.has("idFamily")) {
            if (json.isNull("idFamily")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idFamily to null.");
            } else {
                obj.setIdFamily((int) json.getInt("idFamily"));
            }
        }
        if (json.has("taskClosed")) {
            if (json.isNull("taskClosed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field taskClosed to null.");
            } else {
                obj.setTaskClosed((int) json.getInt("taskClosed"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream in a single pass and always creates a new managed
     * object, so a write transaction must be open. Keys are matched by exact name in any order;
     * unknown keys are skipped, and when a key appears twice the later value wins for scalar
     * fields.
     */
    @SuppressWarnings("cast")
    public static com.crm.hds1.loopme.models.VentasModel createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is created before reading starts, so a parse error or a null int field
        // partway through leaves it in the transaction holding only the fields read so far.
        com.crm.hds1.loopme.models.VentasModel obj = realm.createObject(com.crm.hds1.loopme.models.VentasModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idT039")) {
                // peek is checked before reading because nextInt and nextString do not accept a
                // JSON null; skipValue consumes the null so the reader stays positioned correctly
                // before the throw.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idT039 to null.");
                } else {
                    // JsonReader nextInt accepts a quoted integer such as "7" but throws
                    // NumberFormatException for a value that does not fit an int exactly, such as
                    // 3.5.
                    obj.setIdT039((int) reader.nextInt());
                }
            } else if (name.equals("taskNuevaOVieja")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTaskNuevaOVieja(null);
                } else {
                    obj.setTaskNuevaOVieja((java.lang.String) reader.nextString());
                }
            } else if (name.equals("descripcion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescripcion(null);
                } else {
                    obj.setDescripcion((java.lang.String) reader.nextString());
                }
            } else if (name.equals("razonSocial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRazonSocial(null);
                } else {
                    obj.setRazonSocial((java.lang.String) reader.nextString());
                }
            } else if (name.equals("nombreCtoSol")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreCtoSol(null);
                } else {
                    obj.setNombreCtoSol((java.lang.String) reader.nextString());
                }
            } else if (name.equals("fechaReg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFechaReg(null);
                } else {
                    obj.setFechaReg((java.lang.String) reader.nextString());
                }
            } else if (name.equals("fechaCierre")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFechaCierre(null);
                } else {
                    obj.setFechaCierre((java.lang.String) reader.nextString());
                }
            } else if (name.equals("diasRestantes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDiasRestantes(null);
                } else {
                    obj.setDiasRestantes((java.lang.String) reader.nextString());
                }
            } else if (name.equals("estimado")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEstimado(null);
                } else {
                    obj.setEstimado((java.lang.String) reader.nextString());
                }
            } else if (name.equals("userProcess")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field userProcess to null.");
                } else {
                    obj.setUserProcess((int) reader.nextInt());
                }
            } else if (name.equals("sla")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sla to null.");
                } else {
                    obj.setSla((int) reader.nextInt());
                }
            } else if (name.equals("nombreCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreCat(null);
                } else {
                    obj.setNombreCat((java.lang.String) reader.nextString());
                }
            } else if (name.equals("nombreGrupo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreGrupo(null);
                } else {
                    obj.setNombreGrupo((java.lang.String) reader.nextString());
                }
            } else if (name.equals("nombreCtoRes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreCtoRes(null);
                } else {
                    obj.setNombreCtoRes((java.lang.String) reader.nextString());
                }
            } else if (name.equals("idConfExtra")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idConfExtra to null.");
                } else {
                    obj.setIdConfExtra((int) reader.nextInt());
                }
            } else if (name.equals("telefono")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTelefono(null);
                } else {
                    obj.setTelefono((java.lang.String) reader.nextString());
                }
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEmail(null);
                } else {
                    obj.setEmail((java.lang.String) reader.nextString());
                }
            } else if (name.equals("imagen")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImagen(null);
                } else {
                    // The streamed string is turned into bytes through the same
                    // JsonUtils.stringToBytes call used by the JSONObject path.
                    obj.setImagen(JsonUtils.stringToBytes(reader.nextString()));
                }
            } else if (name.equals("historiales")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHistoriales(null);
                } else {
                    // Unlike the JSONObject path there is no clear here, so a repeated historiales
                    // key appends the second array's elements after the first array's.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The HistorialModel proxy reads one whole element object from this same
                        // reader, leaving it on the next array element or on the array's end.
                        com.crm.hds1.loopme.models.HistorialModel item = HistorialModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getHistoriales().add(item);
                    }
                    // endArray must follow the loop so the reader is back on the parent object's
                    // next name when the while loop resumes.
                    reader.endArray();
                }
            } else if (name.equals("tareas")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTareas(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each TareaModel element is read from the shared reader in the same way,
                        // one object per loop pass.
                        com.crm.hds1.loopme.ventas.models.TareaModel item = TareaModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTareas().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("direccion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDireccion(null);
                } else {
                    obj.setDireccion((java.lang.String) reader.nextString());
                }
            } else if (name.equals("celular")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCelular(null);
                } else {
                    obj.setCelular((java.lang.String) reader.nextString());
                }
            } else if (name.equals("fax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFax(null);
                } else {
                    obj.setFax((java.lang.String) reader.nextString());
                }
            } else if (name.equals("prefijo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrefijo(null);
                } else {
                    obj.setPrefijo((java.lang.String) reader.nextString());
                }
            } else if (name.equals("idFamily")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idFamily to null.");
                } else {
                    obj.setIdFamily((int) reader.nextInt());
                }
            } else if (name.equals("taskClosed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field taskClosed to null.");
                } else {
                    obj.setTaskClosed((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects and
                // arrays, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Closes the object; reading stops here, so any content after this object is left on the
        // stream for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm whose path equals the target's is returned unchanged;
     * any other object, including one managed by a Realm with a different path, is copied into the
     * target Realm.
     */
    public static com.crm.hds1.loopme.models.VentasModel copyOrUpdate(Realm realm, com.crm.hds1.loopme.models.VentasModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies every field from the source through its getters, following both
     * link lists. The cache maps each source object to its copy so that shared or circular
     * references are copied only once.
     */
    public static com.crm.hds1.loopme.models.VentasModel copy(Realm realm, com.crm.hds1.loopme.models.VentasModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.crm.hds1.loopme.models.VentasModel realmObject = realm.createObject(com.crm.hds1.loopme.models.VentasModel.class);
        // The copy is registered before the link lists are walked, so a list element that leads
        // back to this source object reuses this copy instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdT039(newObject.getIdT039());
        realmObject.setTaskNuevaOVieja(newObject.getTaskNuevaOVieja());
        realmObject.setDescripcion(newObject.getDescripcion());
        realmObject.setRazonSocial(newObject.getRazonSocial());
        realmObject.setNombreCtoSol(newObject.getNombreCtoSol());
        realmObject.setFechaReg(newObject.getFechaReg());
        realmObject.setFechaCierre(newObject.getFechaCierre());
        realmObject.setDiasRestantes(newObject.getDiasRestantes());
        realmObject.setEstimado(newObject.getEstimado());
        realmObject.setUserProcess(newObject.getUserProcess());
        realmObject.setSla(newObject.getSla());
        realmObject.setNombreCat(newObject.getNombreCat());
        realmObject.setNombreGrupo(newObject.getNombreGrupo());
        realmObject.setNombreCtoRes(newObject.getNombreCtoRes());
        realmObject.setIdConfExtra(newObject.getIdConfExtra());
        realmObject.setTelefono(newObject.getTelefono());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setImagen(newObject.getImagen());
        RealmList<com.crm.hds1.loopme.models.HistorialModel> linkedhistoriales = newObject.getHistoriales();
        // Null check because an unmanaged source may never have had its historiales list set.
        if (linkedhistoriales != null) {
            RealmList<com.crm.hds1.loopme.models.HistorialModel> linkedhistorialesRealmList = realmObject.getHistoriales();
            for (int i = 0; i < linkedhistoriales.size(); i++) {
                com.crm.hds1.loopme.models.HistorialModel linkedhistorialesItem = linkedhistoriales.get(i);
                // An element copied earlier in this same operation is linked to its existing copy,
                // so a HistorialModel listed twice yields one copied row linked twice.
                com.crm.hds1.loopme.models.HistorialModel cacheHistorialModel = (com.crm.hds1.loopme.models.HistorialModel) cache.get(linkedhistorialesItem);
                if (cacheHistorialModel != null) {
                    linkedhistorialesRealmList.add(cacheHistorialModel);
                } else {
                    // Elements not yet copied go through the HistorialModel proxy's copyOrUpdate
                    // with the same cache, so an element already managed by the target Realm is
                    // linked as it is.
                    linkedhistorialesRealmList.add(HistorialModelRealmProxy.copyOrUpdate(realm, linkedhistorialesItem, update, cache));
                }
            }
        }
        RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> linkedtareas = newObject.getTareas();
        // Same null check and cached-or-copy rule for the tareas list, using the TareaModel proxy.
        if (linkedtareas != null) {
            RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> linkedtareasRealmList = realmObject.getTareas();
            for (int i = 0; i < linkedtareas.size(); i++) {
                com.crm.hds1.loopme.ventas.models.TareaModel linkedtareasItem = linkedtareas.get(i);
                com.crm.hds1.loopme.ventas.models.TareaModel cacheTareaModel = (com.crm.hds1.loopme.ventas.models.TareaModel) cache.get(linkedtareasItem);
                if (cacheTareaModel != null) {
                    linkedtareasRealmList.add(cacheTareaModel);
                } else {
                    linkedtareasRealmList.add(TareaModelRealmProxy.copyOrUpdate(realm, linkedtareasItem, update, cache));
                }
            }
        }
        realmObject.setDireccion(newObject.getDireccion());
        realmObject.setCelular(newObject.getCelular());
        realmObject.setFax(newObject.getFax());
        realmObject.setPrefijo(newObject.getPrefijo());
        realmObject.setIdFamily(newObject.getIdFamily());
        realmObject.setTaskClosed(newObject.getTaskClosed());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy that reaches at most maxDepth links from the starting object,
     * returning null once currentDepth is past maxDepth or for a null input. The cache keeps one
     * copy per managed object together with the smallest depth at which that copy was filled.
     */
    public static com.crm.hds1.loopme.models.VentasModel createDetachedCopy(com.crm.hds1.loopme.models.VentasModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = (CacheData) cache.get(realmObject);
        com.crm.hds1.loopme.models.VentasModel unmanagedObject = null;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.crm.hds1.loopme.models.VentasModel)cachedObject.object;
            }
            // Reached at a smaller depth than before, such as depth 1 after depth 2, the same
            // instance is filled again so it gains one more level of links, and all earlier
            // references to it see the result.
            unmanagedObject = (com.crm.hds1.loopme.models.VentasModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.crm.hds1.loopme.models.VentasModel();
            // The entry is stored before the lists are copied, so a cycle that leads back to this
            // object returns the cached copy instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        unmanagedObject.setIdT039(realmObject.getIdT039());
        unmanagedObject.setTaskNuevaOVieja(realmObject.getTaskNuevaOVieja());
        unmanagedObject.setDescripcion(realmObject.getDescripcion());
        unmanagedObject.setRazonSocial(realmObject.getRazonSocial());
        unmanagedObject.setNombreCtoSol(realmObject.getNombreCtoSol());
        unmanagedObject.setFechaReg(realmObject.getFechaReg());
        unmanagedObject.setFechaCierre(realmObject.getFechaCierre());
        unmanagedObject.setDiasRestantes(realmObject.getDiasRestantes());
        unmanagedObject.setEstimado(realmObject.getEstimado());
        unmanagedObject.setUserProcess(realmObject.getUserProcess());
        unmanagedObject.setSla(realmObject.getSla());
        unmanagedObject.setNombreCat(realmObject.getNombreCat());
        unmanagedObject.setNombreGrupo(realmObject.getNombreGrupo());
        unmanagedObject.setNombreCtoRes(realmObject.getNombreCtoRes());
        unmanagedObject.setIdConfExtra(realmObject.getIdConfExtra());
        unmanagedObject.setTelefono(realmObject.getTelefono());
        unmanagedObject.setEmail(realmObject.getEmail());
        unmanagedObject.setImagen(realmObject.getImagen());

        // Deep copy of historiales
        if (currentDepth == maxDepth) {
            unmanagedObject.setHistoriales(null);
        } else {
            RealmList<com.crm.hds1.loopme.models.HistorialModel> managedhistorialesList = realmObject.getHistoriales();
            RealmList<com.crm.hds1.loopme.models.HistorialModel> unmanagedhistorialesList = new RealmList<com.crm.hds1.loopme.models.HistorialModel>();
            // The new list is attached before it is filled, so it is already in place if a cycle
            // reaches this copy during the loop.
            unmanagedObject.setHistoriales(unmanagedhistorialesList);
            int nextDepth = currentDepth + 1;
            int size = managedhistorialesList.size();
            for (int i = 0; i < size; i++) {
                // Elements are copied at one level deeper and may come back as cached copies; an
                // element deeper than maxDepth would come back as null.
                com.crm.hds1.loopme.models.HistorialModel item = HistorialModelRealmProxy.createDetachedCopy(managedhistorialesList.get(i), nextDepth, maxDepth, cache);
                unmanagedhistorialesList.add(item);
            }
        }

        // Deep copy of tareas
        if (currentDepth == maxDepth) {
            unmanagedObject.setTareas(null);
        } else {
            RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> managedtareasList = realmObject.getTareas();
            RealmList<com.crm.hds1.loopme.ventas.models.TareaModel> unmanagedtareasList = new RealmList<com.crm.hds1.loopme.ventas.models.TareaModel>();
            unmanagedObject.setTareas(unmanagedtareasList);
            int nextDepth = currentDepth + 1;
            int size = managedtareasList.size();
            for (int i = 0; i < size; i++) {
                com.crm.hds1.loopme.ventas.models.TareaModel item = TareaModelRealmProxy.createDetachedCopy(managedtareasList.get(i), nextDepth, maxDepth, cache);
                unmanagedtareasList.add(item);
            }
        }
        unmanagedObject.setDireccion(realmObject.getDireccion());
        unmanagedObject.setCelular(realmObject.getCelular());
        unmanagedObject.setFax(realmObject.getFax());
        unmanagedObject.setPrefijo(realmObject.getPrefijo());
        unmanagedObject.setIdFamily(realmObject.getIdFamily());
        unmanagedObject.setTaskClosed(realmObject.getTaskClosed());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when the row can no longer be read; otherwise it lists every field
     * in column order, writing null fields as "null" and showing link lists only by their sizes.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VentasModel = [");
        stringBuilder.append("{idT039:");
        stringBuilder.append(getIdT039());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskNuevaOVieja:");
        stringBuilder.append(getTaskNuevaOVieja() != null ? getTaskNuevaOVieja() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descripcion:");
        stringBuilder.append(getDescripcion() != null ? getDescripcion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{razonSocial:");
        stringBuilder.append(getRazonSocial() != null ? getRazonSocial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreCtoSol:");
        stringBuilder.append(getNombreCtoSol() != null ? getNombreCtoSol() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaReg:");
        stringBuilder.append(getFechaReg() != null ? getFechaReg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaCierre:");
        stringBuilder.append(getFechaCierre() != null ? getFechaCierre() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{diasRestantes:");
        stringBuilder.append(getDiasRestantes() != null ? getDiasRestantes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimado:");
        stringBuilder.append(getEstimado() != null ? getEstimado() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userProcess:");
        stringBuilder.append(getUserProcess());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sla:");
        stringBuilder.append(getSla());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreCat:");
        stringBuilder.append(getNombreCat() != null ? getNombreCat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreGrupo:");
        stringBuilder.append(getNombreGrupo() != null ? getNombreGrupo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreCtoRes:");
        stringBuilder.append(getNombreCtoRes() != null ? getNombreCtoRes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idConfExtra:");
        stringBuilder.append(getIdConfExtra());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{telefono:");
        stringBuilder.append(getTelefono() != null ? getTelefono() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imagen:");
        // The (Object) cast sends the array through append(Object), so the text shows the array's
        // identity string rather than its bytes.
        stringBuilder.append(getImagen() != null ? (Object) getImagen() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{historiales:");
        // Only the element count is printed, so toString never reads the linked HistorialModel
        // rows.
        stringBuilder.append("RealmList<HistorialModel>[").append(getHistoriales().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tareas:");
        stringBuilder.append("RealmList<TareaModel>[").append(getTareas().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{direccion:");
        stringBuilder.append(getDireccion() != null ? getDireccion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{celular:");
        stringBuilder.append(getCelular() != null ? getCelular() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fax:");
        stringBuilder.append(getFax() != null ? getFax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prefijo:");
        stringBuilder.append(getPrefijo() != null ? getPrefijo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idFamily:");
        stringBuilder.append(getIdFamily());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskClosed:");
        stringBuilder.append(getTaskClosed());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, namely Realm path, table name and row
     * index, so two proxies for the same row get the same hash code.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5
        // this gives 5 ^ 0 = 5, so result = 31 * (prior result) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share a Realm path, a table name and a row index; field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass requires the exact same class, so a plain unmanaged VentasModel is never equal
        // to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        VentasModelRealmProxy aVentasModel = (VentasModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aVentasModel.realm.getPath();
        // The null-safe comparison treats two null paths as equal and a null path against a
        // non-null one as unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aVentasModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, as the final check once the path and table name already
        // match.
        if (row.getIndex() != aVentasModel.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same "class_"-prefixed name that initTable and validateTable use for this table.
     */
    public static String getTableName() {
        return "class_VentasModel";
    }

}
