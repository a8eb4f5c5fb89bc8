/*
 * Holds the table that one JOIN brings into its TJoin.
 */
package evriro.gsqlparser.nodes;

/** One JOIN of a TJoin, from its first word to the end of its condition. */
public class TJoinItem extends TParseTreeNode {
    public TTable table;
}
