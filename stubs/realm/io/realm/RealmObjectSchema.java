/*
 * Stand-in for Realm (io.realm), written for this project: adds fields to a stored class in a migration.
 */
package io.realm;

import io.realm.internal.Table;

public class RealmObjectSchema {

    private final String className;
    private final Table table;

    RealmObjectSchema(String className, Table table) {
        this.className = className;
        this.table = table;
    }

    /**
     * Takes no field attributes, and it rejects float, double and Date fields with
     * IllegalArgumentException; Realm's addField supports all three.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        checkNew(fieldName);
        if (fieldType == String.class) {
            table.addColumn(RealmFieldType.STRING, fieldName, true);
        } else if (fieldType == Integer.class || fieldType == Long.class || fieldType == Short.class || fieldType == Byte.class) {
            table.addColumn(RealmFieldType.INTEGER, fieldName, true);
        } else if (fieldType == int.class || fieldType == long.class || fieldType == short.class || fieldType == byte.class) {
            table.addColumn(RealmFieldType.INTEGER, fieldName, false);
        } else if (fieldType == Boolean.class || fieldType == boolean.class) {
            table.addColumn(RealmFieldType.BOOLEAN, fieldName, fieldType == Boolean.class);
        } else if (fieldType == byte[].class) {
            table.addColumn(RealmFieldType.BINARY, fieldName, true);
        } else {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        table.addColumnLink(RealmFieldType.LIST, fieldName, objectSchema.table);
        return this;
    }

    private void checkNew(String fieldName) {
        if (table.getColumnIndex(fieldName) != -1) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
