/*
 * Leaf node that pushes its name string one slot above the current top of the parser's stack.
 */
package it.talvalix.parser.controllononstatic;

public class ASTVariabili extends SimpleNode {
	String name;

	public ASTVariabili(int id) {
		super(id);
	}

	public ASTVariabili(SASControllerParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		parser.stack[++parser.top] = name;
	}

}
