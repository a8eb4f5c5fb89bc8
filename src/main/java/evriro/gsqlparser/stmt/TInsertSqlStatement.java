/*
 * Builds an INSERT statement from its parse node: the target table is resolved, and the SELECT
 * part becomes a nested statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TTable;

/** An INSERT with a query, as a body of a Hive FROM-first statement. */
public class TInsertSqlStatement extends TCustomSqlStatement {
    private TTable targetTable;
    private TSelectSqlStatement subQuery;

    public TInsertSqlStatement(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstinsert;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse node there is nothing to build, so the result is -1; success returns 0.
        if (rootNode == null) return -1;
        // rootNode must be a TInsertSqlNode, or the cast throws.
        TInsertSqlNode node = (TInsertSqlNode) rootNode;
        setStartToken(node.getStartToken());
        setEndToken(node.getEndToken());
        super.doParseStatement(psql);
        targetTable = analyzeFromTable(node.targetTable, true);
        // The query gets its own statement, rooted at the node's select part and parsed with this
        // insert as its parent. In VendorClauseTest this gives the second Hive body the text
        // "select b".
        subQuery = new TSelectSqlStatement(dbvendor);
        subQuery.rootNode = node.selectNode;
        subQuery.doParseStatement(this);
        return 0;
    }
}
