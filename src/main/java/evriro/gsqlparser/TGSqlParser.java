/*
 * Turns SQL text into statement objects by hand-written recursive descent over one shared cursor.
 * tokenize cuts the text into tokens, and parse keeps the solid ones. Every grammar method reads
 * and advances pos through peek, is, accept and expect. Each method remembers where it started and
 * closes its node with node(), which spans it up to the last token read. On a syntax error, error
 * records it and returns an exception to throw; parse catches it, skips to the next ';' and goes
 * on with the next statement.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TClusterBy;
import evriro.gsqlparser.nodes.TComputeClause;
import evriro.gsqlparser.nodes.TDistributeBy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TForXMLClause;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.THierarchical;
import evriro.gsqlparser.nodes.THintClause;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TIntoTableClause;
import evriro.gsqlparser.nodes.TIsolationClause;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TLateralView;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TQualifyClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSampleClause;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectModifier;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSortBy;
import evriro.gsqlparser.nodes.TTeradataWithClause;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TValueClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hana.TTimeTravel;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.teradata.TExpandOnClause;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Parses sqltext into sqlstatements. The text is split into tokens, each statement up to a ';'
 * is parsed into a TSelectSqlNode tree, and a TSelectSqlStatement is filled from it. One grammar
 * serves every vendor but for the hints, Hive FROM-first queries and PostgreSQL locking clauses.
 * Clauses whose parts nobody reads are kept as token spans that run to the next clause word.
 */
public class TGSqlParser {
    /**
     * parse reads this with no null check, so it must be set before each call.
     */
    public String sqltext;
    public TStatementList sqlstatements = new TStatementList();
    /**
     * Holds every token, white space and comments included; each statement copies its slice of
     * this list by posinlist.
     */
    public TSourceTokenList sourcetokenlist;

    private static final int SYNTAX_ERROR = 10000;
    // Words that end a token-span clause.
    private static final Set<String> CLAUSE = Set.of("select", "from", "where", "group", "order", "union",
            "intersect", "minus", "except", "start", "connect", "qualify", "sample", "expand", "with", "window",
            "distribute", "sort", "cluster", "limit", "offset", "fetch", "for", "compute", "into", "option",
            "lateral", "values");
    // Words that are never a column, table or alias name.
    private static final Set<String> RESERVED = Set.of("as", "on", "using", "join", "inner", "left", "right",
            "full", "cross", "natural", "outer", "and", "or", "not", "is", "in", "like", "between", "having", "by",
            "case", "when", "then", "else", "end", "top", "distinct", "unique", "all", "insert");
    /**
     * Words that may lead up to JOIN; fromEntry consumes any run of them, as in LEFT OUTER JOIN.
     */
    private static final Set<String> JOIN = Set.of("join", "inner", "left", "right", "full", "cross", "natural",
            "outer");
    /**
     * Tested against lower-cased words, so AND and and both match. tokenize also uses it to keep
     * two-character symbols such as <=, <>, || and :: as one token.
     */
    private static final Set<String> BINARY = Set.of("=", "<", ">", "<=", ">=", "<>", "!=", "+", "-", "*", "/",
            "%", "||", "::", "and", "or", "is", "in", "like", "between");
    private static final Set<String> MODIFIERS = Set.of("high_priority", "straight_join", "sql_small_result",
            "sql_big_result", "sql_buffer_result", "sql_cache", "sql_no_cache", "sql_calc_found_rows");
    /**
     * A WITH followed by one of these is an isolation clause, so operand does not take it as a
     * Teradata WITH clause.
     */
    private static final Set<String> ISOLATION = Set.of("ur", "cs", "rs", "rr");
    // The operator codes of each set operator: plain, ALL, DISTINCT.
    private static final Map<String, int[]> SET_OPERATORS = Map.of(
            "union", new int[]{TSelectSqlStatement.setOperator_union, TSelectSqlStatement.setOperator_unionall,
                    TSelectSqlStatement.setOperator_uniondistinct},
            "intersect", new int[]{TSelectSqlStatement.setOperator_intersect,
                    TSelectSqlStatement.setOperator_intersectall, TSelectSqlStatement.setOperator_intersectdistinct},
            "minus", new int[]{TSelectSqlStatement.setOperator_minus, TSelectSqlStatement.setOperator_minusall,
                    TSelectSqlStatement.setOperator_minusdistinct},
            "except", new int[]{TSelectSqlStatement.setOperator_except, TSelectSqlStatement.setOperator_exceptall,
                    TSelectSqlStatement.setOperator_exceptdistinct});

