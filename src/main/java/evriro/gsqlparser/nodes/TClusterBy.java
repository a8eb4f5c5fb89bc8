package evriro.gsqlparser.nodes;

/** Hive CLUSTER BY, kept as its token span. */
public class TClusterBy extends TParseTreeNode {
}
