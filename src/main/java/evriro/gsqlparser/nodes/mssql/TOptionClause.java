package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** SQL Server OPTION (..), kept as its token span. */
public class TOptionClause extends TParseTreeNode {
}
