package evriro.gsqlparser.nodes;

/** Teradata QUALIFY, kept as its token span. */
public class TQualifyClause extends TParseTreeNode {
}
