/*
 * Lists the kinds of catalogue objects; only the column kind exists.
 */
package evriro.gsqlparser.sqlenv;

/** The kind of a catalogue object. */
public enum ESQLDataObjectType {
    dotColumn
}
