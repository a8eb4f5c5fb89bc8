package evriro.gsqlparser.nodes;

/** FOR UPDATE [OF ..] [NOWAIT], kept as its token span. */
public class TForUpdate extends TParseTreeNode {
}
