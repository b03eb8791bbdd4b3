/*
 * Backs a GrupoModel with a row of the class_GrupoModel table: each accessor checks that the Realm
 * is usable, then reads or writes a column whose index is held in GrupoModelColumnInfo. The static
 * methods create the table (initTable) or check an existing one and return its column indices
 * (validateTable). They also fill new rows from JSON, copy unmanaged groups into a Realm, and make
 * detached copies down to a chosen depth. The miembros field is a list of links to
 * class_MiembrosModel rows, and every member is created or copied through MiembrosModelRealmProxy.
 * Equality and hashing follow the row's identity, not its values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.models.GrupoModel;
import com.crm.hds1.loopme.models.MiembrosModel;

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
 * Extends the model so callers keep using GrupoModel's methods; the realm and row fields used
 * throughout come from the RealmObject base.
 */
public class GrupoModelRealmProxy extends GrupoModel
    implements RealmObjectProxy {

    /**
     * Holds each column's position, found by name once, so accessors use a stored long index
     * instead of searching by name on every call.
     */
    static final class GrupoModelColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long nombreIndex;
        public final long miembrosIndex;

        GrupoModelColumnInfo(String path, Table table) {
            // Also records the name-to-index pairs in a map sized for the three fields and passes
            // it to the base class.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idIndex = getValidColumnIndex(path, table, "GrupoModel", "id");
            indicesMap.put("id", this.idIndex);
            this.nombreIndex = getValidColumnIndex(path, table, "GrupoModel", "nombre");
            indicesMap.put("nombre", this.nombreIndex);
            this.miembrosIndex = getValidColumnIndex(path, table, "GrupoModel", "miembros");
            indicesMap.put("miembros", this.miembrosIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the ColumnInfo given to the constructor, which must therefore be a
     * GrupoModelColumnInfo.
     */
    private final GrupoModelColumnInfo columnInfo;
    /**
     * Built on the first getMiembros call and never reset, so every later call returns the same
     * RealmList.
     */
    private RealmList<MiembrosModel> miembrosRealmList;
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in column order, returned read-only by getFieldNames.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("nombre");
        fieldNames.add("miembros");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GrupoModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GrupoModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getId() {
        // Each accessor calls checkIfValid before touching row. setId widens to long, so any value
        // written here fits back into int when read.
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
    public String getNombre() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nombreIndex);
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        // nombre is a nullable column, so null goes through setNull rather than setString.
        if (value == null) {
            row.setNull(columnInfo.nombreIndex);
            return;
        }
        row.setString(columnInfo.nombreIndex, (String) value);
    }

    @Override
    public RealmList<MiembrosModel> getMiembros() {
        realm.checkIfValid();
        // use the cached value if available
        if (miembrosRealmList != null) {
            return miembrosRealmList;
        } else {
            // The RealmList wraps the row's link list, so later changes to it write to the row's
            // links.
            LinkView linkView = row.getLinkList(columnInfo.miembrosIndex);
            miembrosRealmList = new RealmList<MiembrosModel>(MiembrosModel.class, linkView, realm);
            return miembrosRealmList;
        }
    }

    @Override
    public void setMiembros(RealmList<MiembrosModel> value) {
        realm.checkIfValid();
        // The existing links are cleared first, so passing null or an empty list leaves the group
        // with no members. Elements are then linked by row index in the given order. If an element
        // fails a check, the list has already been cleared and holds only the elements linked
        // before it.
        LinkView links = row.getLinkList(columnInfo.miembrosIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only valid objects managed by this same Realm can be linked, because a link is
            // stored as a row index in class_MiembrosModel.
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table only when the file lacks it. An existing table is returned without
        // checking its columns, which is left to validateTable.
        if (!transaction.hasTable("class_GrupoModel")) {
            Table table = transaction.getTable("class_GrupoModel");
            // id is a non-nullable integer and nombre a nullable string, the same nullability
            // validateTable later requires.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.STRING, "nombre", true);
            // The link column needs its target table to exist, so the MiembrosModel table is
            // created first when it is missing.
            if (!transaction.hasTable("class_MiembrosModel")) {
                MiembrosModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "miembros", transaction.getTable("class_MiembrosModel"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_GrupoModel");
    }

    public static GrupoModelColumnInfo validateTable(ImplicitTransaction transaction) {
        // Any difference from the expected schema throws RealmMigrationNeededException carrying
        // the Realm path: a missing table, a column count other than three, or a field that is
        // missing, has the wrong type or has the wrong nullability.
        if (!transaction.hasTable("class_GrupoModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GrupoModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GrupoModel");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each of the three column names to its type, so the checks below find fields by name
        // whatever their column order.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the field checks, because the nullability and link-target
        // checks need them.
        final GrupoModelColumnInfo columnInfo = new GrupoModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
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

        if (!columnTypes.containsKey("miembros")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'miembros'");
        }
        if (columnTypes.get("miembros") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MiembrosModel' for field 'miembros'");
        }
        if (!transaction.hasTable("class_MiembrosModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MiembrosModel' for field 'miembros'");
        }
        Table table_miembros = transaction.getTable("class_MiembrosModel");
        // The list column must point to a table with the same schema as class_MiembrosModel.
        if (!table.getLinkTarget(columnInfo.miembrosIndex).hasSameSchema(table_miembros)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'miembros': '" + table.getLinkTarget(columnInfo.miembrosIndex).getName() + "' expected - was '" + table_miembros.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_GrupoModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static GrupoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Each call creates a new row, so this must run inside a write transaction. Only keys
        // present in json are set; absent keys keep the new row's defaults, and a JSON null for id
        // throws because that column is not nullable.
        GrupoModel obj = realm.createObject(GrupoModel.class);
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                // JSONObject.getInt also accepts numeric strings, so "id":"5" stores 5.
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
        if (json.has("miembros")) {
            if (json.isNull("miembros")) {
                obj.setMiembros(null);
            } else {
                // The members are cleared and rebuilt from the array in order. Each element
                // becomes its own row through MiembrosModelRealmProxy, which receives the same
                // update flag.
                obj.getMiembros().clear();
                JSONArray array = json.getJSONArray("miembros");
                for (int i = 0; i < array.length(); i++) {
                    MiembrosModel item = MiembrosModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getMiembros().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static GrupoModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The reader must be positioned at the start of an object. Keys other than the three
        // fields are skipped, so extra JSON fields do not stop parsing.
        GrupoModel obj = realm.createObject(GrupoModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, so the reader has moved past this
                    // value when the exception propagates.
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
            } else if (name.equals("miembros")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMiembros(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read as a full member object and appended in array
                        // order.
                        MiembrosModel item = MiembrosModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getMiembros().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static GrupoModel copyOrUpdate(Realm realm, GrupoModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned as it is. Anything
        // else, including an unmanaged object whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static GrupoModel copy(Realm realm, GrupoModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GrupoModel realmObject = realm.createObject(GrupoModel.class);
        // The new row goes into the cache before members are copied, so an object met again during
        // this same copy maps to the row already created.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setNombre(newObject.getNombre());

        RealmList<MiembrosModel> miembrosList = newObject.getMiembros();
        if (miembrosList != null) {
            RealmList<MiembrosModel> miembrosRealmList = realmObject.getMiembros();
            for (int i = 0; i < miembrosList.size(); i++) {
                MiembrosModel miembrosItem = miembrosList.get(i);
                // A member copied earlier in this operation, for example the same object appearing
                // twice in the list, is linked again instead of being copied twice.
                MiembrosModel cacheMiembros = (MiembrosModel) cache.get(miembrosItem);
                if (cacheMiembros != null) {
                    miembrosRealmList.add(cacheMiembros);
                } else {
                    miembrosRealmList.add(MiembrosModelRealmProxy.copyOrUpdate(realm, miembrosList.get(i), update, cache));
                }
            }
        }

        return realmObject;
    }

    public static GrupoModel createDetachedCopy(GrupoModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past maxDepth, or for a null input, there is nothing to copy. The cache maps each
        // managed object to its standalone copy and the lowest depth it was reached at.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GrupoModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GrupoModel)cachedObject.object;
            } else {
                standaloneObject = (GrupoModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GrupoModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setNombre(realmObject.getNombre());

        // Deep copy of miembros
        if (currentDepth == maxDepth) {
            standaloneObject.setMiembros(null);
        } else {
            RealmList<MiembrosModel> managedmiembrosList = realmObject.getMiembros();
            RealmList<MiembrosModel> standalonemiembrosList = new RealmList<MiembrosModel>();
            standaloneObject.setMiembros(standalonemiembrosList);
            int nextDepth = currentDepth + 1;
            int size = managedmiembrosList.size();
            for (int i = 0; i < size; i++) {
                MiembrosModel item = MiembrosModelRealmProxy.createDetachedCopy(managedmiembrosList.get(i), nextDepth, maxDepth, cache);
                standalonemiembrosList.add(item);
            }
        }
        return standaloneObject;
    }

    @Override
    public String toString() {
        // When isValid is false, the row is not read and a fixed text is returned.
        if (!isValid()) {
            return "Invalid object";
        }
        // For a group with id 5, nombre Ventas and two members, the result is GrupoModel =
        // [{id:5},{nombre:Ventas},{miembros:RealmList<MiembrosModel>[2]}].
        StringBuilder stringBuilder = new StringBuilder("GrupoModel = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombre:");
        stringBuilder.append(getNombre() != null ? getNombre() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{miembros:");
        stringBuilder.append("RealmList<MiembrosModel>[").append(getMiembros().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index with the 17/31 scheme, folding
        // the 64-bit index into an int by xor of its two halves. Field values play no part, so two
        // proxies of the same row hash alike and changing nombre leaves the hash unchanged.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equal only to another proxy of this class on the same Realm path, table and row index;
        // two distinct rows with identical values are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        GrupoModelRealmProxy aGrupoModel = (GrupoModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGrupoModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGrupoModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGrupoModel.row.getIndex()) return false;

        return true;
    }

}
