/*
 * Stand-in for Realm (io.realm), written for this project: the type of every generated proxy, and the
 * cache entry of a detached copy.
 */
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
