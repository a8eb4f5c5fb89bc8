package evriro.gsqlparser.nodes;

/** TOP n [PERCENT] [WITH TIES], kept as its token span. */
public class TTopClause extends TParseTreeNode {
}
