/*
 * Collects a catalogue table's column names in insertion order. addColumn keeps duplicates, and
 * getColumns hands out the live list itself.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;

/** A catalogue table: a name and its column names. */
public class TSQLTable {
    private final String name;
    private final ArrayList<String> columns = new ArrayList<String>();

    public TSQLTable(String pName) {
        name = pName;
    }

    public String getName() {
        return name;
    }

    public void addColumn(String pColumn) {
        columns.add(pColumn);
    }

    public ArrayList<String> getColumns() {
        return columns;
    }
}
