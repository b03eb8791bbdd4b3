/*
 * Stand-in for Realm (io.realm), written for this project: a table of rows in memory. Columns have a
 * name, a type and a nullability; LIST columns hold the rows of their target table that they link to.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This stub keeps rows in Java lists in memory, whereas Realm's Table wraps a table held in native
 * storage.
 */
public class Table {

    static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final Table target;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable, Table target) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.target = target;
        }
    }

    /** The cells of one row; index is its current position in the table, -1 once deleted. */
    static final class RowData {
        Object[] cells;
        int index;
    }

    final Group group;
    private final String name;
    final List<Column> columns = new ArrayList<Column>();
    final List<RowData> rows = new ArrayList<RowData>();
    private long primaryKey = -2;

    Table(Group group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean nullable) {
        return add(new Column(name, type, nullable, null));
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        return add(new Column(name, type, false, target));
    }

    private long add(Column column) {
        columns.add(column);
        int index = columns.size() - 1;
        for (RowData row : rows) {
            row.cells = Arrays.copyOf(row.cells, columns.size());
            row.cells[index] = defaultValue(column);
        }
        return index;
    }

    public void removeColumn(long columnIndex) {
        int index = (int) columnIndex;
        columns.remove(index);
        for (RowData row : rows) {
            List<Object> cells = new ArrayList<Object>(Arrays.asList(row.cells));
            cells.remove(index);
            row.cells = cells.toArray();
        }
        if (primaryKey == columnIndex) {
            primaryKey = -2;
        } else if (primaryKey > columnIndex) {
            primaryKey--;
        }
    }

    private static Object defaultValue(Column column) {
        if (column.target != null) {
            return new ArrayList<RowData>();
        }
        if (column.nullable) {
            return null;
        }
        switch (column.type) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return Boolean.FALSE;
            case STRING:
                return "";
            default:
                return new byte[0];
        }
    }

    /** "" means no primary key. */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName.isEmpty() ? -2 : getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public void addSearchIndex(long columnIndex) {
        columns.get((int) columnIndex).indexed = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return columns.get((int) columnIndex).indexed;
    }

    /**
     * A null name gives -1 in this stub, while Realm rejects a null column name with an
     * IllegalArgumentException.
     */
    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).nullable;
    }

    public Table getLinkTarget(long columnIndex) {
        return columns.get((int) columnIndex).target;
    }

    public boolean hasSameSchema(Table other) {
        if (other.columns.size() != columns.size()) {
            return false;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).name.equals(other.columns.get(i).name) || columns.get(i).type != other.columns.get(i).type) {
                return false;
            }
        }
        return true;
    }

    public long size() {
        return rows.size();
    }

    /** The value of a cell: Long, Boolean, String, byte[], or null. */
    public Object getValue(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex).cells[(int) columnIndex];
    }

    public long findFirstLong(long columnIndex, long value) {
        for (RowData row : rows) {
            Object cell = row.cells[(int) columnIndex];
            if (cell != null && (Long) cell == value) {
                return row.index;
            }
        }
        return -1;
    }

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rows.get((int) rowIndex));
    }

    /** Adds a row of default values; in a table with a primary key, the key is the value given. */
    public long addEmptyRow(long primaryKeyValue) {
        group.checkWrite();
        if (hasPrimaryKey()) {
            checkUnique(primaryKeyValue, null);
        }
        RowData row = new RowData();
        row.cells = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            row.cells[i] = defaultValue(columns.get(i));
        }
        if (hasPrimaryKey()) {
            row.cells[(int) primaryKey] = primaryKeyValue;
        }
        row.index = rows.size();
        rows.add(row);
        return row.index;
    }

    void checkUnique(long value, RowData row) {
        long found = findFirstLong(primaryKey, value);
        if (found != -1 && rows.get((int) found) != row) {
            throw new IllegalArgumentException("Value already exists: " + value);
        }
    }

    /** Deletes a row by moving the last row into its place. */
    public void moveLastOver(long rowIndex) {
        group.checkWrite();
        RowData deleted = rows.get((int) rowIndex);
        RowData last = rows.remove(rows.size() - 1);
        if (last != deleted) {
            rows.set((int) rowIndex, last);
            last.index = (int) rowIndex;
        }
        deleted.index = -1;
        group.unlink(deleted);
    }
}
