/*
 * Holds what is known about one table source and resolves column references against it. Name
 * checks go through TSQLEnv.getObjectName, so a qualifier such as x."T" compares as T and case is
 * ignored. searchColumn first uses that check to reject a column whose qualifier names another
 * table. It then hands the lookup to the attached subquery or CTE query, which do the linking. The
 * subquery and CTE links are set after construction, so a lookup only sees them once setSubquery
 * or setCTE has run; with neither set, nothing is found.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/** A table that a statement reads: a named table, a CTE reference, a subquery or a function. */
public class TTable extends TParseTreeNode {
    private final ETableSource tableType;
    private final TObjectName tableName;
    private final TAliasClause aliasClause;
    private TSelectSqlStatement subquery;
    private TCTE CTE;
    private ETableEffectType effectType;
    private TForXMLClause forXMLClause;

    public TTable(ETableSource pTableType, TObjectName pTableName, TAliasClause pAliasClause) {
        tableType = pTableType;
        tableName = pTableName;
        aliasClause = pAliasClause;
    }

    public ETableSource getTableType() {
        return tableType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    // The alias, else the name, else "".
    public String getAliasName() {
        // The alias wins even when a name exists: "emp e" gives e, while "emp" alone gives emp.
        if (aliasClause != null) return aliasClause.getAliasName().toString();
        return (tableName != null) ? tableName.toString() : "";
    }

    public void setSubquery(TSelectSqlStatement pSubquery) {
        subquery = pSubquery;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public void setCTE(TCTE pCTE) {
        CTE = pCTE;
    }

    public TCTE getCTE() {
        return CTE;
    }

    public void setEffectType(ETableEffectType pEffectType) {
        effectType = pEffectType;
    }

    public void setForXMLClause(TForXMLClause pForXMLClause) {
        forXMLClause = pForXMLClause;
    }

    public TForXMLClause getForXMLClause() {
        return forXMLClause;
    }

    // Whether pName is this table's alias or name, ignoring case and quotes.
    public boolean checkTableByName(String pName) {
        String name = TSQLEnv.getObjectName(pName);
        // The alias form is tried first and the bare name second, so for "emp e" both e and x.emp
        // match, since getObjectName("x.emp") is emp.
        return name.equalsIgnoreCase(TSQLEnv.getObjectName(getAliasName()))
                || ((tableName != null) && name.equalsIgnoreCase(TSQLEnv.getObjectName(tableName.toString())));
    }

    /**
     * Whether pColumn is a column of this table. A pScope naming another table gives false. A
     * subquery asks its query, a CTE reference asks the CTE's query to link even an unknown name,
     * and a plain table knows no columns. When found, or when pForce is set, the column's source
     * table becomes this table.
     */
    public boolean searchColumn(TCustomSqlStatement pStmt, String pScope, TObjectName pColumn, boolean pForce) {
        // An empty pScope means the reference had no qualifier, so this table is searched. Any
        // other qualifier that names neither the alias nor the name returns before pColumn is
        // touched, so its source table stays unset even when pForce is true.
        if (!pScope.isEmpty() && !checkTableByName(pScope)) return false;
        boolean found = false;
        if (subquery != null) {
            found = subquery.searchColumnInResultSet(pColumn, false);
        } else if (CTE != null) {
            // The true flag makes the CTE query report success even for an unlisted name. It then
            // records a hint error on that query when no star column can take the name, as
            // ResolveColumnTest checks.
            found = CTE.getQuery().searchColumnInResultSet(pColumn, true);
        }
        // With pForce, a miss still ties the column to this table, but the return value still
        // reports the miss.
        if (found || pForce) pColumn.setSourceTable(this);
        return found;
    }
}
