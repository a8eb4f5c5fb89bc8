/*
 * Holds a dotted name and the results of resolving it. The setters store links to the table, to
 * the result column, or to the select list that a star expands to, and each link stays null until
 * it is set.
 */
package evriro.gsqlparser.nodes;

/**
 * A dotted name such as t, s.t.c or t.*, and what it was resolved to: its table, the result
 * column it reads, or for a star the select list it stands for.
 */
public class TObjectName extends TParseTreeNode {
    private TTable sourceTable;
    private TResultColumn sourceColumn;
    private TResultColumnList columnsLinkedToStar;

    // The last part of the name.
    public String getColumnNameOnly() {
        // For s.t.c this is c, and for t.* it is *; the end token must already be set.
        return getEndToken().toString();
    }

    public void setSourceTable(TTable pSourceTable) {
        sourceTable = pSourceTable;
    }

    public TTable getSourceTable() {
        return sourceTable;
    }

    public void setSourceColumn(TResultColumn pSourceColumn) {
        sourceColumn = pSourceColumn;
    }

    public TResultColumn getSourceColumn() {
        return sourceColumn;
    }

    public void setColumnsLinkedToStar(TResultColumnList pColumnsLinkedToStar) {
        columnsLinkedToStar = pColumnsLinkedToStar;
    }

    public TResultColumnList getColumnsLinkedToStar() {
        return columnsLinkedToStar;
    }
}
