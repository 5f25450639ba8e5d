/*
 * Adds its two children's BigDecimal results, writing the sum into the stack slot the second child
 * left on top.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTAddNode extends SimpleNode {
	
	public ASTAddNode(int id) {
		super(id);
	}

	public ASTAddNode(SASControllerParser p, int id) {
		super(p, id);
	}

	public void interpret(){
		Object res1,res2;
		this.jjtGetChild(0).interpret();
		res1=parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		res2=parser.stack[parser.top];
		// Either operand null gives null, so missing values propagate.
		if(res1!=null && res2!=null){
			parser.stack[parser.top]=((BigDecimal)res1).add((BigDecimal)res2);	
		}else{
			parser.stack[parser.top]=null;
		}
		
	}	

}
