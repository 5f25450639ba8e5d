/*
 * Pushes Boolean false onto the parser stack, incrementing top before the write.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTFalseNode extends SimpleNode {
	public ASTFalseNode(int id) {
		super(id);
	}

	public ASTFalseNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		parser.stack[++parser.top] = new Boolean(false);
	}
}
