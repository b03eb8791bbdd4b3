/*
 * Maps the UsuarioModel object onto the Realm table "class_UsuarioModel", which has a non-null int
 * column idUsuario and two nullable string columns, usuario and password. initTable creates that
 * table when it is absent. validateTable checks an existing table and returns the column indices
 * that the constructor needs, so it must run before any proxy is built. The getters and setters
 * read and write the current row through those indices, after a Realm check. Static helpers fill a
 * new managed row from a JSONObject, a JSON stream or another object, or copy a managed row into a
 * plain UsuarioModel; equals and hashCode identify a row by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.UsuarioModel;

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

public class UsuarioModelRealmProxy extends UsuarioModel
    implements RealmObjectProxy {

    /**
     * Holds each column index, resolved by name against a concrete table, so the accessors do not
     * depend on the order of columns in the file.
     */
    static final class UsuarioModelColumnInfo extends ColumnInfo {

        public final long idUsuarioIndex;
        public final long usuarioIndex;
        public final long passwordIndex;

        UsuarioModelColumnInfo(String path, Table table) {
            // The same three indices are also recorded by field name and handed to the ColumnInfo
            // base through setIndicesMap; the capacity of 3 matches the field count.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idUsuarioIndex = getValidColumnIndex(path, table, "UsuarioModel", "idUsuario");
            indicesMap.put("idUsuario", this.idUsuarioIndex);
            this.usuarioIndex = getValidColumnIndex(path, table, "UsuarioModel", "usuario");
            indicesMap.put("usuario", this.usuarioIndex);
            this.passwordIndex = getValidColumnIndex(path, table, "UsuarioModel", "password");
            indicesMap.put("password", this.passwordIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final UsuarioModelColumnInfo columnInfo;
    /**
     * Field names in declaration order, wrapped as unmodifiable so that getFieldNames can hand out
     * the one shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idUsuario");
        fieldNames.add("usuario");
        fieldNames.add("password");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException for any other ColumnInfo subtype; the value passed in is
     * expected to be the one returned by validateTable.
     */
    UsuarioModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UsuarioModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdUsuario() {
        // Every accessor and mutator calls checkIfValid on the owning Realm before it touches the
        // row.
        realm.checkIfValid();
        // The column holds a 64-bit long, and narrowing it to int keeps only the low 32 bits, so a
        // stored 4294967297 reads back as 1.
        return (int) row.getLong(columnInfo.idUsuarioIndex);
    }

    @Override
    public void setIdUsuario(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so any int round-trips through this column unchanged.
        row.setLong(columnInfo.idUsuarioIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getUsuario() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.usuarioIndex);
    }

    @Override
    public void setUsuario(String value) {
        realm.checkIfValid();
        // The column is nullable, so null is stored as an explicit null rather than passed to
        // setString.
        if (value == null) {
            row.setNull(columnInfo.usuarioIndex);
            return;
        }
        row.setString(columnInfo.usuarioIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPassword() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.passwordIndex);
    }

    @Override
    public void setPassword(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.passwordIndex);
            return;
        }
        row.setString(columnInfo.passwordIndex, (String) value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table does not exist yet; an existing table is returned
        // as is, without column checks, which are left to validateTable.
        if (!transaction.hasTable("class_UsuarioModel")) {
            Table table = transaction.getTable("class_UsuarioModel");
            // The third argument sets nullability: idUsuario is not nullable and both strings are
            // nullable, which are the same rules validateTable enforces.
            table.addColumn(RealmFieldType.INTEGER, "idUsuario", false);
            table.addColumn(RealmFieldType.STRING, "usuario", true);
            table.addColumn(RealmFieldType.STRING, "password", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_UsuarioModel");
    }

    public static UsuarioModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UsuarioModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UsuarioModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UsuarioModel");
        // The column count must be exactly 3, so an extra or missing column raises a migration
        // exception before any name is compared.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a map from name to type over the three columns, so the checks below look fields
        // up by name rather than by position.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks; its constructor resolves each index through
        // getValidColumnIndex.
        final UsuarioModelColumnInfo columnInfo = new UsuarioModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idUsuario")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idUsuario' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idUsuario") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idUsuario' in existing Realm file.");
        }
        // idUsuario backs a primitive int, so a nullable column in the file is rejected.
        if (table.isColumnNullable(columnInfo.idUsuarioIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idUsuario' does support null values in the existing Realm file. Use corresponding boxed type for field 'idUsuario' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("usuario")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'usuario' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("usuario") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'usuario' in existing Realm file.");
        }
        // The string columns must allow null; a column marked as required in the file raises a
        // migration exception.
        if (!table.isColumnNullable(columnInfo.usuarioIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'usuario' is required. Either set @Required to field 'usuario' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("password")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'password' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("password") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'password' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.passwordIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'password' is required. Either set @Required to field 'password' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_UsuarioModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static UsuarioModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is added before any key is read, then the fields are set in the order
        // idUsuario, usuario, password; a key absent from the JSON leaves that column as
        // createObject made it.
        UsuarioModel obj = realm.createObject(UsuarioModel.class);
        if (json.has("idUsuario")) {
            // A present but null idUsuario throws IllegalArgumentException, while a missing key
            // simply skips the field.
            if (json.isNull("idUsuario")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idUsuario to null.");
            } else {
                // org.json getInt converts numeric values, and numeric strings, to int, and throws
                // JSONException for a value it cannot convert.
                obj.setIdUsuario((int) json.getInt("idUsuario"));
            }
        }
        if (json.has("usuario")) {
            if (json.isNull("usuario")) {
                obj.setUsuario(null);
            } else {
                obj.setUsuario((String) json.getString("usuario"));
            }
        }
        if (json.has("password")) {
            if (json.isNull("password")) {
                obj.setPassword(null);
            } else {
                obj.setPassword((String) json.getString("password"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static UsuarioModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        UsuarioModel obj = realm.createObject(UsuarioModel.class);
        // Reads exactly one JSON object whose keys may come in any order; a repeated key
        // overwrites the earlier value.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idUsuario")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown, so the reader is
                    // already past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idUsuario to null.");
                } else {
                    obj.setIdUsuario((int) reader.nextInt());
                }
            } else if (name.equals("usuario")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token, which nextString would not accept.
                    reader.skipValue();
                    obj.setUsuario(null);
                } else {
                    obj.setUsuario((String) reader.nextString());
                }
            } else if (name.equals("password")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPassword(null);
                } else {
                    obj.setPassword((String) reader.nextString());
                }
            } else {
                // The value of an unknown name must still be consumed, or the next nextName call
                // would land on a value instead of a name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static UsuarioModel copyOrUpdate(Realm realm, UsuarioModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged; anything
        // else, including a plain object whose realm is null, is copied into a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static UsuarioModel copy(Realm realm, UsuarioModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        UsuarioModel realmObject = realm.createObject(UsuarioModel.class);
        // The source object is mapped to its new row in the cache before its fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdUsuario(newObject.getIdUsuario());
        realmObject.setUsuario(newObject.getUsuario());
        realmObject.setPassword(newObject.getPassword());
        return realmObject;
    }

    public static UsuarioModel createDetachedCopy(UsuarioModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // A null input, or a depth past the limit, gives null: with maxDepth 0, depth 0 is copied
        // and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        UsuarioModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UsuarioModel)cachedObject.object;
            } else {
                standaloneObject = (UsuarioModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new UsuarioModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // The values are read through the managed getters, so each read passes the Realm check.
        standaloneObject.setIdUsuario(realmObject.getIdUsuario());
        standaloneObject.setUsuario(realmObject.getUsuario());
        standaloneObject.setPassword(realmObject.getPassword());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // Validity is checked first, so an object that is no longer valid yields fixed text
        // instead of reaching the accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UsuarioModel = [");
        stringBuilder.append("{idUsuario:");
        stringBuilder.append(getIdUsuario());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usuario:");
        // A null string is written as the text null, giving output like UsuarioModel =
        // [{idUsuario:5},{usuario:x},{password:null}].
        stringBuilder.append(getUsuario() != null ? getUsuario() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{password:");
        stringBuilder.append(getPassword() != null ? getPassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares; field contents play no part in
        // it.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its high and low halves, as
        // Long.hashCode does, so row 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly this proxy class can match, so a plain UsuarioModel with the
        // same field values is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        UsuarioModelRealmProxy aUsuarioModel = (UsuarioModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUsuarioModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUsuarioModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when path, table name and row index all match, whatever their
        // field values.
        if (row.getIndex() != aUsuarioModel.row.getIndex()) return false;

        return true;
    }

}
