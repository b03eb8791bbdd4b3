/*
 * Stand-in for Realm (io.realm), written for this project: a list of objects. Unmanaged, it is a plain
 * list; managed, it is the link list of a row, and an object that this Realm doesn't manage is copied
 * into it (onto the row of its key when its class has one) before it is linked.
 */
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final BaseRealm realm;

    public RealmList() {
        this.unmanagedList = new ArrayList<E>();
        this.clazz = null;
        this.view = null;
        this.realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.unmanagedList = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    private boolean isManaged() {
        return view != null;
    }

    @Override
    public E get(int location) {
        if (!isManaged()) {
            return unmanagedList.get(location);
        }
        realm.checkIfValid();
        if (location < 0 || location >= size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid index " + location + ", size is " + size());
        }
        return ((Realm) realm).get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        if (!isManaged()) {
            return unmanagedList.size();
        }
        realm.checkIfValid();
        return (int) view.size();
    }

    @Override
    public boolean add(E object) {
        if (!isManaged()) {
            return unmanagedList.add(object);
        }
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        realm.checkIfValid();
        E managed = object;
        if (object.row == null || !object.realm.getPath().equals(realm.getPath())) {
            managed = ((Realm) realm).copyToRealmOrUpdate(object);
        }
        view.add(managed.row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        if (!isManaged()) {
            unmanagedList.clear();
            return;
        }
        realm.checkIfValid();
        view.clear();
    }
}
