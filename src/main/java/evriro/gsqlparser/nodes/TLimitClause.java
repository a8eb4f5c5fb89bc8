package evriro.gsqlparser.nodes;

/** LIMIT, kept as its token span. */
public class TLimitClause extends TParseTreeNode {
}
