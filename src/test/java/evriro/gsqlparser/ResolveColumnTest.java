/*
 * Checks how column references are tied to the tables, subqueries and CTEs that define them, and
 * how select lists yield catalogue column names. Each test parses with select and picks a
 * reference through the column helper. It then calls TTable.searchColumn or
 * searchColumnInResultSet directly and inspects the links left on both sides.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ResolveColumnTest extends ParserTestBase {

    private static TObjectName column(TSelectSqlStatement pStmt, int pIndex) {
        // Assumes the result column at pIndex is a plain column reference; the tests only pass
        // such positions.
        return pStmt.getResultColumnList().getResultColumn(pIndex).getExpr().getObjectOperand();
    }

    @Test
    public void subqueryColumnIsLinkedBothWays() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select s.a, s.b from (select a, b as b from t) s");
        TTable table = s.getTables().getTable(0);
        TObjectName a = column(s, 0);
        // Scope x names neither the alias s nor a table name, so searchColumn returns before
        // linking, and with pForce false no source table is set.
        assertFalse(table.searchColumn(s, "x", a, false));
        assertNull(a.getSourceTable());
        // Scope s matches the alias, so the subquery links both ways: a points to the inner result
        // column, and that column lists a as a target.
        assertTrue(table.searchColumn(s, "s", a, false));
        TResultColumn inner = table.getSubquery().getResultColumnList().getResultColumn(0);
        assertSame(inner, a.getSourceColumn());
        assertSame(table, a.getSourceTable());
        assertSame(a, inner.getTargetColumns().getElement(0));
    }

    @Test
    public void starExpandsSubqueryColumns() {
        // Expanded names are lower case for MySQL and upper case for Oracle, the same split
        // normalizeIdentifier makes for unquoted names.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(select(EDbVendor.dbvmysql,
                "select x.* from (select a, b from t) x").getExpandedResultColumns().keySet()));
        assertEquals(Arrays.asList("A", "B"), new ArrayList<>(select(EDbVendor.dbvoracle,
                "select x.* from (select a, b from t) x").getExpandedResultColumns().keySet()));
    }

    @Test
    public void combinedQueryFindsColumnInRightOperand() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select b from (select a from t1 union select b from t2) s");
        TSelectSqlStatement union = s.getTables().getTable(0).getSubquery();
        // b is absent from the left operand, which selects a, so the match comes from the right
        // operand's result column.
        assertTrue(union.searchColumnInResultSet(column(s, 0), false));
        assertSame(union.getRightStmt().getResultColumnList().getResultColumn(0), column(s, 0).getSourceColumn());
    }

    @Test
    public void cteColumnLinksToStarOrRaisesHint() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "with c as (select * from t) select c.z from c");
        // On the CTE path the search flag is true; with select * the star column takes z and no
        // error is recorded.
        assertTrue(s.getTables().getTable(0).searchColumn(s, "c", column(s, 0), false));
        TSelectSqlStatement cteQuery = s.getCteList().getCTE(0).getQuery();
        assertSame(cteQuery.getResultColumnList().getResultColumn(0), column(s, 0).getSourceColumn());
        assertEquals(0, cteQuery.getSyntaxErrors().size());

        s = select(EDbVendor.dbvmysql, "with c as (select a from t) select c.z from c");
        // With an explicit list the lookup still reports success, but the CTE query records a
        // hint-type error naming c.z.
        assertTrue(s.getTables().getTable(0).searchColumn(s, "c", column(s, 0), false));
        TSyntaxError error = s.getCteList().getCTE(0).getQuery().getSyntaxErrors().get(0);
        assertEquals(EErrorType.sphint, error.errortype);
        assertEquals(10950, error.errorno);
        assertEquals("Column c.z is not found in subquery", error.hint);
    }

    @Test
    public void starReferenceLinksWholeSelectList() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select s.* from (select a, b from t) s");
        TSelectSqlStatement subquery = s.getTables().getTable(0).getSubquery();
        // A star reference links to the subquery's whole result column list rather than to a
        // single column.
        assertTrue(subquery.searchColumnInResultSet(column(s, 0), false));
        assertSame(subquery.getResultColumnList(), column(s, 0).getColumnsLinkedToStar());
    }

    @Test
    public void columnNamesForCatalogue() {
        // Names come from each FROM subquery: an alias wins (c), a qualified column keeps its last
        // part (d), and the literal in v gives none.
        assertEquals(Arrays.asList("a", "c", "d"), select(EDbVendor.dbvmysql,
                "select * from (select a, b as c, t.d from t) s, (select 1 from u) v").getColumnsInFromClause());
        TSQLTable table = new TSQLTable("v");
        // The expression 1 + 2 adds no name; the other names are appended in select-list order.
        select(EDbVendor.dbvmysql, "select a, b as c, t.d, 1 + 2 from t").addColumnInSelectListToSQLEnv(table);
        assertEquals(Arrays.asList("a", "c", "d"), table.getColumns());
        // A VALUES query has no named columns, so the count stays at 3.
        select(EDbVendor.dbvmysql, "values (1, 2)").addColumnInSelectListToSQLEnv(table);
        assertEquals(3, table.getColumns().size());
        // a set operation takes its output names from the left operand
        table = new TSQLTable("w");
        select(EDbVendor.dbvmysql, "select a as x from t union select b as y from u").addColumnInSelectListToSQLEnv(table);
        assertEquals(Arrays.asList("x"), table.getColumns());
    }
}
