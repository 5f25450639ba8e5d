/*
 * Less-or-equal comparison of two BigDecimal children, written as a boolean to the stack top; a
 * null counts as below any number and equal to another null.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTLENode extends SimpleNode {
	public ASTLENode(int id) {
		super(id);
	}

	public ASTLENode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		boolean res = false;

		this.jjtGetChild(0).interpret();
		Object appo1 = parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		Object appo2 = parser.stack[parser.top];
		// Example: null <= 3 is true, 3 <= null is false, and null <= null is true.
		if (appo1 == null && appo2 != null) {
			res = true;
		} else if (appo1 != null && appo2 == null) {
			res = false;
		} else if (appo1 == null && appo2 == null) {
			res = true;
		} else if (appo1 != null && appo2 != null) {
			// compareTo returns -1 for smaller and 0 for equal, so 2.0 <= 2 is true.
			res = ((BigDecimal) appo1).compareTo((BigDecimal) appo2) == -1
					|| ((BigDecimal) appo1).compareTo((BigDecimal) appo2) == 0; // -1
																				// se
																				// è
																				// minore,
																				// 0
																				// è
																				// uguale
		}
		parser.stack[parser.top] = res;
	}
}
