/*
 * Tells which kind of statement a parsed statement is.
 */
package evriro.gsqlparser;

/** The kind of a statement. */
public enum ESqlStatementType {
    sstselect, sstinsert
}
