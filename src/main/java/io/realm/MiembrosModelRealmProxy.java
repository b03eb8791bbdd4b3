/*
 * Backs MiembrosModel objects with rows of class_MiembrosModel, which has a non-nullable integer
 * column id and a nullable string column nombre. initTable creates that table when it is absent,
 * and validateTable checks an existing one and yields the index map the proxy constructor needs.
 * The accessors then read and write the inherited row at those indices. Static helpers build rows
 * from JSON, copy objects into a Realm or out of it as unmanaged instances, and equality and
 * hashing depend only on Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.MiembrosModel;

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

public class MiembrosModelRealmProxy extends MiembrosModel
    implements RealmObjectProxy {

    /**
     * Resolves id and nombre to their real column indices in the given table and shares them,
     * keyed by name, through setIndicesMap.
     */
    static final class MiembrosModelColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long nombreIndex;

        MiembrosModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.idIndex = getValidColumnIndex(path, table, "MiembrosModel", "id");
            indicesMap.put("id", this.idIndex);
            this.nombreIndex = getValidColumnIndex(path, table, "MiembrosModel", "nombre");
            indicesMap.put("nombre", this.nombreIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final MiembrosModelColumnInfo columnInfo;
    /**
     * Read-only list in column order, id then nombre, returned as is by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("nombre");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the MiembrosModelColumnInfo from validateTable; the cast throws ClassCastException
     * for any other ColumnInfo.
     */
    MiembrosModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MiembrosModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getId() {
        realm.checkIfValid();
        // The column holds a long, and the narrowing cast keeps its low 32 bits. Values written
        // through setId always fit, because setId widens an int.
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        // There is no null branch here: an int can't be null, and the column is created
        // non-nullable.
        row.setLong(columnInfo.idIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getNombre() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreIndex);
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        // A null goes to setNull because nombre is a nullable column, unlike id.
        if (value == null) {
            row.setNull(columnInfo.nombreIndex);
            return;
        }
        row.setString(columnInfo.nombreIndex, (String) value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MiembrosModel")) {
            Table table = transaction.getTable("class_MiembrosModel");
            // id is added with nullable false and nombre with nullable true, which is the same
            // nullability validateTable later demands.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.STRING, "nombre", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_MiembrosModel");
    }

    public static MiembrosModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MiembrosModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MiembrosModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MiembrosModel");
        // Any column count other than 2 fails before names are compared, so an extra column is
        // rejected as well.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created ahead of the field checks because they read its indices.
        final MiembrosModelColumnInfo columnInfo = new MiembrosModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // The test is inverted compared with the one for nombre: id must not be nullable, since it
        // maps to a primitive int.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("nombre")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombre' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombre") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombre' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombre' is required. Either set @Required to field 'nombre' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MiembrosModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row first, then applies the keys that are present. An explicit null for id
     * throws IllegalArgumentException after the row already exists, while a null nombre is stored
     * as null. getInt throws JSONException when the value can't be read as an int.
     */
    @SuppressWarnings("cast")
    public static MiembrosModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MiembrosModel obj = realm.createObject(MiembrosModel.class);
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                obj.setId((int) json.getInt("id"));
            }
        }
        if (json.has("nombre")) {
            if (json.isNull("nombre")) {
                obj.setNombre(null);
            } else {
                obj.setNombre((String) json.getString("nombre"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static MiembrosModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        MiembrosModel obj = realm.createObject(MiembrosModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Recognised names are handled in these branches. The final else consumes the value of
            // any other name, so the loop stays aligned on name/value pairs.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the exception, which leaves the reader past the
                    // offending value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId((int) reader.nextInt());
                }
            } else if (name.equals("nombre")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombre(null);
                } else {
                    obj.setNombre((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Managed objects from a Realm with the same path pass through unchanged; unmanaged ones and
     * ones from another Realm file go to copy.
     */
    public static MiembrosModel copyOrUpdate(Realm realm, MiembrosModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Maps the source to its new row in cache before the fields are copied.
     */
    public static MiembrosModel copy(Realm realm, MiembrosModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        MiembrosModel realmObject = realm.createObject(MiembrosModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setNombre(newObject.getNombre());
        return realmObject;
    }

    /**
     * Returns null for null input or for a depth beyond maxDepth; with maxDepth 1, depth 2 gives
     * null. A cached copy met at or below its recorded minDepth is returned untouched, while one
     * met at a shallower depth is refilled in place and its minDepth lowered.
     */
    public static MiembrosModel createDetachedCopy(MiembrosModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        MiembrosModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MiembrosModel)cachedObject.object;
            } else {
                standaloneObject = (MiembrosModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new MiembrosModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setNombre(realmObject.getNombre());
        return standaloneObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MiembrosModel = [");
        stringBuilder.append("{id:");
        // id is appended as a number; only nombre needs the null substitution.
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombre:");
        stringBuilder.append(getNombre() != null ? getNombre() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same path, table name and row index that equals compares, keeping the two
        // consistent.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The result is ((17*31 + pathHash)*31 + tableHash)*31 + foldedIndex in int arithmetic,
        // with overflow wrapping. A row index of 7 contributes 7, since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MiembrosModelRealmProxy aMiembrosModel = (MiembrosModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMiembrosModel.realm.getPath();
        // Two null paths match here, and a null path never matches a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMiembrosModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are compared by index, so matching field values alone never make two proxies equal.
        if (row.getIndex() != aMiembrosModel.row.getIndex()) return false;

        return true;
    }

}
