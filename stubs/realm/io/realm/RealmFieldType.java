/*
 * Stand-in for Realm (io.realm), written for this project: the column types that the models use.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, LIST
}
