package evriro.gsqlparser.nodes;

/** START WITH .. CONNECT BY, kept as its token span. */
public class THierarchical extends TParseTreeNode {
}
