/*
 * Evaluates every child and leaves the smallest non-null BigDecimal on the stack, or null if all
 * children are null or there are none.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTMinStatement extends SimpleNode {
	public ASTMinStatement(int id) {
		super(id);
	}

	public ASTMinStatement(SASParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		int k = this.jjtGetNumChildren();
		BigDecimal min = null;
		Object appo = null;
		for (int i = 0; i < k; ++i) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			// The first non-null value seeds min. For 4, null, -2 the result is -2.
			if (appo != null) {
				if (min == null)
					min = (BigDecimal) appo;
				else if (((BigDecimal) appo).compareTo(min) == -1)
					min = (BigDecimal) appo;
			}
		}
		parser.stack[parser.top] = min;
	}
}
