/*
 * Stand-in for Realm (io.realm), written for this project: the list of rows that one LIST cell links to.
 */
package io.realm.internal;

import java.util.List;

public class LinkView {

    private final Row owner;
    private final Table target;
    private final List<Table.RowData> links;

    LinkView(Row owner, Table target, List<Table.RowData> links) {
        this.owner = owner;
        this.target = target;
        this.links = links;
    }

    public void add(long targetRowIndex) {
        owner.checkWrite();
        links.add(target.rows.get((int) targetRowIndex));
    }

    public void clear() {
        owner.checkWrite();
        links.clear();
    }

    public long size() {
        return links.size();
    }

    public long getTargetRowIndex(long position) {
        return links.get((int) position).index;
    }
}
