/*
 * Divides the first child's BigDecimal by the second's to 34 significant digits, rounding HALF_UP.
 * The result is null when either operand is null, the divisor is zero, or the division throws.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class ASTDivideStatement extends SimpleNode{
	
	public ASTDivideStatement(int id) {
		super(id);
	}

	public ASTDivideStatement(SASControllerParser p, int id) {
		super(p, id);
	}

	public void interpret(){
		Object appo1,appo2;
		BigDecimal res=new BigDecimal(0);
		this.jjtGetChild(0).interpret();
		appo1=parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		appo2=parser.stack[parser.top];
		if(appo1==null){
			parser.stack[parser.top]=null;	
			return;
		}
		if(appo2==null && appo1!=null){
			parser.stack[parser.top]=null;
			return;
		}
		if(appo2==null && appo1==null){
			parser.stack[parser.top]=null;
			return;
		}
		if(appo2!=null){
			// compareTo ignores scale, so both 0 and 0.00 count as zero here.
			if(((BigDecimal)appo2).compareTo(BigDecimal.ZERO)==0){
				parser.stack[parser.top]=null;
				return;
			}
		}
		// Example: 2 / 3 gives 0.6666666666666666666666666666666667, and 2 / 0 has already
		// returned null above.
		try{
			//qui passano solo numeri
	 		res=((BigDecimal)appo1).divide((BigDecimal)appo2,new MathContext(34, RoundingMode.HALF_UP));  
		}catch (Exception e) {
 			res=null;
		}
		parser.stack[parser.top]=res;
	}
}
