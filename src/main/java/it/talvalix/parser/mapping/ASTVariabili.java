/*
 * Pushes the node's own name text onto the parser stack, not a value looked up for it.
 */
package it.talvalix.parser.mapping;

public class ASTVariabili extends SimpleNode {
	String name;
	public ASTVariabili(int id) {
		super(id);
	}

	public ASTVariabili(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		parser.stack[++parser.top] = name;
	}
}
