/*
 * Checks the structure the parser builds for plain SELECTs: select list, tables and joins,
 * clauses, set operations, VALUES, CTEs, visitor order and multi-statement scripts with errors.
 * Most assertions compare a node's toString with the exact source span it covers, so they also fix
 * where each clause begins and ends.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SelectParseTest extends ParserTestBase {

    @Test
    public void selectPartsJoinsAndSubquery() {
        TSelectSqlStatement s = select(EDbVendor.dbvoracle, "select e.name as n, d.id, count(*) c from emp e"
                + " join dept d on e.dept_id = d.id left join loc l on l.id = d.loc_id where e.sal > 100"
                + " group by e.name, d.id having count(*) > 1 order by n desc");
        assertEquals(3, s.getResultColumnList().size());
        // The display names are the AS alias n, the bare column id from d.id, and the alias c
        // given without AS.
        assertEquals("n id c", s.getResultColumnList().getResultColumn(0).getDisplayName() + " "
                + s.getResultColumnList().getResultColumn(1).getDisplayName() + " "
                + s.getResultColumnList().getResultColumn(2).getDisplayName());
        // All three tables are counted, including those brought in by joins, and getAliasName
        // gives l for "loc l".
        assertEquals(3, s.getTables().size());
        assertEquals("emp", s.getTables().getTable(0).getTableName().toString());
        assertEquals("l", s.getTables().getTable(2).getAliasName());
        // One join chain, led by emp, holds both joined tables as items; each item's text includes
        // its join keyword and ON condition.
        assertEquals(1, s.getJoins().size());
        TJoin join = s.getJoins().getJoin(0);
        assertEquals("emp", join.getTable().getTableName().toString());
        assertEquals(2, join.getJoinItems().size());
        assertEquals("left join loc l on l.id = d.loc_id", join.getJoinItems().getJoinItem(1).toString());
        // The condition text leaves out the keyword, because TWhereClause.setString skips it.
        assertEquals("e.sal > 100", s.getWhereClause().getCondition().toString());
        // The GROUP BY node's text also covers HAVING.
        assertEquals("group by e.name, d.id having count(*) > 1", s.getGroupByClause().toString());
        assertEquals("order by n desc", s.getOrderbyClause().toString());

        s = select(EDbVendor.dbvmysql, "select * from (select a, b from t) s");
        // A FROM subquery is typed subquery and keeps its own statement, and the outer star
        // expands to that statement's column names.
        assertEquals(ETableSource.subquery, s.getTables().getTable(0).getTableType());
        assertEquals("select a, b from t", s.getTables().getTable(0).getSubquery().toString());
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(s.getExpandedResultColumns().keySet()));
    }

    @Test
    public void setOperationsAreLeftAssociative() {
        TSelectSqlStatement s = select(EDbVendor.dbvoracle,
                "select a from t1 union all select a from t2 minus select a from t3 order by a");
        // Operators group from the left, as (t1 union all t2) minus t3, so the top operator is
        // minus and the left child is the union carrying all.
        assertEquals(ESetOperatorType.minus, s.getSetOperatorType());
        assertEquals(ESetOperatorType.union, s.getLeftStmt().getSetOperatorType());
        assertTrue(s.getLeftStmt().isAll());
        // getFarLeftStmt walks down the left children to the first query.
        assertEquals("select a from t1", s.getFarLeftStmt().toString());
        assertEquals("select a from t3", s.getRightStmt().toString());
        // The trailing ORDER BY belongs to the whole combined query, and the right operand has
        // none.
        assertEquals("order by a", s.getOrderbyClause().toString());
        assertEquals(null, s.getRightStmt().getOrderbyClause());

        s = select(EDbVendor.dbvmysql, "select a from t1 union distinct (select a from t2)");
        // An explicit distinct sets the distinct flag and leaves all unset.
        assertTrue(s.isSetOpDistinct());
        assertFalse(s.isAll());
        // The parentheses around the right operand are counted on that statement itself, which
        // still exposes its own tables directly.
        assertEquals(1, s.getRightStmt().getParenthesisCount());
        // t2 has no alias, so the alias name falls back to the table name.
        assertEquals("t2", s.getRightStmt().getTables().getTable(0).getAliasName());
    }

    @Test
    public void valuesQuery() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "values (1, 'a'), (2, 'b')");
        // A VALUES query is still a TSelectSqlStatement, flagged as such and holding the clause
        // text.
        assertTrue(s.isValueClause());
        assertEquals("values (1, 'a'), (2, 'b')", s.getValueClause().toString());
    }

    @Test
    public void commonTableExpression() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "with c as (select a from t) select a from c");
        assertEquals(1, s.getCteList().size());
        // The CTE's query is marked as a CTE query, and the reference c in FROM points to the same
        // TCTE object.
        assertTrue(s.getCteList().getCTE(0).getQuery().isQueryOfCTE());
        assertEquals("select a from t", s.getCteList().getCTE(0).getQuery().toString());
        assertSame(s.getCteList().getCTE(0), s.getTables().getTable(0).getCTE());
    }

    @Test
    public void visitorSeesClausesInOrder() {
        ArrayList<String> seen = new ArrayList<>();
        TParseTreeVisitor visitor = new TParseTreeVisitor() {
            // Each pre-visit records the node type and each post-visit records a slash, so the
            // list shows the nesting.
            public void preVisit(TParseTreeNode node) {
                seen.add(node.getClass().getSimpleName());
            }

            public void postVisit(TParseTreeNode node) {
                seen.add("/");
            }
        };
        select(EDbVendor.dbvmysql, "select a from t where b = 1 order by a").acceptChildren(visitor);
        // Clauses are visited in order: select list, the FROM tables as a join list, WHERE, then
        // ORDER BY. The WHERE condition is not visited as a child node.
        assertEquals(Arrays.asList("TSelectSqlStatement", "TResultColumnList", "TResultColumn", "/", "/",
                "TJoinList", "TJoin", "/", "/", "TWhereClause", "/", "TOrderBy", "/", "/"), seen);

        seen.clear();
        select(EDbVendor.dbvmysql, "select a from t union select b from u limit 1").acceptChildren(visitor);
        // A combined query visits its left and right statements in turn, each with its own select
        // list and join list, and then the LIMIT that belongs to the whole.
        assertEquals(Arrays.asList("TSelectSqlStatement", "TSelectSqlStatement", "TResultColumnList",
                "TResultColumn", "/", "/", "TJoinList", "TJoin", "/", "/", "/", "TSelectSqlStatement",
                "TResultColumnList", "TResultColumn", "/", "/", "TJoinList", "TJoin", "/", "/", "/",
                "TLimitClause", "/", "/"), seen);
    }

    @Test
    public void scriptsAndSyntaxErrors() {
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvmysql);
        parser.sqltext = "select a from t; select b from u";
        // A clean two-statement script gives 0, since parse returns the error count.
        assertEquals(0, parser.parse());
        assertEquals(2, parser.sqlstatements.size());
        assertEquals("select b from u", parser.sqlstatements.get(1).toString());

        parser.sqltext = "select a from";
        // The parser is reused with new text. "select a " is 9 characters, so column 10 is where
        // from begins.
        assertEquals(1, parser.parse());
        assertTrue(parser.getErrormessage(), parser.getErrormessage().contains("line 1, column 10"));

        parser.sqltext = "select 1 from t;\nselect from where; select 2 from u";
        assertEquals(1, parser.parse());
        assertEquals(2, parser.getSyntaxErrors().get(0).lineNo);
        assertEquals(2, parser.sqlstatements.size());
        assertEquals("select 1 from t", parser.sqlstatements.get(0).toString());
        assertEquals("select 2 from u", parser.sqlstatements.get(1).toString());
    }
}
