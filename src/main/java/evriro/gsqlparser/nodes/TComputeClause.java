package evriro.gsqlparser.nodes;

/** SQL Server COMPUTE, kept as its token span. */
public class TComputeClause extends TParseTreeNode {
}
