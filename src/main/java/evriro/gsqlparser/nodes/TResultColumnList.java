/*
 * Typed list of select-list columns; getResultColumn throws on an index outside the list.
 */
package evriro.gsqlparser.nodes;

public class TResultColumnList extends TPTNodeList<TResultColumn> {

    public TResultColumn getResultColumn(int index) {
        return getElement(index);
    }
}
