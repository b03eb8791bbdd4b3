/*
 * Stand-in for Realm (io.realm), written for this project: the live result of a query. It runs the
 * query again, with its sort, whenever the store has changed since it last did.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final long sortColumn;
    private final Sort sortOrder;
    private List<Long> rows;
    private long evaluatedAt = -1;

    RealmResults(RealmQuery<E> query, long sortColumn, Sort sortOrder) {
        this.query = query;
        this.sortColumn = sortColumn;
        this.sortOrder = sortOrder;
    }

    private List<Long> rows() {
        long changes = query.realm.group.getChanges();
        if (rows == null || evaluatedAt != changes) {
            rows = query.rows();
            if (sortOrder != null) {
                Collections.sort(rows, new Comparator<Long>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public int compare(Long a, Long b) {
                        Comparable<Object> x = (Comparable<Object>) query.table.getValue(sortColumn, a);
                        Object y = query.table.getValue(sortColumn, b);
                        int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                        return sortOrder == Sort.ASCENDING ? order : -order;
                    }
                });
            }
            evaluatedAt = changes;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        List<Long> rows = rows();
        if (location < 0 || location >= rows.size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid index " + location + ", size is " + rows.size());
        }
        return query.realm.get(query.clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes every row of these results from the Realm. */
    @Override
    public void clear() {
        List<Long> doomed = new ArrayList<Long>(rows());
        Collections.sort(doomed, Collections.reverseOrder());
        for (long row : doomed) {
            query.table.moveLastOver(row);
        }
    }

    public RealmQuery<E> where() {
        return new RealmQuery<E>(query.realm, query.clazz, query.conditions());
    }
}
