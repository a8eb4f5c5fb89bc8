/*
 * Wraps an ArrayList of nodes so that the list can sit in the tree; doParse and acceptChildren
 * forward to each element in insertion order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;
import java.util.Iterator;

/** A list of nodes that is itself a node. */
public class TPTNodeList<T extends TParseTreeNode> extends TParseTreeNode implements Iterable<T> {
    private final ArrayList<T> elements = new ArrayList<T>();

    public int size() {
        return elements.size();
    }

    public T getElement(int index) {
        return elements.get(index);
    }

    public void addElement(T pElement) {
        // The list's own start and end tokens are not touched here; subclasses such as TJoinList
        // set them.
        elements.add(pElement);
    }

    public Iterator<T> iterator() {
        return elements.iterator();
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (T element : elements) {
            element.doParse(psql, plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // The list is visited around its elements, so postVisit runs only after every element has
        // been visited.
        v.preVisit(this);
        for (T element : elements) {
            element.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
