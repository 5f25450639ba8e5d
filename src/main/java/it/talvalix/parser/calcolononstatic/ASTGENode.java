/*
 * Greater-or-equal comparison of two BigDecimal children, written as a boolean to the stack top; a
 * null operand is first replaced by -999999999.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

/**
 * >=
 * 
 */
public class ASTGENode extends SimpleNode {
	public ASTGENode(int id) {
		super(id);
	}

	public ASTGENode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		boolean res = false;

		this.jjtGetChild(0).interpret();
		Object appo1 = parser.stack[parser.top];
		// un valore nullo vale -999999999
		appo1 = (appo1==null)? new BigDecimal(-999999999):appo1;
		this.jjtGetChild(1).interpret();
		Object appo2 = parser.stack[parser.top];
		appo2 = (appo2==null)?new BigDecimal(-999999999):appo2;

		if (appo1 != null && appo2 != null) {
			res = ((BigDecimal) appo1).compareTo((BigDecimal) appo2) == 1
					|| ((BigDecimal) appo1).compareTo((BigDecimal) appo2) == 0; // 1
																				// se
																				// è
																				// maggiore,
																				// 0
																				// è
																				// uguale
		}
		parser.stack[parser.top] = res;
	}
}
