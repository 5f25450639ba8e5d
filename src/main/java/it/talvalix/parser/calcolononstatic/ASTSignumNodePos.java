/*
 * With two children pushes their difference, and with one child pushes its value times 1, keeping
 * a unary plus numeric.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTSignumNodePos extends SimpleNode {
	public ASTSignumNodePos(int id) {
		super(id);
	}

	public ASTSignumNodePos(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		// The binary form casts both operands directly, so it expects BigDecimal values. For
		// example, 9 and 4 give 5.
		if (this.jjtGetNumChildren()==2){
			this.jjtGetChild(0).interpret();
	        Object add1=parser.stack[parser.top];
	        this.jjtGetChild(1).interpret();
	        Object add2=parser.stack[parser.top];
	        parser.stack[parser.top]=((BigDecimal) add1).subtract((BigDecimal) add2);                	 
		}
		if (this.jjtGetNumChildren()==1){
			this.jjtGetChild(0).interpret();
	        Object add1=parser.stack[parser.top];
	        // A null operand stays null. A number is returned with the same value and scale.
	        parser.stack[parser.top]=add1==null ? null : ((BigDecimal) add1).multiply(new BigDecimal(1));                	 
		}
	
}
}
