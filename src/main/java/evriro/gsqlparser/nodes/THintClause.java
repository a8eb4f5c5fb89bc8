package evriro.gsqlparser.nodes;

/** HANA WITH HINT (..), kept as its token span. */
public class THintClause extends TParseTreeNode {
}
