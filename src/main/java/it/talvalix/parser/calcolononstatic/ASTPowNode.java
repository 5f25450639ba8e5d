/*
 * Raises the first child's value to the power of the second. Non-negative whole exponents use
 * exact BigDecimal.pow, and every other exponent goes to BigFunctions.pow.
 */
package it.talvalix.parser.calcolononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;
import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;
import java.math.BigDecimal;

public class ASTPowNode extends SimpleNode {
	public ASTPowNode(int id) {
		super(id);
	}

	public ASTPowNode(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		BigDecimal res=null;        	
		this.jjtGetChild(0).interpret();
		Object add1=parser.stack[parser.top];
        this.jjtGetChild(1).interpret();
        Object add2=parser.stack[parser.top];
        // Either null gives null. An exponent of 2 with a base of 1.5 takes the exact path and
        // gives 2.25. An exponent of 0.5 or -1 uses BigFunctions.pow at scale arrotondamentoCalc.
        if (add1!=null&&add2!=null)
		   res=((BigDecimal) add2).signum()>=0 && ISAUtilitiesParser.isIntegerValue((BigDecimal) add2) ? ((BigDecimal) add1).pow(((BigDecimal) add2).intValue())
				   : BigFunctions.pow((BigDecimal) add1, (BigDecimal) add2, SASNode.arrotondamentoCalc);
                
		parser.stack[parser.top]=res;         	
    }
}
