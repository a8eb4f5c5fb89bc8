package evriro.gsqlparser.nodes;

/** Teradata SAMPLE, kept as its token span. */
public class TSampleClause extends TParseTreeNode {
}
