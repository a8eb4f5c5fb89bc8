/*
 * Tells what a FROM entry takes its rows from.
 */
package evriro.gsqlparser;

/** Where the rows of a FROM entry come from. */
public enum ETableSource {
    objectname, subquery, join, function
}
