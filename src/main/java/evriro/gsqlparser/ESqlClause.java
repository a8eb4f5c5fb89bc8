/*
 * Names the query clauses that a parsed node can belong to.
 */
package evriro.gsqlparser;

/** The clause a node is parsed in. */
public enum ESqlClause {
    cte, top, selectList, selectInto, selectValue, transformClause, join, where, hierarchical, groupby,
    qualify, sample, expandOn, teradataWith, orderby, lockingClause, sortby, cluster, windowClause, limit,
    forUpdate, compute, distributeBy
}
