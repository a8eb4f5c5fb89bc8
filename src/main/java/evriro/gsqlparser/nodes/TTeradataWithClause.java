package evriro.gsqlparser.nodes;

/** Teradata WITH .. BY, kept as its token span. */
public class TTeradataWithClause extends TParseTreeNode {
}
