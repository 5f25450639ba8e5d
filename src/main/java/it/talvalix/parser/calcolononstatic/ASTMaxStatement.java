/*
 * Evaluates every child in order and leaves the largest non-null BigDecimal on the stack, or null
 * when there are no children or all give null.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTMaxStatement extends SimpleNode {
	public ASTMaxStatement(int id) {
		super(id);
	}

	public ASTMaxStatement(SASParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		int k = this.jjtGetNumChildren();
		BigDecimal max = null;
		Object appo = null;
		for (int i = 0; i < k; ++i) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			// Nulls are skipped, and the first value seeds max. For children null, 3, 7, 5 the
			// result is 7, and ties keep the earlier value.
			if (appo != null) {
				if (max == null)
					max = (BigDecimal) appo;
				else if (((BigDecimal) appo).compareTo(max) == 1)
					max = (BigDecimal) appo;
			}
		}
		parser.stack[parser.top] = max;
	}
}
