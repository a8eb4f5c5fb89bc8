/*
 * Names the ways a statement can use a table.
 */
package evriro.gsqlparser;

/** How a statement uses a table. */
public enum ETableEffectType {
    tetSelect
}
