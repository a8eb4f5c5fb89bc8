/*
 * Shared parse helper for the parser tests.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TSelectSqlStatement;

import static org.junit.Assert.assertEquals;

public abstract class ParserTestBase {

    // Parses pSql, which must parse cleanly, and returns its first statement.
    protected static TSelectSqlStatement select(EDbVendor pDbVendor, String pSql) {
        TGSqlParser parser = new TGSqlParser(pDbVendor);
        parser.sqltext = pSql;
        // parse returns the error count, so 0 means clean; on failure the parser's error text
        // becomes the assertion message.
        assertEquals(parser.getErrormessage(), 0, parser.parse());
        // The cast throws ClassCastException if the first statement is not a SELECT.
        return (TSelectSqlStatement) parser.sqlstatements.get(0);
    }
}
