/*
 * Interprets each child in index order, one after another; with no children it does nothing.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTDoStatement extends SimpleNode {
	public ASTDoStatement(int id) {
		super(id);
	}

	public ASTDoStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		int k = this.jjtGetNumChildren();

		for (int i = 0; i < k; i++) {
			this.jjtGetChild(i).interpret();
		}
	}
}
