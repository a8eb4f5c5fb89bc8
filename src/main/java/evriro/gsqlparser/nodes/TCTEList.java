/*
 * Typed list of WITH entries; getCTE throws on an index outside 0..size()-1.
 */
package evriro.gsqlparser.nodes;

public class TCTEList extends TPTNodeList<TCTE> {

    public TCTE getCTE(int index) {
        return getElement(index);
    }
}
