package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** The Hive hint comment after SELECT, kept as its token span. */
public class THiveHintClause extends TParseTreeNode {
}
