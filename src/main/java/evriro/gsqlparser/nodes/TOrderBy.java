/*
 * Extends the clause by appending text after its end token.
 */
package evriro.gsqlparser.nodes;

/** ORDER BY, kept as its token span. */
public class TOrderBy extends TParseTreeNode {

    // Appends ", pItems" to the clause.
    public void addOrderByItem(String pItems) {
        TOrderBy items = new TOrderBy();
        items.setString(", " + pItems);
        // ORDER BY a with items b desc gives ORDER BY a, b desc.
        setNewSubNode(null, items, this);
    }
}
