/*
 * Holds one lexed token plus the bookkeeping that rewrites rely on. It records its list and index,
 * which TSourceTokenList.renumber keeps current, and the parse-tree nodes whose span ends on it.
 * TParseTreeNode.setEndToken adds to that node list, and setNewSubNode reads it to carry those
 * nodes along when tokens are replaced.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;

/**
 * One token of the SQL text. container and posinlist tell where it stands; they change when a
 * rewrite inserts or removes tokens.
 */
public class TSourceToken {
    public TSourceTokenList container;
    public int posinlist;
    public ETokenType tokentype;
    public long lineNo;
    public long columnNo;
    private final String text;
    private int dbObjType;
    /**
     * Filled by TParseTreeNode.setEndToken, which never removes an entry; stale entries go at the
     * next renumber.
     */
    private final ArrayList<TParseTreeNode> nodesEndWithThisToken = new ArrayList<TParseTreeNode>();

    public TSourceToken(String pText, ETokenType pTokentype, long pLineNo, long pColumnNo) {
        text = pText;
        tokentype = pTokentype;
        lineNo = pLineNo;
        columnNo = pColumnNo;
    }

    public void setDbObjType(int pDbObjType) {
        dbObjType = pDbObjType;
    }

    public int getDbObjType() {
        return dbObjType;
    }

    /**
     * The nodes that end with this token. A node that moves its end elsewhere stays listed until
     * the token list is renumbered, so a caller may move the nodes while it walks this list.
     */
    public ArrayList<TParseTreeNode> getNodesEndWithThisToken() {
        return nodesEndWithThisToken;
    }

    public String toString() {
        return text;
    }
}
