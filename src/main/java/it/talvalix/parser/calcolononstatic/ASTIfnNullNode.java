/*
 * Pushes a null value onto the parser stack, incrementing top first.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTIfnNullNode extends SimpleNode {
	String val;

	public ASTIfnNullNode(int id) {
		super(id);
	}

	public ASTIfnNullNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		parser.stack[++parser.top] = null;
	}
}
