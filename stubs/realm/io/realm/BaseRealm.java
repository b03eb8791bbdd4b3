/*
 * Stand-in for Realm (io.realm), written for this project: what Realm and DynamicRealm share, an open
 * view of one store with its write transaction.
 */
package io.realm;

import io.realm.internal.Group;

abstract class BaseRealm {

    final RealmConfiguration configuration;
    final Group group;
    final RealmSchema schema;
    boolean closed;

    BaseRealm(RealmConfiguration configuration, Group group) {
        this.configuration = configuration;
        this.group = group;
        this.schema = new RealmSchema(group);
    }

    public void beginTransaction() {
        checkIfValid();
        if (group.isInTransaction()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        group.setInTransaction(true);
    }

    /**
     * Only clears the transaction flag; nothing is written to a file, unlike Realm, which persists
     * the changes on commit.
     */
    public void commitTransaction() {
        checkIfValid();
        if (!group.isInTransaction()) {
            throw new IllegalStateException("Not inside a transaction.");
        }
        group.setInTransaction(false);
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!group.isInTransaction()) {
            throw new IllegalStateException("Not inside a transaction.");
        }
        group.rollback();
    }

    public boolean isInTransaction() {
        return !closed && group.isInTransaction();
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Checks only whether the instance is closed; Realm also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
