/*
 * Keeps the ordered tokens of one text and finds neighbouring solid tokens. renumber must run
 * after every insert or removal, so that each token's container and posinlist match its index
 * again.
 */
package evriro.gsqlparser;

import java.util.ArrayList;

/** The tokens of a text, in order. */
public class TSourceTokenList extends ArrayList<TSourceToken> {

    /**
     * The first token from pos, going by step, that is not white space; a comment counts as
     * solid only when treatCommentAsSolid is true. Null when there is none.
     */
    public TSourceToken nextsolidtoken(int pos, int step, boolean treatCommentAsSolid) {
        // The scan starts one step past pos, so pos itself is never returned. Pos -1 with step 1
        // starts at the first token, and pos size() with step -1 starts at the last.
        for (int i = pos + step; i >= 0 && i < size(); i += step) {
            TSourceToken token = get(i);
            if (token.tokentype == ETokenType.ttwhitespace) continue;
            if (!treatCommentAsSolid && ((token.tokentype == ETokenType.ttsimplecomment)
                    || (token.tokentype == ETokenType.ttbracketedcomment))) continue;
            return token;
        }
        return null;
    }

    public TSourceToken nextsolidtoken(TSourceToken token, int step, boolean treatCommentAsSolid) {
        // Starts from the token's current posinlist, so the list must have been renumbered since
        // its last change.
        return nextsolidtoken(token.posinlist, step, treatCommentAsSolid);
    }

    /**
     * Sets each token's place after an insert or removal, and drops from each token the nodes
     * that no longer end with it.
     */
    public void renumber() {
        for (int i = 0; i < size(); i++) {
            TSourceToken token = get(i);
            token.container = this;
            token.posinlist = i;
            token.getNodesEndWithThisToken().removeIf(node -> node.getEndToken() != token);
        }
    }
}
