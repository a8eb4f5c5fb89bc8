/*
 * Turns one WITH entry into a select statement. doParse builds it from subqueryNode, so
 * subqueryNode must be set first, and getQuery returns null until doParse has run.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/** name AS (query) in a WITH list. */
public class TCTE extends TParseTreeNode {
    public TObjectName tableName;
    public TSelectSqlNode subqueryNode;
    private TSelectSqlStatement query;

    public TSelectSqlStatement getQuery() {
        return query;
    }

    // The query is parsed with the statement that holds the WITH as its parent.
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Takes the vendor of the statement that holds the WITH.
        query = new TSelectSqlStatement(psql.getDbVendor());
        query.rootNode = subqueryNode;
        query.setQueryOfCTE(true);
        query.doParseStatement(psql);
    }
}