    private final EDbVendor dbVendor;
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<TSyntaxError>();
    // The tokens that are neither white space nor comments, and the parser's place among them.
    private ArrayList<TSourceToken> solid;
    /**
     * Index into solid of the next unread token; at the end it equals solid.size(), and peek
     * returns null there.
     */
    private int pos;

    public TGSqlParser(EDbVendor pDbVendor) {
        dbVendor = pDbVendor;
    }

    public ArrayList<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    // One line for each syntax error.
    public String getErrormessage() {
        StringBuilder message = new StringBuilder();
        for (TSyntaxError error : syntaxErrors) {
            message.append(error).append('\n');
        }
        return message.toString();
    }

    /**
     * Parses sqltext and returns the number of syntax errors. A statement with an error is left
     * out of sqlstatements, and parsing goes on after its ';'.
     */
    public int parse() {
        // Errors and statements from an earlier parse are dropped first, so the returned count
        // covers this text only.
        syntaxErrors.clear();
        sqlstatements = new TStatementList();
        sourcetokenlist = tokenize(sqltext);
        solid = new ArrayList<TSourceToken>();
        for (TSourceToken token = sourcetokenlist.nextsolidtoken(-1, 1, false); token != null;
             token = sourcetokenlist.nextsolidtoken(token, 1, false)) {
            solid.add(token);
        }
        pos = 0;
        while (pos < solid.size()) {
            // Stray or repeated semicolons, as in ;;, are consumed without producing a statement.
            if (accept(";")) continue;
            // error has already recorded the problem, so the catch only moves pos to the next ';',
            // which the loop then consumes.
            try {
                // Only for Hive does a leading FROM take the FROM-first path; for other vendors
                // query fails on it with 'select' expected.
                TSelectSqlNode node = (dbVendor == EDbVendor.dbvhive) && is("from") ? hiveFromQuery() : query();
                // A statement must end at ';' or at the end of the text. In select a from t x y, x
                // is read as the alias and y is left over, which is an error.
                if ((peek(0) != null) && !is(";")) throw error("unexpected text after the statement");
                TSelectSqlStatement stmt = new TSelectSqlStatement(dbVendor);
                stmt.rootNode = node;
                stmt.setGsqlparser(this);
                // posinlist indexes the full token list, so the slice keeps the white space and
                // comments inside the statement; the + 1 includes the end token, since subList
                // excludes its end.
                stmt.sourcetokenlist.addAll(sourcetokenlist.subList(node.getStartToken().posinlist,
                        node.getEndToken().posinlist + 1));
                stmt.setStartToken(node.getStartToken());
                stmt.setEndToken(node.getEndToken());
                stmt.doParseStatement(null);
                sqlstatements.add(stmt);
            } catch (IllegalStateException e) {
                while ((peek(0) != null) && !is(";")) pos++;
            }
        }
        return syntaxErrors.size();
    }

