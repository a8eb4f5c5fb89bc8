package evriro.gsqlparser.nodes;

/** One MySQL select modifier such as HIGH_PRIORITY, kept as its token span. */
public class TSelectModifier extends TParseTreeNode {
}
