/*
 * Stand-in for Realm (io.realm), written for this project: thrown when the stored schema is older than
 * the configuration's or doesn't match the models, and no migration is given.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
