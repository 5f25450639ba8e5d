/*
 * Tests whether the first child is greater than or equal to the second, comparing them as
 * BigDecimals, and writes the Boolean over the top slot.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTGENode extends SimpleNode {

	  public ASTGENode(int id) {
	    super(id);
	  }

	  public ASTGENode(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret(){
		  boolean res=false;
		  Object appo1,appo2;
		  this.jjtGetChild(0).interpret();		  
		  appo1=parser.stack[parser.top];
		  // Null operands are read as zero, so null >= 0 is true and null >= 5 is false.
		  appo1=(appo1==null)? BigDecimal.ZERO : appo1;
		  this.jjtGetChild(1).interpret();		  
		  appo2=parser.stack[parser.top];
		  appo2=(appo2==null)? BigDecimal.ZERO : appo2;
		  if(appo1!=null && appo2!=null){
			  res = (((BigDecimal)appo1).compareTo((BigDecimal)appo2) == 1) || (((BigDecimal)appo1).compareTo((BigDecimal)appo2) == 0);     
		  }
		  parser.stack[parser.top] = res;
	  }	  
	}
