package evriro.gsqlparser.nodes;

/** Hive SORT BY, kept as its token span. */
public class TSortBy extends TParseTreeNode {
}
