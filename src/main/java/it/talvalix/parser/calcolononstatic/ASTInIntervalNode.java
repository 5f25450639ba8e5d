/*
 * Pushes its val string onto the parser stack; ASTInStatement treats such a string of the form
 * lo:hi as a range.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTInIntervalNode extends SimpleNode {
	String val;

	public ASTInIntervalNode(int id) {
		super(id);
	}

	public ASTInIntervalNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		parser.stack[++parser.top] = val;
	}
}
