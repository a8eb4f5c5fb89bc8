/*
 * Checks vendor-specific clauses. Each one is exposed by its own getter and rendered as its exact
 * source span, so the tests fix which words each span takes in. The later tests cover clauses
 * trailing a set operation, comment hints, Hive FROM-first bodies and clauses left incomplete.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VendorClauseTest extends ParserTestBase {

    @Test
    public void sqlServerAndOracleClauses() {
        TSelectSqlStatement s = select(EDbVendor.dbvmssql,
                "select top 10 percent a from t order by a option (maxdop 1)");
        // PERCENT is part of the TOP clause text.
        assertEquals("top 10 percent", s.getTopClause().toString());
        assertEquals("option (maxdop 1)", s.getOptionClause().toString());
        // FOR XML is stored on the first table, not on the statement.
        assertEquals("for xml path('r')", select(EDbVendor.dbvmssql, "select a from t for xml path('r')")
                .getTables().getTable(0).getForXMLClause().toString());
        assertEquals("compute sum(a)", select(EDbVendor.dbvmssql, "select a from t compute sum(a)")
                .getComputeClause().toString());
        assertEquals("into v", select(EDbVendor.dbvoracle, "select a into v from t").getIntoClause().toString());
        // START WITH and CONNECT BY share one hierarchical clause, and FOR UPDATE keeps both its
        // OF list and NOWAIT.
        s = select(EDbVendor.dbvoracle, "select a from t start with p is null connect by prior id = p for update of a nowait");
        assertEquals("start with p is null connect by prior id = p", s.getHierarchicalClause().toString());
        assertEquals("for update of a nowait", s.getForUpdateClause().toString());
    }

    @Test
    public void mysqlAndDb2Clauses() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql,
                "select sql_calc_found_rows high_priority distinct a from t limit 5 offset 10");
        // The two modifiers before DISTINCT are counted on their own, and DISTINCT has a separate
        // node.
        assertEquals(2, s.getSelectModifiers().size());
        assertEquals("distinct", s.getSelectDistinct().toString());
        // The LIMIT text stops before offset 10.
        assertEquals("limit 5", s.getLimitClause().toString());
        assertEquals("into outfile 'x'", select(EDbVendor.dbvmysql, "select a from t into outfile 'x'")
                .getIntoTableClause().toString());
        // Under the MySQL vendor, OFFSET .. ROWS and FETCH FIRST still parse into separate
        // clauses, and so does WITH UR below.
        s = select(EDbVendor.dbvmysql, "select a from t order by a offset 10 rows fetch first 5 rows only");
        assertEquals("offset 10 rows", s.getOffsetClause().toString());
        assertEquals("fetch first 5 rows only", s.getFetchFirstClause().toString());
        assertEquals("with ur", select(EDbVendor.dbvmysql, "select a from t with ur").getIsolationClause().toString());
    }

    @Test
    public void teradataHanaPostgresqlAndHiveClauses() {
        // AND CONSUME only sets a flag.
        assertTrue(select(EDbVendor.dbvteradata, "select and consume top 1 * from q").isConsume());
        TSelectSqlStatement s = select(EDbVendor.dbvteradata,
                "select a, b from t qualify rank() over (order by b) = 1 sample 10");
        // QUALIFY keeps its whole window expression, and SAMPLE is a separate clause.
        assertEquals("qualify rank() over (order by b) = 1", s.getQualifyClause().toString());
        assertEquals("sample 10", s.getSampleClause().toString());
        assertEquals("expand on pd as p", select(EDbVendor.dbvteradata, "select a from t expand on pd as p")
                .getExpandOnClause().toString());
        assertEquals("with sum(a) by b", select(EDbVendor.dbvteradata, "select a from t with sum(a) by b")
                .getTeradataWithClause().toString());
        // HANA time travel and the hint clause are separate nodes.
        s = select(EDbVendor.dbvhana, "select a from t as of timestamp '2020-01-01' with hint (no_cs_join)");
        assertEquals("as of timestamp '2020-01-01'", s.getTimeTravel().toString());
        assertEquals("with hint (no_cs_join)", s.getHintClause().toString());
        s = select(EDbVendor.dbvpostgresql,
                "select distinct on (a) a, b from t window w as (partition by a) for update of t nowait for share");
        // DISTINCT ON together with its list forms the distinct clause.
        assertEquals("distinct on (a)", s.getSelectDistinct().toString());
        assertEquals("window w as (partition by a)", s.getWindowClause().toString());
        // Each FOR UPDATE or FOR SHARE part is its own locking clause, kept in source order.
        assertEquals(2, s.getLockingClauses().size());
        assertEquals("for share", s.getLockingClauses().getElement(1).toString());
        s = select(EDbVendor.dbvhive, "select a from t distribute by a sort by a");
        // Hive's DISTRIBUTE BY, SORT BY and CLUSTER BY each have their own getter.
        assertEquals("distribute by a", s.getDistributeBy().toString());
        assertEquals("sort by a", s.getSortBy().toString());
        assertEquals("cluster by a", select(EDbVendor.dbvhive, "select a from t cluster by a").getClusterBy().toString());
    }

    @Test
    public void trailingClausesBelongToTheCombinedQuery() {
        // Every clause after the second query goes to the combined statement, so the right
        // operand's text ends at t2.
        TSelectSqlStatement s = select(EDbVendor.dbvhana, "select a from t1 union select a from t2"
                + " order by a limit 3 for update compute x option (y) as of z with hint (h)");
        assertEquals("select a from t2", s.getRightStmt().toString());
        assertEquals("limit 3", s.getLimitClause().toString());
        assertEquals("for update", s.getForUpdateClause().toString());
        assertEquals("compute x", s.getComputeClause().toString());
        assertEquals("option (y)", s.getOptionClause().toString());
        assertEquals("as of z", s.getTimeTravel().toString());
        assertEquals("with hint (h)", s.getHintClause().toString());
    }

    @Test
    public void commentHints() {
        String sql = "select /*+ index(t i1) */ --+ first_rows\na from t";
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvoracle, EDbVendor.dbvmysql}) {
            TSelectSqlStatement s = select(vendor, sql);
            assertEquals("/*+ index(t i1) */ --+ first_rows", s.getOracleHint());
            assertEquals(s.getOracleHint(), s.getHint());
            TSourceToken hint = s.getSelectToken().container.nextsolidtoken(s.getSelectToken(), 1, true);
            // The first two tokens reached from SELECT with the last argument true must both have
            // object type 70.
            assertEquals(70, hint.getDbObjType());
            assertEquals(70, hint.container.nextsolidtoken(hint, 1, true).getDbObjType());
        }
        // A comment without the plus sign gives no hint, and SQL Server gives no Oracle hint for
        // the same text.
        assertNull(select(EDbVendor.dbvoracle, "select /* no hint */ a from t").getHint());
        assertNull(select(EDbVendor.dbvmssql, sql).getOracleHint());
    }

    @Test
    public void hiveBodiesLateralViewTransformAndHint() {
        TSelectSqlStatement s = select(EDbVendor.dbvhive,
                "from src insert overwrite table t1 select a where a > 1 insert into table t2 select b");
        assertEquals(2, s.getHiveBodyList().size());
        TInsertSqlStatement insert = (TInsertSqlStatement) s.getHiveBodyList().get(1);
        assertEquals("t2", insert.getTargetTable().getAliasName());
        assertEquals("select b", insert.getSubQuery().toString());
        // The WHERE stays inside the first body's query.
        assertEquals("where a > 1", ((TInsertSqlStatement) s.getHiveBodyList().get(0)).getSubQuery()
                .getWhereClause().toString());
        s = select(EDbVendor.dbvhive, "from src select a, b");
        // A bare SELECT after FROM is also a body, kept as a select.
        assertEquals("select a, b", s.getHiveBodyList().get(0).toString());
        // LATERAL VIEW adds a second table of function type.
        assertEquals(ETableSource.function, select(EDbVendor.dbvhive,
                "select a, c from t lateral view explode(arr) x as c").getTables().getTable(1).getTableType());
        assertEquals("transform(a, b) using 'cat' as (x, y)", select(EDbVendor.dbvhive,
                "select transform(a, b) using 'cat' as (x, y) from t").getTransformClause().toString());
        assertEquals("/*+ mapjoin(b) */", select(EDbVendor.dbvhive, "select /*+ mapjoin(b) */ a from t")
                .getHiveHintClause().toString());
    }

    @Test
    public void incompleteClausesAreSyntaxErrors() {
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvmssql);
        parser.sqltext = "select a from t limit; select top from t";
        // Both statements are incomplete, so each adds an error and neither is kept, which leaves
        // the statement list empty.
        assertEquals(2, parser.parse());
        assertEquals(0, parser.sqlstatements.size());
    }
}
