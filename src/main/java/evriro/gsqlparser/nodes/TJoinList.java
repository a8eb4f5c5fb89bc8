/*
 * Keeps the list's own span in step with its joins as they are added.
 */
package evriro.gsqlparser.nodes;

public class TJoinList extends TPTNodeList<TJoin> {

    public TJoin getJoin(int index) {
        return getElement(index);
    }

    // The list spans from its first join to its last.
    public void addJoin(TJoin pJoin) {
        // Adding j1 and then j2 gives a span from j1's start to j2's end.
        if (size() == 0) setStartToken(pJoin.getStartToken());
        addElement(pJoin);
        setEndToken(pJoin.getEndToken());
    }
}
