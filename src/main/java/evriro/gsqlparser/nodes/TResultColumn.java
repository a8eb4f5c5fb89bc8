/*
 * Holds one select-list column and the names that resolved to it; getDisplayName gives the name
 * that a reference must match.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;

/** One column of a select list, and the names resolved to it. */
public class TResultColumn extends TParseTreeNode {
    public TExpression expr;
    public TAliasClause aliasClause;
    private final TObjectNameList targetColumns = new TObjectNameList();

    public TExpression getExpr() {
        return expr;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public TObjectNameList getTargetColumns() {
        return targetColumns;
    }

    // The alias, else the column name, else the column's text.
    public String getDisplayName() {
        if (aliasClause != null) return aliasClause.getAliasName().toString();
        // For t.c this is c, and for a + b with no alias it is the whole text a + b.
        if (expr.getObjectOperand() != null) return expr.getObjectOperand().getColumnNameOnly();
        return toString();
    }

    // Whether pColumn names this column, compared as the vendor normalizes names.
    public boolean isMatchedWithResultColumn(EDbVendor pDbVendor, TObjectName pColumn) {
        // Only the last parts are compared, so x.c matches the column t.c. expr must be non-null
        // whenever there is no alias.
        return TSQLEnv.normalizeIdentifier(pDbVendor, ESQLDataObjectType.dotColumn, getDisplayName())
                .equals(TSQLEnv.normalizeIdentifier(pDbVendor, ESQLDataObjectType.dotColumn, pColumn.getColumnNameOnly()));
    }
}
