/*
 * Stand-in for Realm (io.realm), written for this project: the view of a store that the generated
 * proxies create and check their tables through.
 */
package io.realm.internal;

public class ImplicitTransaction {

    private final Group group;

    public ImplicitTransaction(Group group) {
        this.group = group;
    }

    public boolean hasTable(String name) {
        return group.hasTable(name);
    }

    public Table getTable(String name) {
        return group.getTable(name);
    }

    public String getPath() {
        return group.getPath();
    }
}
