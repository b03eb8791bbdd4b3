/*
 * Stand-in for Realm (io.realm), written for this project: the classes of a store, and the column
 * indices that each proxy resolved for its table.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Group;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Group group;
    private final Map<Class<? extends RealmObject>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmObject>, ColumnInfo>();

    RealmSchema(Group group) {
        this.group = group;
    }

    /** The schema of a class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        String tableName = "class_" + className;
        return group.hasTable(tableName) ? new RealmObjectSchema(className, group.getTable(tableName)) : null;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        return columnInfos.get(clazz);
    }

    void putColumnInfo(Class<? extends RealmObject> clazz, ColumnInfo columnInfo) {
        columnInfos.put(clazz, columnInfo);
    }
}
