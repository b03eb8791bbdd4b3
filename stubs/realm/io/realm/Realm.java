/*
 * Stand-in for Realm (io.realm), written for this project. Data lives in memory, one store per Realm
 * file path, shared by every instance opened on it; an instance is cached per path and counted, and
 * close() ends it when the count comes back to zero. A new store gets the tables of every model class
 * (DefaultRealmModuleMediator) through their generated proxies; an older stored schema version raises
 * RealmMigrationNeededException, or runs the configuration's migration when one is given; then every
 * proxy validates its table. Managed objects are instances of the proxies, reading and writing rows.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Group;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps each store in memory, keyed by path, and caches one instance per path for every thread;
 * Realm writes to the file and caches instances per thread.
 */
public final class Realm extends BaseRealm {

    private static final Map<String, Group> groups = new HashMap<String, Group>();
    private static final Map<String, Realm> instances = new HashMap<String, Realm>();
    private static RealmConfiguration defaultConfiguration;

    private int references;

    private Realm(RealmConfiguration configuration, Group group) {
        super(configuration, group);
    }

    /**
     * A later call with another configuration for a path that is already open gets the cached
     * instance, and its own configuration is ignored; Realm throws IllegalArgumentException when
     * two different configurations open one file.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Realm realm = instances.get(path);
        if (realm == null) {
            Group group = groups.get(path);
            if (group == null) {
                group = new Group(path);
                groups.put(path, group);
            }
            realm = new Realm(configuration, group);
            realm.open();
            instances.put(path, realm);
        }
        realm.references++;
        return realm;
    }

    private void open() {
        ImplicitTransaction transaction = new ImplicitTransaction(group);
        long version = configuration.getSchemaVersion();
        if (group.isEmpty()) {
            for (Class<? extends RealmObject> clazz : DefaultRealmModuleMediator.MODEL_CLASSES) {
                invoke(clazz, "initTable", transaction);
            }
            group.setSchemaVersion(version);
        } else if (group.getSchemaVersion() < version) {
            if (configuration.getMigration() == null) {
                throw new RealmMigrationNeededException(getPath(), "Realm on disk need to migrate from v" + group.getSchemaVersion() + " to v" + version);
            }
            group.setInTransaction(true);
            try {
                configuration.getMigration().migrate(new DynamicRealm(configuration, group), group.getSchemaVersion(), version);
            } finally {
                group.setInTransaction(false);
            }
            group.setSchemaVersion(version);
        } else if (group.getSchemaVersion() > version) {
            throw new IllegalArgumentException("Realm on disk is newer than the one specified: v" + group.getSchemaVersion() + " vs. v" + version);
        }
        for (Class<? extends RealmObject> clazz : DefaultRealmModuleMediator.MODEL_CLASSES) {
            schema.putColumnInfo(clazz, (ColumnInfo) invoke(clazz, "validateTable", transaction));
        }
    }

    /**
     * Stores a null configuration without a check; Realm throws IllegalArgumentException for null.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public void close() {
        synchronized (Realm.class) {
            if (references > 0 && --references == 0) {
                closed = true;
                instances.remove(getPath());
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return group.getTable("class_" + clazz.getSimpleName());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow(0));
    }

    /**
     * Parses the key as a long, so a non-numeric key such as a String throws
     * NumberFormatException, whereas Realm accepts String primary keys.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        if (primaryKeyValue == null) {
            throw new IllegalArgumentException("Null primary keys are not supported.");
        }
        return get(clazz, getTable(clazz).addEmptyRow(Long.parseLong(primaryKeyValue.toString())));
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkIfValid();
        if (!getTable(clazz).hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return (E) invoke(clazz, "createOrUpdateUsingJsonObject", this, json, true);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<E>();
        if (realmObjects == null) {
            return copies;
        }
        Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache = new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>();
        for (E object : realmObjects) {
            if (!object.isValid()) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add((E) invoke(modelClass(object), "createDetachedCopy", object, 0, Integer.MAX_VALUE, cache));
        }
        return copies;
    }

    /** Copies an object that this Realm doesn't manage into a new row, or onto the row of its key. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<? extends RealmObject> clazz = modelClass(object);
        return (E) invoke(clazz, "copyOrUpdate", this, object, getTable(clazz).hasPrimaryKey(), new HashMap<RealmObject, RealmObjectProxy>());
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class).newInstance(schema.getColumnInfo(clazz)));
            object.realm = this;
            object.row = getTable(clazz).getUncheckedRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends RealmObject> modelClass(RealmObject object) {
        Class<?> clazz = object.getClass();
        return (Class<? extends RealmObject>) (object instanceof RealmObjectProxy ? clazz.getSuperclass() : clazz);
    }

    private static Class<?> proxyClass(Class<? extends RealmObject> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }

    /** Calls a static method of the generated proxy of a model class. */
    private static Object invoke(Class<? extends RealmObject> clazz, String name, Object... args) {
        try {
            for (Method method : proxyClass(clazz).getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    return method.invoke(null, args);
                }
            }
            throw new IllegalArgumentException(name + " is missing from the proxy of " + clazz);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
