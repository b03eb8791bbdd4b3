/*
 * Stand-in for Realm (io.realm), written for this project: the order of sorted results.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
