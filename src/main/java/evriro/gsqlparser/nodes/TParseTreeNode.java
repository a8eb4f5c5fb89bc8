/*
 * Gives every tree node a span over shared tokens, so its text is read live and a rewrite shows in
 * every node over those tokens. setEndToken registers the node on its end token. setNewSubNode
 * uses those registrations to pick the nodes to re-end, and renumber drops stale ones. setString
 * lexes new text into a private list, and addAllMyTokensToTokenList later moves those tokens into
 * a statement's list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

import java.util.ArrayList;

/**
 * A node of the parse tree. It covers the tokens from startToken to endToken in their list, and
 * its text is theirs.
 */
public class TParseTreeNode {
    private TSourceToken startToken;
    private TSourceToken endToken;
    private TGSqlParser gsqlparser;
    /**
     * Is 0 unless a subclass constructor sets it, as TSelectSqlNode does with 100 and
     * TInsertSqlNode with 103.
     */
    protected int nodeType;

    public int getNodeType() {
        return nodeType;
    }

    public void setStartToken(TSourceToken pStartToken) {
        startToken = pStartToken;
    }

    public TSourceToken getStartToken() {
        return startToken;
    }

    // The new end token lists this node among the nodes that end with it.
    public void setEndToken(TSourceToken pEndToken) {
        // The old end token keeps this node listed until renumber clears it.
        endToken = pEndToken;
        if ((pEndToken != null) && !pEndToken.getNodesEndWithThisToken().contains(this)) {
            pEndToken.getNodesEndWithThisToken().add(this);
        }
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    public void setGsqlparser(TGSqlParser pGsqlparser) {
        gsqlparser = pGsqlparser;
    }

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // A plain node has no children, so this visits only the node itself; TPTNodeList overrides
        // it to walk its elements.
        accept(v);
    }

    /**
     * Lexes pText into a token list of this node's own, and spans its first to its last solid
     * token. White space before them stays in the list and goes along when the tokens are added
     * to a statement.
     */
    public void setString(String pText) {
        TSourceTokenList list = TGSqlParser.tokenize(pText);
        setStartToken(list.nextsolidtoken(-1, 1, false));
        // For the text " a, b " the span runs from a to b; a text of only white space leaves both
        // ends null.
        setEndToken(list.nextsolidtoken(list.size(), -1, false));
    }

    // Moves every token of this node's own list into pContainer at pPos.
    public void addAllMyTokensToTokenList(TSourceTokenList pContainer, int pPos) {
        // Inserts the whole private list, leading and trailing white space and comments included;
        // renumber then makes pContainer each token's container.
        pContainer.addAll(pPos, startToken.container);
        pContainer.renumber();
    }

    /**
     * Puts pNew's tokens where pOld's stood, with the nodes that ended on pOld's end now ending on
     * pNew's. A null pNew removes pOld's tokens and the white space before them, and those nodes
     * end on the token before. A null pOld puts pNew's tokens after pAnchor's end, and pAnchor and
     * the nodes around it that ended there end on pNew's end. White space before pOld goes as well
     * when pNew brings its own.
     */
    public void setNewSubNode(TParseTreeNode pOld, TParseTreeNode pNew, TParseTreeNode pAnchor) {
        if (pOld == pNew) return;
        TSourceToken boundary = (pOld != null) ? pOld.getEndToken() : pAnchor.getEndToken();
        TSourceTokenList list = boundary.container;
        ArrayList<TParseTreeNode> moved = new ArrayList<TParseTreeNode>();
        for (TParseTreeNode node : boundary.getNodesEndWithThisToken()) {
            if ((node.getEndToken() == boundary)
                    && ((pOld != null) || (node.getStartToken().posinlist <= pAnchor.getStartToken().posinlist))) {
                moved.add(node);
            }
        }
        int at = boundary.posinlist + 1;
        if (pOld != null) {
            at = pOld.getStartToken().posinlist;
            // For a pNew built by setString, a start index above 0 means its private list has
            // tokens before its first solid one, so the white space before pOld is dropped to
            // avoid doubling it.
            if ((pNew == null) || (pNew.getStartToken().posinlist > 0)) {
                while ((at > 0) && (list.get(at - 1).tokentype == ETokenType.ttwhitespace)) at--;
            }
            list.subList(at, boundary.posinlist + 1).clear();
        }
        if (pNew != null) {
            pNew.addAllMyTokensToTokenList(list, at);
        } else {
            list.renumber();
        }
        // Scanning back from at begins at at-1, the token just before the removed span.
        TSourceToken newEnd = (pNew != null) ? pNew.getEndToken() : list.nextsolidtoken(at, -1, false);
        for (TParseTreeNode node : moved) {
            node.setEndToken(newEnd);
        }
    }

    public String toString() {
        if (startToken == null) return "";
        StringBuilder text = new StringBuilder();
        for (int i = startToken.posinlist; i <= endToken.posinlist; i++) {
            text.append(startToken.container.get(i));
        }
        return text.toString();
    }
}
