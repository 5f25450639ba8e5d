/*
 * Evaluates its single child and replaces the value on top of the parser stack with its absolute
 * value, leaving null as null.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTAbsStatement extends SimpleNode{
	
	public ASTAbsStatement(int id) {
		super(id);
	}

	public ASTAbsStatement(SASControllerParser p, int id) {
		super(p, id);
	}

	public void interpret(){
		Object res;
		this.jjtGetChild(0).interpret();
		res = parser.stack[parser.top];
		if(res==null){
			parser.stack[parser.top]=null;	
		}else{
			parser.stack[parser.top]=((BigDecimal)res).abs();	
		}
	}	
}
