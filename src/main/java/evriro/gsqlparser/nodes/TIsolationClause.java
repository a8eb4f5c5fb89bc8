package evriro.gsqlparser.nodes;

/** DB2 WITH UR, CS, RS or RR, kept as its token span. */
public class TIsolationClause extends TParseTreeNode {
}
