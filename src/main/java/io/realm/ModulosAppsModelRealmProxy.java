/*
 * Backs ModulosAppsModel objects with rows of class_ModulosAppsModel, which has eight columns: six
 * non-nullable integers (index, id, idModulo, developmentStatus, config, iniMod) and two nullable
 * strings (etiqueta, mark). initTable creates the table in that column order when it is absent.
 * validateTable checks an existing table's column count, names, types and nullability and returns
 * the index map the proxy constructor stores. Every accessor checks the Realm, then reads or
 * writes the inherited row at the mapped index, narrowing stored longs to int on read. Static
 * helpers fill new rows from JSON, copy objects into a Realm and back out, and identity rests on
 * path, table and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.ModulosAppsModel;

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

public class ModulosAppsModelRealmProxy extends ModulosAppsModel
    implements RealmObjectProxy {

    /**
     * One column index per field, each resolved by field name against the given table rather than
     * by position.
     */
    static final class ModulosAppsModelColumnInfo extends ColumnInfo {

        /**
         * Column position of the field named index.
         */
        public final long indexIndex;
        public final long etiquetaIndex;
        public final long idIndex;
        public final long idModuloIndex;
        public final long developmentStatusIndex;
        public final long configIndex;
        public final long markIndex;
        public final long iniModIndex;

        ModulosAppsModelColumnInfo(String path, Table table) {
            // The map is sized for the eight fields and filled in the same order as FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.indexIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "index");
            indicesMap.put("index", this.indexIndex);
            this.etiquetaIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "etiqueta");
            indicesMap.put("etiqueta", this.etiquetaIndex);
            this.idIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "id");
            indicesMap.put("id", this.idIndex);
            this.idModuloIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "idModulo");
            indicesMap.put("idModulo", this.idModuloIndex);
            this.developmentStatusIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "developmentStatus");
            indicesMap.put("developmentStatus", this.developmentStatusIndex);
            this.configIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "config");
            indicesMap.put("config", this.configIndex);
            this.markIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "mark");
            indicesMap.put("mark", this.markIndex);
            this.iniModIndex = getValidColumnIndex(path, table, "ModulosAppsModel", "iniMod");
            indicesMap.put("iniMod", this.iniModIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final ModulosAppsModelColumnInfo columnInfo;
    /**
     * Eight names in the order initTable adds the columns, exposed read-only through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("index");
        fieldNames.add("etiqueta");
        fieldNames.add("id");
        fieldNames.add("idModulo");
        fieldNames.add("developmentStatus");
        fieldNames.add("config");
        fieldNames.add("mark");
        fieldNames.add("iniMod");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only a ModulosAppsModelColumnInfo is accepted; any other ColumnInfo fails the cast with
     * ClassCastException.
     */
    ModulosAppsModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ModulosAppsModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIndex() {
        realm.checkIfValid();
        // The narrowing cast keeps the low 32 bits of the stored long. Every int setter in this
        // class widens its argument, so values written through them read back unchanged.
        return (int) row.getLong(columnInfo.indexIndex);
    }

    @Override
    public void setIndex(int value) {
        realm.checkIfValid();
        // Widening to long is lossless; for example, -1 is stored as -1L and read back as -1.
        row.setLong(columnInfo.indexIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getEtiqueta() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.etiquetaIndex);
    }

    @Override
    public void setEtiqueta(String value) {
        realm.checkIfValid();
        // etiqueta is one of the two nullable columns, so a null is stored directly as a column
        // null.
        if (value == null) {
            row.setNull(columnInfo.etiquetaIndex);
            return;
        }
        row.setString(columnInfo.etiquetaIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getId() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdModulo() {
        realm.checkIfValid();
        // Read the same way as the other integer fields, by narrowing the stored long.
        return (int) row.getLong(columnInfo.idModuloIndex);
    }

    @Override
    public void setIdModulo(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idModuloIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getDevelopmentStatus() {
        realm.checkIfValid();
        // Returns whatever int was last stored. No range of values is enforced on this field
        // anywhere in this class.
        return (int) row.getLong(columnInfo.developmentStatusIndex);
    }

    @Override
    public void setDevelopmentStatus(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.developmentStatusIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getConfig() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.configIndex);
    }

    @Override
    public void setConfig(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.configIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMark() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.markIndex);
    }

    @Override
    public void setMark(String value) {
        realm.checkIfValid();
        // mark, like etiqueta, maps a null to setNull instead of passing it to setString.
        if (value == null) {
            row.setNull(columnInfo.markIndex);
            return;
        }
        row.setString(columnInfo.markIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getIniMod() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.iniModIndex);
    }

    @Override
    public void setIniMod(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.iniModIndex, (long) value);
    }

    /**
     * Adds the columns in the same order as FIELD_NAMES, with nullable false for the six integers
     * and true for the two strings. An existing table is returned without being inspected.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ModulosAppsModel")) {
            Table table = transaction.getTable("class_ModulosAppsModel");
            table.addColumn(RealmFieldType.INTEGER, "index", false);
            table.addColumn(RealmFieldType.STRING, "etiqueta", true);
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.INTEGER, "idModulo", false);
            table.addColumn(RealmFieldType.INTEGER, "developmentStatus", false);
            table.addColumn(RealmFieldType.INTEGER, "config", false);
            table.addColumn(RealmFieldType.STRING, "mark", true);
            table.addColumn(RealmFieldType.INTEGER, "iniMod", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ModulosAppsModel");
    }

    /**
     * Fails with RealmMigrationNeededException at the first mismatch, in this order: table
     * presence, exactly 8 columns, then for each field in FIELD_NAMES order its presence, its type
     * and its nullability. Integer fields must be non-nullable and string fields nullable, so the
     * nullability test is inverted between the two kinds.
     */
    public static ModulosAppsModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ModulosAppsModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ModulosAppsModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ModulosAppsModel");
        // A table with 7 or 9 columns stops here, before any field name is looked at.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name and type for columns 0 to 7, which after the count check are all of them.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built first because the nullability checks below need the resolved indices.
        final ModulosAppsModelColumnInfo columnInfo = new ModulosAppsModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("index")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'index' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("index") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'index' in existing Realm file.");
        }
        // For an int field a nullable column is the error, because a primitive int has no null
        // value.
        if (table.isColumnNullable(columnInfo.indexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'index' does support null values in the existing Realm file. Use corresponding boxed type for field 'index' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("etiqueta")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'etiqueta' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("etiqueta") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'etiqueta' in existing Realm file.");
        }
        // For a string field the opposite holds: a non-nullable column is rejected.
        if (!table.isColumnNullable(columnInfo.etiquetaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'etiqueta' is required. Either set @Required to field 'etiqueta' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("idModulo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idModulo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idModulo") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idModulo' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idModuloIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idModulo' does support null values in the existing Realm file. Use corresponding boxed type for field 'idModulo' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("developmentStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'developmentStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("developmentStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'developmentStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.developmentStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'developmentStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'developmentStatus' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("config")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'config' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("config") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'config' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.configIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'config' does support null values in the existing Realm file. Use corresponding boxed type for field 'config' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("mark")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mark") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mark' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.markIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mark' is required. Either set @Required to field 'mark' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("iniMod")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'iniMod' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iniMod") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'iniMod' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.iniModIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'iniMod' does support null values in the existing Realm file. Use corresponding boxed type for field 'iniMod' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when all eight fields passed, so every index in the returned info points at
        // a column of the expected type and nullability.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ModulosAppsModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row, then checks the keys in field order and sets those present. A null for any
     * of the six integer keys throws IllegalArgumentException, leaving the row with only the
     * earlier keys applied; for example, {"index":3,"id":null} sets index to 3 and then throws on
     * id. Nulls for etiqueta and mark are stored as null.
     */
    @SuppressWarnings("cast")
    public static ModulosAppsModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ModulosAppsModel obj = realm.createObject(ModulosAppsModel.class);
        if (json.has("index")) {
            if (json.isNull("index")) {
                throw new IllegalArgumentException("Trying to set non-nullable field index to null.");
            } else {
                // getInt throws JSONException if the value can't be read as an int.
                obj.setIndex((int) json.getInt("index"));
            }
        }
        if (json.has("etiqueta")) {
            if (json.isNull("etiqueta")) {
                obj.setEtiqueta(null);
            } else {
                obj.setEtiqueta((String) json.getString("etiqueta"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                obj.setId((int) json.getInt("id"));
            }
        }
        if (json.has("idModulo")) {
            if (json.isNull("idModulo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idModulo to null.");
            } else {
                obj.setIdModulo((int) json.getInt("idModulo"));
            }
        }
        if (json.has("developmentStatus")) {
            if (json.isNull("developmentStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field developmentStatus to null.");
            } else {
                obj.setDevelopmentStatus((int) json.getInt("developmentStatus"));
            }
        }
        if (json.has("config")) {
            if (json.isNull("config")) {
                throw new IllegalArgumentException("Trying to set non-nullable field config to null.");
            } else {
                obj.setConfig((int) json.getInt("config"));
            }
        }
        if (json.has("mark")) {
            if (json.isNull("mark")) {
                obj.setMark(null);
            } else {
                obj.setMark((String) json.getString("mark"));
            }
        }
        if (json.has("iniMod")) {
            if (json.isNull("iniMod")) {
                throw new IllegalArgumentException("Trying to set non-nullable field iniMod to null.");
            } else {
                obj.setIniMod((int) json.getInt("iniMod"));
            }
        }
        return obj;
    }

    /**
     * Reads a single JSON object and handles keys in the order they appear in the stream, not in
     * field order. A null integer key therefore aborts after whichever keys preceded it. Unknown
     * keys are skipped by the final branch, and a key repeated in the stream overwrites its
     * earlier value.
     */
    @SuppressWarnings("cast")
    public static ModulosAppsModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ModulosAppsModel obj = realm.createObject(ModulosAppsModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("index")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader past
                    // that value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field index to null.");
                } else {
                    // nextInt throws if the value can't be read as an int.
                    obj.setIndex((int) reader.nextInt());
                }
            } else if (name.equals("etiqueta")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEtiqueta(null);
                } else {
                    obj.setEtiqueta((String) reader.nextString());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId((int) reader.nextInt());
                }
            } else if (name.equals("idModulo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idModulo to null.");
                } else {
                    obj.setIdModulo((int) reader.nextInt());
                }
            } else if (name.equals("developmentStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field developmentStatus to null.");
                } else {
                    obj.setDevelopmentStatus((int) reader.nextInt());
                }
            } else if (name.equals("config")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field config to null.");
                } else {
                    obj.setConfig((int) reader.nextInt());
                }
            } else if (name.equals("mark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMark(null);
                } else {
                    obj.setMark((String) reader.nextString());
                }
            } else if (name.equals("iniMod")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field iniMod to null.");
                } else {
                    obj.setIniMod((int) reader.nextInt());
                }
            } else {
                // Consuming the unknown value keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        // Reached only after every member has been consumed, which endObject requires.
        reader.endObject();
        return obj;
    }

    /**
     * Managed objects from a Realm with the same path pass through unchanged; unmanaged objects
     * and those from another Realm file are copied.
     */
    public static ModulosAppsModel copyOrUpdate(Realm realm, ModulosAppsModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the source-to-row pair in cache first, then copies all eight fields in column
     * order.
     */
    public static ModulosAppsModel copy(Realm realm, ModulosAppsModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ModulosAppsModel realmObject = realm.createObject(ModulosAppsModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIndex(newObject.getIndex());
        realmObject.setEtiqueta(newObject.getEtiqueta());
        realmObject.setId(newObject.getId());
        realmObject.setIdModulo(newObject.getIdModulo());
        realmObject.setDevelopmentStatus(newObject.getDevelopmentStatus());
        realmObject.setConfig(newObject.getConfig());
        realmObject.setMark(newObject.getMark());
        realmObject.setIniMod(newObject.getIniMod());
        return realmObject;
    }

    /**
     * Returns null for a null input or a depth beyond maxDepth. A cached copy is returned
     * untouched when met at or below its recorded minDepth; when met shallower, for instance at
     * depth 0 after being made at depth 1, the same instance is refilled and minDepth set to 0.
     */
    public static ModulosAppsModel createDetachedCopy(ModulosAppsModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        ModulosAppsModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ModulosAppsModel)cachedObject.object;
            } else {
                standaloneObject = (ModulosAppsModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new ModulosAppsModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Both paths that reach here copy the fields, so a revisited copy is refilled in place
        // rather than replaced, and any references to it stay the same object.
        standaloneObject.setIndex(realmObject.getIndex());
        standaloneObject.setEtiqueta(realmObject.getEtiqueta());
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setIdModulo(realmObject.getIdModulo());
        standaloneObject.setDevelopmentStatus(realmObject.getDevelopmentStatus());
        standaloneObject.setConfig(realmObject.getConfig());
        standaloneObject.setMark(realmObject.getMark());
        standaloneObject.setIniMod(realmObject.getIniMod());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // When isValid reports false, returns a fixed marker without reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        // Integers are appended as numbers and null strings as null, giving text such as
        // ModulosAppsModel =
        // [{index:0},{etiqueta:null},{id:2},{idModulo:4},{developmentStatus:1},{config:0},{mark:x},{iniMod:1}].
        StringBuilder stringBuilder = new StringBuilder("ModulosAppsModel = [");
        stringBuilder.append("{index:");
        stringBuilder.append(getIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{etiqueta:");
        stringBuilder.append(getEtiqueta() != null ? getEtiqueta() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idModulo:");
        stringBuilder.append(getIdModulo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{developmentStatus:");
        stringBuilder.append(getDevelopmentStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{config:");
        stringBuilder.append(getConfig());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mark:");
        stringBuilder.append(getMark() != null ? getMark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iniMod:");
        stringBuilder.append(getIniMod());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same path, table name and row index that equals compares, so equal proxies
        // hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the long into an int; an index of 4294967298 has
        // high half 1 and low half 2 and contributes 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means that only another ModulosAppsModelRealmProxy can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        ModulosAppsModelRealmProxy aModulosAppsModel = (ModulosAppsModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aModulosAppsModel.realm.getPath();
        // Two null paths count as equal here; a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aModulosAppsModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are matched by index, so identical field values in different rows never make two
        // proxies equal.
        if (row.getIndex() != aModulosAppsModel.row.getIndex()) return false;

        return true;
    }

}
