/*
 * Appending does not change the list's own span, unlike TJoinList.addJoin.
 */
package evriro.gsqlparser.nodes;

public class TObjectNameList extends TPTNodeList<TObjectName> {

    public void addObjectName(TObjectName pObjectName) {
        addElement(pObjectName);
    }
}