    /**
     * Splits pText into tokens: white space, -- and block comments, identifiers (keywords among
     * them, and names quoted with " or `), numbers, '..' strings and symbols.
     */
    public static TSourceTokenList tokenize(String pText) {
        TSourceTokenList list = new TSourceTokenList();
        int n = pText.length();
        // Lines and columns start at 1 and mark where each token begins.
        int line = 1;
        int column = 1;
        // j is the exclusive end of the current token; each branch moves it, and the next token
        // starts there.
        for (int i = 0, j; i < n; i = j) {
            char c = pText.charAt(i);
            j = i + 1;
            ETokenType type = ETokenType.ttsymbol;
            if (Character.isWhitespace(c)) {
                while ((j < n) && Character.isWhitespace(pText.charAt(j))) j++;
                type = ETokenType.ttwhitespace;
            } else if (pText.startsWith("--", i)) {
                while ((j < n) && (pText.charAt(j) != '\n') && (pText.charAt(j) != '\r')) j++;
                type = ETokenType.ttsimplecomment;
            } else if (pText.startsWith("/*", i)) {
                // A block comment that is never closed runs to the end of the text.
                j = pText.indexOf("*/", i + 2);
                j = (j < 0) ? n : j + 2;
                type = ETokenType.ttbracketedcomment;
            } else if ((c == '\'') || (c == '"') || (c == '`')) {
                // a doubled quote stays inside
                while (j < n) {
                    // A closing quote ends the token unless the next character repeats it, so
                    // 'it''s' is one string token. Text with no closing quote runs to the end, and
                    // quoted names keep their quotes in the token text.
                    if (pText.charAt(j++) != c) continue;
                    if ((j < n) && (pText.charAt(j) == c)) j++;
                    else break;
                }
                type = (c == '\'') ? ETokenType.ttstring : ETokenType.ttidentifier;
            } else if (Character.isLetterOrDigit(c) || (c == '_')) {
                // A token that starts with a digit is a number and may hold dots, as in 3.14; a
                // name may hold _, $ and #. A dot after a name starts a new token, so a.b gives
                // three tokens.
                boolean number = Character.isDigit(c);
                while ((j < n) && (Character.isLetterOrDigit(pText.charAt(j))
                        || ((number ? "." : "_$#").indexOf(pText.charAt(j)) >= 0))) j++;
                type = number ? ETokenType.ttnumber : ETokenType.ttidentifier;
            } else if ((j < n) && BINARY.contains(pText.substring(i, j + 1))) {
                j++;
            }
            list.add(new TSourceToken(pText.substring(i, j), type, line, column));
            // Only \n starts a new line, so \r\n moves the column once and then resets it.
            for (int k = i; k < j; k++) {
                if (pText.charAt(k) == '\n') {
                    line++;
                    column = 1;
                } else {
                    column++;
                }
            }
        }
        list.renumber();
        return list;
    }

    // query: [WITH cte, ..] operand {set operator [ALL|DISTINCT] operand} trailing clauses
    private TSelectSqlNode query() {
        int start = pos;
        TCTEList ctes = is("with") ? cteList() : null;
        TSelectSqlNode node = operand();
        // Operands combine to the left, so a UNION b UNION c becomes ((a, b), c), with each
        // combined node spanning from start, WITH included.
        while (SET_OPERATORS.containsKey(word(0))) {
            int[] codes = SET_OPERATORS.get(word(0));
            pos++;
            TSelectSqlNode combined = new TSelectSqlNode();
            // codes holds the plain, ALL and DISTINCT codes in that order, so UNION ALL picks
            // setOperator_unionall.
            combined.setOperator = accept("all") ? codes[1] : accept("distinct") ? codes[2] : codes[0];
            combined.leftNode = node;
            combined.rightNode = operand();
            node = node(combined, start);
        }
        // Trailing clauses are read once, after the last operand, so an ORDER BY after a UNION
        // lands on the outermost combined node; the CTE list goes on that same node.
        trailingClauses(node);
        node.cteList = ctes;
        return node(node, start);
    }

    private TCTEList cteList() {
        int start = pos++;
        TCTEList list = new TCTEList();
        do {
            int cteStart = pos;
            TCTE cte = new TCTE();
            cte.tableName = objectName();
            // A column list after the CTE name is skipped as one group and not kept.
            if (is("(")) skip();
            expect("as");
            expect("(");
            cte.subqueryNode = query();
            expect(")");
            list.addElement(node(cte, cteStart));
        } while (accept(","));
        return node(list, start);
    }

