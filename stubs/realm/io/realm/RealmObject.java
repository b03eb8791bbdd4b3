/*
 * Stand-in for Realm (io.realm), written for this project: the base of every model. A managed object
 * (a generated proxy) has the row and the Realm it lives in; an unmanaged one has neither.
 */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Row row;
    protected BaseRealm realm;

    public final boolean isValid() {
        return row != null && row.isAttached();
    }

    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalArgumentException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfValid();
        row.getTable().moveLastOver(row.getIndex());
    }
}
