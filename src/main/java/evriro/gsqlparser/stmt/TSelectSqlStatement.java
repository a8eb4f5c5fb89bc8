/*
 * Represents one SELECT query, including set-operator combinations, as a statement object filled
 * from a TSelectSqlNode parse-tree node. A caller assigns rootNode and calls doParseStatement.
 * That method copies each clause from the node, has the clause parse itself against this
 * statement, turns FROM items into joins and records named result columns in the expanded result
 * column map. For a combined query it instead builds left and right child statements and parses
 * them recursively. acceptChildren walks the clauses in a fixed order for a visitor, addOrderBy
 * and the where-clause helpers splice new clause text into the existing token list, and
 * searchColumnInResultSet binds an outside column reference to this query's select list, star
 * columns or tables.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.ESetOperatorType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TClusterBy;
import evriro.gsqlparser.nodes.TComputeClause;
import evriro.gsqlparser.nodes.TDistributeBy;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.THierarchical;
import evriro.gsqlparser.nodes.THintClause;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TIntoTableClause;
import evriro.gsqlparser.nodes.TIsolationClause;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinItemList;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLateralView;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TQualifyClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSampleClause;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectModifier;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSortBy;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTeradataWithClause;
import evriro.gsqlparser.nodes.TValueClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hana.TTimeTravel;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLTable;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Most clause fields stay null until doParseStatement copies them from the parse node or a setter
 * assigns them, so getters return null for clauses the query does not have.
 */
public class TSelectSqlStatement extends TCustomSqlStatement {

