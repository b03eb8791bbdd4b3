/*
 * Maps an InfoPendienteModel object onto one row of the Realm table "class_InfoPendienteModel",
 * with each property stored in its own column. validateTable checks the on-disk schema and returns
 * the column indices, and that ColumnInfo is handed to the constructor so every getter and setter
 * can read or write the row directly. The static helpers cover the object's life around that row:
 * initTable builds the table and its linked tables, the two JSON methods create a new row from a
 * JSONObject or a streaming JsonReader, copy and copyOrUpdate move a standalone object into a
 * Realm, and createDetachedCopy turns a managed row back into a plain object up to a given depth.
 * The accessors use the inherited realm and row fields, so they only work once those are bound to
 * a live row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.directorio.models.DirectorioModel;
import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.models.HistorialModel;
import com.crm.hds1.loopme.models.InfoPendienteModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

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
 * Each proxy stands for exactly one row, reached through the inherited realm and row fields, so
 * two proxies over the same row see each other's writes at once. Scalar properties go straight to
 * the row on every call. The three list properties are link lists whose RealmList wrappers are
 * built on first use and then kept.
 */
public class InfoPendienteModelRealmProxy extends InfoPendienteModel
    implements RealmObjectProxy {

    /**
     * Resolves the column index of each of the 13 persisted fields once per table, so accessors
     * can address a column by a long index instead of looking it up by name on every call. The
     * table name passed in is the class name without the "class_" prefix.
     */
    static final class InfoPendienteModelColumnInfo extends ColumnInfo {
        public final long idIndex;
        public final long tareaPendienteIndex;
        public final long fechaRegistroIndex;
        public final long fechaCPIndex;
        public final long usDestinatarioNomIndex;
        public final long solicitanteIndex;
        public final long imagenEstadoIndex;
        public final long descripcionIndex;
        public final long IdProcesoIndex;
        public final long estadoIndex;
        public final long historialesIndex;
        public final long documentoIndex;
        public final long solicitanteModelIndex;

        InfoPendienteModelColumnInfo(String path, Table table) {
            // The initial capacity of 13 matches the number of columns looked up below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.idIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "id");
            indicesMap.put("id", this.idIndex);
            this.tareaPendienteIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "tareaPendiente");
            indicesMap.put("tareaPendiente", this.tareaPendienteIndex);
            this.fechaRegistroIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "fechaRegistro");
            indicesMap.put("fechaRegistro", this.fechaRegistroIndex);
            this.fechaCPIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "fechaCP");
            indicesMap.put("fechaCP", this.fechaCPIndex);
            this.usDestinatarioNomIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "usDestinatarioNom");
            indicesMap.put("usDestinatarioNom", this.usDestinatarioNomIndex);
            this.solicitanteIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "solicitante");
            indicesMap.put("solicitante", this.solicitanteIndex);
            this.imagenEstadoIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "imagenEstado");
            indicesMap.put("imagenEstado", this.imagenEstadoIndex);
            this.descripcionIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "descripcion");
            indicesMap.put("descripcion", this.descripcionIndex);
            this.IdProcesoIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "IdProceso");
            indicesMap.put("IdProceso", this.IdProcesoIndex);
            this.estadoIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "estado");
            indicesMap.put("estado", this.estadoIndex);
            this.historialesIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "historiales");
            indicesMap.put("historiales", this.historialesIndex);
            this.documentoIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "documento");
            indicesMap.put("documento", this.documentoIndex);
            this.solicitanteModelIndex = getValidColumnIndex(path, table, "InfoPendienteModel", "solicitanteModel");
            indicesMap.put("solicitanteModel", this.solicitanteModelIndex);

            // Registers the name-to-index map with the ColumnInfo base class, so name-based
            // lookups resolve to the same indices as the public fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once by the constructor and shared by every accessor; the indices it holds are only
     * valid for the table that validateTable checked.
     */
    private final InfoPendienteModelColumnInfo columnInfo;
    /**
     * Lazily created by getDocumento and reused afterwards. setDocumento does not replace it: it
     * rewrites the same underlying link list, so a cached wrapper still shows the new contents.
     */
    private RealmList<DocumentoModel> documentoRealmList;
    /**
     * Built on the first getHistoriales call and returned on every later one; it wraps the row's
     * link list rather than holding a copy of it.
     */
    private RealmList<HistorialModel> historialesRealmList;
    /**
     * Same lazy caching as the other two lists, for the solicitanteModel link column.
     */
    private RealmList<DirectorioModel> solicitanteModelRealmList;
    /**
     * Lists the persisted field names in the same order as the columns that initTable adds.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("tareaPendiente");
        fieldNames.add("fechaRegistro");
        fieldNames.add("fechaCP");
        fieldNames.add("usDestinatarioNom");
        fieldNames.add("solicitante");
        fieldNames.add("imagenEstado");
        fieldNames.add("descripcion");
        fieldNames.add("IdProceso");
        fieldNames.add("estado");
        fieldNames.add("historiales");
        fieldNames.add("documento");
        fieldNames.add("solicitanteModel");
        // Wrapped as unmodifiable because getFieldNames hands out this same instance to every
        // caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be the InfoPendienteModelColumnInfo produced by validateTable; any other
     * ColumnInfo subtype fails here with a ClassCastException.
     */
    InfoPendienteModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (InfoPendienteModelColumnInfo) columnInfo;
    }

    @Override
    public int getId() {
        // Every accessor checks the Realm before it touches the row, so reads and writes go
        // through the same guard.
        realm.checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits. Values written through
        // setId always fit, since an int is widened on the way in.
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        // The int is widened to long; the column was created as non-nullable INTEGER, so a value
        // must always be present.
        row.setLong(columnInfo.idIndex, value);
    }

    @Override
    public String getTareaPendiente() {
        realm.checkIfValid();
        return row.getString(columnInfo.tareaPendienteIndex);
    }

    @Override
    public void setTareaPendiente(String value) {
        realm.checkIfValid();
        // The column is nullable, so null is stored as a real null cell rather than being passed
        // to setString.
        if (value == null) {
            row.setNull(columnInfo.tareaPendienteIndex);
            return;
        }
        row.setString(columnInfo.tareaPendienteIndex, value);
    }

    @Override
    public String getFechaRegistro() {
        realm.checkIfValid();
        return row.getString(columnInfo.fechaRegistroIndex);
    }

    @Override
    public void setFechaRegistro(String value) {
        realm.checkIfValid();
        // Null clears the cell, the same as every other String setter in this class.
        if (value == null) {
            row.setNull(columnInfo.fechaRegistroIndex);
            return;
        }
        row.setString(columnInfo.fechaRegistroIndex, value);
    }

    @Override
    public String getFechaCP() {
        realm.checkIfValid();
        return row.getString(columnInfo.fechaCPIndex);
    }

    @Override
    public void setFechaCP(String value) {
        realm.checkIfValid();
        // A null value is written as an explicit null cell and the method returns before
        // setString.
        if (value == null) {
            row.setNull(columnInfo.fechaCPIndex);
            return;
        }
        row.setString(columnInfo.fechaCPIndex, value);
    }

    @Override
    public String getUsDestinatarioNom() {
        realm.checkIfValid();
        return row.getString(columnInfo.usDestinatarioNomIndex);
    }

    @Override
    public void setUsDestinatarioNom(String value) {
        realm.checkIfValid();
        // Null takes its own path because setString is only called with a real value.
        if (value == null) {
            row.setNull(columnInfo.usDestinatarioNomIndex);
            return;
        }
        row.setString(columnInfo.usDestinatarioNomIndex, value);
    }

    @Override
    public String getSolicitante() {
        realm.checkIfValid();
        return row.getString(columnInfo.solicitanteIndex);
    }

    @Override
    public void setSolicitante(String value) {
        realm.checkIfValid();
        // A null value goes to setNull; anything else is stored as it is, including an empty
        // string.
        if (value == null) {
            row.setNull(columnInfo.solicitanteIndex);
            return;
        }
        row.setString(columnInfo.solicitanteIndex, value);
    }

    @Override
    public String getImagenEstado() {
        realm.checkIfValid();
        return row.getString(columnInfo.imagenEstadoIndex);
    }

    @Override
    public void setImagenEstado(String value) {
        realm.checkIfValid();
        // Explicit null handling keeps this column in line with its nullable declaration in
        // initTable.
        if (value == null) {
            row.setNull(columnInfo.imagenEstadoIndex);
            return;
        }
        row.setString(columnInfo.imagenEstadoIndex, value);
    }

    @Override
    public String getDescripcion() {
        realm.checkIfValid();
        return row.getString(columnInfo.descripcionIndex);
    }

    @Override
    public void setDescripcion(String value) {
        realm.checkIfValid();
        // Null is stored as a null cell; the getter then returns null for this field.
        if (value == null) {
            row.setNull(columnInfo.descripcionIndex);
            return;
        }
        row.setString(columnInfo.descripcionIndex, value);
    }

    @Override
    public String getIdProceso() {
        realm.checkIfValid();
        return row.getString(columnInfo.IdProcesoIndex);
    }

    @Override
    public void setIdProceso(String value) {
        realm.checkIfValid();
        // This column is also nullable, so null is written with setNull.
        if (value == null) {
            row.setNull(columnInfo.IdProcesoIndex);
            return;
        }
        row.setString(columnInfo.IdProcesoIndex, value);
    }

    @Override
    public int getEstado() {
        realm.checkIfValid();
        // Read back as a long and narrowed to int, the same as id.
        return (int) row.getLong(columnInfo.estadoIndex);
    }

    @Override
    public void setEstado(int value) {
        realm.checkIfValid();
        // Stored as a non-nullable INTEGER; no null form exists for this field.
        row.setLong(columnInfo.estadoIndex, value);
    }

    @Override
    public RealmList<HistorialModel> getHistoriales() {
        realm.checkIfValid();
        // Returns the wrapper cached by an earlier call, so repeated calls give the same RealmList
        // instance.
        if (historialesRealmList != null) {
            return historialesRealmList;
        } else {
            // The LinkView holds row indices into class_HistorialModel; the RealmList wraps it, so
            // adds and removes on the list write straight to this row.
            LinkView linkView = row.getLinkList(columnInfo.historialesIndex);
            historialesRealmList = new RealmList<HistorialModel>(HistorialModel.class, linkView, realm);
            return historialesRealmList;
        }
    }

    @Override
    public void setHistoriales(RealmList<HistorialModel> value) {
        realm.checkIfValid();
        // The links are cleared before the new elements are checked. The setter therefore replaces
        // the list instead of appending to it, and passing null just leaves it empty.
        LinkView links = row.getLinkList(columnInfo.historialesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only a row index is stored, so each element has to be a managed object that is still
            // valid. A standalone object has no row to link to.
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Identity comparison: an element from a different Realm instance is rejected even
            // when it points at the same file. Because the clear has already run, an exception
            // here leaves the list holding only the elements before the rejected one.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link stores the element's row index in its own table. For example, a value
            // holding rows 4 and 9 produces a link list of [4, 9].
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<DocumentoModel> getDocumento() {
        realm.checkIfValid();
        // Returns the existing wrapper when there is one, so all callers share a single view of
        // this link list.
        if (documentoRealmList != null) {
            return documentoRealmList;
        } else {
            // The link column points at class_DocumentoModel; the new wrapper writes through to
            // the LinkView it is given.
            LinkView linkView = row.getLinkList(columnInfo.documentoIndex);
            documentoRealmList = new RealmList<DocumentoModel>(DocumentoModel.class, linkView, realm);
            return documentoRealmList;
        }
    }

    @Override
    public void setDocumento(RealmList<DocumentoModel> value) {
        realm.checkIfValid();
        // Clears first so the setter replaces the list; a null value leaves the list empty.
        LinkView links = row.getLinkList(columnInfo.documentoIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Each element must be valid and managed, because only its row index is stored.
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The element must come from this same Realm instance; otherwise nothing is linked for
            // it, and the elements added before it remain.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index in class_DocumentoModel, keeping the order of value.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<DirectorioModel> getSolicitanteModel() {
        realm.checkIfValid();
        // The cached wrapper is reused, so the list is built only once for this proxy.
        if (solicitanteModelRealmList != null) {
            return solicitanteModelRealmList;
        } else {
            // Links into class_DirectorioModel. The wrapper gives a live, mutable view of those
            // links.
            LinkView linkView = row.getLinkList(columnInfo.solicitanteModelIndex);
            solicitanteModelRealmList = new RealmList<DirectorioModel>(DirectorioModel.class, linkView, realm);
            return solicitanteModelRealmList;
        }
    }

    @Override
    public void setSolicitanteModel(RealmList<DirectorioModel> value) {
        realm.checkIfValid();
        // Same replace semantics as the other two list setters: clear first, and stop there on
        // null.
        LinkView links = row.getLinkList(columnInfo.solicitanteModelIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Rejects standalone or deleted objects, since they have no usable row index.
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Stores a link to the element's row in class_DirectorioModel.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table and its 13 columns only when the table is absent; otherwise the existing
     * table is returned untouched, and validateTable checks its shape. The ints are added as
     * non-nullable and the Strings as nullable, which is exactly what validateTable later demands.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InfoPendienteModel")) {
            Table table = transaction.getTable("class_InfoPendienteModel");
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.STRING, "tareaPendiente", true);
            table.addColumn(RealmFieldType.STRING, "fechaRegistro", true);
            table.addColumn(RealmFieldType.STRING, "fechaCP", true);
            table.addColumn(RealmFieldType.STRING, "usDestinatarioNom", true);
            table.addColumn(RealmFieldType.STRING, "solicitante", true);
            table.addColumn(RealmFieldType.STRING, "imagenEstado", true);
            table.addColumn(RealmFieldType.STRING, "descripcion", true);
            table.addColumn(RealmFieldType.STRING, "IdProceso", true);
            table.addColumn(RealmFieldType.INTEGER, "estado", false);
            // A link column can only be added once its target table exists. So the target is
            // created first, and the hasTable check keeps two classes that link to each other from
            // recursing forever.
            if (!transaction.hasTable("class_HistorialModel")) {
                HistorialModelRealmProxy.initTable(transaction);
            }
            // Adds the link column with the list type, pointing at the HistorialModel table
            // fetched from the same transaction.
            table.addColumnLink(RealmFieldType.LIST, "historiales", transaction.getTable("class_HistorialModel"));
            // The DocumentoModel table is created on demand, in the same way, before it is linked.
            if (!transaction.hasTable("class_DocumentoModel")) {
                DocumentoModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "documento", transaction.getTable("class_DocumentoModel"));
            // The DirectorioModel table is set up first if it is missing, so the link below has a
            // target.
            if (!transaction.hasTable("class_DirectorioModel")) {
                DirectorioModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "solicitanteModel", transaction.getTable("class_DirectorioModel"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without any change to its columns.
        return transaction.getTable("class_InfoPendienteModel");
    }

    /**
     * Checks the stored table against the fields this class expects and returns their column
     * indices. The checks run in a fixed order, and the first mismatch throws
     * RealmMigrationNeededException carrying the file path. The order is: table present, exact
     * column count, then name, type and nullability field by field, then link targets.
     */
    public static InfoPendienteModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InfoPendienteModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The InfoPendienteModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_InfoPendienteModel");
        // The column count must match exactly. An extra column fails here just like a missing one,
        // for example 14 columns gives "expected 13 but was 14".
        if (table.getColumnCount() != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 13 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from positions 0 through 12, so the checks below can look up
        // columns by name whatever order they are in.
        for (long i = 0; i < 13; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability checks need
        // the resolved indices.
        final InfoPendienteModelColumnInfo columnInfo = new InfoPendienteModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // An int field maps to a non-nullable column, so a nullable id column is a mismatch.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("tareaPendiente")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tareaPendiente' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tareaPendiente") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tareaPendiente' in existing Realm file.");
        }
        // String fields are declared nullable here, so a column marked required fails validation.
        // This is the reverse of the rule for the int fields.
        if (!table.isColumnNullable(columnInfo.tareaPendienteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tareaPendiente' is required. Either set @Required to field 'tareaPendiente' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fechaRegistro")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fechaRegistro' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fechaRegistro") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fechaRegistro' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fechaRegistroIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fechaRegistro' is required. Either set @Required to field 'fechaRegistro' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fechaCP")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fechaCP' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fechaCP") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fechaCP' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fechaCPIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fechaCP' is required. Either set @Required to field 'fechaCP' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("usDestinatarioNom")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'usDestinatarioNom' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("usDestinatarioNom") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'usDestinatarioNom' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.usDestinatarioNomIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'usDestinatarioNom' is required. Either set @Required to field 'usDestinatarioNom' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("solicitante")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'solicitante' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("solicitante") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'solicitante' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.solicitanteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'solicitante' is required. Either set @Required to field 'solicitante' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("imagenEstado")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imagenEstado' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imagenEstado") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imagenEstado' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.imagenEstadoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'imagenEstado' is required. Either set @Required to field 'imagenEstado' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("IdProceso")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'IdProceso' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("IdProceso") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'IdProceso' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.IdProcesoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'IdProceso' is required. Either set @Required to field 'IdProceso' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("estado")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'estado' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("estado") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'estado' in existing Realm file.");
        }
        // Like id, estado has to be a non-nullable INTEGER.
        if (table.isColumnNullable(columnInfo.estadoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'estado' does support null values in the existing Realm file. Use corresponding boxed type for field 'estado' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // List fields need three checks: the column exists, it has the LIST type, and it links to
        // a table with the right schema.
        if (!columnTypes.containsKey("historiales")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'historiales'");
        }
        if (columnTypes.get("historiales") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'HistorialModel' for field 'historiales'");
        }
        // The target class table has to exist before its schema can be compared.
        if (!transaction.hasTable("class_HistorialModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_HistorialModel' for field 'historiales'");
        }
        Table table_1 = transaction.getTable("class_HistorialModel");
        // Compares the schema of the table the column actually links to with the HistorialModel
        // table in this file.
        if (!table.getLinkTarget(columnInfo.historialesIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'historiales': '" + table.getLinkTarget(columnInfo.historialesIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("documento")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'documento'");
        }
        if (columnTypes.get("documento") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DocumentoModel' for field 'documento'");
        }
        if (!transaction.hasTable("class_DocumentoModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DocumentoModel' for field 'documento'");
        }
        Table table_2 = transaction.getTable("class_DocumentoModel");
        // The documento column must link to a table whose schema matches class_DocumentoModel.
        if (!table.getLinkTarget(columnInfo.documentoIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'documento': '" + table.getLinkTarget(columnInfo.documentoIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("solicitanteModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'solicitanteModel'");
        }
        if (columnTypes.get("solicitanteModel") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DirectorioModel' for field 'solicitanteModel'");
        }
        if (!transaction.hasTable("class_DirectorioModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DirectorioModel' for field 'solicitanteModel'");
        }
        Table table_3 = transaction.getTable("class_DirectorioModel");
        // The last check; if it passes, every one of the 13 fields has been verified.
        if (!table.getLinkTarget(columnInfo.solicitanteModelIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'solicitanteModel': '" + table.getLinkTarget(columnInfo.solicitanteModelIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // The returned info is what the constructor casts and the accessors rely on.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row with createObject and then fills it from the JSON. The update flag
     * is only passed on to the nested list calls. A key that is missing leaves the field at its
     * default; a key present with null sets null, or throws for an int field.
     */
    public static InfoPendienteModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists from this point on. If a later step throws, the row created here stays in
        // the open transaction with whatever fields were already set.
        InfoPendienteModel obj = realm.createObject(InfoPendienteModel.class);
        if (json.has("id")) {
            // has() is true for an explicit null, so isNull tells "set to null" apart from "leave
            // alone"; for a non-nullable int the explicit null is rejected.
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                // getInt throws JSONException when the value can't be read as a number.
                obj.setId(json.getInt("id"));
            }
        }
        if (json.has("tareaPendiente")) {
            if (json.isNull("tareaPendiente")) {
                // An explicit JSON null stores a null cell, which the nullable column permits.
                obj.setTareaPendiente(null);
            } else {
                obj.setTareaPendiente(json.getString("tareaPendiente"));
            }
        }
        if (json.has("fechaRegistro")) {
            if (json.isNull("fechaRegistro")) {
                obj.setFechaRegistro(null);
            } else {
                obj.setFechaRegistro(json.getString("fechaRegistro"));
            }
        }
        if (json.has("fechaCP")) {
            if (json.isNull("fechaCP")) {
                obj.setFechaCP(null);
            } else {
                obj.setFechaCP(json.getString("fechaCP"));
            }
        }
        if (json.has("usDestinatarioNom")) {
            if (json.isNull("usDestinatarioNom")) {
                obj.setUsDestinatarioNom(null);
            } else {
                obj.setUsDestinatarioNom(json.getString("usDestinatarioNom"));
            }
        }
        if (json.has("solicitante")) {
            if (json.isNull("solicitante")) {
                obj.setSolicitante(null);
            } else {
                obj.setSolicitante(json.getString("solicitante"));
            }
        }
        if (json.has("imagenEstado")) {
            if (json.isNull("imagenEstado")) {
                obj.setImagenEstado(null);
            } else {
                obj.setImagenEstado(json.getString("imagenEstado"));
            }
        }
        if (json.has("descripcion")) {
            if (json.isNull("descripcion")) {
                obj.setDescripcion(null);
            } else {
                obj.setDescripcion(json.getString("descripcion"));
            }
        }
        if (json.has("IdProceso")) {
            if (json.isNull("IdProceso")) {
                obj.setIdProceso(null);
            } else {
                obj.setIdProceso(json.getString("IdProceso"));
            }
        }
        if (json.has("estado")) {
            if (json.isNull("estado")) {
                // Same rule as id: a present but null estado throws, while a missing estado keeps
                // the row's default.
                throw new IllegalArgumentException("Trying to set non-nullable field estado to null.");
            } else {
                obj.setEstado(json.getInt("estado"));
            }
        }
        if (json.has("historiales")) {
            if (json.isNull("historiales")) {
                // A JSON null empties the link list through the setter.
                obj.setHistoriales(null);
            } else {
                // The list is cleared first, so the array fully describes the result. For example,
                // an array of two objects yields a list of exactly two new HistorialModel rows, in
                // array order.
                obj.getHistoriales().clear();
                JSONArray array = json.getJSONArray("historiales");
                for (int i = 0; i < array.length(); i++) {
                    // Every array element has to be a JSON object; each one is turned into its own
                    // row by the HistorialModel helper.
                    HistorialModel item = HistorialModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getHistoriales().add(item);
                }
            }
        }
        if (json.has("documento")) {
            if (json.isNull("documento")) {
                obj.setDocumento(null);
            } else {
                // Same pattern: clear, then add one DocumentoModel row per array element, in
                // order.
                obj.getDocumento().clear();
                JSONArray array = json.getJSONArray("documento");
                for (int i = 0; i < array.length(); i++) {
                    DocumentoModel item = DocumentoModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDocumento().add(item);
                }
            }
        }
        if (json.has("solicitanteModel")) {
            if (json.isNull("solicitanteModel")) {
                obj.setSolicitanteModel(null);
            } else {
                // Each entry of the array becomes a DirectorioModel row that is appended to the
                // cleared list.
                obj.getSolicitanteModel().clear();
                JSONArray array = json.getJSONArray("solicitanteModel");
                for (int i = 0; i < array.length(); i++) {
                    DirectorioModel item = DirectorioModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getSolicitanteModel().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads a single JSON object token by token and fills a newly created row. Keys may come in
     * any order, unknown keys are skipped, and the reader ends up just past the object's closing
     * brace.
     */
    public static InfoPendienteModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        InfoPendienteModel obj = realm.createObject(InfoPendienteModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is no longer
                    // sitting on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId(reader.nextInt());
                }
            } else if (name.equals("tareaPendiente")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token so the loop can go on to the next name.
                    reader.skipValue();
                    obj.setTareaPendiente(null);
                } else {
                    obj.setTareaPendiente(reader.nextString());
                }
            } else if (name.equals("fechaRegistro")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFechaRegistro(null);
                } else {
                    obj.setFechaRegistro(reader.nextString());
                }
            } else if (name.equals("fechaCP")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFechaCP(null);
                } else {
                    obj.setFechaCP(reader.nextString());
                }
            } else if (name.equals("usDestinatarioNom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUsDestinatarioNom(null);
                } else {
                    obj.setUsDestinatarioNom(reader.nextString());
                }
            } else if (name.equals("solicitante")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSolicitante(null);
                } else {
                    obj.setSolicitante(reader.nextString());
                }
            } else if (name.equals("imagenEstado")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImagenEstado(null);
                } else {
                    obj.setImagenEstado(reader.nextString());
                }
            } else if (name.equals("descripcion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescripcion(null);
                } else {
                    obj.setDescripcion(reader.nextString());
                }
            } else if (name.equals("IdProceso")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIdProceso(null);
                } else {
                    obj.setIdProceso(reader.nextString());
                }
            } else if (name.equals("estado")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field estado to null.");
                } else {
                    obj.setEstado(reader.nextInt());
                }
            } else if (name.equals("historiales")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHistoriales(null);
                } else {
                    // Each child call reads one whole object from the array. The loop keeps
                    // calling until hasNext reports the end of the array, then endArray consumes
                    // the closing bracket.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        HistorialModel item = HistorialModelRealmProxy.createUsingJsonStream(realm, reader);
                        // Appends to the live link list; the list starts empty because the row was
                        // just created.
                        obj.getHistoriales().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("documento")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDocumento(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is parsed into a new DocumentoModel row and linked in
                        // stream order.
                        DocumentoModel item = DocumentoModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDocumento().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("solicitanteModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSolicitanteModel(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element becomes a new DirectorioModel row added to the list.
                        DirectorioModel item = DirectorioModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getSolicitanteModel().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised keys have their values skipped, including nested objects or arrays,
                // so extra fields in the input do no harm.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; it is only reached once every name in the object has been
        // handled.
        reader.endObject();
        return obj;
    }

    /**
     * An object that is already managed by a Realm at the same path is returned as it is. Anything
     * else, standalone objects included (their realm is null), is copied into a new row.
     */
    public static InfoPendienteModel copyOrUpdate(Realm realm, InfoPendienteModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static InfoPendienteModel copy(Realm realm, InfoPendienteModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A new row is always created here; the update flag is only forwarded to the calls for
        // linked objects.
        InfoPendienteModel realmObject = realm.createObject(InfoPendienteModel.class);
        // The source is registered in the cache before its links are copied. A linked object that
        // leads back to this one then finds it in the cache instead of creating it again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setTareaPendiente(newObject.getTareaPendiente());
        realmObject.setFechaRegistro(newObject.getFechaRegistro());
        realmObject.setFechaCP(newObject.getFechaCP());
        realmObject.setUsDestinatarioNom(newObject.getUsDestinatarioNom());
        realmObject.setSolicitante(newObject.getSolicitante());
        realmObject.setImagenEstado(newObject.getImagenEstado());
        realmObject.setDescripcion(newObject.getDescripcion());
        realmObject.setIdProceso(newObject.getIdProceso());
        // The scalar fields are copied through the getters and setters, so null Strings stay null.
        realmObject.setEstado(newObject.getEstado());

        RealmList<HistorialModel> historialesList = newObject.getHistoriales();
        if (historialesList != null) {
            RealmList<HistorialModel> historialesRealmList = realmObject.getHistoriales();
            for (int i = 0; i < historialesList.size(); ++i) {
                HistorialModel historialesItem = historialesList.get(i);
                // The cache lets a source object that appears several times map to one target row.
                // For example, a list [a, a] produces two links to the same new row, not two rows.
                HistorialModel cacheHistoriales = (HistorialModel) cache.get(historialesItem);
                if (cacheHistoriales != null) {
                    historialesRealmList.add(cacheHistoriales);
                } else {
                    // On a cache miss, the child's copyOrUpdate either reuses an already managed
                    // object from this Realm or copies it, adding it to the cache.
                    historialesRealmList.add(HistorialModelRealmProxy.copyOrUpdate(realm, historialesList.get(i), update, cache));
                }
            }
        }

        RealmList<DocumentoModel> documentoList = newObject.getDocumento();
        if (documentoList != null) {
            RealmList<DocumentoModel> documentoRealmList = realmObject.getDocumento();
            for (int i = 0; i < documentoList.size(); ++i) {
                DocumentoModel documentoItem = documentoList.get(i);
                // Looks up documents already copied during this call, so they are linked to the
                // existing row rather than duplicated.
                DocumentoModel cacheDocumento = (DocumentoModel) cache.get(documentoItem);
                if (cacheDocumento != null) {
                    documentoRealmList.add(cacheDocumento);
                } else {
                    // A document that has not been copied yet is sent through
                    // DocumentoModelRealmProxy.copyOrUpdate with the same cache.
                    documentoRealmList.add(DocumentoModelRealmProxy.copyOrUpdate(realm, documentoList.get(i), update, cache));
                }
            }
        }

        RealmList<DirectorioModel> solicitanteModelList = newObject.getSolicitanteModel();
        if (solicitanteModelList != null) {
            RealmList<DirectorioModel> solicitanteModelRealmList = realmObject.getSolicitanteModel();
            for (int i = 0; i < solicitanteModelList.size(); ++i) {
                DirectorioModel solicitanteModelItem = solicitanteModelList.get(i);
                // Directory entries that have already been copied are reused through the shared
                // cache.
                DirectorioModel cacheSolicitanteModel = (DirectorioModel) cache.get(solicitanteModelItem);
                if (cacheSolicitanteModel != null) {
                    solicitanteModelRealmList.add(cacheSolicitanteModel);
                } else {
                    // Any other entry is copied or reused by DirectorioModelRealmProxy, which
                    // shares the same cache.
                    solicitanteModelRealmList.add(DirectorioModelRealmProxy.copyOrUpdate(realm, solicitanteModelList.get(i), update, cache));
                }
            }
        }

        // The returned object is the managed row's proxy that was put in the cache above.
        return realmObject;
    }

    /**
     * Builds a plain InfoPendienteModel from a managed one, following links at most maxDepth
     * levels below the root. The root is at currentDepth, usually 0. Past the limit, or for a null
     * input, it returns null, and the cache stops a shared object from being copied more than
     * once.
     */
    public static InfoPendienteModel createDetachedCopy(InfoPendienteModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        InfoPendienteModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (InfoPendienteModel)cachedObject.object;
            }
            standaloneObject = (InfoPendienteModel) cachedObject.object;
            // The lower depth is recorded so that later, deeper visits reuse this copy.
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new InfoPendienteModel();
            // The new copy is cached with the depth at which it was first met.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setTareaPendiente(realmObject.getTareaPendiente());
        standaloneObject.setFechaRegistro(realmObject.getFechaRegistro());
        standaloneObject.setFechaCP(realmObject.getFechaCP());
        standaloneObject.setUsDestinatarioNom(realmObject.getUsDestinatarioNom());
        standaloneObject.setSolicitante(realmObject.getSolicitante());
        standaloneObject.setImagenEstado(realmObject.getImagenEstado());
        standaloneObject.setDescripcion(realmObject.getDescripcion());
        standaloneObject.setIdProceso(realmObject.getIdProceso());
        standaloneObject.setEstado(realmObject.getEstado());

        // At the depth limit the lists are set to null rather than empty. For example, with
        // maxDepth 0 only the scalar fields of the root are copied.
        if (currentDepth == maxDepth) {
            standaloneObject.setHistoriales(null);
        } else {
            RealmList<HistorialModel> managedhistorialesList = realmObject.getHistoriales();
            RealmList<HistorialModel> standalonehistorialesList = new RealmList<HistorialModel>();
            // The new list is attached before it is filled, so the detached object holds the same
            // list instance that is being filled.
            standaloneObject.setHistoriales(standalonehistorialesList);
            int nextDepth = currentDepth + 1;
            // The size is read once; each element is copied one level deeper and may come back
            // null if it exceeds maxDepth.
            int size = managedhistorialesList.size();
            for (int i = 0; i < size; i++) {
                HistorialModel item = HistorialModelRealmProxy.createDetachedCopy(managedhistorialesList.get(i), nextDepth, maxDepth, cache);
                standalonehistorialesList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            // At the limit, documento is left null on the detached copy.
            standaloneObject.setDocumento(null);
        } else {
            RealmList<DocumentoModel> manageddocumentoList = realmObject.getDocumento();
            RealmList<DocumentoModel> standalonedocumentoList = new RealmList<DocumentoModel>();
            standaloneObject.setDocumento(standalonedocumentoList);
            int nextDepth = currentDepth + 1;
            int size = manageddocumentoList.size();
            for (int i = 0; i < size; i++) {
                // Each linked document is detached at the next depth and shares the same cache.
                DocumentoModel item = DocumentoModelRealmProxy.createDetachedCopy(manageddocumentoList.get(i), nextDepth, maxDepth, cache);
                standalonedocumentoList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            // At maxDepth the solicitanteModel list is not followed and is set to null.
            standaloneObject.setSolicitanteModel(null);
        } else {
            RealmList<DirectorioModel> managedsolicitanteModelList = realmObject.getSolicitanteModel();
            RealmList<DirectorioModel> standalonesolicitanteModelList = new RealmList<DirectorioModel>();
            standaloneObject.setSolicitanteModel(standalonesolicitanteModelList);
            int nextDepth = currentDepth + 1;
            int size = managedsolicitanteModelList.size();
            for (int i = 0; i < size; i++) {
                // Each linked directory entry is detached one level deeper; shared entries resolve
                // to one instance through the cache.
                DirectorioModel item = DirectorioModelRealmProxy.createDetachedCopy(managedsolicitanteModelList.get(i), nextDepth, maxDepth, cache);
                standalonesolicitanteModelList.add(item);
            }
        }

        return standaloneObject;
    }

    @Override
    public String toString() {
        // The check comes first, so an invalid object never reaches the getters, which would check
        // the Realm and read the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InfoPendienteModel = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tareaPendiente:");
        // A null String is printed as the text null, so the output always has one entry for every
        // field.
        stringBuilder.append(getTareaPendiente() != null ? getTareaPendiente() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaRegistro:");
        stringBuilder.append(getFechaRegistro() != null ? getFechaRegistro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaCP:");
        stringBuilder.append(getFechaCP() != null ? getFechaCP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usDestinatarioNom:");
        stringBuilder.append(getUsDestinatarioNom() != null ? getUsDestinatarioNom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{solicitante:");
        stringBuilder.append(getSolicitante() != null ? getSolicitante() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imagenEstado:");
        stringBuilder.append(getImagenEstado() != null ? getImagenEstado() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descripcion:");
        stringBuilder.append(getDescripcion() != null ? getDescripcion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{IdProceso:");
        stringBuilder.append(getIdProceso() != null ? getIdProceso() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estado:");
        stringBuilder.append(getEstado());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{historiales:");
        // Lists are shown only by their size, for example
        // "{historiales:RealmList<HistorialModel>[2]}", so linked objects are never printed and a
        // cycle cannot cause a loop.
        stringBuilder.append("RealmList<HistorialModel>[").append(getHistoriales().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{documento:");
        stringBuilder.append("RealmList<DocumentoModel>[").append(getDocumento().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{solicitanteModel:");
        stringBuilder.append("RealmList<DirectorioModel>[").append(getSolicitanteModel().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values equals compares: file path, table name and
        // row index. Two proxies for the same row therefore hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR-ing its high half into its low half
        // before it is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is required, so a standalone InfoPendienteModel never equals a proxy,
        // even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        InfoPendienteModelRealmProxy otherProxy = (InfoPendienteModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = otherProxy.realm.getPath();
        // Null-safe comparison of the file paths; proxies from different files are never equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = otherProxy.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality is row identity: same file, same table and same row index, whatever the field
        // values.
        if (row.getIndex() != otherProxy.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_InfoPendienteModel";
    }

}
