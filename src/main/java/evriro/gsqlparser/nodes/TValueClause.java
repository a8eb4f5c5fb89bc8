package evriro.gsqlparser.nodes;

/** VALUES (..), (..), kept as its token span. */
public class TValueClause extends TParseTreeNode {
}
