/*
 * Stand-in for Realm (io.realm), written for this project: equality conditions on the fields of one
 * class, run over its table in row order.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    final Table table;
    private final List<Object[]> conditions;

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, new ArrayList<Object[]>());
    }

    RealmQuery(Realm realm, Class<E> clazz, List<Object[]> conditions) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.conditions = new ArrayList<Object[]>(conditions);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{column(fieldName, RealmFieldType.INTEGER), value == null ? null : value.longValue()});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(new Object[]{column(fieldName, RealmFieldType.BOOLEAN), value});
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this, -1, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        long column = table.getColumnIndex(fieldName);
        if (column == -1) {
            throw new IllegalArgumentException("Field name '" + fieldName + "' does not exist.");
        }
        return new RealmResults<E>(this, column, sortOrder);
    }

    public E findFirst() {
        List<Long> rows = rows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    /**
     * Accepts only INTEGER fields and throws IllegalArgumentException for any other type; Realm's
     * max also works on float, double and Date fields.
     */
    public Number max(String fieldName) {
        long column = column(fieldName, RealmFieldType.INTEGER);
        Long max = null;
        for (long row : rows()) {
            Long value = (Long) table.getValue(column, row);
            if (value != null && (max == null || value > max)) {
                max = value;
            }
        }
        return max;
    }

    List<Object[]> conditions() {
        return conditions;
    }

    /** The indices of the rows that meet every condition, in table order. */
    List<Long> rows() {
        realm.checkIfValid();
        List<Long> rows = new ArrayList<Long>();
        for (long row = 0; row < table.size(); row++) {
            boolean match = true;
            for (Object[] condition : conditions) {
                Object value = table.getValue((Long) condition[0], row);
                match &= value == null ? condition[1] == null : value.equals(condition[1]);
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private long column(String fieldName, RealmFieldType type) {
        long column = table.getColumnIndex(fieldName);
        if (column == -1) {
            throw new IllegalArgumentException("Field name '" + fieldName + "' does not exist.");
        }
        if (table.getColumnType(column) != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type + ", expected " + table.getColumnType(column) + ".");
        }
        return column;
    }
}
