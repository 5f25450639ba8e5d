/*
 * Divides the first child's BigDecimal by the second's at 34-digit HALF_UP precision and writes
 * null to the stack top when either operand is null, the divisor is zero, or the division throws.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class ASTDivideStatement extends SimpleNode {
	public ASTDivideStatement(int id) {
		super(id);
	}

	public ASTDivideStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		BigDecimal res = new BigDecimal(0);

		this.jjtGetChild(0).interpret();
		Object appo1 = parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		Object appo2 = parser.stack[parser.top];

		if (appo1 == null) {
			parser.stack[parser.top] = null;
			return;
		}
		if (appo2 == null && appo1 != null) {
			parser.stack[parser.top] = null;
			return;
		}
		if (appo2 == null && appo1 == null) {
			parser.stack[parser.top] = null;
			return;
		}
		// compareTo treats 0, 0.0 and 0.00 alike, so a zero divisor is caught at any scale.
		if (appo2 != null && ((BigDecimal) appo2).compareTo(BigDecimal.ZERO) == 0) {
			parser.stack[parser.top] = null;
			return;
		}
		try {
			// Example: 2 / 3 gives 0.6666666666666666666666666666666667, the last of the 34 digits
			// rounded up.
			res = ((BigDecimal) appo1).divide(((BigDecimal) appo2),new MathContext(34, RoundingMode.HALF_UP)); 
		}catch (Exception e){
			res = null;
		}


		parser.stack[parser.top] = res;
	}
}