    /**
     * Only assigns the field; unlike most clause setters here it does not call setNewSubNode.
     */
    public void setClusterBy(TClusterBy pClusterBy) {
        clusterBy = pClusterBy;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    private TClusterBy clusterBy;

    public void setConsume(boolean pConsume) {
        consume = pConsume;
    }

    public boolean isConsume() {
        return consume;
    }

    /**
     * Copied from the parse node during doParseStatement of a non-combined query; setConsume can
     * overwrite it afterwards.
     */
    private boolean consume;

    //hive
    private TStatementList hiveBodyList = null;

    /**
     * Get <B>hive</B> body statement list.
     *
     * @return body statement list
     */
    public TStatementList getHiveBodyList() {
        // Created on first request so callers never get null; doParseStatement appends the parsed
        // statements of a Hive FROM query body to this list.
        if (hiveBodyList == null) hiveBodyList = new TStatementList();
        return hiveBodyList;
    }

    /**
     * The setter and doParseStatement store the list object they are given as-is; no copy is made
     * in this class.
     */
    private ArrayList<TSelectModifier> selectModifiers;

    public void setSelectModifiers(ArrayList<TSelectModifier> selectModifiers) {
        this.selectModifiers = selectModifiers;
    }

    public ArrayList<TSelectModifier> getSelectModifiers() {
        return this.selectModifiers;
    }

    //hana
    public void setTimeTravel(TTimeTravel pTimeTravel) {
        // setNewSubNode receives the clause still held in the field together with the new one and
        // the anchor node, so the field must be overwritten only after that call; every clause
        // setter that uses setNewSubNode keeps this order.
        setNewSubNode(timeTravel, pTimeTravel, this.getAnchorNode());
        timeTravel = pTimeTravel;
    }

    public void setHintClause(THintClause pHintClause) {
        setNewSubNode(hintClause, pHintClause, this.getAnchorNode());
        hintClause = pHintClause;
    }

    //hana
    public TTimeTravel getTimeTravel() {
        return timeTravel;
    }

    public THintClause getHintClause() {
        return hintClause;
    }

    private THintClause hintClause;
    private TTimeTravel timeTravel;

    /**
     * Both counts are copied from the select node in doParseStatement, and the setters can
     * overwrite them later.
     */
    private int parenthesisCount = 0;
    private int parenthesisCountBeforeOrder = 0;
    /**
     * Set only from outside through setQueryOfCTE; doParseStatement does not change it.
     */
    private boolean queryOfCTE;

    private TFetchFirstClause fetchFirstClause;

    public void setFetchFirstClause(TFetchFirstClause pFetchFirstClause) {
        setNewSubNode(fetchFirstClause, pFetchFirstClause, getAnchorNode());
        fetchFirstClause = pFetchFirstClause;
    }

    public void setParenthesisCount(int pParenthesisCount) {
        parenthesisCount = pParenthesisCount;
    }

    public void setParenthesisCountBeforeOrder(int pParenthesisCountBeforeOrder) {
        parenthesisCountBeforeOrder = pParenthesisCountBeforeOrder;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setSetOperatorType(ESetOperatorType setOperatorType) {
        this.setOperatorType = setOperatorType;
    }

    public void setWindowClause(TWindowClause pWindowClause) {
        setNewSubNode(windowClause, pWindowClause, this.getAnchorNode());
        windowClause = pWindowClause;
    }

    /**
     * Plain assignment without setNewSubNode, as in setClusterBy and setComputeClause.
     */
    public void setLockingClauses(TPTNodeList<TLockingClause> pLockingClauses) {
        lockingClauses = pLockingClauses;
    }

    public void setSelectDistinct(TSelectDistinct pSelectDistinct) {
        setNewSubNode(selectDistinct, pSelectDistinct, this.getAnchorNode());
        selectDistinct = pSelectDistinct;
    }

    //teradata
    public void setExpandOnClause(TExpandOnClause pExpandOnClause) {
        setNewSubNode(expandOnClause, pExpandOnClause, this.getAnchorNode());
        expandOnClause = pExpandOnClause;
    }

    /**
     * Stores the raw setOperator_ code only; setOperatorType, all and setOpDistinct are derived
     * from it solely inside doParseStatement, while isCombinedQuery reads this code directly.
     */
    public void setSetOperator(int pSetOperator) {
        setOperator = pSetOperator;
    }

    /**
     * doParseStatement creates and parses the operands of a combined query itself; these setters
     * replace an operand without parsing it.
     */
    public void setLeftStmt(TSelectSqlStatement pLeftStmt) {
        leftStmt = pLeftStmt;
    }

    public void setRightStmt(TSelectSqlStatement pRightStmt) {
        rightStmt = pRightStmt;
    }

    /**
     * This setter does not set hasValueClause, so isValueClause keeps reporting whether a VALUES
     * clause was found while parsing.
     */
    public void setValueClause(TValueClause pValueClause) {
        setNewSubNode(valueClause, pValueClause, this.getAnchorNode());
        valueClause = pValueClause;
    }

    /**
     * Replaces the collected hint text; the separate hint field, which doParseStatement copies
     * from oracleHint, is left unchanged.
     */
    public void setOracleHint(String pOracleHint) {
        oracleHint = pOracleHint;
    }

    //hive
    public void setHiveHintClause(THiveHintClause pHiveHintClause) {
        setNewSubNode(hiveHintClause, pHiveHintClause, this.getAnchorNode());
        hiveHintClause = pHiveHintClause;
    }

    //hive
    public void setTransformClause(THiveTransformClause pTransformClause) {
        setNewSubNode(transformClause, pTransformClause, this.getAnchorNode());
        transformClause = pTransformClause;
    }

    public void setDistributeBy(TDistributeBy pDistributeBy) {
        setNewSubNode(distributeBy, pDistributeBy, this.getAnchorNode());
        distributeBy = pDistributeBy;
    }

    public void setIntoClause(TIntoClause pIntoClause) {
        setNewSubNode(intoClause, pIntoClause, this.getAnchorNode());
        intoClause = pIntoClause;
    }

    public void setOrderbyClause(TOrderBy pOrderbyClause) {
        setNewSubNode(orderbyClause, pOrderbyClause, this.getAnchorNode());
        orderbyClause = pOrderbyClause;
    }

    public void setQualifyClause(TQualifyClause pQualifyClause) {
        setNewSubNode(qualifyClause, pQualifyClause, this.getAnchorNode());
        qualifyClause = pQualifyClause;
    }

    public void setSampleClause(TSampleClause pSampleClause) {
        setNewSubNode(sampleClause, pSampleClause, this.getAnchorNode());
        sampleClause = pSampleClause;
    }

    public void setTeradataWithClause(TTeradataWithClause pTeradataWithClause) {
        setNewSubNode(teradataWithClause, pTeradataWithClause, this.getAnchorNode());
        teradataWithClause = pTeradataWithClause;
    }

    public void setForUpdateClause(TForUpdate pForUpdateClause) {
        setNewSubNode(forUpdateClause, pForUpdateClause, this.getAnchorNode());
        forUpdateClause = pForUpdateClause;
    }

    /**
     * Plain assignment without setNewSubNode, unlike most clause setters.
     */
    public void setComputeClause(TComputeClause computeClause) {
        this.computeClause = computeClause;
    }

    public void setGroupByClause(TGroupBy pGroupByClause) {
        setNewSubNode(groupByClause, pGroupByClause, this.getAnchorNode());
        groupByClause = pGroupByClause;
    }

    public void setHierarchicalClause(THierarchical pHierarchicalClause) {
        setNewSubNode(hierarchicalClause, pHierarchicalClause, this.getAnchorNode());
        hierarchicalClause = pHierarchicalClause;
    }

    public void setLimitClause(TLimitClause pLimitClause) {
        setNewSubNode(limitClause, pLimitClause, this.getAnchorNode());
        limitClause = pLimitClause;
    }

    public void setOffsetClause(TOffsetClause pOffsetClause) {
        setNewSubNode(offsetClause, pOffsetClause, this.getAnchorNode());
        offsetClause = pOffsetClause;
    }

    //mssql
    public void setOptionClause(TOptionClause pOptionClause) {
        setNewSubNode(optionClause, pOptionClause, this.getAnchorNode());
        optionClause = pOptionClause;
    }

    public void setIsolationClause(TIsolationClause pIsolationClause) {
        setNewSubNode(isolationClause, pIsolationClause, this.getAnchorNode());
        isolationClause = pIsolationClause;
    }

    public void setSortBy(TSortBy pSortBy) {
        setNewSubNode(sortBy, pSortBy, this.getAnchorNode());
        sortBy = pSortBy;
    }


    public void setIntoTableClause(TIntoTableClause pIntoTableClause) {
        setNewSubNode(intoTableClause, pIntoTableClause, this.getAnchorNode());
        intoTableClause = pIntoTableClause;
    }

    public int getParenthesisCountBeforeOrder() {
        return parenthesisCountBeforeOrder;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public void setQueryOfCTE(boolean val) {
        queryOfCTE = val;
    }

    //return true if this statement is the query of a common table expression
    public boolean isQueryOfCTE() {
        return queryOfCTE;
    }

    public TOffsetClause getOffsetClause() {
        return offsetClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    public TIsolationClause getIsolationClause() {
        return isolationClause;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public TIntoTableClause getIntoTableClause() {
        return intoTableClause;
    }

    public void setSelectToken(TSourceToken pSelectToken) {
        selectToken = pSelectToken;
    }

    public TSourceToken getSelectToken() {
        return selectToken;
    }

    /**
     * Copied from the parse node at the start of doParseStatement; the Oracle and MySQL hint scan
     * starts from the token right after it, so it must be set before that scan.
     */
    private TSourceToken selectToken = null;
    private TOffsetClause offsetClause;
    private TOptionClause optionClause;
    private TIsolationClause isolationClause;
    private TSortBy sortBy;
    private TIntoTableClause intoTableClause;

    /**
     * Raw set-operator codes read from the parse node. doParseStatement maps each code to an
     * ESetOperatorType plus the all or setOpDistinct flag, so setOperator_unionall becomes union
     * with all true. Zero means no set operator, and isCombinedQuery treats every code above zero
     * as combined.
     */
    public static final int setOperator_none = 0;
    public static final int setOperator_union = 1;
    public static final int setOperator_unionall = 2;
    public static final int setOperator_intersect = 3;
    public static final int setOperator_intersectall = 4;
    public static final int setOperator_minus = 5;
    public static final int setOperator_minusall = 6;
    public static final int setOperator_except = 7;
    public static final int setOperator_exceptall = 8;
    public static final int setOperator_uniondistinct = 9;
    public static final int setOperator_intersectdistinct = 10;
    public static final int setOperator_exceptdistinct = 11;
    public static final int setOperator_minusdistinct = 11;

    public boolean isAll() {
        return all;
    }

    /**
     * True only for the ALL forms of a set operator, as decided in doParseStatement.
     */
    private boolean all = false;

    public boolean isSetOpDistinct() {
        return setOpDistinct;
    }

    /**
     * True for the DISTINCT forms of a set operator; those cases set this flag and do not assign
     * all.
     */
    private boolean setOpDistinct = false;

    private ESetOperatorType setOperatorType = ESetOperatorType.none;
    private TWindowClause windowClause;

    public ESetOperatorType getSetOperatorType() {
        return setOperatorType;
    }

    public TWindowClause getWindowClause() {
        return windowClause;
    }

    public TPTNodeList<TLockingClause> getLockingClauses() {
        return lockingClauses;
    }

    public TSelectDistinct getSelectDistinct() {
        return selectDistinct;
    }

    private TSelectDistinct selectDistinct = null;

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    private TIntoClause intoClause = null;
    private TOrderBy orderbyClause;
    private TPTNodeList<TLockingClause> lockingClauses;

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    /**
     * Every instance reports sstselect as its statement type, including the left and right
     * operands created for a combined query.
     */
    public TSelectSqlStatement(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstselect;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    private TQualifyClause qualifyClause = null;
    private TSampleClause sampleClause = null;

    private TTeradataWithClause teradataWithClause = null;
    private TForUpdate forUpdateClause;

    public TTeradataWithClause getTeradataWithClause() {
        return teradataWithClause;
    }

    public TSampleClause getSampleClause() {
        return sampleClause;
    }

    public TForUpdate getForUpdateClause() {
        return forUpdateClause;
    }

    public TComputeClause getComputeClause() {
        return computeClause;
    }

    private TComputeClause computeClause = null;

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    private TGroupBy groupByClause = null;

    public THierarchical getHierarchicalClause() {
        return hierarchicalClause;
    }

    private THierarchical hierarchicalClause = null;

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    private TLimitClause limitClause = null;
    private TExpandOnClause expandOnClause;

    //Expand On(Teradata)
    public TExpandOnClause getExpandOnClause() {
        return expandOnClause;
    }

    //Set Operand: Union, intersect, MINUS
    public int getSetOperator() {
        return setOperator;
    }

    /**
     * Stays setOperator_none until doParseStatement copies the node's code or setSetOperator is
     * called.
     */
    private int setOperator = setOperator_none;
    private TSelectSqlStatement leftStmt;
    private TSelectSqlStatement rightStmt;

    public TSelectSqlStatement getLeftStmt() {
        return leftStmt;
    }

    /**
     * Follows leftStmt down through nested combined queries and returns the first operand that is
     * not itself combined. For ((a UNION b) UNION c), calling it on the outer statement returns a.
     * It expects leftStmt to be set, which holds for a combined query after parsing.
     */
    public TSelectSqlStatement getFarLeftStmt() {
        if (leftStmt.isCombinedQuery()) {
            return leftStmt.getFarLeftStmt();
        } else {
            return leftStmt;
        }
    }

    public TSelectSqlStatement getRightStmt() {
        return rightStmt;
    }

    private TValueClause valueClause = null;
    private String oracleHint;
    private String hint;
    /**
     * Set only by doParseStatement when the node carries a VALUES clause; that path returns early,
     * so such a statement has no FROM list, select list or later clauses parsed.
     */
    private boolean hasValueClause = false;
    private THiveHintClause hiveHintClause; //hive
    private THiveTransformClause transformClause; //hive
    private TDistributeBy distributeBy;


    public boolean isValueClause() {
        return hasValueClause;
    }//values(clause)

    public String getHint() {
        return hint;
    }

    public String getOracleHint() {
        return oracleHint;
    }

    public THiveHintClause getHiveHintClause() {
        return hiveHintClause;
    }

    public THiveTransformClause getTransformClause() {
        return transformClause;
    }

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    //Values(clause)
    public TValueClause getValueClause() {
        return valueClause;
    }

    public void setChildOfCombinedQuery(boolean pChildOfCombinedQuery) {
        childOfCombinedQuery = pChildOfCombinedQuery;
    } //set by parent of a combined query

    public boolean isChildOfCombinedQuery() {
        return childOfCombinedQuery;
    } //child of a combined query

    /**
     * Read by doParseStatement to choose the parse scope: a child of a combined query passes its
     * own parent on to its operands, while a top-level statement passes itself.
     */
    private boolean childOfCombinedQuery = false;

    /**
     * For a combined query the expanded columns come from the left operand, recursing until a
     * non-combined statement. doParseStatement fills this map only for non-combined statements, so
     * a UNION's column names are taken from its far-left part.
     */
    public TreeMap<String, TResultColumn> getExpandedResultColumns() {
        if (setOperatorType == ESetOperatorType.none) {
            return super.getExpandedResultColumns();
        } else {
            return getLeftStmt().getExpandedResultColumns();
        }
    }


    /**
     * Returns -1 when no parse node is attached and 0 otherwise. The single-query path parses FROM
     * items before the select list and the select list before the later clauses, so each step
     * finds the tables and columns registered by earlier ones.
     */
    public int doParseStatement(TCustomSqlStatement parent) {
        int i;
        if (rootNode == null) return -1;

        TSelectSqlNode ss = (TSelectSqlNode) rootNode;
        // Start and end tokens come from the node only when this statement has no tokens yet, and
        // this must happen before the base class parse runs.
        if (sourcetokenlist.size() == 0) {
            setStartToken(ss.getStartToken());
            setEndToken(ss.getEndToken());
        }

        super.doParseStatement(parent);

        selectToken = ss.getSelectToken();
        parenthesisCount = ss.getParenthesisCount();
        parenthesisCountBeforeOrder = ss.getParenthesisCountBeforeOrder();

        // Plain and ALL codes set setOperatorType and all, while DISTINCT codes set
        // setOperatorType and setOpDistinct. A code that matches no case leaves the defaults of
        // none and false.
        setOperator = ss.getSetOperator();
        switch (setOperator) {
            case setOperator_none:
                setOperatorType = ESetOperatorType.none;
                all = false;
                break;
            case setOperator_union:
                setOperatorType = ESetOperatorType.union;
                all = false;
                break;
            case setOperator_unionall:
                setOperatorType = ESetOperatorType.union;
                all = true;
                break;
            case setOperator_intersect:
                setOperatorType = ESetOperatorType.intersect;
                all = false;
                break;
            case setOperator_intersectall:
                setOperatorType = ESetOperatorType.intersect;
                all = true;
                break;
            case setOperator_minus:
                setOperatorType = ESetOperatorType.minus;
                all = false;
                break;
            case setOperator_minusall:
                setOperatorType = ESetOperatorType.minus;
                all = true;
                break;
            case setOperator_except:
                setOperatorType = ESetOperatorType.except;
                all = false;
                break;
            case setOperator_exceptall:
                setOperatorType = ESetOperatorType.except;
                all = true;
                break;
            case setOperator_uniondistinct:
                setOperatorType = ESetOperatorType.union;
                setOpDistinct = true;
                break;

            case setOperator_intersectdistinct:
                setOperatorType = ESetOperatorType.intersect;
                setOpDistinct = true;
                break;
            case setOperator_exceptdistinct:
                setOperatorType = ESetOperatorType.except;
                setOpDistinct = true;
                break;
        }

        // A combined query is parsed as two child statements. Only CTEs and clauses that apply to
        // the whole combined result are parsed at this level, and the method returns before the
        // single-query steps.
        if (ss.isCombinedQuery()) {
            TCustomSqlStatement scope = parent;
            // Scope example: for ((a UNION b) UNION c), the outer statement is top-level, so its
            // operands get it as parent. The inner (a UNION b) is a child, so a and b also receive
            // the outer statement rather than the inner one.
            if ((scope == null) || (childOfCombinedQuery == false)) scope = this;

            // In this path each CTE is parsed on its own against this statement, before either
            // operand is built.
            if (ss.cteList != null) {
                setCteList(ss.cteList);
                for (i = 0; i < getCteList().size(); i++) {
                    getCteList().getCTE(i).doParse(this, ESqlClause.cte);
                }
            }

            // The left operand is parsed completely before the right one is created.
            // childOfCombinedQuery must be set before doParseStatement, because the child reads it
            // to choose the scope for its own operands.
            leftStmt = new TSelectSqlStatement(dbvendor);
            leftStmt.rootNode = ss.getLeftNode();
            leftStmt.setChildOfCombinedQuery(true);
            leftStmt.doParseStatement(scope);

            rightStmt = new TSelectSqlStatement(dbvendor);
            rightStmt.rootNode = ss.getRightNode();
            rightStmt.setChildOfCombinedQuery(true);
            rightStmt.doParseStatement(scope);

            if (ss.getOrderbyClause() != null) {
                ss.getOrderbyClause().doParse(this, ESqlClause.orderby);
                orderbyClause = ss.getOrderbyClause();
            }
            // In this branch the limit clause is stored without calling its doParse, unlike the
            // single-query path.
            limitClause = ss.getLimitClause();
            if (ss.getForupdateClause() != null) {
                ss.getForupdateClause().doParse(this, ESqlClause.forUpdate);
                forUpdateClause = ss.getForupdateClause();
            }

            if (ss.getComputeClause() != null) {
                ss.getComputeClause().doParse(this, ESqlClause.compute);
                computeClause = ss.getComputeClause();
            }

            optionClause = ss.getOptionClause();

            timeTravel = ss.getTimeTravel();

            hintClause = ss.getHintClause();

            return 0;
        }

        // A VALUES query has none of the other clauses, so the method stops after parsing it.
        if (ss.getValueClause() != null) {
            valueClause = ss.getValueClause();
            valueClause.doParse(this, ESqlClause.selectValue);
            hasValueClause = true;

            return 0;
        }

        //hive
        if (ss.getTransformClause() != null) {
            // The Hive transform clause is parsed before the CTE list and the FROM items.
            transformClause = ss.getTransformClause();
            transformClause.doParse(this, ESqlClause.transformClause);
        }

        // In the single-query path the whole CTE list parses itself in one call, rather than CTE
        // by CTE as in the combined path.
        if (ss.cteList != null) {
            setCteList(ss.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        //hive
        if (ss.isHiveFromQuery()) {

            // Each body node becomes a separate Hive statement parsed with this statement as
            // parent and appended to hiveBodyList; node types other than the two handled are
            // skipped.
            if (ss.getHiveBodyList() != null) {
                for (i = 0; i < ss.getHiveBodyList().size(); i++) {
                    TParseTreeNode node = ss.getHiveBodyList().get(i);
                    TCustomSqlStatement stmt = null;
                    switch (node.getNodeType()) {
                        case 100: // select statement
                            stmt = new TSelectSqlStatement(EDbVendor.dbvhive);
                            stmt.rootNode = node;
                            stmt.doParseStatement(this);

                            getHiveBodyList().add(stmt);
                            break;
                        case 103: // insert statement
                            stmt = new TInsertSqlStatement(EDbVendor.dbvhive);
                            stmt.rootNode = node;
                            stmt.doParseStatement(this);

                            getHiveBodyList().add(stmt);
                            break;
                    }
                }
            }
        }

        //Oracle and Mysql SPECIAL hint: search
        if ((dbvendor == EDbVendor.dbvoracle)
                || (dbvendor == EDbVendor.dbvmysql)
        ) {

            TSourceToken stoken = selectToken.container.nextsolidtoken(selectToken.posinlist, 1, true);
            while (stoken != null) {
                if ((stoken.tokentype == ETokenType.ttsimplecomment)
                        || (stoken.tokentype == ETokenType.ttbracketedcomment)) {

                    if (stoken.tokentype == ETokenType.ttbracketedcomment) {
                        if (stoken.toString().startsWith("/*+")) {
                            stoken.setDbObjType(70);
                            if (oracleHint == null) {
                                oracleHint = stoken.toString();
                            } else {
                                oracleHint = oracleHint + " " + stoken.toString();
                            }
                        }
                    }

                    if (stoken.tokentype == ETokenType.ttsimplecomment) {
                        if (stoken.toString().startsWith("--+")) {
                            stoken.setDbObjType(70);
                            if (oracleHint == null) {
                                oracleHint = stoken.toString();
                            } else {
                                oracleHint = oracleHint + " " + stoken.toString();
                            }
                        }
                    }
                } else {
                    // The first non-comment token ends the scan, so hint-style comments later in
                    // the statement are not collected.
                    break;
                }
                stoken = stoken.container.nextsolidtoken(stoken, 1, true);
            }
            // hint mirrors the collected text; it stays null for other vendors or when no hint
            // comment follows SELECT.
            hint = oracleHint;
        }

        if (ss.getHiveHintClause() != null) {
            hiveHintClause = ss.getHiveHintClause();
        }


        consume = ss.isConsume();

        // The TOP clause is parsed before the select list and the FROM items.
        if (ss.getTopClause() != null) {
            ss.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(ss.getTopClause());
        }

        if (ss.getSelectDistinct() != null) {
            selectDistinct = ss.getSelectDistinct();
        }

        selectModifiers = ss.getSelectModifiers();

        // Every FROM item becomes one entry in joins. A plain table source is wrapped in a new
        // TJoin whose token range equals the table's, while a join expression is analyzed and
        // parsed as a whole. This loop runs before the select list is parsed, so its tables are
        // known when star columns are resolved below.
        if (ss.getFromTableList() != null) {
            TFromTable cursor;
            for (i = 0; i < ss.getFromTableList().size(); i++) {
                cursor = ss.getFromTableList().getFromTable(i);
                TJoin join = null;

                if (cursor.getFromtableType() != ETableSource.join) {

                    join = new TJoin();

                    TTable fromTable = analyzeFromTable(cursor, true);
                    // Tables named directly in FROM are marked with the select effect type.
                    fromTable.setEffectType(ETableEffectType.tetSelect);

                    join.setTable(fromTable);
                    join.setStartToken(join.getTable().getStartToken());
                    join.setEndToken(join.getTable().getEndToken());
                    join.setGsqlparser(getGsqlparser());
                } else {
                    join = analyzeJoin(cursor.getJoinExpr(), null, true);
                    join.doParse(this, ESqlClause.join);
                    // Each lateral view of a joined item adds one more table created from the
                    // view.
                    if (cursor.getLateralViewList() != null) {
                        for (TLateralView item : cursor.getLateralViewList()) {
                            this.addToTables(item.createATable(this));
                        }
                    }
                }

                joins.addJoin(join);

            }
        } // if (ss.getFromTableList() != null)


        if (ss.getResultColumnList() != null) {
            // The list is stored and parsed first. The loop then resolves star columns against the
            // tables and records every other column in the expanded result column map.
            setResultColumnList(ss.getResultColumnList());
            ss.getResultColumnList().doParse(this, ESqlClause.selectList);
            TResultColumn rc;
            for (i = 0; i < ss.getResultColumnList().size(); i++) {
                rc = ss.getResultColumnList().getResultColumn(i);

                // Qualified star such as e.*: the text before the first dot is compared, ignoring
                // case, with each table's alias. On the first match a subquery table contributes
                // its expanded columns, and the star's object operand is linked to that table.
                if (rc.toString().endsWith("*") == true) {
                    if (rc.toString().startsWith("*") == false) {
                        //column under the scope of a table

                        for (int j = 0; j < getTables().size(); j++) {
                            if (getTables().getTable(j).getAliasName().equalsIgnoreCase(rc.toString().split("[.]")[0]) == true) {
                                if (getTables().getTable(j).getTableType() == ETableSource.subquery) {
                                    getExpandedResultColumns().putAll(getTables().getTable(j).getSubquery().getExpandedResultColumns());
                                }
                                rc.getExpr().getObjectOperand().setSourceTable(getTables().getTable(j));
                                break;
                            }
                        }
                    } else {
                        //column under the scope of all tables
                        for (int t = 0; t < getTables().size(); t++) {
                            // A bare * pulls in the expanded columns of every subquery table, and
                            // it is linked to a source table only when exactly one table is
                            // present.
                            if (getTables().getTable(t).getTableType() == ETableSource.subquery) {
                                getExpandedResultColumns().putAll(getTables().getTable(t).getSubquery().getExpandedResultColumns());
                            }
                        }

                        if (getTables().size() == 1) {
                            rc.getExpr().getObjectOperand().setSourceTable(getTables().getTable(0));
                        }
                    }
                } else {
                    // The key is the display name normalized for the vendor; a later column with
                    // the same normalized name replaces the earlier entry in the TreeMap.
                    getExpandedResultColumns().put(TSQLEnv.normalizeIdentifier(dbvendor, ESQLDataObjectType.dotColumn, rc.getDisplayName()), rc);
                }
            }
        }

        // Each remaining clause is parsed against this statement with its ESqlClause kind and then
        // stored. The into-table, isolation, option, offset, fetch-first, time-travel and hint
        // clauses further down are only copied, without parsing.
        if (ss.getIntoClause() != null) {
            intoClause = ss.getIntoClause();
            intoClause.doParse(this, ESqlClause.selectInto);
        }

        if (ss.getWhereCondition() != null) {
            ss.getWhereCondition().doParse(this, ESqlClause.where);
            setWhereClause(ss.getWhereCondition());
        }

        if (ss.getHierarchicalClause() != null) {
            ss.getHierarchicalClause().doParse(this, ESqlClause.hierarchical);
            hierarchicalClause = ss.getHierarchicalClause();
        }

        if (ss.getGroupByClause() != null) {
            ss.getGroupByClause().doParse(this, ESqlClause.groupby);
            groupByClause = ss.getGroupByClause();
        }

        if (ss.getQualifyClause() != null) {
            ss.getQualifyClause().doParse(this, ESqlClause.qualify);
            qualifyClause = ss.getQualifyClause();
        }

        if (ss.getSampleClause() != null) {
            ss.getSampleClause().doParse(this, ESqlClause.sample);
            sampleClause = ss.getSampleClause();
        }

        if (ss.getExpandOnClause() != null) {
            ss.getExpandOnClause().doParse(this, ESqlClause.expandOn);
            expandOnClause = ss.getExpandOnClause();
        }

        if (ss.getWithClause() != null) {
            ss.getWithClause().doParse(this, ESqlClause.teradataWith);
            teradataWithClause = ss.getWithClause();
        }

        if (ss.getOrderbyClause() != null) {
            ss.getOrderbyClause().doParse(this, ESqlClause.orderby);
            orderbyClause = ss.getOrderbyClause();
        }

        if (ss.getLockingClauses() != null) {
            ss.getLockingClauses().doParse(this, ESqlClause.lockingClause);
            lockingClauses = ss.getLockingClauses();
        }

        sortBy = ss.getSortBy();
        if (sortBy != null) {
            sortBy.doParse(this, ESqlClause.sortby);
        }

        clusterBy = ss.getClusterBy();
        if (clusterBy != null) {
            clusterBy.doParse(this, ESqlClause.cluster);
        }

        windowClause = ss.getWindowClause();
        if (windowClause != null) {
            windowClause.doParse(this, ESqlClause.windowClause);
        }

        limitClause = ss.getLimitClause();
        if (limitClause != null) {
            limitClause.doParse(this, ESqlClause.limit);
        }

        if (ss.getForupdateClause() != null) {
            ss.getForupdateClause().doParse(this, ESqlClause.forUpdate);
            forUpdateClause = ss.getForupdateClause();
        }

        if (ss.getComputeClause() != null) {
            ss.getComputeClause().doParse(this, ESqlClause.compute);
            computeClause = ss.getComputeClause();
        }

        intoTableClause = ss.getIntoTableClause();

        if (ss.getDistributeBy() != null) {
            distributeBy = ss.getDistributeBy();
            distributeBy.doParse(this, ESqlClause.distributeBy);
        }

        isolationClause = ss.getIsolationClause();
        optionClause = ss.getOptionClause();
        offsetClause = ss.getOffsetClause();
        fetchFirstClause = ss.getFetchFirstClause();
        timeTravel = ss.getTimeTravel(); //hana
        hintClause = ss.getHintClause();

        // A FOR XML clause is attached to the first table and is not kept when the statement has
        // no tables.
        if (ss.getForXMLClause() != null) {
            if (tables.size() > 0) {
                tables.getTable(0).setForXMLClause(ss.getForXMLClause());
            }
        }


        return 0;
    }

    /**
     * Any positive set-operator code makes the query combined.
     */
    public boolean isCombinedQuery() {
        return setOperator > setOperator_none;
    }

    /**
     * Visits only this statement; acceptChildren is the entry point that reaches clauses and
     * operands.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // For a combined query, only the CTEs, the two operands, and the ORDER BY, LIMIT, FOR
        // UPDATE and COMPUTE clauses are visited, between preVisit and postVisit of this
        // statement. Each operand is walked through its own acceptChildren.
        if (isCombinedQuery()) {
            v.preVisit(this);

            if (getCteList() != null) getCteList().acceptChildren(v);
            leftStmt.acceptChildren(v);
            rightStmt.acceptChildren(v);
            if (getOrderbyClause() != null) getOrderbyClause().acceptChildren(v);
            if (getLimitClause() != null) getLimitClause().acceptChildren(v);
            if (getForUpdateClause() != null) getForUpdateClause().acceptChildren(v);
            if (getComputeClause() != null) getComputeClause().acceptChildren(v);
            v.postVisit(this);
            return;
        }

        // Clauses are visited in a fixed order that follows their usual position in the SQL text,
        // with vendor-specific ones placed among them; null clauses are skipped.
        v.preVisit(this);

        if (getTransformClause() != null) getTransformClause().acceptChildren(v);

        if (getCteList() != null) getCteList().acceptChildren(v);

        if (getHiveHintClause() != null) getHiveHintClause().acceptChildren(v);

        if (getTopClause() != null) getTopClause().acceptChildren(v);
        if (getSelectDistinct() != null) getSelectDistinct().acceptChildren(v);
        if (getResultColumnList() != null) getResultColumnList().acceptChildren(v);
        if (getIntoClause() != null) getIntoClause().acceptChildren(v);
        if (getJoins() != null) getJoins().acceptChildren(v);
        if (getWhereClause() != null) getWhereClause().acceptChildren(v);
        if (getHierarchicalClause() != null) getHierarchicalClause().acceptChildren(v);
        if (getGroupByClause() != null) getGroupByClause().acceptChildren(v);
        if (getQualifyClause() != null) getQualifyClause().acceptChildren(v);
        if (getSampleClause() != null) getSampleClause().acceptChildren(v);
        if (getExpandOnClause() != null) getExpandOnClause().acceptChildren(v);
        if (getTeradataWithClause() != null) getTeradataWithClause().acceptChildren(v);

        if (getOrderbyClause() != null) getOrderbyClause().acceptChildren(v);
        if (getLockingClauses() != null) getLockingClauses().acceptChildren(v);

        if (getSortBy() != null) getSortBy().acceptChildren(v);
        if (getClusterBy() != null) getClusterBy().acceptChildren(v);

        if (getWindowClause() != null) getWindowClause().acceptChildren(v);
        if (getLimitClause() != null) getLimitClause().acceptChildren(v);
        if (getForUpdateClause() != null) getForUpdateClause().acceptChildren(v);
        if (getComputeClause() != null) getComputeClause().acceptChildren(v);
        if (getIntoTableClause() != null) getIntoTableClause().acceptChildren(v);
        if (getDistributeBy() != null) getDistributeBy().acceptChildren(v);

        if (getIsolationClause() != null) getIsolationClause().acceptChildren(v);
        if (getOptionClause() != null) getOptionClause().acceptChildren(v);
        if (getOffsetClause() != null) getOffsetClause().acceptChildren(v);
        if (getFetchFirstClause() != null) getFetchFirstClause().acceptChildren(v);
        if (getTimeTravel() != null) getTimeTravel().acceptChildren(v);
        if (getHintClause() != null) getHintClause().acceptChildren(v);

        v.postVisit(this);
    }

    /**
     * Appends items to an existing ORDER BY. Otherwise it builds a clause from " order by " plus
     * items and splices its tokens after the end of GROUP BY, else WHERE, else the FROM joins,
     * whichever comes first in that list. It returns the clause this statement now holds.
     */
    public TOrderBy addOrderBy(String items) {
        if (getOrderbyClause() != null) {
            getOrderbyClause().addOrderByItem(items);
        } else {
            TOrderBy orderby = new TOrderBy();
            orderby.setGsqlparser(this.getGsqlparser());
            orderby.setString(" order by " + items);
            this.orderbyClause = orderby;
            TSourceToken atoken = null;
            if (this.getGroupByClause() != null) {
                atoken = this.getGroupByClause().getEndToken();
            } else if (this.getWhereClause() != null) {
                atoken = this.getWhereClause().getEndToken();
            } else {
                atoken = this.joins.getEndToken();
            }
            // The new tokens go into the anchor's own token list, directly after the anchor token.
            orderby.addAllMyTokensToTokenList(atoken.container, atoken.posinlist + 1);

            // Select statements whose range ended at the anchor are stretched to the last ORDER BY
            // token, so their text includes the new clause; other nodes ending there keep their
            // range.
            for (int i = 0; i < atoken.getNodesEndWithThisToken().size(); i++) {
                TParseTreeNode sqlnode;
                sqlnode = atoken.getNodesEndWithThisToken().get(i);
                if (sqlnode instanceof TSelectSqlStatement) {
                    sqlnode.setEndToken(orderby.getEndToken());
                }

            }
        }

        return getOrderbyClause();
    }

    /**
     * Same as addWhereClause: the condition is joined with AND.
     */
    public TWhereClause addCondition(String condition) {
        return addWhereClause(condition);
    }

    public TWhereClause addConditionOR(String condition) {
        return addWhereClauseOR(condition);
    }

    public TWhereClause addWhereClause(String condition) {
        return doAddWhereClause(condition, true);
    }

    public TWhereClause addWhereClauseOR(String condition) {
        return doAddWhereClause(condition, false);
    }

    /**
     * With an existing WHERE, the condition is added by AND when and is true and by OR otherwise.
     * Without one, a new WHERE clause is built from the text and placed after the FROM clause,
     * which assumes at least one join, since the last join is read.
     */
    protected TWhereClause doAddWhereClause(String condition, boolean and) {
        if (getWhereClause() != null) {
            if (and == true) {
                this.getWhereClause().getCondition().addANDCondition(condition);
            } else {
                this.getWhereClause().getCondition().addORCondition(condition);
            }
        } else {
            TWhereClause where = new TWhereClause();
            where.setGsqlparser(this.getGsqlparser());
            where.setString(" where " + condition);
            this.setWhereClause(where);
            TSourceToken atoken = null;
            // The anchor is the end of the last join item of the last join, or the end of the
            // whole join list when that join has no items.
            TJoin ljoin = this.joins.getJoin(this.joins.size() - 1);
            if (ljoin.getJoinItems().size() > 0) {
                atoken = ljoin.getJoinItems().getJoinItem(ljoin.getJoinItems().size() - 1).getEndToken();
            } else {
                atoken = this.joins.getEndToken();
            }
            where.addAllMyTokensToTokenList(atoken.container, atoken.posinlist + 1);

            // Nodes ending at the anchor are stretched to the end of the new WHERE tokens, except
            // join-related nodes, so the FROM clause keeps its range while enclosing statements
            // grow.
            for (int i = 0; i < atoken.getNodesEndWithThisToken().size(); i++) {
                TParseTreeNode sqlnode;
                sqlnode = atoken.getNodesEndWithThisToken().get(i);
                if ((sqlnode instanceof TJoinList) || (sqlnode instanceof TJoin) || (sqlnode instanceof TJoinItemList) || (sqlnode instanceof TJoinItem))
                    continue;
                sqlnode.setEndToken(where.getEndToken());
            }

        }

        return getWhereClause();
    }

    /**
     * Filled by getColumnsInFromClause on its first call and kept for later calls.
     */
    private ArrayList<String> columnsInFromClauseCache = null;

    //a combined query without its own select list uses the select list of the left statement
    public TResultColumnList getResultColumnList() {
        // Through the recursion in getLeftStmt, a combined query with no list of its own returns
        // the list of its far-left operand.
        TResultColumnList r = super.getResultColumnList();
        if ((r == null) && (this.isCombinedQuery()) && (this.getLeftStmt() != null)) {
            return this.getLeftStmt().getResultColumnList();
        } else {
            return r;
        }
    }

    //return all the column in the top-level subquery of from clause.
    public ArrayList<String> getColumnsInFromClause() {
        // Built on the first call and then returned as the same list, so tables added later are
        // not reflected.
        if (columnsInFromClauseCache != null) {
            return columnsInFromClauseCache;
        }

        columnsInFromClauseCache = new ArrayList<String>();
        for (int i = 0; i < tables.size(); i++) {
            TTable table = tables.getTable(i);
            // Only subquery tables contribute. Each of their result columns gives its alias if
            // present, else the text of its object operand, and columns with neither, such as
            // unaliased expressions, are skipped.
            switch (table.getTableType()) {
                case subquery:
                    TSelectSqlStatement subquery = table.getSubquery();
                    if (subquery.getResultColumnList() != null) {
                        for (int j = 0; j < subquery.getResultColumnList().size(); j++) {
                            TResultColumn rc = subquery.getResultColumnList().getResultColumn(j);
                            String columnName = null;

                            if (rc.getAliasClause() != null) {
                                columnName = rc.getAliasClause().getAliasName().toString();
                            } else {
                                if (rc.getExpr().getObjectOperand() != null) {
                                    columnName = rc.getExpr().getObjectOperand().toString();
                                }
                            }
                            if (columnName != null) {
                                columnsInFromClauseCache.add(TSQLEnv.getObjectName(columnName));
                            }
                        }
                    }
            }
        }
        return columnsInFromClauseCache;
    }

    public void addColumnInSelectListToSQLEnv(TSQLTable sqlTable) {
        // A VALUES query adds nothing; otherwise names follow the rule of getColumnsInFromClause:
        // alias first, then object operand text, else nothing.
        if (this.getValueClause() != null) {
            return;
        }

        if (this.getResultColumnList() != null) {
            for (int i = 0; i < this.getResultColumnList().size(); i++) {
                TResultColumn rc = this.getResultColumnList().getResultColumn(i);
                String columnName = null;
                if (rc.getAliasClause() != null) {
                    columnName = rc.getAliasClause().getAliasName().toString();
                } else {
                    if (rc.getExpr().getObjectOperand() != null) {
                        columnName = rc.getExpr().getObjectOperand().toString();
                    }
                }
                if (columnName != null) {
                    sqlTable.addColumn(TSQLEnv.getObjectName(columnName));
                }
            }
        }
    }

    /**
     * Tries to bind objectName, a column referenced from outside this query, to one of its result
     * columns, recording the link on both sides through setSourceColumn and getTargetColumns, and
     * returns true when bound. It searches in stages: expanded columns, combined operands, named
     * select-list columns, star columns through the tables, and, only when trytoFindCTEColumn is
     * true, looser fallbacks.
     */
    public boolean searchColumnInResultSet(TObjectName objectName, boolean trytoFindCTEColumn) {
        TResultColumn rc;
        boolean match = false;
        // searchTableCount counts the star columns seen in the first pass, and onlyHasStarToColumn
        // keeps the last of them; both drive the fallback stage.
        int searchTableCount = 0;
        TResultColumn onlyHasStarToColumn = null;

        //look up the expanded result columns first
        rc = getExpandedResultColumns().get(TSQLEnv.normalizeIdentifier(dbvendor, ESQLDataObjectType.dotColumn, objectName.getColumnNameOnly()));
        // The lookup uses only the column-name part of the reference, normalized the same way
        // doParseStatement normalized the keys.
        if (rc != null){
            objectName.setSourceColumn(rc);
            rc.getTargetColumns().addObjectName(objectName);
            return true;
        }

        // The far-left operand is searched first and this statement's right operand only when that
        // fails.
        if (isCombinedQuery()) {
            //combined query: check the far-left statement first, then the right statement
            boolean found = getFarLeftStmt().searchColumnInResultSet(objectName, trytoFindCTEColumn);
            if (!found) {
                found = rightStmt.searchColumnInResultSet(objectName, trytoFindCTEColumn);
            }
            return found;
        } else {
            if (getResultColumnList() == null) {
                return false;
            }

            // A star reference binds to the whole select list at once and always succeeds.
            if (objectName.toString().endsWith("*")) {
                //a star reference is linked to the whole select list
                objectName.setColumnsLinkedToStar(this.getResultColumnList());
                return true;
            }


            int rcListsize = getResultColumnList().size();
            for (int k = 0; k < rcListsize; k++) {
                rc = getResultColumnList().getResultColumn(k);
                // Star columns are only counted in this pass. The loop stops at the first named
                // column that matches, leaving later stars uncounted, which has no effect because
                // the method then returns true.
                if (rc.toString().endsWith("*")) {
                    searchTableCount++;
                    onlyHasStarToColumn = rc;
                } else {
                    match = rc.isMatchedWithResultColumn(dbvendor, objectName);
                    if (match) {
                        objectName.setSourceColumn(rc);
                        rc.getTargetColumns().addObjectName(objectName);
                        break;
                    }
                }
            }
            if (match) {
                return true;
            }

            // Second pass: a star column such as t.* takes the second-to-last dotted segment as
            // its scope, so t.* gives t and s.t.* also gives t, while a bare * gives an empty
            // scope. Every table is searched with that scope without the fallback flag, and the
            // first hit binds the reference to that star column.
            for (int k = 0; k < rcListsize; k++) {
                rc = getResultColumnList().getResultColumn(k);
                if (rc.toString().endsWith("*")) {
                    String scope = "";
                    if (rc.toString().endsWith(".*")) {
                        String ss[] = rc.toString().split("[.]");
                        scope = ss[ss.length - 2];
                    }
                    for (int t = 0; t < tables.size(); t++) {
                        match = tables.getTable(t).searchColumn(this, scope, objectName, false);
                        if (match) {
                            objectName.setSourceColumn(rc);
                            rc.getTargetColumns().addObjectName(objectName);
                            break;
                        }
                    }
                    if (match) {
                        break;
                    }
                }
            }
            if (match) {
                return true;
            }

            // Fallbacks run only when trytoFindCTEColumn is true; otherwise an unmatched reference
            // reaches the end and returns false.
            if (trytoFindCTEColumn) {
                // With a single table, the reference counts as found whatever the table search
                // returns and is bound to the first star column. When the list has no star column,
                // a hint-level syntax error is reported, yet true is still returned.
                if (tables.size() == 1) {
                    match = true;
                    boolean linkToStar = false;
                    for (int k = 0; k < rcListsize; k++) {
                        rc = getResultColumnList().getResultColumn(k);
                        if (rc.toString().endsWith("*")) {
                            String scope = "";
                            if (rc.toString().endsWith(".*")) {
                                String ss[] = rc.toString().split("[.]");
                                scope = ss[ss.length - 2];
                            }

                            // The search result is ignored here, because the single-table case
                            // always counts as a match.
                            tables.getTable(0).searchColumn(this, scope, objectName, true);

                            //linked result column's star
                            objectName.setSourceColumn(rc);
                            rc.getTargetColumns().addObjectName(objectName);
                            linkToStar = true;
                            break;
                        }
                    }

                    if (!linkToStar) {
                        parseerrormessagehandle(new TSyntaxError(objectName.getStartToken().toString(),
                                objectName.getStartToken().lineNo, objectName.getStartToken().columnNo
                        ,String.format("Column %s is not found in subquery",objectName.toString())
                        , EErrorType.sphint, 10950, this
                        , objectName.getStartToken().posinlist));
                    }
                } else if (searchTableCount == 1) {
                    // exactly one star column in the select list: link the column to it
                    objectName.setSourceColumn(onlyHasStarToColumn);
                    onlyHasStarToColumn.getTargetColumns().addObjectName(objectName);
                    match = false;
                    // With exactly one star column and several tables, a qualified star such as
                    // t.* marks the reference found and searches only the table accepted by
                    // checkTableByName for t, even if none is. A bare * searches every table, and
                    // match ends up as the result for the last table. The reference stays bound to
                    // that star column in both cases.
                    if (onlyHasStarToColumn.toString().endsWith(".*")) {
                        match = true;
                        String ss[] = onlyHasStarToColumn.toString().split("[.]");
                        String scope = ss[ss.length - 2];
                        for (int t = 0; t < tables.size(); t++) {
                            //column with star at right position, find out the correct table for column
                            if (tables.getTable(t).checkTableByName(scope)) {
                                tables.getTable(t).searchColumn(this, scope, objectName, true);
                                //linked result column's star
                                objectName.setSourceColumn(onlyHasStarToColumn);
                                onlyHasStarToColumn.getTargetColumns().addObjectName(objectName);
                                break;
                            }
                        }
                    } else {
                        for (int t = 0; t < tables.size(); t++) {
                            match = tables.getTable(t).searchColumn(this, "", objectName, false);
                            objectName.setSourceColumn(onlyHasStarToColumn);
                            onlyHasStarToColumn.getTargetColumns().addObjectName(objectName);
                        }
                    }
                    // If nothing matched, the reference is bound through linkToFirstTable.
                    if (!match) {
                        match = linkToFirstTable(objectName, 0);
                    }
                } else {
                    // With no star column or several of them and more than one table, no star can
                    // be chosen, so the first table is tried.
                    match = linkToFirstTable(objectName, 0);
                }
            }
        }
        // With trytoFindCTEColumn false, reaching here means no earlier stage matched, so false is
        // returned.
        return match;
    }
}
