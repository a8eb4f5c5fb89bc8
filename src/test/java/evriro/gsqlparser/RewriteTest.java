/*
 * Checks the text-level rewrites of a parsed SELECT, each verified through toString: adding
 * conditions and ORDER BY items, and replacing or removing clauses. A rewrite puts a clause in its
 * usual place, for example a new WHERE before ORDER BY. It changes only the statement it is called
 * on.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RewriteTest extends ParserTestBase {

    @Test
    public void addConditions() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select a from t");
        s.addWhereClause("b = 1");
        assertEquals("select a from t where b = 1", s.toString());
        // With a WHERE already present, the old and new conditions are each wrapped in parentheses
        // and joined with and.
        s.addCondition("c = 2");
        assertEquals("select a from t where (b = 1) and (c = 2)", s.toString());
        // The OR variant appends the new condition bare, so by SQL precedence (b = 1) and (c = 2)
        // still groups before or d = 3.
        s.addConditionOR("d = 3");
        assertEquals("select a from t where (b = 1) and (c = 2) or d = 3", s.toString());

        s = select(EDbVendor.dbvmysql, "select a from t join u on t.id = u.id order by a");
        // With no WHERE yet, the OR variant simply adds one, after the join's ON condition and
        // before ORDER BY.
        s.addWhereClauseOR("x = 1");
        assertEquals("select a from t join u on t.id = u.id where x = 1 order by a", s.toString());
    }

    @Test
    public void addOrderBy() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select a from t where b = 1 group by a");
        s.addOrderBy("a desc");
        assertEquals("select a from t where b = 1 group by a order by a desc", s.toString());
        // A second call extends the existing list with a comma rather than adding another ORDER
        // BY.
        s.addOrderBy("b");
        assertEquals("select a from t where b = 1 group by a order by a desc, b", s.toString());
    }

    @Test
    public void replaceAndRemoveClauses() {
        TSelectSqlStatement s = select(EDbVendor.dbvmysql, "select a from t order by a limit 10");
        // Passing null removes the clause together with the space before it.
        s.setLimitClause(null);
        assertEquals("select a from t order by a", s.toString());
        TOrderBy orderBy = new TOrderBy();
        // The new text carries its own leading space and replaces the old ORDER BY text as a
        // whole.
        orderBy.setString(" order by b");
        s.setOrderbyClause(orderBy);
        assertEquals("select a from t order by b", s.toString());

        s = select(EDbVendor.dbvmysql, "select a from t");
        TLimitClause limit = new TLimitClause();
        limit.setString(" limit 5");
        s.setLimitClause(limit);
        assertEquals("select a from t limit 5", s.toString());
        s = select(EDbVendor.dbvmysql, "select a from t union select a from u");
        limit = new TLimitClause();
        limit.setString(" limit 5");
        // On a union the LIMIT goes to the combined statement, and the right operand's text is
        // unchanged.
        s.setLimitClause(limit);
        assertEquals("select a from t union select a from u limit 5", s.toString());
        assertEquals("select a from u", s.getRightStmt().toString());

        s = select(EDbVendor.dbvmysql, "select a from t group by a having count(*) > 1 order by a");
        TGroupBy groupBy = new TGroupBy();
        groupBy.setString(" group by a, b");
        // The GROUP BY node's span includes HAVING, so replacing it drops having count(*) > 1
        // while ORDER BY stays.
        s.setGroupByClause(groupBy);
        assertEquals("select a from t group by a, b order by a", s.toString());
    }

    @Test
    public void otherStatementsOfTheScriptStay() {
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvmysql);
        parser.sqltext = "select a from t; select b from u";
        parser.parse();
        ((TSelectSqlStatement) parser.sqlstatements.get(0)).addWhereClause("c = 1");
        assertEquals("select a from t where c = 1", parser.sqlstatements.get(0).toString());
        assertEquals("select b from u", parser.sqlstatements.get(1).toString());
    }
}
