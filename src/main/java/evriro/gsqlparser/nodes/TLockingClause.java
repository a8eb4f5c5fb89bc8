package evriro.gsqlparser.nodes;

/** One PostgreSQL FOR UPDATE or FOR SHARE, kept as its token span. */
public class TLockingClause extends TParseTreeNode {
}
