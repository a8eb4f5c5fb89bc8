/*
 * Holds one parsed FROM entry. fromtableType tells a reader which of the table, subquery and join
 * fields to use, and lateralViewList holds a table's LATERAL VIEW clauses.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;

import java.util.ArrayList;

/**
 * One FROM entry as parsed: a named table or a subquery with its alias, or a join. A table with
 * LATERAL VIEW is a join entry whose join has no right operand.
 */
public class TFromTable extends TParseTreeNode {
    public ETableSource fromtableType;
    public TObjectName tableName;
    public TSelectSqlNode subqueryNode;
    public TAliasClause aliasClause;
    public TJoinExpr joinExpr;
    public ArrayList<TLateralView> lateralViewList;

    public ETableSource getFromtableType() {
        return fromtableType;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public ArrayList<TLateralView> getLateralViewList() {
        return lateralViewList;
    }
}
