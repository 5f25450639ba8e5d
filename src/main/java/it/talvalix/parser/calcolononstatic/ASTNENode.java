/*
 * Evaluates a not-equal comparison of two children and pushes a Boolean. The result depends on the
 * type of the left value: Boolean and String use equals, and BigDecimal uses compareTo.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTNENode extends SimpleNode {
	public ASTNENode(int id) {
		super(id);
	}

	public ASTNENode(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		this.jjtGetChild(0).interpret();
		Object appo1=parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		Object appo2=parser.stack[parser.top];
		// Two nulls count as equal and give false. A null left value with a non-null right value
		// falls through to the last branch and gives true.
		if (appo1==null && appo2==null)
			parser.stack[parser.top]=false;
		else if (appo1 instanceof Boolean){
			// Boolean.equals is false for any non-Boolean right value, so mixed types give true.
			parser.stack[parser.top]= !appo1.equals(appo2);
		}
		else if (appo1 instanceof String){
			
			if (appo1!=null&&appo2!=null)				
				parser.stack[parser.top]= !appo1.equals(appo2);
			else
				parser.stack[parser.top]= true;
		}
		else if (appo1 instanceof BigDecimal){
			// compareTo ignores scale, so 2.0 and 2.00 are equal here and give false.
			if (appo2 instanceof BigDecimal)				
				parser.stack[parser.top]=((BigDecimal)appo1).compareTo((BigDecimal)appo2)!=0;
			else
				parser.stack[parser.top]= true;
		}
		else
			parser.stack[parser.top]= true; // mancante contro un valore, o tipi diversi    	            	
    }
}
