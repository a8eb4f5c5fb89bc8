/*
 * Holds everything the parser found in one SELECT, one public field per clause, with getters that
 * only read them. A combined query is recognized by setOperator alone. Its operands are whole
 * select nodes, so a reader walks leftNode and rightNode recursively to reach the plain queries.
 * Clause fields are nodes spanning tokens of the shared list, so changing one through its own
 * methods, such as TOrderBy.addOrderByItem, rewrites the SQL text directly. TSelectSqlStatement
 * reads this node through its rootNode field, as TCTE.doParse shows.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hana.TTimeTravel;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

/**
 * A SELECT as the parser builds it (node type 100). A combined query holds its operands in
 * leftNode and rightNode and its trailing clauses; a Hive FROM-first query holds its FROM and the
 * bodies in hiveBodyList. Absent clauses stay null.
 */
public class TSelectSqlNode extends TParseTreeNode {
    /**
     * The WITH list; TCTE.doParse turns each entry into its own select statement.
     */
    public TCTEList cteList;
    public TSourceToken selectToken;
    public int parenthesisCount;
    public int parenthesisCountBeforeOrder;
    public int setOperator;
    /**
     * Both operands are select nodes and either may itself be combined, so the nesting can be any
     * depth.
     */
    public TSelectSqlNode leftNode;
    public TSelectSqlNode rightNode;
    public TValueClause valueClause;
    public THiveTransformClause transformClause;
    public boolean hiveFromQuery;
    /**
     * Typed as TParseTreeNode so it can hold TInsertSqlNode bodies next to select nodes;
     * getNodeType gives 103 for an insert and 100 for a select node.
     */
    public ArrayList<TParseTreeNode> hiveBodyList;
    public THiveHintClause hiveHintClause;
    public boolean consume;
    public TTopClause topClause;
    public TSelectDistinct selectDistinct;
    /**
     * A plain ArrayList rather than a TPTNodeList, so the list is not itself a node and has no
     * span or visit of its own.
     */
    public ArrayList<TSelectModifier> selectModifiers;
    /**
     * Each column's getDisplayName is the name that TResultColumn.isMatchedWithResultColumn
     * compares a reference against.
     */
    public TResultColumnList resultColumnList;
    public TIntoClause intoClause;
    /**
     * Each entry is a table, a subquery or a join, as TFromTable describes, and a join chain nests
     * through TJoinExpr.leftOperand.
     */
    public TFromTableList fromTableList;
    public TWhereClause whereCondition;
    public THierarchical hierarchicalClause;
    public TGroupBy groupByClause;
    public TQualifyClause qualifyClause;
    public TSampleClause sampleClause;
    public TExpandOnClause expandOnClause;
    public TTeradataWithClause withClause;
    public TWindowClause windowClause;
    public TDistributeBy distributeBy;
    public TSortBy sortBy;
    public TClusterBy clusterBy;
    /**
     * addOrderByItem on this clause appends items directly in the shared token list.
     */
    public TOrderBy orderbyClause;
    /**
     * A TPTNodeList, so unlike selectModifiers the list is a node, and its doParse and
     * acceptChildren reach each clause.
     */
    public TPTNodeList<TLockingClause> lockingClauses;
    public TLimitClause limitClause;
    public TOffsetClause offsetClause;
    public TFetchFirstClause fetchFirstClause;
    public TForUpdate forupdateClause;
    public TForXMLClause forXMLClause;
    public TComputeClause computeClause;
    public TIntoTableClause intoTableClause;
    public TIsolationClause isolationClause;
    public TOptionClause optionClause;
    public TTimeTravel timeTravel;
    public THintClause hintClause;

    public TSelectSqlNode() {
        nodeType = 100;
    }

    public boolean isCombinedQuery() {
        // Compares numerically, so every set-operator code must be greater than setOperator_none;
        // the field is 0 until the parser sets it.
        return setOperator > TSelectSqlStatement.setOperator_none;
    }

    public TSourceToken getSelectToken() {
        return selectToken;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public int getParenthesisCountBeforeOrder() {
        return parenthesisCountBeforeOrder;
    }

    public int getSetOperator() {
        return setOperator;
    }

    public TSelectSqlNode getLeftNode() {
        return leftNode;
    }

    public TSelectSqlNode getRightNode() {
        return rightNode;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public THiveTransformClause getTransformClause() {
        return transformClause;
    }

    public boolean isHiveFromQuery() {
        return hiveFromQuery;
    }

    public ArrayList<TParseTreeNode> getHiveBodyList() {
        return hiveBodyList;
    }

    public THiveHintClause getHiveHintClause() {
        return hiveHintClause;
    }

    public boolean isConsume() {
        return consume;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public TSelectDistinct getSelectDistinct() {
        return selectDistinct;
    }

    public ArrayList<TSelectModifier> getSelectModifiers() {
        return selectModifiers;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    public THierarchical getHierarchicalClause() {
        return hierarchicalClause;
    }

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    public TSampleClause getSampleClause() {
        return sampleClause;
    }

    public TExpandOnClause getExpandOnClause() {
        return expandOnClause;
    }

    public TTeradataWithClause getWithClause() {
        return withClause;
    }

    public TWindowClause getWindowClause() {
        return windowClause;
    }

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    public TPTNodeList<TLockingClause> getLockingClauses() {
        return lockingClauses;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public TOffsetClause getOffsetClause() {
        return offsetClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public TForUpdate getForupdateClause() {
        return forupdateClause;
    }

    public TForXMLClause getForXMLClause() {
        return forXMLClause;
    }

    public TComputeClause getComputeClause() {
        return computeClause;
    }

    public TIntoTableClause getIntoTableClause() {
        return intoTableClause;
    }

    public TIsolationClause getIsolationClause() {
        return isolationClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    public TTimeTravel getTimeTravel() {
        return timeTravel;
    }

    public THintClause getHintClause() {
        return hintClause;
    }
}
