/*
 * Runs the parser on one SQL text from the command line and prints what each parsed statement
 * holds. main builds the parser for the vendor named by the first argument and parses the second.
 * It prints the error count and messages, then hands each statement to print. print recurses: an
 * insert prints its target and descends into its query. A select prints its set operator, columns,
 * tables, every non-empty clause found through its getters, modifiers and hint, then recurses into
 * its Hive bodies with a deeper indent.
 */
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;

/**
 * Parses the SQL given on the command line and prints each statement's parts.
 * Run after the build: java -cp target/classes example/Example.java dbvoracle "select a from t"
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Both arguments must be given, and args[0] must be an exact constant name such as
        // dbvoracle; valueOf throws on any other text.
        TGSqlParser parser = new TGSqlParser(EDbVendor.valueOf(args[0]));
        parser.sqltext = args[1];
        System.out.println("syntax errors: " + parser.parse());
        // getErrormessage already ends each error with a newline, so print adds none; the text is
        // empty when parse found no errors.
        System.out.print(parser.getErrormessage());
        for (TCustomSqlStatement stmt : parser.sqlstatements) {
            print(stmt, "");
        }
    }

    static void print(TCustomSqlStatement stmt, String indent) throws Exception {
        System.out.println(indent + "statement: " + stmt);
        if (stmt instanceof TInsertSqlStatement) {
            TInsertSqlStatement insert = (TInsertSqlStatement) stmt;
            System.out.println(indent + "  insert into: " + insert.getTargetTable());
            print(insert.getSubQuery(), indent + "  ");
            return;
        }
        TSelectSqlStatement select = (TSelectSqlStatement) stmt;
        if (select.isCombinedQuery()) {
            System.out.println(indent + "  set operator: " + select.getSetOperatorType()
                    + (select.isAll() ? " all" : "") + (select.isSetOpDistinct() ? " distinct" : ""));
        }
        if (select.getResultColumnList() != null) {
            StringBuilder columns = new StringBuilder();
            for (TResultColumn column : select.getResultColumnList()) {
                columns.append(columns.length() > 0 ? ", " : "").append(column.getDisplayName());
            }
            System.out.println(indent + "  columns: " + columns);
        }
        for (TTable table : select.getTables()) {
            System.out.println(indent + "  table: " + table.getTableName() + ", alias " + table.getAliasName()
                    + ", " + table.getTableType() + (table.getForXMLClause() != null ? ", " + table.getForXMLClause() : ""));
        }
        // each clause that is present, by its getter
        Method[] getters = TSelectSqlStatement.class.getMethods();
        // getMethods returns methods in no set order, so sorting by name keeps the printed clause
        // order the same from run to run.
        Arrays.sort(getters, Comparator.comparing(Method::getName));
        for (Method getter : getters) {
            // Only no-argument getters that return a parse tree node qualify. getAnchorNode
            // returns the statement itself and getParentStmt its parent, so printing them would
            // repeat whole statements. A null result or empty text means the clause is absent.
            if (getter.getName().startsWith("get") && (getter.getParameterCount() == 0)
                    && TParseTreeNode.class.isAssignableFrom(getter.getReturnType())
                    && !Set.of("getAnchorNode", "getFarLeftStmt", "getParentStmt").contains(getter.getName())
                    && (getter.invoke(select) != null) && !getter.invoke(select).toString().isEmpty()) {
                System.out.println(indent + "  " + getter.getName().substring(3) + ": " + getter.invoke(select));
            }
        }
        if (select.getSelectModifiers() != null) System.out.println(indent + "  modifiers: " + select.getSelectModifiers());
        if (select.getHint() != null) System.out.println(indent + "  hint: " + select.getHint());
        if (select.isConsume()) System.out.println(indent + "  and consume");
        for (TCustomSqlStatement body : select.getHiveBodyList()) {
            print(body, indent + "  ");
        }
    }
}
