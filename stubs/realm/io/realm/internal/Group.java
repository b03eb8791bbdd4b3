/*
 * Stand-in for Realm (io.realm), written for this project: the store of one Realm file path, held in
 * memory. Its tables, its schema version and whether a write transaction is open are shared by every
 * Realm instance opened on that path.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Group {

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private long schemaVersion = -1;
    private boolean inTransaction;
    private long changes;
    /** The rows of each table, and their cells, as they were when the write transaction began. */
    private final Map<Table, List<Table.RowData>> filasAntes = new HashMap<Table, List<Table.RowData>>();
    private final Map<Table.RowData, Object[]> celdasAntes = new HashMap<Table.RowData, Object[]>();

    public Group(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isEmpty() {
        return schemaVersion == -1;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Returns the table, creating an empty one when it is absent. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
        filasAntes.clear();
        celdasAntes.clear();
        if (inTransaction) {
            for (Table table : tables.values()) {
                filasAntes.put(table, new ArrayList<Table.RowData>(table.rows));
                for (Table.RowData row : table.rows) {
                    Object[] cells = row.cells.clone();
                    for (int i = 0; i < cells.length; i++) {
                        if (cells[i] instanceof List) {
                            cells[i] = new ArrayList<Object>((List<?>) cells[i]);
                        }
                    }
                    celdasAntes.put(row, cells);
                }
            }
        }
    }

    /** Ends the write transaction, putting every table back as it was when it began. */
    public void rollback() {
        for (Map.Entry<Table, List<Table.RowData>> entry : filasAntes.entrySet()) {
            List<Table.RowData> rows = entry.getKey().rows;
            for (Table.RowData row : rows) {
                row.index = -1;
            }
            rows.clear();
            rows.addAll(entry.getValue());
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).cells = celdasAntes.get(rows.get(i));
                rows.get(i).index = i;
            }
        }
        changes++;
        setInTransaction(false);
    }

    /** Grows on every change of data, so that query results know when to run again. */
    public long getChanges() {
        return changes;
    }

    void checkWrite() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        changes++;
    }

    /** A deleted row disappears from every list that links to it; the rows it links to stay. */
    @SuppressWarnings("unchecked")
    void unlink(Table.RowData deleted) {
        for (Table table : tables.values()) {
            for (int column = 0; column < table.columns.size(); column++) {
                if (table.columns.get(column).target == null) {
                    continue;
                }
                for (Table.RowData row : table.rows) {
                    List<Table.RowData> links = (List<Table.RowData>) row.cells[column];
                    while (links.remove(deleted)) {
                        changes++;
                    }
                }
            }
        }
    }
}