    // operand: ( query ) | VALUES .. | SELECT .. up to the trailing clauses
    private TSelectSqlNode operand() {
        // The node keeps the span of the query inside the parentheses and counts them in
        // parenthesisCount, so (( select .. )) gives 2.
        if (accept("(")) {
            TSelectSqlNode node = query();
            expect(")");
            node.parenthesisCount++;
            return node;
        }
        int start = pos;
        TSelectSqlNode node = new TSelectSqlNode();
        if (is("values")) {
            node.valueClause = span(new TValueClause(), null);
            return node(node, start);
        }
        node.selectToken = peek(0);
        expect("select");
        // The hint is a comment, which solid leaves out, so it is looked up in the full token list
        // right after SELECT; pos does not move.
        TSourceToken hint = sourcetokenlist.nextsolidtoken(node.selectToken, 1, true);
        if ((dbVendor == EDbVendor.dbvhive) && (hint != null) && (hint.tokentype == ETokenType.ttbracketedcomment)
                && hint.toString().startsWith("/*+")) {
            node.hiveHintClause = new THiveHintClause();
            node.hiveHintClause.setStartToken(hint);
            node.hiveHintClause.setEndToken(hint);
            node.hiveHintClause.setGsqlparser(this);
        }
        if (is("and") && is(1, "consume")) {
            pos += 2;
            node.consume = true;
        }
        // TOP, the DISTINCT forms and the modifiers may come in any order; a repeated TOP or
        // DISTINCT replaces the earlier node, while modifiers accumulate.
        while (true) {
            int clauseStart = pos;
            if (accept("top")) {
                // TOP takes a number or a parenthesized expression, as in TOP 10 PERCENT WITH TIES
                // or TOP (n); skip consumes the number or the whole group.
                if (is("(") || ((peek(0) != null) && (peek(0).tokentype == ETokenType.ttnumber))) skip();
                else throw error("TOP needs a number");
                accept("percent");
                if (is("with") && is(1, "ties")) pos += 2;
                node.topClause = node(new TTopClause(), clauseStart);
            } else if (accept("distinct") || accept("unique") || accept("distinctrow")) {
                if (accept("on")) skip();
                node.selectDistinct = node(new TSelectDistinct(), clauseStart);
            } else if (MODIFIERS.contains(word(0))) {
                pos++;
                if (node.selectModifiers == null) node.selectModifiers = new ArrayList<TSelectModifier>();
                node.selectModifiers.add(node(new TSelectModifier(), clauseStart));
            } else {
                break;
            }
        }
        // A TRANSFORM list runs up to FROM and takes the place of the select list, so
        // resultColumnList stays null.
        if (is("transform")) {
            int clauseStart = pos;
            while ((peek(0) != null) && !is("from")) skip();
            node.transformClause = node(new THiveTransformClause(), clauseStart);
        } else {
            int listStart = pos;
            node.resultColumnList = new TResultColumnList();
            // Columns are comma-separated expressions, each with an optional alias; select from t
            // fails in objectName with 'name expected'.
            do {
                int columnStart = pos;
                TResultColumn column = new TResultColumn();
                column.expr = expr();
                column.aliasClause = alias();
                node.resultColumnList.addElement(node(column, columnStart));
            } while (accept(","));
            node(node.resultColumnList, listStart);
        }
        if (is("into")) node.intoClause = span(new TIntoClause(), null);
        if (is("from")) node.fromTableList = fromList();
        // These clauses may come in any order. A repeated one replaces the earlier node, and the
        // first word that matches no branch ends the operand.
        while (true) {
            if (is("where")) {
                int clauseStart = pos++;
                node.whereCondition = new TWhereClause();
                node.whereCondition.condition = expr();
                node(node.whereCondition, clauseStart);
            } else if (is("start") || is("connect")) {
                int clauseStart = pos;
                while (is("start") || is("connect")) clause(is("start") ? "with" : "by");
                node.hierarchicalClause = node(new THierarchical(), clauseStart);
            } else if (is("group")) {
                node.groupByClause = span(new TGroupBy(), "by");
            } else if (is("qualify")) {
                node.qualifyClause = span(new TQualifyClause(), null);
            } else if (is("sample")) {
                node.sampleClause = span(new TSampleClause(), null);
            } else if (is("expand")) {
                node.expandOnClause = span(new TExpandOnClause(), "on");
            } else if (is("with") && !is(1, "hint") && !ISOLATION.contains(word(1))) {
                node.withClause = span(new TTeradataWithClause(), null);
            } else if (is("window")) {
                node.windowClause = span(new TWindowClause(), null);
            } else if (is("distribute")) {
                node.distributeBy = span(new TDistributeBy(), "by");
            } else if (is("sort")) {
                node.sortBy = span(new TSortBy(), "by");
            } else if (is("cluster")) {
                node.clusterBy = span(new TClusterBy(), "by");
            } else {
                return node(node, start);
            }
        }
    }

