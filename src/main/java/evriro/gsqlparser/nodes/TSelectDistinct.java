package evriro.gsqlparser.nodes;

/** DISTINCT, UNIQUE or DISTINCT ON (..), kept as its token span. */
public class TSelectDistinct extends TParseTreeNode {
}
