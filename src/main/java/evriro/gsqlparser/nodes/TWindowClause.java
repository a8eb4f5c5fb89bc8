package evriro.gsqlparser.nodes;

/** WINDOW name AS (..), kept as its token span. */
public class TWindowClause extends TParseTreeNode {
}
