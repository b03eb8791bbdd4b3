/*
 * Stand-in for Realm (io.realm), written for this project: the row behind a managed object. Its
 * accessors read and write the cells of the row wherever it has moved to; writes need a transaction.
 */
package io.realm.internal;

import java.util.List;

public class Row {

    private final Table table;
    private final Table.RowData data;

    Row(Table table, Table.RowData data) {
        this.table = table;
        this.data = data;
    }

    private void checkAttached() {
        if (!isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
    }

    private Object get(long columnIndex) {
        checkAttached();
        return data.cells[(int) columnIndex];
    }

    private void set(long columnIndex, Object value) {
        checkWrite();
        data.cells[(int) columnIndex] = value;
    }

    public long getLong(long columnIndex) {
        Object value = get(columnIndex);
        return value == null ? 0 : (Long) value;
    }

    public void setLong(long columnIndex, long value) {
        if (columnIndex == table.getPrimaryKey()) {
            table.checkUnique(value, data);
        }
        set(columnIndex, value);
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    /**
     * A null value is stored here even in a non-nullable column, unlike Realm, which refuses null
     * in such a column with an IllegalArgumentException, as setNull does.
     */
    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return Boolean.TRUE.equals(get(columnIndex));
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public byte[] getBinaryByteArray(long columnIndex) {
        return (byte[]) get(columnIndex);
    }

    /**
     * As with setString, a null array is stored without the nullability check that Realm applies.
     */
    public void setBinaryByteArray(long columnIndex, byte[] value) {
        set(columnIndex, value);
    }

    public void setNull(long columnIndex) {
        if (!table.isColumnNullable(columnIndex)) {
            throw new IllegalArgumentException("Trying to set a non-nullable field '" + table.getColumnName(columnIndex) + "' to null.");
        }
        set(columnIndex, null);
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(this, table.getLinkTarget(columnIndex), (List<Table.RowData>) get(columnIndex));
    }

    public long getIndex() {
        return data.index;
    }

    public Table getTable() {
        return table;
    }

    public boolean isAttached() {
        return data.index >= 0;
    }

    void checkWrite() {
        checkAttached();
        table.group.checkWrite();
    }
}
