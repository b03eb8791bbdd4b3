/*
 * Backs CategoriaModel objects with rows of the "class_CategoriaModel" table, so each getter and
 * setter reads or writes a column of the proxy's current row rather than a Java field. initTable
 * creates that table with three columns when it is absent, and validateTable checks an existing
 * table against the same layout and returns a CategoriaModelColumnInfo of column indices, which
 * the constructor keeps and every accessor uses. Static helpers fill a new managed object from a
 * JSONObject, a JsonReader stream or another CategoriaModel, and createDetachedCopy goes the other
 * way, copying a managed row into a plain CategoriaModel. equals and hashCode identify an object
 * by realm path, table name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.CategoriaModel;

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

public class CategoriaModelRealmProxy extends CategoriaModel
    implements RealmObjectProxy  {

    /**
     * Resolves the column index of each of the three fields once per table, so accessors address
     * columns by number instead of looking up names on every call.
     */
    static final class CategoriaModelColumnInfo extends ColumnInfo {

        public final long idCatIndex;
        public final long nombreCatIndex;
        public final long duracionCatIndex;

        CategoriaModelColumnInfo(String path, Table table) {
            // Capacity 3 matches the three fields; the same name-to-index pairs are also handed to
            // the base class through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idCatIndex = getValidColumnIndex(path, table, "CategoriaModel", "idCat");
            indicesMap.put("idCat", this.idCatIndex);
            this.nombreCatIndex = getValidColumnIndex(path, table, "CategoriaModel", "nombreCat");
            indicesMap.put("nombreCat", this.nombreCatIndex);
            this.duracionCatIndex = getValidColumnIndex(path, table, "CategoriaModel", "duracionCat");
            indicesMap.put("duracionCat", this.duracionCatIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Arrives as a plain ColumnInfo and is cast in the constructor, so passing info built for
     * another class fails there with ClassCastException rather than later in an accessor.
     */
    private final CategoriaModelColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns created by initTable; wrapped unmodifiable
     * because getFieldNames hands out this one shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idCat");
        fieldNames.add("nombreCat");
        fieldNames.add("duracionCat");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CategoriaModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CategoriaModelColumnInfo) columnInfo;
    }

    @Override
    public int getIdCat() {
        // Every accessor calls realm.checkIfValid before touching the row.
        realm.checkIfValid();
        // Integer columns hold longs; setIdCat widens the int, so this narrowing cast gives back
        // the value that was stored.
        return (int) row.getLong(columnInfo.idCatIndex);
    }

    @Override
    public void setIdCat(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idCatIndex, (long) value);
    }

    @Override
    public String getNombreCat() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreCatIndex);
    }

    @Override
    public void setNombreCat(String value) {
        realm.checkIfValid();
        // nombreCat is the only nullable column (created with true in initTable), so null is
        // written with setNull instead of being passed to setString.
        if (value == null) {
            row.setNull(columnInfo.nombreCatIndex);
            return;
        }
        row.setString(columnInfo.nombreCatIndex, (String) value);
    }

    @Override
    public int getDuracionCat() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.duracionCatIndex);
    }

    @Override
    public void setDuracionCat(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.duracionCatIndex, (long) value);
    }

    /**
     * Creates the table only when it does not exist and otherwise returns the existing one
     * untouched, so calling it again never adds duplicate columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CategoriaModel")) {
            Table table = transaction.getTable("class_CategoriaModel");
            // The final flag is nullability: the two int fields are not nullable and nombreCat is,
            // which is the layout validateTable later demands.
            table.addColumn(RealmFieldType.INTEGER, "idCat", false);
            table.addColumn(RealmFieldType.STRING, "nombreCat", true);
            table.addColumn(RealmFieldType.INTEGER, "duracionCat", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CategoriaModel");
    }

    /**
     * Checks run in a fixed order: table present, exactly three columns, then for each field its
     * presence, its type and its nullability; the first mismatch throws
     * RealmMigrationNeededException carrying the realm path.
     */
    public static CategoriaModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CategoriaModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CategoriaModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CategoriaModel");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading only indices 0 to 2 covers every column, because the count check above has
        // already required exactly three.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need its column
        // indices.
        final CategoriaModelColumnInfo columnInfo = new CategoriaModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idCat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idCat' does support null values in the existing Realm file. Use corresponding boxed type for field 'idCat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("nombreCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombreCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombreCat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombreCat' in existing Realm file.");
        }
        // The reverse of the int checks: a String field must sit in a nullable column, so a
        // non-nullable one is rejected.
        if (!table.isColumnNullable(columnInfo.nombreCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombreCat' is required. Either set @Required to field 'nombreCat' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("duracionCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'duracionCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("duracionCat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'duracionCat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.duracionCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'duracionCat' does support null values in the existing Realm file. Use corresponding boxed type for field 'duracionCat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CategoriaModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new object in realm first, then sets only the keys present in json, leaving
     * columns for absent keys untouched. An explicit null is accepted only for nombreCat; for
     * idCat or duracionCat it throws after the object has already been created.
     */
    public static CategoriaModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CategoriaModel obj = realm.createObject(CategoriaModel.class);
        if (json.has("idCat")) {
            if (json.isNull("idCat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
            } else {
                obj.setIdCat((int) json.getInt("idCat"));
            }
        }
        if (json.has("nombreCat")) {
            if (json.isNull("nombreCat")) {
                obj.setNombreCat(null);
            } else {
                obj.setNombreCat((String) json.getString("nombreCat"));
            }
        }
        if (json.has("duracionCat")) {
            if (json.isNull("duracionCat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field duracionCat to null.");
            } else {
                obj.setDuracionCat((int) json.getInt("duracionCat"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream, matching keys by exact name; keys are handled
     * in whatever order they arrive.
     */
    public static CategoriaModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        CategoriaModel obj = realm.createObject(CategoriaModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idCat")) {
                // skipValue consumes the null token before the exception is thrown, so the reader
                // is not left positioned on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
                } else {
                    obj.setIdCat((int) reader.nextInt());
                }
            } else if (name.equals("nombreCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombreCat(null);
                } else {
                    obj.setNombreCat((String) reader.nextString());
                }
            } else if (name.equals("duracionCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field duracionCat to null.");
                } else {
                    obj.setDuracionCat((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped so extra fields in the input do not stop parsing of the
                // rest of the object.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a realm at the same path is returned as is; a standalone
     * object, whose realm is null, or one from another realm is copied in.
     */
    public static CategoriaModel copyOrUpdate(Realm realm, CategoriaModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static CategoriaModel copy(Realm realm, CategoriaModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CategoriaModel realmObject = realm.createObject(CategoriaModel.class);
        // The source-to-copy mapping goes into the cache before the fields are copied, so callers
        // that share the cache can resolve the same source object to this managed copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdCat(newObject.getIdCat());
        realmObject.setNombreCat(newObject.getNombreCat());
        realmObject.setDuracionCat(newObject.getDuracionCat());
        return realmObject;
    }

    /**
     * Returns null for null input or once currentDepth passes maxDepth; with maxDepth 0, a call at
     * depth 0 copies while a call at depth 1 returns null.
     */
    public static CategoriaModel createDetachedCopy(CategoriaModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        CategoriaModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached copy unless this object is now reached at a lower depth; then refill it.
            if (currentDepth >= cachedObject.minDepth) {
                return (CategoriaModel) cachedObject.object;
            }
            unmanagedObject = (CategoriaModel) cachedObject.object;
            // For example, a copy cached at depth 2 and reached again at depth 1 gets minDepth 1,
            // and the fields below are copied again into that same instance.
            cachedObject.minDepth = currentDepth;
        } else {
            // New copies are recorded with the depth at which they were first reached, which the
            // minDepth comparison above relies on.
            unmanagedObject = new CategoriaModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        unmanagedObject.setIdCat(realmObject.getIdCat());
        unmanagedObject.setNombreCat(realmObject.getNombreCat());
        unmanagedObject.setDuracionCat(realmObject.getDuracionCat());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Checks isValid first and returns a fixed text for an invalid object instead of reading
        // its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CategoriaModel = [");
        stringBuilder.append("{idCat:");
        stringBuilder.append(getIdCat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreCat:");
        // A null nombreCat is printed as the text null, so the output keeps the same bracketed
        // shape for every object.
        stringBuilder.append(getNombreCat() != null ? getNombreCat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duracionCat:");
        stringBuilder.append(getDuracionCat());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines realm path, table name and row index with the usual 17 and 31 multipliers,
        // matching the three things equals compares.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves; for row index
        // 5 the high half is 0 and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, not instanceof, so a plain CategoriaModel is never equal to a
        // proxy of this class.
        if (o == null || getClass() != o.getClass()) return false;

        CategoriaModelRealmProxy aCategoriaModel = (CategoriaModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCategoriaModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCategoriaModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm path and table name equal, the row index alone decides, so two distinct proxy
        // instances for the same row are equal.
        if (row.getIndex() != aCategoriaModel.row.getIndex()) return false;

        return true;
    }

}
