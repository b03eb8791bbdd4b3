/*
 * Stand-in for Realm (io.realm), written for this project: upgrades an older stored schema.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
