/*
 * Stores a WHERE clause and rebuilds its condition node from the clause's tokens each time its
 * text is set.
 */
package evriro.gsqlparser.nodes;

/** WHERE and its condition. */
public class TWhereClause extends TParseTreeNode {
    public TExpression condition;

    public TExpression getCondition() {
        return condition;
    }

    // The condition is what follows the WHERE keyword.
    public void setString(String pText) {
        super.setString(pText);
        condition = new TExpression();
        // Starting one solid token past the start token drops the WHERE keyword, so "where e.sal >
        // 100" gives "e.sal > 100".
        condition.setStartToken(getStartToken().container.nextsolidtoken(getStartToken(), 1, false));
        condition.setEndToken(getEndToken());
    }
}
