/*
 * Subtracts the second child's value from the first, reading each operand right after its child
 * runs because both share the stack top slot.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTSubtractNode extends SimpleNode {
	public ASTSubtractNode(int id) {
		super(id);
	}

	public ASTSubtractNode(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		this.jjtGetChild(0).interpret();
        Object add1=parser.stack[parser.top];
        this.jjtGetChild(1).interpret();
        Object add2=parser.stack[parser.top];
        // A null on either side gives null rather than treating it as zero.
        if (add1!=null&&add2!=null)
            parser.stack[parser.top]=((BigDecimal) add1).subtract((BigDecimal) add2); 
        else
        	parser.stack[parser.top]=null;
        	
    }
}
