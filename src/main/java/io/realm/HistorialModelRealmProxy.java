/*
 * Backs HistorialModel objects with rows of the Realm table class_HistorialModel, which holds
 * three nullable string columns: fecha, responsable and descripcion. initTable creates the table
 * when it is absent, and validateTable checks an existing one and returns a column-index map. That
 * map is passed to the proxy constructor, and each accessor then reads or writes the inherited row
 * at those indices after checking the Realm. Static helpers build rows from JSON objects or
 * streams, copy objects into a Realm, and make unmanaged copies back out, using caches that map
 * each source object to its copy. Equality and hashing depend on Realm path, table name and row
 * index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.HistorialModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorialModelRealmProxy extends HistorialModel
    implements RealmObjectProxy {

    /**
     * Holds the column index of each field as found in the actual table, so the accessors never
     * assume that a column sits at a fixed position.
     */
    static final class HistorialModelColumnInfo extends ColumnInfo {

        public final long fechaIndex;
        public final long responsableIndex;
        public final long descripcionIndex;

        /**
         * Looks up each field by name in the given table, passing the path and model name along
         * with it, and records the same indices in a name-to-index map handed to setIndicesMap.
         */
        HistorialModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.fechaIndex = getValidColumnIndex(path, table, "HistorialModel", "fecha");
            indicesMap.put("fecha", this.fechaIndex);
            this.responsableIndex = getValidColumnIndex(path, table, "HistorialModel", "responsable");
            indicesMap.put("responsable", this.responsableIndex);
            this.descripcionIndex = getValidColumnIndex(path, table, "HistorialModel", "descripcion");
            indicesMap.put("descripcion", this.descripcionIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices this proxy uses for every row access; they are set once in the constructor and never
     * change afterwards.
     */
    private final HistorialModelColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns initTable adds. They are wrapped read-only, so
     * every caller of getFieldNames shares one list that none of them can change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fecha");
        fieldNames.add("responsable");
        fieldNames.add("descripcion");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be a HistorialModelColumnInfo, such as the one validateTable returns; any
     * other ColumnInfo subtype fails the cast with ClassCastException.
     */
    HistorialModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HistorialModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getFecha() {
        // The Realm is checked before the row is read, so an unusable Realm is reported here
        // rather than through a row access.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fechaIndex);
    }

    @Override
    public void setFecha(String value) {
        realm.checkIfValid();
        // A null is stored as a column null rather than passed to setString. The column accepts it
        // because initTable creates it nullable and validateTable rejects a non-nullable one.
        if (value == null) {
            row.setNull(columnInfo.fechaIndex);
            return;
        }
        row.setString(columnInfo.fechaIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getResponsable() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.responsableIndex);
    }

    @Override
    public void setResponsable(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.responsableIndex);
            return;
        }
        row.setString(columnInfo.responsableIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDescripcion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descripcionIndex);
    }

    @Override
    public void setDescripcion(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descripcionIndex);
            return;
        }
        row.setString(columnInfo.descripcionIndex, (String) value);
    }

    /**
     * Creates the table with its three string columns, each marked nullable by the final true
     * argument, only when the transaction lacks it. An existing table is returned untouched, so
     * its shape is checked by validateTable rather than here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HistorialModel")) {
            Table table = transaction.getTable("class_HistorialModel");
            table.addColumn(RealmFieldType.STRING, "fecha", true);
            table.addColumn(RealmFieldType.STRING, "responsable", true);
            table.addColumn(RealmFieldType.STRING, "descripcion", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_HistorialModel");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with
     * RealmMigrationNeededException: the table must exist and have exactly 3 columns, and each
     * field must be present, of type STRING and nullable. For example, a table with 4 columns
     * fails on the count before any name is examined.
     */
    public static HistorialModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HistorialModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The HistorialModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HistorialModel");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps name to type over columns 0 to 2; the count check above guarantees that these are
        // all the columns.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need its resolved
        // indices.
        final HistorialModelColumnInfo columnInfo = new HistorialModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("fecha")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fecha' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fecha") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fecha' in existing Realm file.");
        }
        // The column must be nullable here, matching the setters that store null through setNull.
        if (!table.isColumnNullable(columnInfo.fechaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fecha' is required. Either set @Required to field 'fecha' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("responsable")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'responsable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("responsable") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'responsable' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.responsableIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'responsable' is required. Either set @Required to field 'responsable' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        return columnInfo;
    }

    public static String getTableName() {
        return "class_HistorialModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row through realm.createObject, then sets only the keys present in the JSON.
     * An absent key leaves that column as createObject left it, while an explicit JSON null stores
     * null. Because the row is created first, it exists even if reading a later key throws.
     */
    @SuppressWarnings("cast")
    public static HistorialModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        HistorialModel obj = realm.createObject(HistorialModel.class);
        if (json.has("fecha")) {
            if (json.isNull("fecha")) {
                obj.setFecha(null);
            } else {
                obj.setFecha((String) json.getString("fecha"));
            }
        }
        if (json.has("responsable")) {
            if (json.isNull("responsable")) {
                obj.setResponsable(null);
            } else {
                obj.setResponsable((String) json.getString("responsable"));
            }
        }
        if (json.has("descripcion")) {
            if (json.isNull("descripcion")) {
                obj.setDescripcion(null);
            } else {
                obj.setDescripcion((String) json.getString("descripcion"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token, setting each recognised key as it arrives and skipping
     * the value of any other key. A repeated key is applied each time, so its last value wins. The
     * reader must be positioned at the start of an object and is left just past its end.
     */
    @SuppressWarnings("cast")
    public static HistorialModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        HistorialModel obj = realm.createObject(HistorialModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fecha")) {
                // A null token must still be consumed with skipValue; otherwise the next nextName
                // call would find a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFecha(null);
                } else {
                    obj.setFecha((String) reader.nextString());
                }
            } else if (name.equals("responsable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setResponsable(null);
                } else {
                    obj.setResponsable((String) reader.nextString());
                }
            } else if (name.equals("descripcion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescripcion(null);
                } else {
                    obj.setDescripcion((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with the same path as the
     * target. An unmanaged object, whose realm is null, or one from a different Realm file is
     * copied into the target instead.
     */
    public static HistorialModel copyOrUpdate(Realm realm, HistorialModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Records the source-to-copy pair in cache before filling any fields, then transfers all three
     * values through the getters and setters.
     */
    public static HistorialModel copy(Realm realm, HistorialModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        HistorialModel realmObject = realm.createObject(HistorialModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setFecha(newObject.getFecha());
        realmObject.setResponsable(newObject.getResponsable());
        realmObject.setDescripcion(newObject.getDescripcion());
        return realmObject;
    }

    /**
     * Returns null when the depth is past maxDepth or the input is null; with maxDepth 0, a call
     * at depth 0 copies and a call at depth 1 yields null. A cached copy is returned as is when
     * met again at the same or a greater depth. When met at a shallower depth, the same instance
     * is refilled and its minDepth lowered, so a copy first made at depth 2 and met again at depth
     * 1 ends with minDepth 1.
     */
    public static HistorialModel createDetachedCopy(HistorialModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        HistorialModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (HistorialModel)cachedObject.object;
            } else {
                standaloneObject = (HistorialModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new HistorialModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setFecha(realmObject.getFecha());
        standaloneObject.setResponsable(realmObject.getResponsable());
        standaloneObject.setDescripcion(realmObject.getDescripcion());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // When isValid reports false, returns a fixed marker without reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as HistorialModel = [{fecha:a},{responsable:null},{descripcion:b}],
        // with a null field written as null.
        StringBuilder stringBuilder = new StringBuilder("HistorialModel = [");
        stringBuilder.append("{fecha:");
        stringBuilder.append(getFecha() != null ? getFecha() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{responsable:");
        stringBuilder.append(getResponsable() != null ? getResponsable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descripcion:");
        stringBuilder.append(getDescripcion() != null ? getDescripcion() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three identity parts that equals compares, so equal proxies get equal
        // hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. An index of 5
        // contributes 5, and an index of 4294967297 contributes 0, because its high half 1 cancels
        // its low half 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means that a plain HistorialModel, or any other class, never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        HistorialModelRealmProxy aHistorialModel = (HistorialModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aHistorialModel.realm.getPath();
        // The comparison tolerates null: two null paths count as equal, but one null and one
        // non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aHistorialModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies with the same path and table but different rows are not equal, even when
        // every field value matches.
        if (row.getIndex() != aHistorialModel.row.getIndex()) return false;

        return true;
    }

}
