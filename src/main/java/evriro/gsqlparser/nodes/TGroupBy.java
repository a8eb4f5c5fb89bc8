package evriro.gsqlparser.nodes;

/** GROUP BY with its HAVING, kept as its token span. */
public class TGroupBy extends TParseTreeNode {
}
