/*
 * Stand-in for Realm (io.realm), written for this project: the schema-level view that a migration gets.
 */
package io.realm;

import io.realm.internal.Group;

public final class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, Group group) {
        super(configuration, group);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
