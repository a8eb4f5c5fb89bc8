/*
 * Holds the target and the select of one Hive insert body; nodeType 103 tells it apart from a
 * select node, which is 100.
 */
package evriro.gsqlparser.nodes;

/** A Hive body INSERT OVERWRITE|INTO [TABLE] target select (node type 103). */
public class TInsertSqlNode extends TParseTreeNode {
    public TFromTable targetTable;
    public TSelectSqlNode selectNode;

    public TInsertSqlNode() {
        nodeType = 103;
    }
}
