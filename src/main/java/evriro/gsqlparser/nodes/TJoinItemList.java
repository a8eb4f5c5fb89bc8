/*
 * Typed list of a TJoin's joined tables; getJoinItem throws on an index outside the list.
 */
package evriro.gsqlparser.nodes;

public class TJoinItemList extends TPTNodeList<TJoinItem> {

    public TJoinItem getJoinItem(int index) {
        return getElement(index);
    }
}
