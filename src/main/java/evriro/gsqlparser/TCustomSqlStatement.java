/*
 * Holds the state that every parsed statement shares and turns FROM entries into tables and joins.
 * The parser first fills rootNode, the token span and the parser, and then doParseStatement
 * records the parent statement. analyzeFromTable and analyzeJoin then build TTable and TJoin
 * objects from the FROM nodes, appending to tables when asked. The parentStmt chain links each
 * subquery to the statement it sits in, and CTE names are resolved by walking that chain outward.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The base of all statements: the tokens, the node it is filled from, the tables and joins of
 * its FROM, and the parts that every query may hold.
 */
public class TCustomSqlStatement extends TParseTreeNode {
    protected EDbVendor dbvendor;
    protected ESqlStatementType sqlstatementtype;
    /**
     * The parser fills this with every token of the statement's span, white space and comments
     * included.
     */
    protected TSourceTokenList sourcetokenlist = new TSourceTokenList();
    /**
     * Grows through addToTables in the order FROM entries are analyzed, so linkToFirstTable
     * positions count from the first of them.
     */
    protected TTableList tables = new TTableList();
    protected TJoinList joins = new TJoinList();
    /**
     * The parse node this statement is filled from; analyzeFromTable sets it on each subquery
     * before calling doParseStatement.
     */
    public TParseTreeNode rootNode;

    /**
     * Null for a top-level statement; analyzeFromTable walks this chain outward when it looks up
     * CTE names.
     */
    private TCustomSqlStatement parentStmt;
    private TTopClause topClause;
    private TCTEList cteList;
    private TWhereClause whereClause;
    private TResultColumnList resultColumnList;
    private TreeMap<String, TResultColumn> expandedResultColumns;
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<TSyntaxError>();

    public TCustomSqlStatement(EDbVendor pDbVendor) {
        dbvendor = pDbVendor;
    }

    // Keeps the parent and takes its parser when this statement has none.
    public int doParseStatement(TCustomSqlStatement psql) {
        parentStmt = psql;
        // A parser set earlier is kept, as parse sets one before this call; a subquery made by
        // analyzeFromTable has none and takes its parent's.
        if ((getGsqlparser() == null) && (psql != null)) setGsqlparser(psql.getGsqlparser());
        return 0;
    }

    public EDbVendor getDbVendor() {
        return dbvendor;
    }

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    public TParseTreeNode getAnchorNode() {
        return this;
    }

    public void setTopClause(TTopClause pTopClause) {
        topClause = pTopClause;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setCteList(TCTEList pCteList) {
        cteList = pCteList;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void setWhereClause(TWhereClause pWhereClause) {
        whereClause = pWhereClause;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    public void setResultColumnList(TResultColumnList pResultColumnList) {
        resultColumnList = pResultColumnList;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public TTableList getTables() {
        return tables;
    }

    public TJoinList getJoins() {
        return joins;
    }

    public void addToTables(TTable pTable) {
        tables.addElement(pTable);
    }

    // Output columns by normalized name, filled while the statement is parsed.
    public TreeMap<String, TResultColumn> getExpandedResultColumns() {
        // Created on first use, so callers never get null; the TreeMap keeps the columns sorted by
        // key.
        if (expandedResultColumns == null) expandedResultColumns = new TreeMap<String, TResultColumn>();
        return expandedResultColumns;
    }

    public ArrayList<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    public void parseerrormessagehandle(TSyntaxError pError) {
        syntaxErrors.add(pError);
    }

    /**
     * Makes the table of a FROM entry. A subquery is parsed with this statement as its parent; a
     * name that names a CTE of this or an outer statement is linked to that CTE.
     */
    public TTable analyzeFromTable(TFromTable pFromTable, boolean addToTables) {
        // The table takes the entry's kind, name, alias and token span, so it covers the same text
        // as the FROM entry.
        TTable table = new TTable(pFromTable.fromtableType, pFromTable.tableName, pFromTable.aliasClause);
        table.setStartToken(pFromTable.getStartToken());
        table.setEndToken(pFromTable.getEndToken());
        table.setGsqlparser(getGsqlparser());
        if (pFromTable.subqueryNode != null) {
            // The subquery gets rootNode first; doParseStatement(this) then records this statement
            // as its parent, so names inside it can reach CTEs declared here or further out.
            TSelectSqlStatement subquery = new TSelectSqlStatement(dbvendor);
            subquery.rootNode = pFromTable.subqueryNode;
            subquery.doParseStatement(this);
            table.setSubquery(subquery);
        } else {
            String name = TSQLEnv.getObjectName(pFromTable.tableName.toString());
            // The walk stops at the first statement with a matching CTE, so an inner CTE hides an
            // outer one of the same name; continue still moves on to the parent. Example: in WITH
            // t AS (..) SELECT * FROM (SELECT * FROM t) x, the inner statement has no CTE list, so
            // the lookup moves to its parent and links t there.
            for (TCustomSqlStatement stmt = this; (stmt != null) && (table.getCTE() == null); stmt = stmt.parentStmt) {
                if (stmt.cteList == null) continue;
                for (TCTE cte : stmt.cteList) {
                    // Both names pass through TSQLEnv.getObjectName and are compared ignoring
                    // case, so T matches t.
                    if (TSQLEnv.getObjectName(cte.tableName.toString()).equalsIgnoreCase(name)) table.setCTE(cte);
                }
            }
        }
        if (addToTables) addToTables(table);
        return table;
    }

    /**
     * Flattens a left-deep join into one TJoin: the far-left table, then a TJoinItem for each
     * right operand, spanning from its join word to the end of its condition.
     */
    public TJoin analyzeJoin(TJoinExpr pJoinExpr, TJoin pJoin, boolean addToTables) {
        TJoin join = (pJoin != null) ? pJoin : new TJoin();
        TFromTable left = pJoinExpr.leftOperand;
        // The parser builds joins left-deep, and the recursion passes this same TJoin down. For a
        // JOIN b JOIN c it reaches a first, which becomes the table, and then b and c are appended
        // as items in source order.
        if (left.fromtableType == ETableSource.join) {
            analyzeJoin(left.joinExpr, join, addToTables);
        } else {
            join.setTable(analyzeFromTable(left, addToTables));
        }
        // A join entry made only to carry lateral views has no right operand and adds no item.
        if (pJoinExpr.rightOperand != null) {
            TJoinItem item = new TJoinItem();
            item.table = analyzeFromTable(pJoinExpr.rightOperand, addToTables);
            item.setStartToken(pJoinExpr.joinToken);
            item.setEndToken(pJoinExpr.getEndToken());
            item.setGsqlparser(getGsqlparser());
            join.getJoinItems().addElement(item);
        }
        // Each level sets its span after the recursion returns, so the outermost call's span,
        // covering the whole expression, is the one kept.
        join.setStartToken(pJoinExpr.getStartToken());
        join.setEndToken(pJoinExpr.getEndToken());
        join.setGsqlparser(getGsqlparser());
        return join;
    }

    // Links pColumn to the table at pPos; false when there is no such table.
    public boolean linkToFirstTable(TObjectName pColumn, int pPos) {
        // pPos counts from zero: with two tables, position 1 links and position 2 returns false.
        if (tables.size() <= pPos) return false;
        pColumn.setSourceTable(tables.getTable(pPos));
        return true;
    }
}
