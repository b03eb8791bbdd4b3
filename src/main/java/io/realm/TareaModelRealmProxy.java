/*
 * Backs the TareaModel entity with a Realm table row. Each getter and setter checks that the Realm
 * is still valid, then reads or writes one column of the bound row, using column indices looked up
 * once in TareaModelColumnInfo. Static helpers either create the "class_TareaModel" table with
 * four columns, or check an existing table's column count, names, types and nullability before its
 * indices are used. Objects enter the table from a JSONObject, from a streaming JsonReader, or by
 * copying another instance field by field. createDetachedCopy goes the other way and produces a
 * plain TareaModel. Equality and hashing rest on the Realm path, the table name and the row index,
 * not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.ventas.models.TareaModel;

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

public class TareaModelRealmProxy extends TareaModel
    implements RealmObjectProxy {

    /**
     * Resolves each of the four column names to its index in the given table once, so the
     * accessors can use a stored long instead of looking up a name on every call. The same
     * name-to-index pairs are also handed to setIndicesMap for name-based lookup.
     */
    static final class TareaModelColumnInfo extends ColumnInfo {

        public final long idCatIndex;
        public final long idTaskCatIndex;
        public final long nombreCatIndex;
        public final long estatusIndex;

        TareaModelColumnInfo(String path, Table table) {
            // The capacity of 4 matches the four persisted fields filled in below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            indicesMap.put("idCat", getValidColumnIndex(path, table, "TareaModel", "idCat"));
            this.idCatIndex = indicesMap.get("idCat");

            indicesMap.put("idTaskCat", getValidColumnIndex(path, table, "TareaModel", "idTaskCat"));
            this.idTaskCatIndex = indicesMap.get("idTaskCat");

            indicesMap.put("nombreCat", getValidColumnIndex(path, table, "TareaModel", "nombreCat"));
            this.nombreCatIndex = indicesMap.get("nombreCat");

            indicesMap.put("estatus", getValidColumnIndex(path, table, "TareaModel", "estatus"));
            this.estatusIndex = indicesMap.get("estatus");

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Holds column indices shared by every proxy of this table. The constructor cast throws
     * ClassCastException if it is given a ColumnInfo of any other subclass.
     */
    private final TareaModelColumnInfo columnInfo;

    TareaModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TareaModelColumnInfo) columnInfo;
    }

    @Override
    public int getIdCat() {
        // checkIfValid runs before each row access, so using the object after its Realm stops
        // being valid fails here, before the row is touched.
        realm.checkIfValid();
        // The column holds a 64-bit long and the cast keeps only its low 32 bits. Values written
        // through setIdCat always fit, because they come from an int.
        return (int) row.getLong(columnInfo.idCatIndex);
    }

    @Override
    public void setIdCat(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idCatIndex, (long) value);
    }

    @Override
    public int getIdTaskCat() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idTaskCatIndex);
    }

    @Override
    public void setIdTaskCat(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idTaskCatIndex, (long) value);
    }

    @Override
    public String getNombreCat() {
        realm.checkIfValid();
        return row.getString(columnInfo.nombreCatIndex);
    }

    @Override
    public void setNombreCat(String value) {
        realm.checkIfValid();
        // Null is written as an explicit null cell instead of being passed to setString. This
        // works because initTable creates this column as nullable and validateTable requires that.
        if (value == null) {
            row.setNull(columnInfo.nombreCatIndex);
            return;
        }
        row.setString(columnInfo.nombreCatIndex, (String) value);
    }

    @Override
    public int getEstatus() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.estatusIndex);
    }

    @Override
    public void setEstatus(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.estatusIndex, (long) value);
    }

    /**
     * Creates the table and its columns only on first use. An existing table is returned as it is,
     * without any column checks; validateTable is the one that checks an existing schema.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TareaModel")) {
            Table table = transaction.getTable("class_TareaModel");
            // The third argument is nullability: only nombreCat is nullable, which matches a
            // String field beside three primitive int fields.
            table.addColumn(RealmFieldType.INTEGER, "idCat", false);
            table.addColumn(RealmFieldType.INTEGER, "idTaskCat", false);
            table.addColumn(RealmFieldType.STRING, "nombreCat", true);
            table.addColumn(RealmFieldType.INTEGER, "estatus", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TareaModel");
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly 4 columns, then for each field
     * its presence, type and nullability. The first mismatch throws RealmMigrationNeededException
     * carrying the file path. On success it returns the column info that proxies use for every
     * access.
     */
    public static TareaModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TareaModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TareaModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TareaModel");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // This loop relies on the count check above, so indices 0 to 3 cover every column. For
        // example, it builds {idCat=INTEGER, idTaskCat=INTEGER, nombreCat=STRING, estatus=INTEGER}
        // for a matching table.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built here, before the per-field checks below, so the nullability checks
        // can address each column by its index.
        final TareaModelColumnInfo columnInfo = new TareaModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idCat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idCat' does support null values in the existing Realm file. Use corresponding boxed type for field 'idCat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("idTaskCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idTaskCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idTaskCat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idTaskCat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idTaskCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idTaskCat' does support null values in the existing Realm file. Use corresponding boxed type for field 'idTaskCat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("nombreCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreCat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreCat' in existing Realm file.");
        }
        // This is the reverse of the int checks: the string column must be nullable, because
        // setNombreCat stores null as a null cell.
        if (!table.isColumnNullable(columnInfo.nombreCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreCat' is required. Either set @Required to field 'nombreCat' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("estatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'estatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("estatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'estatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.estatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'estatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'estatus' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always starts by creating a new row with realm.createObject, so it must run inside a write
     * transaction. Only keys present in the JSON are set; absent keys keep the new row's defaults.
     * A JSON null for an int field throws IllegalArgumentException after the row already exists.
     */
    @SuppressWarnings("cast")
    public static TareaModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TareaModel obj = realm.createObject(TareaModel.class);
        if (json.has("idCat")) {
            if (json.isNull("idCat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
            } else {
                // org.json's getInt also accepts numeric strings, so "12" sets 12.
                obj.setIdCat((int) json.getInt("idCat"));
            }
        }
        if (json.has("idTaskCat")) {
            if (json.isNull("idTaskCat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idTaskCat to null.");
            } else {
                obj.setIdTaskCat((int) json.getInt("idTaskCat"));
            }
        }
        if (json.has("nombreCat")) {
            if (json.isNull("nombreCat")) {
                obj.setNombreCat(null);
            } else {
                obj.setNombreCat((String) json.getString("nombreCat"));
            }
        }
        if (json.has("estatus")) {
            if (json.isNull("estatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field estatus to null.");
            } else {
                obj.setEstatus((int) json.getInt("estatus"));
            }
        }
        return obj;
    }

    /**
     * Consumes exactly one JSON object from the reader and dispatches on each field name, so field
     * order in the input does not matter. As in the JSONObject variant, the row is created before
     * any value is read.
     */
    @SuppressWarnings("cast")
    public static TareaModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TareaModel obj = realm.createObject(TareaModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is not left on the
                    // rejected value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
                } else {
                    obj.setIdCat((int) reader.nextInt());
                }
            } else if (name.equals("idTaskCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idTaskCat to null.");
                } else {
                    obj.setIdTaskCat((int) reader.nextInt());
                }
            } else if (name.equals("nombreCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreCat(null);
                } else {
                    obj.setNombreCat((String) reader.nextString());
                }
            } else if (name.equals("estatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field estatus to null.");
                } else {
                    obj.setEstatus((int) reader.nextInt());
                }
            } else {
                // Unknown names have their whole value skipped, nested objects included, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consuming the closing brace leaves the reader after this object, so a caller reading an
        // array can go on to the next element.
        reader.endObject();
        return obj;
    }

    /**
     * An object already attached to a Realm with the same path is returned unchanged; any other
     * object is copied into a new row. For example, a TareaModel built with new has a null realm
     * and therefore goes to copy.
     */
    public static TareaModel copyOrUpdate(Realm realm, TareaModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static TareaModel copy(Realm realm, TareaModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        TareaModel realmObject = realm.createObject(TareaModel.class);
        // The source is mapped to its new managed row before the fields are copied. The cast
        // relies on createObject returning this proxy class.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdCat(newObject.getIdCat());
        realmObject.setIdTaskCat(newObject.getIdTaskCat());
        realmObject.setNombreCat(newObject.getNombreCat());
        realmObject.setEstatus(newObject.getEstatus());
        return realmObject;
    }

    /**
     * Returns null past maxDepth: for example, with maxDepth 0 a call at currentDepth 1 yields
     * null. The cache maps each managed object to one unmanaged copy and the shallowest depth it
     * was reached at. A copy first reached deeper is reused, but its minDepth is lowered and its
     * fields are copied again.
     */
    public static TareaModel createDetachedCopy(TareaModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        // Check if object is already in the cache
        TareaModel unmanagedObject;
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TareaModel)cachedObject.object;
            } else {
                unmanagedObject = (TareaModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Create unmanaged "copy" of the object - to avoid managed dependencies
            unmanagedObject = new TareaModel();

            // The copy is cached before its fields are filled, so a later lookup of the same
            // managed object returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }

        // Copy data
        unmanagedObject.setIdCat(realmObject.getIdCat());
        unmanagedObject.setIdTaskCat(realmObject.getIdTaskCat());
        unmanagedObject.setNombreCat(realmObject.getNombreCat());
        unmanagedObject.setEstatus(realmObject.getEstatus());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed text, because every getter below would throw through
        // checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }

        // Produces, for example, "TareaModel =
        // [{idCat:1},{idTaskCat:2},{nombreCat:null},{estatus:0}]". A null name is printed as the
        // word null.
        return "TareaModel = [" +
                "{idCat:" + getIdCat() +
                "}" +
                "," +
                "{idTaskCat:" + getIdTaskCat() +
                "}" +
                "," +
                "{nombreCat:" + (getNombreCat() != null ? getNombreCat() : "null") +
                "}" +
                "," +
                "{estatus:" + getEstatus() +
                "}" +
                "]";
    }

    /**
     * Hashes which row this is, not its values, so it agrees with equals: two proxies of the same
     * row in the same file hash alike even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index into the low ones, so an index of 5 contributes
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an unmanaged TareaModel never equals a proxy, even when their
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        TareaModelRealmProxy aTareaModel = (TareaModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTareaModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTareaModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the path and table the same, the row index alone decides equality.
        if (row.getIndex() != aTareaModel.row.getIndex()) return false;

        return true;
    }

    /**
     * This is the same name that initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_TareaModel";
    }

    /**
     * Field names are listed in column-creation order. The list is wrapped as unmodifiable, so
     * callers of getFieldNames share one instance they cannot change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idCat");
        fieldNames.add("idTaskCat");
        fieldNames.add("nombreCat");
        fieldNames.add("estatus");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

}
