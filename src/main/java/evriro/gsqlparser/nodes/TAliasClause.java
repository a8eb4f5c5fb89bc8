/*
 * Holds the alias name, whose text TResultColumn.getDisplayName returns as the column's name.
 */
package evriro.gsqlparser.nodes;

/** [AS] alias. */
public class TAliasClause extends TParseTreeNode {
    public TObjectName aliasName;

    public TObjectName getAliasName() {
        return aliasName;
    }
}
