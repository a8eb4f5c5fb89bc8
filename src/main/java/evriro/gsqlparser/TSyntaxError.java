/*
 * Records one problem found while parsing or resolving: the token text and position, the hint, the
 * statement and the token's index. Every field is set once, in the constructor.
 */
package evriro.gsqlparser;

/** A syntax error, or a hint raised while resolving a statement. */
public class TSyntaxError {
    public final String tokentext;
    public final long lineNo;
    public final long columnNo;
    public final String hint;
    public final EErrorType errortype;
    public final int errorno;
    public final TCustomSqlStatement stmt;
    public final int posinlist;

    public TSyntaxError(String tokentext, long lineNo, long columnNo, String hint, EErrorType errortype,
                        int errorno, TCustomSqlStatement stmt, int posinlist) {
        this.tokentext = tokentext;
        this.lineNo = lineNo;
        this.columnNo = columnNo;
        this.hint = hint;
        this.errortype = errortype;
        this.errorno = errorno;
        this.stmt = stmt;
        this.posinlist = posinlist;
    }

    public String toString() {
        return String.format("%s near '%s' (line %d, column %d)", hint, tokentext, lineNo, columnNo);
    }
}
