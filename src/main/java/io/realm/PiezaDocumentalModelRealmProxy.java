/*
 * Maps PiezaDocumentalModel onto the Realm table "class_PiezaDocumentalModel", which has three
 * columns: a non-null int idPiezaDoc and two nullable strings. initTable creates that table when
 * it is missing, and validateTable checks an existing one and returns the column-index holder that
 * the constructor needs. The overriding accessors then read and write the current row through
 * those indices. Static helpers build managed objects from a JSONObject or a JsonReader, copy
 * objects into a Realm, and make depth-limited unmanaged copies, while equals and hashCode
 * identify a row by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.expedientes.models.PiezaDocumentalModel;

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

public class PiezaDocumentalModelRealmProxy extends PiezaDocumentalModel
    implements RealmObjectProxy {

    /**
     * Resolves every field's column index once for a given table, so the accessors can use fixed
     * long indices instead of looking up names, and records the same indices by field name through
     * setIndicesMap.
     */
    static final class PiezaDocumentalModelColumnInfo extends ColumnInfo {

        public final long idPiezaDocIndex;
        public final long nombrePiezaIndex;
        public final long dataPzDocIndex;

        PiezaDocumentalModelColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idPiezaDocIndex = getValidColumnIndex(path, table, "PiezaDocumentalModel", "idPiezaDoc");
            indicesMap.put("idPiezaDoc", this.idPiezaDocIndex);

            this.nombrePiezaIndex = getValidColumnIndex(path, table, "PiezaDocumentalModel", "nombrePieza");
            indicesMap.put("nombrePieza", this.nombrePiezaIndex);

            this.dataPzDocIndex = getValidColumnIndex(path, table, "PiezaDocumentalModel", "dataPzDoc");
            indicesMap.put("dataPzDoc", this.dataPzDocIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Accessors depend on this cast holder, so a ColumnInfo of any other subtype makes the
     * constructor throw ClassCastException.
     */
    private final PiezaDocumentalModelColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // Names are kept in the same order that initTable adds the columns, and the list is
        // wrapped as unmodifiable so callers of getFieldNames cannot change it.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idPiezaDoc");
        fieldNames.add("nombrePieza");
        fieldNames.add("dataPzDoc");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PiezaDocumentalModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PiezaDocumentalModelColumnInfo)columnInfo;
    }

    /**
     * The INTEGER column is read as a long and narrowed to int; values written by setIdPiezaDoc
     * always fit, but a stored long outside int range would wrap.
     */
    @SuppressWarnings("cast")
    public int getIdPiezaDoc() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idPiezaDocIndex);
    }

    public void setIdPiezaDoc(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idPiezaDocIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String getNombrePieza() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombrePiezaIndex);
    }

    /**
     * A null is written as an explicit column null rather than passed to setString; this works
     * because initTable creates the column nullable and validateTable rejects a non-nullable one.
     */
    public void setNombrePieza(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nombrePiezaIndex);
            return;
        }
        row.setString(columnInfo.nombrePiezaIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String getDataPzDoc() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.dataPzDocIndex);
    }

    /**
     * Same null handling as setNombrePieza, relying on dataPzDoc also being a nullable STRING
     * column.
     */
    public void setDataPzDoc(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.dataPzDocIndex);
            return;
        }
        row.setString(columnInfo.dataPzDocIndex, (String) value);
    }

    /**
     * Columns are added only when the table does not exist yet; an existing table is returned
     * without any checks, so its shape must be verified separately by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PiezaDocumentalModel")) {
            Table table = transaction.getTable("class_PiezaDocumentalModel");
            table.addColumn(RealmFieldType.INTEGER, "idPiezaDoc", false);
            table.addColumn(RealmFieldType.STRING, "nombrePieza", true);
            table.addColumn(RealmFieldType.STRING, "dataPzDoc", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PiezaDocumentalModel");
    }

    /**
     * Checks run in a fixed order: table present, exactly three columns, then for each field its
     * presence, type and nullability, and the first mismatch throws RealmMigrationNeededException
     * with the file path. For example, a table with four columns fails at the count check before
     * any field name is examined.
     */
    public static PiezaDocumentalModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PiezaDocumentalModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PiezaDocumentalModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PiezaDocumentalModel");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indices 0 to 2 are safe to read here because the count check just above proved there are
        // exactly three columns.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The resolved indices are needed by the nullability checks below, which query the table
        // by column index.
        final PiezaDocumentalModelColumnInfo columnInfo = new PiezaDocumentalModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idPiezaDoc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idPiezaDoc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idPiezaDoc") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idPiezaDoc' in existing Realm file.");
        }
        // idPiezaDoc backs a primitive int, so its column must be non-nullable; the two string
        // fields below require the opposite.
        if (table.isColumnNullable(columnInfo.idPiezaDocIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idPiezaDoc' does support null values in the existing Realm file. Use corresponding boxed type for field 'idPiezaDoc' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("nombrePieza")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nombrePieza' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nombrePieza") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nombrePieza' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nombrePiezaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nombrePieza' is required. Either set @Required to field 'nombrePieza' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("dataPzDoc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dataPzDoc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dataPzDoc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dataPzDoc' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dataPzDocIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'dataPzDoc' is required. Either set @Required to field 'dataPzDoc' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row first; the update flag is never read. Keys missing from the JSON
     * leave that column as createObject left it, and a JSON null for idPiezaDoc throws
     * IllegalArgumentException after the row already exists. For example, {"nombrePieza":null}
     * sets only nombrePieza, to null.
     */
    public static PiezaDocumentalModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PiezaDocumentalModel obj = realm.createObject(PiezaDocumentalModel.class);
        if (json.has("idPiezaDoc")) {
            if (json.isNull("idPiezaDoc")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idPiezaDoc to null.");
            } else {
                // JSONObject.getInt also accepts numeric strings, so "12" becomes 12, while a
                // non-numeric value throws JSONException.
                obj.setIdPiezaDoc((int) json.getInt("idPiezaDoc"));
            }
        }
        if (json.has("nombrePieza")) {
            if (json.isNull("nombrePieza")) {
                obj.setNombrePieza(null);
            } else {
                obj.setNombrePieza((String) json.getString("nombrePieza"));
            }
        }
        if (json.has("dataPzDoc")) {
            if (json.isNull("dataPzDoc")) {
                obj.setDataPzDoc(null);
            } else {
                obj.setDataPzDoc((String) json.getString("dataPzDoc"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static PiezaDocumentalModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PiezaDocumentalModel obj = realm.createObject(PiezaDocumentalModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idPiezaDoc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idPiezaDoc to null.");
                } else {
                    obj.setIdPiezaDoc((int) reader.nextInt());
                }
            } else if (name.equals("nombrePieza")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNombrePieza(null);
                } else {
                    obj.setNombrePieza((String) reader.nextString());
                }
            } else if (name.equals("dataPzDoc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDataPzDoc(null);
                } else {
                    obj.setDataPzDoc((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already attached to a Realm with the same path is returned unchanged and is not
     * copied; otherwise copy makes a new row. The update flag is only passed along.
     */
    public static PiezaDocumentalModel copyOrUpdate(Realm realm, PiezaDocumentalModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static PiezaDocumentalModel copy(Realm realm, PiezaDocumentalModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        PiezaDocumentalModel realmObject = realm.createObject(PiezaDocumentalModel.class);
        // The source object is registered in the cache before its fields are copied, mapped to the
        // new row; the cast assumes createObject returns a proxy instance.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdPiezaDoc(newObject.getIdPiezaDoc());
        realmObject.setNombrePieza(newObject.getNombrePieza());
        realmObject.setDataPzDoc(newObject.getDataPzDoc());
        return realmObject;
    }

    /**
     * Returns null once currentDepth exceeds maxDepth or for a null input. The cache maps each
     * managed object to one unmanaged copy plus the shallowest depth at which it was seen.
     * Example: reached first at depth 2 and then at depth 1, the same copy is reused, minDepth
     * drops to 1 and its fields are rewritten; reached again at depth 3, it is returned as is.
     */
    public static PiezaDocumentalModel createDetachedCopy(PiezaDocumentalModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        PiezaDocumentalModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PiezaDocumentalModel)cachedObject.object;
            } else {
                unmanagedObject = (PiezaDocumentalModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new PiezaDocumentalModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        // All three fields are plain values, so there is nothing nested to recurse into and the
        // copy is complete at any depth.
        unmanagedObject.setIdPiezaDoc(realmObject.getIdPiezaDoc());
        unmanagedObject.setNombrePieza(realmObject.getNombrePieza());
        unmanagedObject.setDataPzDoc(realmObject.getDataPzDoc());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed marker without touching the row; otherwise the output
        // looks like PiezaDocumentalModel = [{idPiezaDoc:5},{nombrePieza:null},{dataPzDoc:abc}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PiezaDocumentalModel = [");
        stringBuilder.append("{idPiezaDoc:");
        stringBuilder.append(getIdPiezaDoc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombrePieza:");
        stringBuilder.append(getNombrePieza() != null ? getNombrePieza() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataPzDoc:");
        stringBuilder.append(getDataPzDoc() != null ? getDataPzDoc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies get equal hashes;
        // field contents play no part.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its high and low 32 bits, so rows
        // whose indices differ only above bit 31 still hash differently.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PiezaDocumentalModelRealmProxy aPiezaDocumentalModel = (PiezaDocumentalModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPiezaDocumentalModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPiezaDocumentalModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPiezaDocumentalModel.row.getIndex()) return false;

        return true;
    }

    /**
     * This name must stay identical to the string literals used in initTable and validateTable, or
     * the table lookups there would target a different table.
     */
    public static String getTableName() {
        return "class_PiezaDocumentalModel";
    }

}
