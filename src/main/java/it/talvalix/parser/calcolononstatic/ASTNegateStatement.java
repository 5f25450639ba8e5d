/*
 * Negates the single child's BigDecimal value, and a null value passes through as null.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTNegateStatement extends SimpleNode {
	public ASTNegateStatement(int id) {
		super(id);
	}

	public ASTNegateStatement(SASParser p, int id) {
		super(p, id);
	}


	@Override
	public void interpret() {
		BigDecimal res=null;        	
		this.jjtGetChild(0).interpret();
		Object mul1=parser.stack[parser.top]; 
		// The value must be a BigDecimal or null, or the cast fails.
		if (mul1!=null)
			res=((BigDecimal)mul1).negate();
		parser.stack[parser.top]=res;
    }
}
