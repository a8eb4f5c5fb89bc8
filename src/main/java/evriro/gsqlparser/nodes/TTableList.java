/*
 * Gives typed, positional access to a list of TTable nodes.
 */
package evriro.gsqlparser.nodes;

public class TTableList extends TPTNodeList<TTable> {

    public TTable getTable(int index) {
        return getElement(index);
    }
}
