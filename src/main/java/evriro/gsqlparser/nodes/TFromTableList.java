/*
 * Typed list of FROM entries; getFromTable throws on an index outside the list.
 */
package evriro.gsqlparser.nodes;

public class TFromTableList extends TPTNodeList<TFromTable> {

    public TFromTable getFromTable(int index) {
        return getElement(index);
    }
}
