/*
 * Turns a LATERAL VIEW into a function table that a statement can list among its tables.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;

/** Hive LATERAL VIEW function(..) tableAlias [AS columns]. */
public class TLateralView extends TParseTreeNode {
    public TObjectName tableAlias;

    // The view's rows as a function table named by its alias.
    public TTable createATable(TCustomSqlStatement pStmt) {
        TTable table = new TTable(ETableSource.function, tableAlias, null);
        // The table spans the whole LATERAL VIEW text and shares the statement's parser.
        table.setStartToken(getStartToken());
        table.setEndToken(getEndToken());
        table.setGsqlparser(pStmt.getGsqlparser());
        return table;
    }
}
