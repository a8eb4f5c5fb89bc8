package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** Teradata EXPAND ON, kept as its token span. */
public class TExpandOnClause extends TParseTreeNode {
}
