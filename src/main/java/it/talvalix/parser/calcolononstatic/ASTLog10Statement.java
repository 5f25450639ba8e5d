/*
 * Computes the base-10 logarithm of the single child's value as ln(x) divided by ln(10), both from
 * BigFunctions.ln, and writes the result into the stack slot the child just filled.
 */
package it.talvalix.parser.calcolononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ASTLog10Statement extends SimpleNode {
	public ASTLog10Statement(int id) {
		super(id);
	}

	public ASTLog10Statement(SASParser p, int id) {
		super(p, id);
	}


	@Override
	public void interpret() {
		BigDecimal res=null;        	
		this.jjtGetChild(0).interpret();
		Object mul1=parser.stack[parser.top]; 
		// A null operand yields null. Otherwise the quotient is rounded HALF_UP to scale
		// arrotondamentoCalc, and ln(10) is worked out again on every call.
		if (mul1!=null)
			res=BigFunctions.ln((BigDecimal) mul1,SASNode.arrotondamentoCalc).divide(BigFunctions.ln(new BigDecimal(10),SASNode.arrotondamentoCalc), SASNode.arrotondamentoCalc, RoundingMode.HALF_UP);
		
		parser.stack[parser.top]=res;
    }
}
