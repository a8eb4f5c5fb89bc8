package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** Hive TRANSFORM (..) USING .., kept as its token span. */
public class THiveTransformClause extends TParseTreeNode {
}
