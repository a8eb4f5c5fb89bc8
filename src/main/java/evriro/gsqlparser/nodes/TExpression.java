/*
 * The AND and OR helpers replace the expression's tokens with new text built from its current
 * text.
 */
package evriro.gsqlparser.nodes;

/** An expression, kept as its token span. */
public class TExpression extends TParseTreeNode {
    public TObjectName objectOperand;

    // The name when the expression is only a name or a star, else null.
    public TObjectName getObjectOperand() {
        return objectOperand;
    }

    public void addANDCondition(String pCondition) {
        // The expression a = 1 with condition b = 2 becomes (a = 1) and (b = 2); addORCondition
        // gives a = 1 or b = 2, unbracketed.
        setText("(" + this + ") and (" + pCondition + ")");
    }

    public void addORCondition(String pCondition) {
        setText(this + " or " + pCondition);
    }

    private void setText(String pText) {
        TExpression expression = new TExpression();
        expression.setString(pText);
        setNewSubNode(this, expression, null);
        // setNewSubNode moves only this node's end, so the start is set here to the new first
        // token.
        setStartToken(expression.getStartToken());
        objectOperand = null;
    }
}
