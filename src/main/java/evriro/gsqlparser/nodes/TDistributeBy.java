package evriro.gsqlparser.nodes;

/** Hive DISTRIBUTE BY, kept as its token span. */
public class TDistributeBy extends TParseTreeNode {
}
