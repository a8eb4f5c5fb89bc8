package evriro.gsqlparser.nodes.hana;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** HANA AS OF, kept as its token span. */
public class TTimeTravel extends TParseTreeNode {
}
