package evriro.gsqlparser.nodes;

/** SQL Server FOR XML, kept as its token span. */
public class TForXMLClause extends TParseTreeNode {
}