    // The clauses after the last operand; on a combined query they belong to the whole.
    private void trailingClauses(TSelectSqlNode node) {
        while (true) {
            if (is("order")) {
                // The count is copied before ORDER BY is read. In (select a from t) order by a,
                // operand has already set parenthesisCount to 1, so 1 is stored.
                node.parenthesisCountBeforeOrder = node.parenthesisCount;
                node.orderbyClause = span(new TOrderBy(), "by");
            } else if (is("limit")) {
                node.limitClause = span(new TLimitClause(), null);
            } else if (is("offset")) {
                node.offsetClause = span(new TOffsetClause(), null);
            } else if (is("fetch")) {
                node.fetchFirstClause = span(new TFetchFirstClause(), null);
            } else if (is("for") && is(1, "xml")) {
                node.forXMLClause = span(new TForXMLClause(), null);
            } else if (is("for") && (dbVendor == EDbVendor.dbvpostgresql)) {
                int clauseStart = pos;
                node.lockingClauses = new TPTNodeList<TLockingClause>();
                while (is("for")) node.lockingClauses.addElement(span(new TLockingClause(), null));
                node(node.lockingClauses, clauseStart);
            } else if (is("for")) {
                node.forupdateClause = span(new TForUpdate(), null);
            } else if (is("compute")) {
                node.computeClause = span(new TComputeClause(), null);
            } else if (is("into")) {
                node.intoTableClause = span(new TIntoTableClause(), null);
            } else if (is("with") && is(1, "hint")) {
                node.hintClause = span(new THintClause(), "hint");
            } else if (is("with") && ISOLATION.contains(word(1))) {
                node.isolationClause = span(new TIsolationClause(), null);
            } else if (is("option")) {
                node.optionClause = span(new TOptionClause(), null);
            } else if (is("as") && is(1, "of")) {
                node.timeTravel = span(new TTimeTravel(), "of");
            } else {
                // The node's span is extended over its trailing clauses; query respans it from its
                // own start afterwards, while a Hive body keeps this end.
                node.setEndToken(solid.get(pos - 1));
                return;
            }
        }
    }

    // Hive: FROM entries, then INSERT .. SELECT and SELECT bodies.
    private TSelectSqlNode hiveFromQuery() {
        int start = pos;
        TSelectSqlNode node = new TSelectSqlNode();
        node.hiveFromQuery = true;
        node.fromTableList = fromList();
        node.hiveBodyList = new ArrayList<TParseTreeNode>();
        // Each body is an INSERT .. SELECT or a SELECT with its own trailing clauses, and bodies
        // go on while INSERT or SELECT follows, as in FROM src INSERT OVERWRITE TABLE t1 SELECT a
        // INSERT INTO t2 SELECT b.
        do {
            int bodyStart = pos;
            if (accept("insert")) {
                TInsertSqlNode insert = new TInsertSqlNode();
                if (!accept("overwrite")) expect("into");
                accept("table");
                // SELECT is a clause word, so it is never taken as the target table's alias.
                insert.targetTable = tableReference();
                insert.selectNode = operand();
                trailingClauses(insert.selectNode);
                node.hiveBodyList.add(node(insert, bodyStart));
            } else {
                TSelectSqlNode select = operand();
                trailingClauses(select);
                node.hiveBodyList.add(select);
            }
        } while (is("insert") || is("select"));
        return node(node, start);
    }

    // FROM entry, ..
    private TFromTableList fromList() {
        // FROM is consumed before start, so the list's span begins at its first entry.
        expect("from");
        int start = pos;
        TFromTableList list = new TFromTableList();
        do {
            list.addElement(fromEntry());
        } while (accept(","));
        return node(list, start);
    }

