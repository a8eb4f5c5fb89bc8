package evriro.gsqlparser.nodes;

/** FETCH FIRST .. ROWS ONLY, kept as its token span. */
public class TFetchFirstClause extends TParseTreeNode {
}
