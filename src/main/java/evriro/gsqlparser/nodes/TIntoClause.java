package evriro.gsqlparser.nodes;

/** SELECT .. INTO target, kept as its token span. */
public class TIntoClause extends TParseTreeNode {
}
