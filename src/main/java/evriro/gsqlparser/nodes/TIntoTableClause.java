package evriro.gsqlparser.nodes;

/** A trailing INTO, such as MySQL INTO OUTFILE, kept as its token span. */
public class TIntoTableClause extends TParseTreeNode {
}
