/*
 * Maps ExpedienteModel onto a Realm table called class_ExpedienteModel, whose primary key is idExp
 * and whose documentosModel column links to DocumentoModel rows. Instance accessors read and write
 * the row bound through the inherited realm and row fields, using column indices that
 * validateTable resolves and the constructor receives. Static helpers create or check the table,
 * build managed objects from a JSONObject or a JsonReader, copy unmanaged objects in or update
 * existing rows by key, and make detached copies. Each linked document is handed to
 * DocumentoModelRealmProxy, and the cache maps passed through copy, update and detach calls let an
 * object reached twice be handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.expedientes.models.DocumentoModel;
import com.crm.hds1.loopme.expedientes.models.ExpedienteModel;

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
 * Proxy subclass whose getters and setters go straight to the bound table row instead of Java
 * fields; realm and row must be assigned before any accessor is called.
 */
public class ExpedienteModelRealmProxy extends ExpedienteModel
        implements RealmObjectProxy {

    /**
     * Holds the column index of each of the six fields, looked up by name in the table, and hands
     * the same values as a name-to-index map to setIndicesMap.
     */
    static final class ExpedienteModelColumnInfo extends ColumnInfo {
        public final long documentosModelIndex;
        public final long idExpIndex;
        public final long nombreExpIndex;
        public final long docsCountIndex;
        public final long fechaRegIndex;
        public final long slaIndex;

        ExpedienteModelColumnInfo(String path, Table table) {
            // Sized for the six fields of the class.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.documentosModelIndex = getValidColumnIndex(path, table, "ExpedienteModel", "documentosModel");
            indicesMap.put("documentosModel", this.documentosModelIndex);
            this.idExpIndex = getValidColumnIndex(path, table, "ExpedienteModel", "idExp");
            indicesMap.put("idExp", this.idExpIndex);
            this.nombreExpIndex = getValidColumnIndex(path, table, "ExpedienteModel", "nombreExp");
            indicesMap.put("nombreExp", this.nombreExpIndex);
            this.docsCountIndex = getValidColumnIndex(path, table, "ExpedienteModel", "docsCount");
            indicesMap.put("docsCount", this.docsCountIndex);
            this.fechaRegIndex = getValidColumnIndex(path, table, "ExpedienteModel", "fechaReg");
            indicesMap.put("fechaReg", this.fechaRegIndex);
            this.slaIndex = getValidColumnIndex(path, table, "ExpedienteModel", "sla");
            indicesMap.put("sla", this.slaIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared from the schema; the constructor casts to this type, so any other
     * ColumnInfo subclass fails there with ClassCastException.
     */
    private final ExpedienteModelColumnInfo columnInfo;
    /**
     * Lazily built wrapper over the link column, created on the first getDocumentosModel call and
     * returned on every later call.
     */
    private RealmList<DocumentoModel> documentosModelRealmList;
    /**
     * Field names in the same order as the columns added in initTable; wrapped unmodifiable so
     * callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("documentosModel");
        fieldNames.add("idExp");
        fieldNames.add("nombreExp");
        fieldNames.add("docsCount");
        fieldNames.add("fechaReg");
        fieldNames.add("sla");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Does not bind a row; callers such as createOrUpdateUsingJsonObject and copyOrUpdate assign
     * realm and row right after construction.
     */
    ExpedienteModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ExpedienteModelColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public RealmList<DocumentoModel> getDocumentosModel() {
        // Fails if the Realm is closed or used from the wrong thread, before the row is touched.
        realm.checkIfValid();
        // use the cached value if available
        if (documentosModelRealmList != null) {
            return documentosModelRealmList;
        } else {
            // The RealmList wraps the row's LinkView, so adds and removes on the returned list
            // change the stored links directly.
            LinkView linkView = row.getLinkList(columnInfo.documentosModelIndex);
            documentosModelRealmList = new RealmList<DocumentoModel>(DocumentoModel.class, linkView, realm);
            return documentosModelRealmList;
        }
    }

    /**
     * Replaces all links of this row with the given managed objects; a null value leaves the
     * stored list empty rather than null.
     */
    public void setDocumentosModel(RealmList<DocumentoModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.documentosModelIndex);
        // Links are cleared before any element is checked, so an element that fails a check throws
        // with only the elements before it linked.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // A row index is only meaningful inside its own Realm, so objects from another Realm
            // are refused.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links store the target's row index in the DocumentoModel table.
            links.add(linkedObject.row.getIndex());
        }
    }

    public int getIdExp() {
        realm.checkIfValid();
        // The column is read as long and narrowed to int; values written by setIdExp always fit,
        // since they come from an int.
        return (int) row.getLong(columnInfo.idExpIndex);
    }

    public void setIdExp(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idExpIndex, (long) value);
    }

    public String getNombreExp() {
        realm.checkIfValid();
        return row.getString(columnInfo.nombreExpIndex);
    }

    public void setNombreExp(String value) {
        realm.checkIfValid();
        // nombreExp is a nullable column, so null is written with setNull instead of setString.
        if (value == null) {
            row.setNull(columnInfo.nombreExpIndex);
            return;
        }
        row.setString(columnInfo.nombreExpIndex, (String) value);
    }

    public int getDocsCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.docsCountIndex);
    }

    public void setDocsCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.docsCountIndex, (long) value);
    }

    public String getFechaReg() {
        realm.checkIfValid();
        return row.getString(columnInfo.fechaRegIndex);
    }

    /**
     * Same null handling as setNombreExp, since fechaReg is also created nullable.
     */
    public void setFechaReg(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fechaRegIndex);
            return;
        }
        row.setString(columnInfo.fechaRegIndex, (String) value);
    }

    public int getSla() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.slaIndex);
    }

    public void setSla(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.slaIndex, (long) value);
    }

    /**
     * Creates the table with its six columns when absent and returns it; an existing table is
     * returned without any schema check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ExpedienteModel")) {
            Table table = transaction.getTable("class_ExpedienteModel");
            // The link column needs its target table to exist, so DocumentoModel's table is set up
            // first.
            if (!transaction.hasTable("class_DocumentoModel")) {
                DocumentoModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "documentosModel", transaction.getTable("class_DocumentoModel"));
            table.addColumn(RealmFieldType.INTEGER, "idExp", false);
            // The last argument is nullability: true for the two String columns, false for the
            // three int columns.
            table.addColumn(RealmFieldType.STRING, "nombreExp", true);
            table.addColumn(RealmFieldType.INTEGER, "docsCount", false);
            table.addColumn(RealmFieldType.STRING, "fechaReg", true);
            table.addColumn(RealmFieldType.INTEGER, "sla", false);
            // idExp gets a search index and becomes the primary key, which findFirstLong lookups
            // in the JSON and copy paths rely on.
            table.addSearchIndex(table.getColumnIndex("idExp"));
            table.setPrimaryKey("idExp");
            return table;
        }
        return transaction.getTable("class_ExpedienteModel");
    }

    /**
     * Checks an existing table against this class and throws RealmMigrationNeededException at the
     * first mismatch; on success returns the column indices used to construct proxies.
     */
    public static ExpedienteModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ExpedienteModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ExpedienteModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ExpedienteModel");
        final long columnCount = table.getColumnCount();
        // The count check comes first, so an extra or missing column fails here before any name is
        // looked at.
        if (columnCount != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records name and type for every column; with the count fixed at 6 this covers the whole
        // table.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link checks need the
        // resolved indices.
        final ExpedienteModelColumnInfo columnInfo = new ExpedienteModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("documentosModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'documentosModel'");
        }
        if (columnTypes.get("documentosModel") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DocumentoModel' for field 'documentosModel'");
        }
        if (!transaction.hasTable("class_DocumentoModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DocumentoModel' for field 'documentosModel'");
        }
        Table table_1 = transaction.getTable("class_DocumentoModel");
        // The link column must point at a table with the same schema as class_DocumentoModel.
        if (!table.getLinkTarget(columnInfo.documentosModelIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'documentosModel': '" + table.getLinkTarget(columnInfo.documentosModelIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        if (!columnTypes.containsKey("idExp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idExp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idExp") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idExp' in existing Realm file.");
        }
        // Primitive int fields need non-nullable columns, while the String fields below need
        // nullable ones.
        if (table.isColumnNullable(columnInfo.idExpIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idExp' does support null values in the existing Realm file. Use corresponding boxed type for field 'idExp' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // idExp must be both the primary key and indexed, matching what initTable sets up.
        if (table.getPrimaryKey() != table.getColumnIndex("idExp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idExp' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idExp"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idExp' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("nombreExp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreExp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreExp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreExp' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreExpIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreExp' is required. Either set @Required to field 'nombreExp' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("docsCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'docsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("docsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'docsCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.docsCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'docsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'docsCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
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
        if (!columnTypes.containsKey("sla")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sla' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sla") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'sla' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.slaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sla' does support null values in the existing Realm file. Use corresponding boxed type for field 'sla' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null idExp in the JSON, binds a proxy to the existing row having
     * that key; otherwise creates a new object keyed by idExp when present. Only keys present in
     * the JSON are then written, so for an existing row 7 and {"idExp":7,"sla":3} only sla changes
     * and every other column keeps its value.
     */
    @SuppressWarnings("cast")
    public static ExpedienteModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ExpedienteModel obj = null;
        if (update) {
            Table table = realm.getTable(ExpedienteModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("idExp")) {
                // findFirstLong returns -1 when no row has that key, which falls through to
                // creating a new object.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idExp"));
                if (rowIndex != -1L) {
                    obj = new ExpedienteModelRealmProxy(realm.schema.getColumnInfo(ExpedienteModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("idExp")) {
                if (json.isNull("idExp")) {
                    // An explicit null idExp still creates an object here, but the idExp step
                    // further down then throws for the null value.
                    obj = realm.createObject(ExpedienteModel.class, null);
                } else {
                    obj = realm.createObject(ExpedienteModel.class, json.getInt("idExp"));
                }
            } else {
                obj = realm.createObject(ExpedienteModel.class);
            }
        }
        if (json.has("documentosModel")) {
            if (json.isNull("documentosModel")) {
                obj.setDocumentosModel(null);
            } else {
                // The stored list is cleared before the JSON items are added, so the array
                // replaces the list; an empty array leaves it empty.
                obj.getDocumentosModel().clear();
                JSONArray array = json.getJSONArray("documentosModel");
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject item = array.getJSONObject(i);
                    // Each nested item goes through the same create-or-update path with the same
                    // update flag, so documents can also be matched by their own keys.
                    DocumentoModel itemObj = DocumentoModelRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.getDocumentosModel().add(itemObj);
                }
            }
        }
        if (json.has("idExp")) {
            if (json.isNull("idExp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idExp to null.");
            } else {
                // Rewrites the key even on a row found by that key; the value is the same one used
                // to find or create it.
                obj.setIdExp((int) json.getInt("idExp"));
            }
        }
        if (json.has("nombreExp")) {
            if (json.isNull("nombreExp")) {
                obj.setNombreExp(null);
            } else {
                obj.setNombreExp((String) json.getString("nombreExp"));
            }
        }
        if (json.has("docsCount")) {
            if (json.isNull("docsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field docsCount to null.");
            } else {
                obj.setDocsCount((int) json.getInt("docsCount"));
            }
        }
        if (json.has("fechaReg")) {
            if (json.isNull("fechaReg")) {
                obj.setFechaReg(null);
            } else {
                obj.setFechaReg((String) json.getString("fechaReg"));
            }
        }
        if (json.has("sla")) {
            if (json.isNull("sla")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sla to null.");
            } else {
                obj.setSla((int) json.getInt("sla"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object, never looks up an existing row, and writes fields in the order
     * the stream yields them; keys absent from the stream keep the new object's defaults.
     */
    @SuppressWarnings("cast")
    public static ExpedienteModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ExpedienteModel obj = realm.createObject(ExpedienteModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("documentosModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDocumentosModel(null);
                } else {
                    // Each call to DocumentoModelRealmProxy.createUsingJsonStream consumes one
                    // complete JSON object from the same reader, so the loop walks the array
                    // element by element.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DocumentoModel item = DocumentoModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDocumentosModel().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("idExp")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed first so the reader stays positioned after the
                    // value when the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idExp to null.");
                } else {
                    obj.setIdExp((int) reader.nextInt());
                }
            } else if (name.equals("nombreExp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreExp(null);
                } else {
                    obj.setNombreExp((String) reader.nextString());
                }
            } else if (name.equals("docsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field docsCount to null.");
                } else {
                    obj.setDocsCount((int) reader.nextInt());
                }
            } else if (name.equals("fechaReg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFechaReg(null);
                } else {
                    obj.setFechaReg((String) reader.nextString());
                }
            } else if (name.equals("sla")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sla to null.");
                } else {
                    obj.setSla((int) reader.nextInt());
                }
            } else {
                // Unknown keys have their whole value skipped, nested objects included, so the
                // reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm: one already managed by a Realm at the same path is
     * returned unchanged. With update true and a row already holding the same idExp, that row is
     * updated in place; otherwise a new row is created by copy.
     */
    public static ExpedienteModel copyOrUpdate(Realm realm, ExpedienteModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An unmanaged object has a null realm and always takes the copy or update path.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ExpedienteModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ExpedienteModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdExp());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new ExpedienteModelRealmProxy(realm.schema.getColumnInfo(ExpedienteModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The mapping is cached before update runs so that nested references back to this
                // object resolve to the same managed row.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's idExp and copies every field into it, recursing into
     * the linked documents.
     */
    public static ExpedienteModel copy(Realm realm, ExpedienteModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ExpedienteModel realmObject = realm.createObject(ExpedienteModel.class, newObject.getIdExp());
        // Cached before the documents are copied so that a document leading back to this object
        // reuses this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        RealmList<DocumentoModel> documentosModelList = newObject.getDocumentosModel();
        if (documentosModelList != null) {
            RealmList<DocumentoModel> documentosModelRealmList = realmObject.getDocumentosModel();
            for (int i = 0; i < documentosModelList.size(); i++) {
                DocumentoModel documentosModelItem = documentosModelList.get(i);
                // A document already copied earlier in this operation is linked again rather than
                // copied twice.
                DocumentoModel cachedocumentosModel = (DocumentoModel) cache.get(documentosModelItem);
                if (cachedocumentosModel != null) {
                    documentosModelRealmList.add(cachedocumentosModel);
                } else {
                    // Uncached documents are copied or updated with the caller's update flag.
                    documentosModelRealmList.add(DocumentoModelRealmProxy.copyOrUpdate(realm, documentosModelList.get(i), update, cache));
                }
            }
        }
        // The key was already set by createObject; this writes the same value again.
        realmObject.setIdExp(newObject.getIdExp());
        realmObject.setNombreExp(newObject.getNombreExp());
        realmObject.setDocsCount(newObject.getDocsCount());
        realmObject.setFechaReg(newObject.getFechaReg());
        realmObject.setSla(newObject.getSla());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth levels of links; with maxDepth
     * 0 the root is copied with a null documentosModel, and with maxDepth 1 its documents are
     * copied at depth 1.
     */
    public static ExpedienteModel createDetachedCopy(ExpedienteModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        ExpedienteModel standaloneObject;
        // An object met again at the same or a deeper level is reused as is; met at a shallower
        // level, its copy is refilled so links that were cut off before can now be included.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ExpedienteModel)cachedObject.object;
            } else {
                standaloneObject = (ExpedienteModel)cachedObject.object;
                // Recording the shallower depth means later encounters at this depth or deeper
                // reuse the refilled copy.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new ExpedienteModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // At the depth limit the link list is left null rather than empty.
        if (currentDepth == maxDepth) {
            standaloneObject.setDocumentosModel(null);
        } else {
            RealmList<DocumentoModel> manageddocumentosModelList = realmObject.getDocumentosModel();
            // A fresh unmanaged list replaces whatever the cached copy held, so a refill does not
            // append to old items.
            RealmList<DocumentoModel> standalonedocumentosModelList = new RealmList<DocumentoModel>();
            standaloneObject.setDocumentosModel(standalonedocumentosModelList);
            int nextDepth = currentDepth + 1;
            int size = manageddocumentosModelList.size();
            for (int i = 0; i < size; i++) {
                // Children are copied one level deeper; since currentDepth is below maxDepth here,
                // nextDepth never exceeds it.
                DocumentoModel item = DocumentoModelRealmProxy.createDetachedCopy(manageddocumentosModelList.get(i), nextDepth, maxDepth, cache);
                standalonedocumentosModelList.add(item);
            }
        }
        standaloneObject.setIdExp(realmObject.getIdExp());
        standaloneObject.setNombreExp(realmObject.getNombreExp());
        standaloneObject.setDocsCount(realmObject.getDocsCount());
        standaloneObject.setFechaReg(realmObject.getFechaReg());
        standaloneObject.setSla(realmObject.getSla());
        return standaloneObject;
    }

    /**
     * Writes newObject's values onto an existing managed row; idExp is left untouched because the
     * row was found by it.
     */
    static ExpedienteModel update(Realm realm, ExpedienteModel realmObject, ExpedienteModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<DocumentoModel> documentosModelList = newObject.getDocumentosModel();
        RealmList<DocumentoModel> documentosModelRealmList = realmObject.getDocumentosModel();
        // The stored list is cleared first, so a null list on newObject leaves the row with no
        // linked documents.
        documentosModelRealmList.clear();
        if (documentosModelList != null) {
            for (int i = 0; i < documentosModelList.size(); i++) {
                DocumentoModel documentosModelItem = documentosModelList.get(i);
                DocumentoModel cachedocumentosModel = (DocumentoModel) cache.get(documentosModelItem);
                if (cachedocumentosModel != null) {
                    documentosModelRealmList.add(cachedocumentosModel);
                } else {
                    // Nested documents are always copied or updated with update forced to true,
                    // whatever flag the outer call used.
                    documentosModelRealmList.add(DocumentoModelRealmProxy.copyOrUpdate(realm, documentosModelList.get(i), true, cache));
                }
            }
        }
        realmObject.setNombreExp(newObject.getNombreExp());
        realmObject.setDocsCount(newObject.getDocsCount());
        realmObject.setFechaReg(newObject.getFechaReg());
        realmObject.setSla(newObject.getSla());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Accessing a deleted row or closed Realm would fail, so invalid objects print a fixed
        // text instead.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ExpedienteModel = [");
        stringBuilder.append("{documentosModel:");
        // Linked documents appear only as a count, for two documents as
        // RealmList<DocumentoModel>[2].
        stringBuilder.append("RealmList<DocumentoModel>[").append(getDocumentosModel().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idExp:");
        stringBuilder.append(getIdExp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreExp:");
        // Null strings are printed as the word null.
        stringBuilder.append(getNombreExp() != null ? getNombreExp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{docsCount:");
        stringBuilder.append(getDocsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaReg:");
        stringBuilder.append(getFechaReg() != null ? getFechaReg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sla:");
        stringBuilder.append(getSla());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the Realm path, table name and row index, not the field values, so two proxies
     * on the same row give the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves; a row index of
        // 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpedienteModelRealmProxy aExpedienteModel = (ExpedienteModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aExpedienteModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aExpedienteModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aExpedienteModel.row.getIndex()) return false;

        return true;
    }

    /**
     * The class_ prefix matches the table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_ExpedienteModel";
    }
}