    // entry: table {[join words] JOIN table [ON condition | USING (..)]} {LATERAL VIEW ..}
    private TFromTable fromEntry() {
        int start = pos;
        TFromTable entry = tableReference();
        // Each join wraps the entry built so far as its left operand, giving the left-deep shape
        // that analyzeJoin flattens; every join entry spans from the first table.
        while (JOIN.contains(word(0))) {
            TJoinExpr join = new TJoinExpr();
            join.joinToken = peek(0);
            // Join words are consumed up to JOIN; a run that stops before JOIN, as in LEFT x,
            // throws 'JOIN expected'.
            while (!accept("join")) {
                if (!JOIN.contains(word(0))) throw error("JOIN expected");
                pos++;
            }
            join.leftOperand = entry;
            join.rightOperand = tableReference();
            // The ON condition is parsed only to move past it and is not stored; a USING list is
            // skipped as one group.
            if (accept("on")) expr();
            else if (accept("using")) skip();
            entry = joinEntry(node(join, start), start);
        }
        if (is("lateral")) {
            // A lone table is wrapped in a join with only a left operand, so lateral views always
            // hang on a join entry.
            if (entry.fromtableType != ETableSource.join) {
                TJoinExpr join = new TJoinExpr();
                join.leftOperand = entry;
                entry = joinEntry(node(join, start), start);
            }
            entry.lateralViewList = new ArrayList<TLateralView>();
            while (is("lateral")) {
                int viewStart = pos++;
                expect("view");
                accept("outer");
                expr();
                TLateralView view = new TLateralView();
                // The view alias is kept; the column names after AS are read and dropped.
                view.tableAlias = objectName();
                if (accept("as")) {
                    do {
                        objectName();
                    } while (accept(","));
                }
                entry.lateralViewList.add(node(view, viewStart));
            }
            node(entry, start);
        }
        return entry;
    }

    private TFromTable joinEntry(TJoinExpr pJoin, int pStart) {
        TFromTable entry = new TFromTable();
        entry.fromtableType = ETableSource.join;
        entry.joinExpr = pJoin;
        return node(entry, pStart);
    }

    // table: name [alias] | ( query ) [alias]
    private TFromTable tableReference() {
        int start = pos;
        TFromTable table = new TFromTable();
        // A parenthesized entry is a subquery; anything else must be a name, so a literal here
        // throws 'name expected'.
        if (accept("(")) {
            table.fromtableType = ETableSource.subquery;
            table.subqueryNode = query();
            expect(")");
        } else {
            table.fromtableType = ETableSource.objectname;
            table.tableName = objectName();
        }
        table.aliasClause = alias();
        return node(table, start);
    }

    // [AS] name, where AS OF starts a time travel clause instead
    private TAliasClause alias() {
        int start = pos;
        // Without AS, only a word that isName accepts becomes an alias, so FROM t WHERE .. takes
        // none. AS OF is left for the time travel clause, and AS before a non-name throws.
        if ((is("as") && is(1, "of")) || (!accept("as") && !isName(0))) return null;
        TAliasClause alias = new TAliasClause();
        alias.aliasName = objectName();
        return node(alias, start);
    }

    // name {. name} where the last part may be *
    private TObjectName objectName() {
        int start = pos;
        // A name or * starts it; each dot and the token after it are consumed whatever that token
        // is, so s.t.* reads five tokens.
        if (!is("*") && !isName(0)) throw error("name expected");
        pos++;
        while (is(".") && (peek(1) != null)) pos += 2;
        return node(new TObjectName(), start);
    }

    // expression: {prefix} operand {binary operator {prefix} operand}
    private TExpression expr() {
        int start = pos;
        TExpression expression = new TExpression();
        int operands = 0;
        TObjectName name;
        do {
            while (accept("not") || accept("prior") || accept("exists") || accept("-") || accept("+")) ;
            name = primary();
            operands++;
        } while (binaryOperator());
        // objectOperand is set only when the whole expression is one name with nothing before it:
        // a qualifies, while -a, a + 1 and f(a) do not.
        if ((operands == 1) && (name != null) && (name.getStartToken() == solid.get(start))) {
            expression.objectOperand = name;
        }
        return node(expression, start);
    }

    // A name or star, which is returned, or a literal, ( .. ), CASE .. END or a function call.
    private TObjectName primary() {
        // A parenthesized operand, subqueries included, is skipped as one group.
        if (is("(")) {
            skip();
        } else if (accept("case")) {
            // Nested CASE is counted, so the loop stops just after the END that closes the outer
            // one: CASE WHEN a THEN CASE WHEN b THEN 1 END END moves depth 1, 2, 1, 0.
            for (int depth = 1; depth > 0; pos++) {
                if (peek(0) == null) throw error("END expected");
                if (is("case")) depth++;
                if (is("end")) depth--;
            }
        } else if ((peek(0) != null) && ((peek(0).tokentype == ETokenType.ttnumber)
                || (peek(0).tokentype == ETokenType.ttstring))) {
            pos++;
        } else {
            // A name followed by ( is a function call; its arguments and any OVER window are
            // skipped, and null is returned as for the other operands.
            TObjectName name = objectName();
            if (!is("(")) return name;
            skip();
            if (accept("over")) skip();
        }
        return null;
    }

