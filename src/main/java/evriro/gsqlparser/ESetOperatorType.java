/*
 * Names the operators that combine two query operands into one.
 */
package evriro.gsqlparser;

/** The set operator of a combined query. */
public enum ESetOperatorType {
    none, union, intersect, minus, except
}
