package evriro.gsqlparser.nodes;

/** OFFSET, kept as its token span. */
public class TOffsetClause extends TParseTreeNode {
}
