/*
 * For a JOIN b JOIN c, leftOperand holds a JOIN b as a join entry and rightOperand holds c.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * leftOperand JOIN rightOperand ON condition, as parsed; a chain of joins nests in leftOperand.
 * joinToken is the first word of the join.
 */
public class TJoinExpr extends TParseTreeNode {
    public TFromTable leftOperand;
    public TFromTable rightOperand;
    public TSourceToken joinToken;
}