    private boolean binaryOperator() {
        // NOT is consumed only when IN, LIKE or BETWEEN follows. BETWEEN's AND is itself a binary
        // operator, so x BETWEEN 1 AND 2 reads as three operands.
        if (is("not") && (is(1, "in") || is(1, "like") || is(1, "between"))) pos++;
        if (!BINARY.contains(word(0))) return false;
        pos++;
        return true;
    }

    // A clause kept as a token span.
    private <T extends TParseTreeNode> T span(T pNode, String pSecond) {
        int start = pos;
        clause(pSecond);
        return node(pNode, start);
    }

    /**
     * Reads a clause word, pSecond when given, then at least one token up to the next clause
     * word, AS OF, ';' or ')' outside parentheses.
     */
    private void clause(String pSecond) {
        // The clause word itself is not checked here, because callers have already tested it.
        pos++;
        if (pSecond != null) expect(pSecond);
        int bodyStart = pos;
        // skip steps over whole groups, so clause words inside parentheses do not end the span,
        // while a ')' that closes an enclosing group does.
        while ((peek(0) != null) && !is(";") && !is(")") && !CLAUSE.contains(word(0))
                && !(is("as") && is(1, "of"))) skip();
        // A clause word with nothing after it, as in ORDER BY;, is an error.
        if (pos == bodyStart) throw error("the clause is incomplete");
    }

    // Skips one token, or a whole ( .. ) group.
    private void skip() {
        // A group tracks its nesting: ( a , ( b ) ) moves depth 1, 2, 1, 0 and consumes seven
        // tokens; text that ends first throws.
        int depth = 0;
        do {
            if (peek(0) == null) throw error("')' expected");
            if (is("(")) depth++;
            if (is(")")) depth--;
            pos++;
        } while (depth > 0);
    }

    // Spans pNode from the token at pStart to the last token read.
    private <T extends TParseTreeNode> T node(T pNode, int pStart) {
        // At least one token must have been read since pStart, or the end would fall before the
        // start.
        pNode.setStartToken(solid.get(pStart));
        pNode.setEndToken(solid.get(pos - 1));
        pNode.setGsqlparser(this);
        return pNode;
    }

    private TSourceToken peek(int k) {
        return (pos + k < solid.size()) ? solid.get(pos + k) : null;
    }

    // The lower-case text of the token k places on, or "".
    private String word(int k) {
        // Lower-casing makes keyword tests ignore case; a quoted name keeps its quotes and so
        // never equals a keyword.
        return (peek(k) == null) ? "" : peek(k).toString().toLowerCase();
    }

    private boolean is(String pWord) {
        return is(0, pWord);
    }

    private boolean is(int k, String pWord) {
        return word(k).equals(pWord);
    }

    // An identifier that is no clause word or keyword; a quoted one always is a name.
    private boolean isName(int k) {
        // Only identifier tokens qualify, so numbers, strings and symbols are never names.
        return (peek(k) != null) && (peek(k).tokentype == ETokenType.ttidentifier)
                && !CLAUSE.contains(word(k)) && !RESERVED.contains(word(k));
    }

    private boolean accept(String pWord) {
        if (!is(pWord)) return false;
        pos++;
        return true;
    }

    private void expect(String pWord) {
        if (!accept(pWord)) throw error("'" + pWord + "' expected");
    }

    // Records a syntax error at the current token, or at the last one at the end of the text.
    private IllegalStateException error(String pHint) {
        // At the end of the text the error points at the last token; parse only runs the grammar
        // while tokens remain, so solid is not empty here.
        TSourceToken token = (peek(0) != null) ? peek(0) : solid.get(solid.size() - 1);
        syntaxErrors.add(new TSyntaxError(token.toString(), token.lineNo, token.columnNo,
                (peek(0) != null) ? pHint : "unexpected end of statement", EErrorType.sperror, SYNTAX_ERROR, null,
                token.posinlist));
        // The error is recorded before anything is thrown; parse catches the exception without
        // reading its message.
        return new IllegalStateException(pHint);
    }
}
