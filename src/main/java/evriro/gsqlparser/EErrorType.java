/*
 * Tells whether a recorded problem is an error or a hint.
 */
package evriro.gsqlparser;

/** A syntax error, or a hint that the text parsed but something could not be resolved. */
public enum EErrorType {
    sperror, sphint
}
