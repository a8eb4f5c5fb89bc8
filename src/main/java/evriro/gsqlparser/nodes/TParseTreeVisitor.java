/*
 * preVisit runs before a node's children and postVisit after them.
 */
package evriro.gsqlparser.nodes;

/** Walks a parse tree; a caller overrides the visits it needs. */
public class TParseTreeVisitor {

    public void preVisit(TParseTreeNode node) {
    }

    public void postVisit(TParseTreeNode node) {
    }
}
