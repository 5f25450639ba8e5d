/*
 * Leaves true on the stack top when the first child's BigDecimal is greater than or equal to the
 * second's.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTGENode extends SimpleNode {
  public ASTGENode(int id) {
    super(id);
  }

  public ASTGENode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret()  {
     boolean res = false;
     
     jjtGetChild(0).interpret();
     Object appo1 = (parser.stack[parser.top]);
      // A null operand is compared as -999999999, so 5 >= null is true, null >= 5 is false and two
      // nulls compare equal.
      appo1 = appo1!=null ? appo1 : new BigDecimal(-999999999);
      
     jjtGetChild(1).interpret();
     Object appo2 = (parser.stack[parser.top]);
      appo2 = appo2!=null ? appo2 : new BigDecimal(-999999999);

     /* Identifica i due operandi:
     *       se entrambi gli operandi sono null
     *       la condizione `e soddisfatta		
     */
      if (appo1!=null && appo2!=null)
    	  res = (  ((BigDecimal)appo1).compareTo((BigDecimal)appo2)==1 
    			   || ((BigDecimal)appo1).compareTo((BigDecimal)appo2)==0  ? true : false);
      
     parser.stack[parser.top]= res;
  }
}
