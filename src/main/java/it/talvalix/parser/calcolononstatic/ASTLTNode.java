/*
 * Strict less-than of two BigDecimal children, written as a boolean to the stack top; a null on
 * the left with a number on the right gives true.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

/**
 * <
 * 
 */
public class ASTLTNode extends SimpleNode {
	public ASTLTNode(int id) {
		super(id);
	}

	public ASTLTNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		boolean res = false;

		this.jjtGetChild(0).interpret();
		Object appo1 = parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		Object appo2 = parser.stack[parser.top];

		// gestisco con i nulli....
		if (appo1 == null && appo2 != null) {
			res = true;
		} else if (appo1 != null && appo2 != null) {
			res = ((BigDecimal) appo1).compareTo((BigDecimal) appo2) == -1; // -1
																			// se
																			// è
																			// minore
		}
		parser.stack[parser.top] = res;
	}
}
