/*
 * Pairs a FROM entry's first table with the tables joined to it. joinItems is created once and is
 * never null, so callers add to it directly.
 */
package evriro.gsqlparser.nodes;

/** A FROM entry as a statement sees it: its first table and the tables joined to it. */
public class TJoin extends TParseTreeNode {
    private TTable table;
    private final TJoinItemList joinItems = new TJoinItemList();

    public void setTable(TTable pTable) {
        table = pTable;
    }

    public TTable getTable() {
        return table;
    }

    public TJoinItemList getJoinItems() {
        return joinItems;
    }
}
