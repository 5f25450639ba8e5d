/*
 * Replaces its child's BigDecimal result with the result of BigFunctions.exp, passing
 * SASControllerNode.arrotondamentoCalc as the second argument; null stays null.
 */
package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;

public class ASTExpStatement extends SimpleNode{
	
	public ASTExpStatement(int id) {
			super(id);
	}

	public ASTExpStatement(SASControllerParser p, int id) {
		super(p, id);
	}
	
	public void interpret(){
		Object operand=null;
		BigDecimal res=null;
		this.jjtGetChild(0).interpret();
		operand=parser.stack[parser.top];
		if(operand!=null){
			res=BigFunctions.exp(((BigDecimal)operand),SASControllerNode.arrotondamentoCalc);			
		}
		parser.stack[parser.top] = res;
	}
}
