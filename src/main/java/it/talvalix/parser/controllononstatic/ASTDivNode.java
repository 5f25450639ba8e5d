/*
 * Divides the first child's BigDecimal by the second's, rounding HALF_UP to 34 significant digits;
 * a null operand gives null.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class ASTDivNode extends SimpleNode {

	  public ASTDivNode(int id) {
	    super(id);
	  }

	  public ASTDivNode(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret() {
	    this.jjtGetChild(0).interpret();
	    Object num = parser.stack[parser.top];
	    this.jjtGetChild(1).interpret();
	    Object den = parser.stack[parser.top];
	    if(num!=null && den!=null){
	    	// A zero divisor is replaced by 1, so 6 / 0 yields 6 rather than an exception.
	    	if(den == null || ((BigDecimal)den).equals(new BigDecimal(0))){
		    	den = new BigDecimal(1);
		    }
	    	// Example: 1 / 3 gives 0.333… carried to 34 significant digits.
	    	parser.stack[parser.top] =
	    			((BigDecimal)num).divide((BigDecimal)den,new MathContext(34, RoundingMode.HALF_UP));
	    }else{
	    	parser.stack[parser.top] = null;
	    }
	    
	  }

	}
