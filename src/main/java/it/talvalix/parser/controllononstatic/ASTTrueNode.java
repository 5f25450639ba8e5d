/*
 * Leaf node that pushes Boolean true one slot above the current top of the parser's stack.
 */
package it.talvalix.parser.controllononstatic;

public class ASTTrueNode extends SimpleNode {
	public ASTTrueNode(int id) {
		super(id);
	}

	public ASTTrueNode(SASControllerParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		parser.stack[++parser.top] = new Boolean(true);
	}

}
