/*
 * Maps the CategoriasDocModel type onto a Realm table named class_CategoriasDocModel, with three
 * int columns and one nullable string column. Property accessors read and write the backing row
 * directly, through column indices that the nested column-info class resolves once, after
 * validateTable has checked the stored schema. initTable creates the table when it is absent.
 * Static helpers build managed objects from a JSONObject, from a JsonReader stream or from another
 * instance, and createDetachedCopy goes the other way, producing plain unmanaged instances. equals
 * and hashCode identify an object by Realm file path, table name and row index rather than by
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.expedientes.models.CategoriasDocModel;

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

public class CategoriasDocModelRealmProxy extends com.crm.hds1.loopme.expedientes.models.CategoriasDocModel implements RealmObjectProxy {

    /**
     * Looks up each field's column index by name in the given table once, so accessors use fixed
     * long indices instead of searching by name on every access. Each lookup is passed the path
     * and class name, so a failure can say which Realm and which class it concerns.
     */
    static final class CategoriasDocModelColumnInfo extends ColumnInfo
            {

        public final long idCatIndex;
        public final long categoriaIndex;
        public final long tipoCategoriaIndex;
        public final long expsCountIndex;

        CategoriasDocModelColumnInfo(String path, Table table) {
            // Name-to-index pairs collected here are registered with setIndicesMap. The capacity
            // of 4 matches the four fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idCatIndex = getValidColumnIndex(path, table, "CategoriasDocModel", "idCat");
            indicesMap.put("idCat", this.idCatIndex);
            this.categoriaIndex = getValidColumnIndex(path, table, "CategoriasDocModel", "categoria");
            indicesMap.put("categoria", this.categoriaIndex);
            this.tipoCategoriaIndex = getValidColumnIndex(path, table, "CategoriasDocModel", "tipoCategoria");
            indicesMap.put("tipoCategoria", this.tipoCategoriaIndex);
            this.expsCountIndex = getValidColumnIndex(path, table, "CategoriasDocModel", "expsCount");
            indicesMap.put("expsCount", this.expsCountIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * The constructor casts a generic ColumnInfo into this field, so the caller must pass the
     * nested column-info type or a ClassCastException follows.
     */
    private final CategoriasDocModelColumnInfo columnInfo;

    /**
     * Names are listed in the same order as the columns added in initTable. Wrapping the list as
     * unmodifiable stops callers of getFieldNames from changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idCat");
        fieldNames.add("categoria");
        fieldNames.add("tipoCategoria");
        fieldNames.add("expsCount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CategoriasDocModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CategoriasDocModelColumnInfo)columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdCat() {
        // Each accessor checks the Realm before touching the row, so use after the Realm is closed
        // fails there instead of reading a stale row.
        this.realm.checkIfValid();
        // The column stores 64-bit longs, and the cast keeps only the low 32 bits. Values written
        // through setIdCat started as int, so they come back unchanged.
        return (int) this.row.getLong(columnInfo.idCatIndex);
    }

    @Override
    public void setIdCat(int value) {
        this.realm.checkIfValid();
        this.row.setLong(columnInfo.idCatIndex, (long) value);
    }

    @Override
    public String getCategoria() {
        this.realm.checkIfValid();
        return this.row.getString(columnInfo.categoriaIndex);
    }

    @Override
    public void setCategoria(String value) {
        this.realm.checkIfValid();
        // A null goes through setNull, which the column allows because initTable creates it as
        // nullable.
        if (value == null) {
            this.row.setNull(columnInfo.categoriaIndex);
            return;
        }
        this.row.setString(columnInfo.categoriaIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getTipoCategoria() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(columnInfo.tipoCategoriaIndex);
    }

    @Override
    public void setTipoCategoria(int value) {
        this.realm.checkIfValid();
        this.row.setLong(columnInfo.tipoCategoriaIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getExpsCount() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(columnInfo.expsCountIndex);
    }

    @Override
    public void setExpsCount(int value) {
        this.realm.checkIfValid();
        this.row.setLong(columnInfo.expsCountIndex, (long) value);
    }

    /**
     * When the table is missing, creates it with its four columns in FIELD_NAMES order. Otherwise
     * returns the existing table without inspecting its columns; checking them is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CategoriasDocModel")) {
            Table table = transaction.getTable("class_CategoriasDocModel");
            table.addColumn(RealmFieldType.INTEGER, "idCat", false);
            table.addColumn(RealmFieldType.STRING, "categoria", true);
            table.addColumn(RealmFieldType.INTEGER, "tipoCategoria", false);
            table.addColumn(RealmFieldType.INTEGER, "expsCount", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CategoriasDocModel");
    }

    /**
     * Checks in a fixed order: the table exists, it has exactly 4 columns, and then each field's
     * presence, type and nullability. The first mismatch throws RealmMigrationNeededException
     * carrying the Realm path. The returned column info is what the proxy constructor later
     * expects.
     */
    public static CategoriasDocModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CategoriasDocModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CategoriasDocModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CategoriasDocModel");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading only indices 0 to 3 relies on the column-count check just above.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks, so its index lookups run even on a
        // table that a later check rejects.
        final CategoriasDocModelColumnInfo columnInfo = new CategoriasDocModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idCat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idCat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idCat' in existing Realm file.");
        }
        // A primitive int field cannot hold null, so a nullable column for idCat is rejected. The
        // same rule applies to tipoCategoria and expsCount below.
        if (table.isColumnNullable(columnInfo.idCatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idCat' does support null values in the existing Realm file. Use corresponding boxed type for field 'idCat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("categoria")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categoria' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("categoria") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'categoria' in existing Realm file.");
        }
        // The rule is the reverse for the String field: categoria must map to a nullable column,
        // so a non-nullable one is rejected.
        if (!table.isColumnNullable(columnInfo.categoriaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'categoria' is required. Either set @Required to field 'categoria' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("tipoCategoria")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tipoCategoria' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tipoCategoria") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'tipoCategoria' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.tipoCategoriaIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tipoCategoria' does support null values in the existing Realm file. Use corresponding boxed type for field 'tipoCategoria' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("expsCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'expsCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expsCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'expsCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the managed object first, then sets only the keys present in json; absent keys leave
     * the new row's default values. For example, {"idCat":3,"categoria":null} sets idCat to 3 and
     * categoria to null, and leaves tipoCategoria and expsCount untouched. A JSON null on an int
     * field throws after the object has already been created.
     */
    @SuppressWarnings("cast")
    public static CategoriasDocModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final CategoriasDocModel obj = realm.createObject(CategoriasDocModel.class);
        if (json.has("idCat")) {
            if (json.isNull("idCat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
            }
            ((CategoriasDocModel) obj).setIdCat((int) json.getInt("idCat"));
        }
        if (json.has("categoria")) {
            if (json.isNull("categoria")) {
                ((CategoriasDocModel) obj).setCategoria(null);
            } else {
                ((CategoriasDocModel) obj).setCategoria((String) json.getString("categoria"));
            }
        }
        if (json.has("tipoCategoria")) {
            if (json.isNull("tipoCategoria")) {
                throw new IllegalArgumentException("Trying to set non-nullable field tipoCategoria to null.");
            }
            ((CategoriasDocModel) obj).setTipoCategoria((int) json.getInt("tipoCategoria"));
        }
        if (json.has("expsCount")) {
            if (json.isNull("expsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field expsCount to null.");
            }
            ((CategoriasDocModel) obj).setExpsCount((int) json.getInt("expsCount"));
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CategoriasDocModel createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final CategoriasDocModel obj = realm.createObject(CategoriasDocModel.class);
        // Consumes exactly one JSON object, matching keys by exact name. The null checks peek
        // first so that a null token is never passed to nextInt.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idCat")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, but the exception still ends the
                    // parse partway through the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idCat to null.");
                } else {
                    ((CategoriasDocModel) obj).setIdCat((int) reader.nextInt());
                }
            } else if (name.equals("categoria")) {
                if (reader.peek() == JsonToken.NULL) {
                    // For categoria, a null token is consumed and then stored as null, mirroring
                    // the nullable column.
                    reader.skipValue();
                    ((CategoriasDocModel) obj).setCategoria(null);
                } else {
                    ((CategoriasDocModel) obj).setCategoria((String) reader.nextString());
                }
            } else if (name.equals("tipoCategoria")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field tipoCategoria to null.");
                } else {
                    ((CategoriasDocModel) obj).setTipoCategoria((int) reader.nextInt());
                }
            } else if (name.equals("expsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field expsCount to null.");
                } else {
                    ((CategoriasDocModel) obj).setExpsCount((int) reader.nextInt());
                }
            } else {
                // Unknown keys have their whole value skipped, including nested objects or arrays,
                // so extra keys do not break parsing.
                reader.skipValue();
            }
        }
        // endObject succeeds here because the loop has consumed every member of the object.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same file path is returned as is. Anything
     * else, including an unmanaged object whose realm is null, is copied into a new row.
     */
    public static CategoriasDocModel copyOrUpdate(Realm realm, CategoriasDocModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static CategoriasDocModel copy(Realm realm, CategoriasDocModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final CategoriasDocModel realmObject = realm.createObject(CategoriasDocModel.class);
        // The source is mapped to its new managed copy in the cache before the fields are copied,
        // so a caller sharing the cache can find this copy for the same source.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CategoriasDocModel) realmObject).setIdCat(((CategoriasDocModel) newObject).getIdCat());
        ((CategoriasDocModel) realmObject).setCategoria(((CategoriasDocModel) newObject).getCategoria());
        ((CategoriasDocModel) realmObject).setTipoCategoria(((CategoriasDocModel) newObject).getTipoCategoria());
        ((CategoriasDocModel) realmObject).setExpsCount(((CategoriasDocModel) newObject).getExpsCount());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input. The cache keeps one unmanaged instance per
     * managed source, along with the shallowest depth at which it was seen.
     */
    public static CategoriasDocModel createDetachedCopy(CategoriasDocModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmObject> cachedObject = cache.get(realmObject);
        final CategoriasDocModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CategoriasDocModel) cachedObject.object;
            }
            standaloneObject = (CategoriasDocModel) cachedObject.object;
            // Example: an object first cached at depth 2 and met again at depth 1 keeps the same
            // instance. minDepth drops to 1 and the fields below are copied into it again. Later
            // visits at depth 1 or deeper return it straight away.
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new CategoriasDocModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Deep copy of standalone.
        standaloneObject.setIdCat(realmObject.getIdCat());
        // Every field is a scalar or a String, so depth only limits this top-level object and no
        // nested copies are made.
        standaloneObject.setCategoria(realmObject.getCategoria());
        standaloneObject.setTipoCategoria(realmObject.getTipoCategoria());
        standaloneObject.setExpsCount(realmObject.getExpsCount());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // A deleted row or a closed Realm makes the object invalid. Returning fixed text here
        // avoids reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Example output: CategoriasDocModel =
        // [{idCat:1},{categoria:null},{tipoCategoria:2},{expsCount:0}].
        StringBuilder stringBuilder = new StringBuilder("CategoriasDocModel = [");
        stringBuilder.append("{idCat:");
        stringBuilder.append(getIdCat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoria:");
        stringBuilder.append(getCategoria() != null ? getCategoria() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoCategoria:");
        stringBuilder.append(getTipoCategoria());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expsCount:");
        stringBuilder.append(getExpsCount());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so two proxies on one row give the
        // same hash. Neither method checks the Realm's validity first.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves. A small index
        // such as 5 passes through as 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the same runtime class means an unmanaged CategoriasDocModel never equals a
        // proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        CategoriasDocModelRealmProxy aCategoriasDocModel = (CategoriasDocModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCategoriasDocModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCategoriasDocModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances on the same row of the same table and file are equal.
        if (row.getIndex() != aCategoriasDocModel.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same prefixed name that initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_CategoriasDocModel";
    }
}
