/*
 * Maps the DocumentoModel object onto a Realm table named class_DocumentoModel and back.
 * DocumentoModelColumnInfo resolves the six column positions by name once per table, and every
 * proxy accessor reads or writes the current row through those positions after checking its Realm.
 * initTable builds the table schema, while validateTable checks an existing file against that
 * schema and returns the column info that proxies are constructed with. The JSON readers, copy and
 * createDetachedCopy move data between JSON, unmanaged objects and managed rows, recursing into
 * PiezaDocumentalModelRealmProxy for the linked list of pieces.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;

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
 * Managed form of DocumentoModel: it keeps no field values of its own, and every overridden getter
 * and setter goes to the inherited realm and row fields instead of the parent's plain Java fields.
 */
public class DocumentoModelRealmProxy extends com.crm.hds1.loopme.expedientes.models.DocumentoModel
    implements RealmObjectProxy {

    /**
     * Holds the position of each DocumentoModel column in one table, looked up by name so that
     * accessors do not depend on the order in which the columns were created. The name-to-index
     * map is also handed to the base class through setIndicesMap.
     */
    static final class DocumentoModelColumnInfo extends ColumnInfo {

        public final long idDocumentoIndex;
        public final long nombreDocumentoIndex;
        public final long categoriaIndex;
        public final long fechaIndex;
        public final long PiezasDocsModelIndex;
        public final long slaIndex;

        DocumentoModelColumnInfo(String path, Table table) {
            // The capacity of six matches the six persisted fields. Each lookup below sets a field
            // and adds a map entry, so both must be kept in step when a field is added.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.idDocumentoIndex = getValidColumnIndex(path, table, "DocumentoModel", "idDocumento");
            indicesMap.put("idDocumento", this.idDocumentoIndex);
            this.nombreDocumentoIndex = getValidColumnIndex(path, table, "DocumentoModel", "nombreDocumento");
            indicesMap.put("nombreDocumento", this.nombreDocumentoIndex);
            this.categoriaIndex = getValidColumnIndex(path, table, "DocumentoModel", "categoria");
            indicesMap.put("categoria", this.categoriaIndex);
            this.fechaIndex = getValidColumnIndex(path, table, "DocumentoModel", "fecha");
            indicesMap.put("fecha", this.fechaIndex);
            this.PiezasDocsModelIndex = getValidColumnIndex(path, table, "DocumentoModel", "PiezasDocsModel");
            indicesMap.put("PiezasDocsModel", this.PiezasDocsModelIndex);
            this.slaIndex = getValidColumnIndex(path, table, "DocumentoModel", "sla");
            indicesMap.put("sla", this.slaIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions for the table that this proxy's row belongs to. The object is cast from the
     * generic ColumnInfo, so the constructor must receive the object built for this class, such as
     * the one returned by validateTable.
     */
    private final DocumentoModelColumnInfo columnInfo;
    /**
     * Wrapper around the row's link list, created on the first getPiezasDocsModel call and
     * returned again by every later call on this proxy.
     */
    private RealmList<PiezaDocumentalModel> PiezasDocsModelRealmList;

    /**
     * Persisted field names in column order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idDocumento");
        fieldNames.add("nombreDocumento");
        fieldNames.add("categoria");
        fieldNames.add("fecha");
        fieldNames.add("PiezasDocsModel");
        fieldNames.add("sla");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Throws ClassCastException if it is given column info built for another class.
     */
    DocumentoModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DocumentoModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdDocumento() {
        realm.checkIfValid();
        // The column holds a 64-bit integer. The cast narrows it back to the int that the model
        // exposes, and this loses nothing for values written by setIdDocumento.
        return (int) row.getLong(columnInfo.idDocumentoIndex);
    }

    @Override
    public void setIdDocumento(int value) {
        realm.checkIfValid();
        // Widening an int to long is exact, so the getter reads back the same value, for example
        // -3 stays -3.
        row.setLong(columnInfo.idDocumentoIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getNombreDocumento() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreDocumentoIndex);
    }

    @Override
    public void setNombreDocumento(String value) {
        realm.checkIfValid();
        // A null name is stored as a null cell. The column allows this because initTable creates
        // it nullable and validateTable insists on that.
        if (value == null) {
            row.setNull(columnInfo.nombreDocumentoIndex);
            return;
        }
        row.setString(columnInfo.nombreDocumentoIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getCategoria() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.categoriaIndex);
    }

    @Override
    public void setCategoria(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.categoriaIndex);
            return;
        }
        row.setString(columnInfo.categoriaIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getFecha() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fechaIndex);
    }

    @Override
    public void setFecha(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fechaIndex);
            return;
        }
        row.setString(columnInfo.fechaIndex, (String) value);
    }

    @Override
    public RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> getPiezasDocsModel() {
        realm.checkIfValid();
        // use the cached value if available
        if (PiezasDocsModelRealmList != null) {
            return PiezasDocsModelRealmList;
        } else {
            // The list reads and writes the row's links directly, so changes made through the
            // returned list alter the stored document.
            LinkView linkView = row.getLinkList(columnInfo.PiezasDocsModelIndex);
            PiezasDocsModelRealmList = new RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel>(com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel.class, linkView, realm);
            return PiezasDocsModelRealmList;
        }
    }

    @Override
    public void setPiezasDocsModel(RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> value) {
        realm.checkIfValid();
        // Existing links are removed before any element is checked. A null argument therefore
        // leaves the document with an empty list, and an element that fails the checks below
        // leaves only the elements before it linked.
        LinkView links = row.getLinkList(columnInfo.PiezasDocsModelIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Links store row indices, which only mean something inside the same Realm instance,
            // so the realm references are compared by identity.
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds a link to the target row's index. The same object appearing twice in value
            // produces two links.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getSla() {
        realm.checkIfValid();
        // Narrows the stored long to int, as getIdDocumento does.
        return (int) row.getLong(columnInfo.slaIndex);
    }

    @Override
    public void setSla(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.slaIndex, (long) value);
    }

    /**
     * When the transaction lacks the table, creates it with columns in the order of FIELD_NAMES.
     * Otherwise it returns the existing table as it is, without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DocumentoModel")) {
            // On this branch the table is new, so the columns are appended in a fixed order that
            // matches the indices later resolved by name.
            Table table = transaction.getTable("class_DocumentoModel");
            table.addColumn(RealmFieldType.INTEGER, "idDocumento", false);
            table.addColumn(RealmFieldType.STRING, "nombreDocumento", true);
            table.addColumn(RealmFieldType.STRING, "categoria", true);
            table.addColumn(RealmFieldType.STRING, "fecha", true);
            // The link column needs its target table to exist, so the piece table is created first
            // if it is missing.
            if (!transaction.hasTable("class_PiezaDocumentalModel")){
                PiezaDocumentalModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "PiezasDocsModel", transaction.getTable("class_PiezaDocumentalModel"));
            table.addColumn(RealmFieldType.INTEGER, "sla", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DocumentoModel");
    }

    /**
     * Checks an existing file against this model and returns the column positions used to build
     * proxies. Any mismatch raises RealmMigrationNeededException carrying the file path. The
     * checks run in this order: the table exists, it has exactly six columns, then presence, type
     * and nullability for each field.
     */
    public static DocumentoModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DocumentoModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DocumentoModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DocumentoModel");
        final long columnCount = table.getColumnCount();
        // A file with an extra column fails here even if all six expected columns are present. For
        // example, seven columns gives "expected 6 but was 7".
        if (columnCount != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + columnCount);
        }
        // A snapshot of each column name mapped to its type, so each field check below is a map
        // lookup rather than a column scan.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved by name before the per-field checks below use them for the
        // nullability and link-target tests.
        final DocumentoModelColumnInfo columnInfo = new DocumentoModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idDocumento")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idDocumento' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idDocumento") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idDocumento' in existing Realm file.");
        }
        // Primitive int fields need non-nullable columns. The String fields below must instead be
        // nullable, because their setters write null cells.
        if (table.isColumnNullable(columnInfo.idDocumentoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idDocumento' does support null values in the existing Realm file. Use corresponding boxed type for field 'idDocumento' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("nombreDocumento")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreDocumento' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreDocumento") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreDocumento' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreDocumentoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreDocumento' is required. Either set @Required to field 'nombreDocumento' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("categoria")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categoria' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("categoria") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'categoria' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.categoriaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'categoria' is required. Either set @Required to field 'categoria' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fecha")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fecha' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fecha") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fecha' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fechaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fecha' is required. Either set @Required to field 'fecha' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("PiezasDocsModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'PiezasDocsModel'");
        }
        if (columnTypes.get("PiezasDocsModel") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PiezaDocumentalModel' for field 'PiezasDocsModel'");
        }
        // For the list field the column type alone is not enough: the piece table must exist, and
        // the column's link target must have the same schema as that table.
        if (!transaction.hasTable("class_PiezaDocumentalModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PiezaDocumentalModel' for field 'PiezasDocsModel'");
        }
        Table table_2 = transaction.getTable("class_PiezaDocumentalModel");
        if (!table.getLinkTarget(columnInfo.PiezasDocsModelIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'PiezasDocsModel': '" + table.getLinkTarget(columnInfo.PiezasDocsModelIndex).getName() + "' expected - was '" + table_2.getName() + "'");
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
     * Returns the shared unmodifiable list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row on every call, then applies only the keys present in json, so absent keys
     * keep the new row's defaults. Null is accepted for the three strings and the list, but it is
     * rejected with IllegalArgumentException for idDocumento and sla. The update flag is only
     * passed on to the piece conversions.
     */
    @SuppressWarnings("cast")
    public static com.crm.hds1.loopme.expedientes.models.DocumentoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.crm.hds1.loopme.expedientes.models.DocumentoModel obj = realm.createObject(com.crm.hds1.loopme.expedientes.models.DocumentoModel.class);
        if (json.has("idDocumento")) {
            if (json.isNull("idDocumento")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idDocumento to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as a number, and that
                // exception is declared on this method.
                obj.setIdDocumento((int) json.getInt("idDocumento"));
            }
        }
        if (json.has("nombreDocumento")) {
            if (json.isNull("nombreDocumento")) {
                obj.setNombreDocumento(null);
            } else {
                obj.setNombreDocumento((String) json.getString("nombreDocumento"));
            }
        }
        if (json.has("categoria")) {
            if (json.isNull("categoria")) {
                obj.setCategoria(null);
            } else {
                obj.setCategoria((String) json.getString("categoria"));
            }
        }
        if (json.has("fecha")) {
            if (json.isNull("fecha")) {
                obj.setFecha(null);
            } else {
                obj.setFecha((String) json.getString("fecha"));
            }
        }
        if (json.has("PiezasDocsModel")) {
            if (json.isNull("PiezasDocsModel")) {
                obj.setPiezasDocsModel(null);
            } else {
                // The list is cleared and rebuilt in array order, with each element turned into a
                // piece by PiezaDocumentalModelRealmProxy. For example, an array of three objects
                // yields three links, with index 0 first.
                obj.getPiezasDocsModel().clear();
                JSONArray array = json.getJSONArray("PiezasDocsModel");
                for (int i = 0; i < array.length(); i++) {
                    com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel item = PiezaDocumentalModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getPiezasDocsModel().add(item);
                }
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
     * Streams one JSON object into a new row. Keys are matched in whatever order they arrive, and
     * unknown keys have their value skipped. The reader must be positioned at the start of an
     * object, and on return it sits just past that object's end.
     */
    @SuppressWarnings("cast")
    public static com.crm.hds1.loopme.expedientes.models.DocumentoModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.crm.hds1.loopme.expedientes.models.DocumentoModel obj = realm.createObject(com.crm.hds1.loopme.expedientes.models.DocumentoModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idDocumento")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idDocumento to null.");
                } else {
                    obj.setIdDocumento((int) reader.nextInt());
                }
            } else if (name.equals("nombreDocumento")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreDocumento(null);
                } else {
                    obj.setNombreDocumento((String) reader.nextString());
                }
            } else if (name.equals("categoria")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCategoria(null);
                } else {
                    obj.setCategoria((String) reader.nextString());
                }
            } else if (name.equals("fecha")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFecha(null);
                } else {
                    obj.setFecha((String) reader.nextString());
                }
            } else if (name.equals("PiezasDocsModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPiezasDocsModel(null);
                } else {
                    // Each array element is read by the piece proxy from the same reader. Items
                    // are appended without clearing the list first, unlike the JSONObject variant.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel item = PiezaDocumentalModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getPiezasDocsModel().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("sla")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sla to null.");
                } else {
                    obj.setSla((int) reader.nextInt());
                }
            } else {
                // Skipping the whole value keeps the reader aligned on the next name, even when
                // the unknown value is an object or an array.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same file path is returned as it is. Anything
     * else, including an unmanaged object whose realm is null, is copied into realm as a new row.
     */
    public static com.crm.hds1.loopme.expedientes.models.DocumentoModel copyOrUpdate(Realm realm, com.crm.hds1.loopme.expedientes.models.DocumentoModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Copies field by field into a new row. The new row is placed in cache before the list is
     * copied, so later lookups during the same copy find it. Pieces already in cache are linked
     * directly, and others go through PiezaDocumentalModelRealmProxy.copyOrUpdate.
     */
    public static com.crm.hds1.loopme.expedientes.models.DocumentoModel copy(Realm realm, com.crm.hds1.loopme.expedientes.models.DocumentoModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.crm.hds1.loopme.expedientes.models.DocumentoModel realmObject = realm.createObject(com.crm.hds1.loopme.expedientes.models.DocumentoModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdDocumento(newObject.getIdDocumento());
        realmObject.setNombreDocumento(newObject.getNombreDocumento());
        realmObject.setCategoria(newObject.getCategoria());
        realmObject.setFecha(newObject.getFecha());
        RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> PiezasDocsModelList = newObject.getPiezasDocsModel();
        // An unmanaged DocumentoModel may carry a null list. In that case the new row keeps its
        // link list unfilled.
        if (PiezasDocsModelList != null) {
            RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> PiezasDocsModelRealmList = realmObject.getPiezasDocsModel();
            for (int i = 0; i < PiezasDocsModelList.size(); i++) {
                // The cache is keyed by the source piece. A hit reuses the row already produced
                // for that piece during this copy.
                com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel cachePieza = (com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel) cache.get(PiezasDocsModelList.get(i));
                if (cachePieza != null) {
                    PiezasDocsModelRealmList.add(cachePieza);
                } else {
                    PiezasDocsModelRealmList.add(PiezaDocumentalModelRealmProxy.copyOrUpdate(realm, PiezasDocsModelList.get(i), update, cache));
                }
            }
        }
        realmObject.setSla(newObject.getSla());
        return realmObject;
    }

    /**
     * Builds an unmanaged DocumentoModel from a managed one, following links until currentDepth
     * reaches maxDepth. It returns null when the depth exceeds maxDepth or the input is null. The
     * cache maps each managed object to its copy and to the shallowest depth at which that copy
     * was filled, so repeated references share one copy.
     */
    public static com.crm.hds1.loopme.expedientes.models.DocumentoModel createDetachedCopy(com.crm.hds1.loopme.expedientes.models.DocumentoModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        com.crm.hds1.loopme.expedientes.models.DocumentoModel standaloneObject;
        if (cachedObject != null) {
            // A copy filled at the same or a shallower depth is returned as it is. Reaching it at
            // a shallower depth refills it. For example, with maxDepth 2, a document first met at
            // depth 2 got a null list; met again at depth 1, it is refilled and its pieces are
            // copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.crm.hds1.loopme.expedientes.models.DocumentoModel)cachedObject.object;
            }
            standaloneObject = (com.crm.hds1.loopme.expedientes.models.DocumentoModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.crm.hds1.loopme.expedientes.models.DocumentoModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setIdDocumento(realmObject.getIdDocumento());
        standaloneObject.setNombreDocumento(realmObject.getNombreDocumento());
        standaloneObject.setCategoria(realmObject.getCategoria());
        standaloneObject.setFecha(realmObject.getFecha());

        // Deep copy of PiezasDocsModel
        if (currentDepth == maxDepth) {
            standaloneObject.setPiezasDocsModel(null);
        } else {
            RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> managedPiezasDocsModelList = realmObject.getPiezasDocsModel();
            RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel> standalonePiezasDocsModelList = new RealmList<com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel>();
            standaloneObject.setPiezasDocsModel(standalonePiezasDocsModelList);
            // Pieces are copied at the next depth, for example depth 1 when starting at 0, and
            // they share the same cache.
            int nextDepth = currentDepth + 1;
            int size = managedPiezasDocsModelList.size();
            for (int i = 0; i < size; i++) {
                com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel item = PiezaDocumentalModelRealmProxy.createDetachedCopy(managedPiezasDocsModelList.get(i), nextDepth, maxDepth, cache);
                standalonePiezasDocsModelList.add(item);
            }
        }

        standaloneObject.setSla(realmObject.getSla());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // A row that is no longer valid gives a fixed text instead of being read.
        if (!isValid()) {
            return "Invalid object";
        }
        // Lists every field in braces, showing null strings as null and the list only by its size,
        // for example RealmList<PiezaDocumentalModel>[3].
        StringBuilder stringBuilder = new StringBuilder("DocumentoModel = [");
        stringBuilder.append("{idDocumento:");
        stringBuilder.append(getIdDocumento());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreDocumento:");
        stringBuilder.append(getNombreDocumento() != null ? getNombreDocumento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoria:");
        stringBuilder.append(getCategoria() != null ? getCategoria() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fecha:");
        stringBuilder.append(getFecha() != null ? getFecha() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PiezasDocsModel:");
        stringBuilder.append("RealmList<PiezaDocumentalModel>[").append(getPiezasDocsModel().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sla:");
        stringBuilder.append(getSla());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Builds the hash from file path, table name and row index, matching equals, so two proxies
     * for the same row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR with its high half. For example, row index 5
        // contributes (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in a file with the same path. Stored field values are never compared, and an
     * unmanaged DocumentoModel never equals a proxy because the classes differ.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentoModelRealmProxy aDocumentoModel = (DocumentoModelRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aDocumentoModel.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDocumentoModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aDocumentoModel.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_DocumentoModel";
    }

}
