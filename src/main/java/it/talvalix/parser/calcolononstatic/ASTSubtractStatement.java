/*
 * Subtracts each later child from the first child's value, skipping nulls along the way.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTSubtractStatement extends SimpleNode {
	public ASTSubtractStatement(int id) {
		super(id);
	}
	
	public ASTSubtractStatement(SASParser p, int id) {
		super(p, id);
	}
	
	
	@Override
	public void interpret() {
		Object appo = null;
		int k = this.jjtGetNumChildren();
		this.jjtGetChild(0).interpret();
		appo = parser.stack[parser.top];
		// The first child must be a BigDecimal or null, and a null start leaves diff null until a
		// later value appears.
		BigDecimal diff = (BigDecimal) appo;
		for (int i = 1; i < k; ++i) {
			 this.jjtGetChild(i).interpret();
			 appo = parser.stack[parser.top];
			 // For 10, null, 3 the result is 7. For a null first child followed by 5, diff starts
			 // from zero and gives -5. All nulls give null.
			 if (appo!=null)
			    diff = (diff == null ? BigDecimal.ZERO : diff).subtract((BigDecimal) appo);
		}
		parser.stack[parser.top] = diff;
    }
}
