/*
 * Tests the two child results for equality and leaves a Boolean on the stack top; the type of the
 * left operand picks the rule.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTEQNode extends SimpleNode {
  public ASTEQNode(int id) {
    super(id);
  }

  public ASTEQNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret()  {
     Object appo1 = null;
     Object appo2 = null;

     jjtGetChild(0).interpret();
     appo1 = (parser.stack[parser.top]);

     
     jjtGetChild(1).interpret();
     appo2 = (parser.stack[parser.top]);

     /* Identifica i due operandi:
     *       se entrambi gli operandi sono null
     *       la condizione `e soddisfatta		
     */
    
     if (appo1 == null && appo2 == null)
     {
    	 parser.stack[parser.top]= true; 
    	 return;
     }
     
     if (appo1 instanceof Boolean)
     {
    	 // A Boolean left side uses equals, so a null or non-Boolean right side gives false.
    	 parser.stack[parser.top]= appo1.equals(appo2);
    	 return;
     }
     else
     {
    	 // Strings match on content; a null right side gives false.
    	 if (appo1 instanceof String)
    	 {
    		 if (appo1 != null && appo2 != null)
            	 if (appo1.equals(appo2)) 
            		 parser.stack[parser.top]= true;
            	 else parser.stack[parser.top]= false;
    		 else parser.stack[parser.top]= false;
        	 return;
    	 }
    	 else
    	 {
    	   // BigDecimals use compareTo, so 2.0 equals 2.00; a right side of any other type gives
    	   // false.
    	   if (appo1 instanceof BigDecimal)
    	   {
    		   if (appo2 instanceof BigDecimal)
    			   parser.stack[parser.top]= (((BigDecimal)appo1).compareTo((BigDecimal)appo2)==0 ? true : false);
    		   else parser.stack[parser.top]= false;
	           return;
    	   }
    	 }
     }

     // Reached when the left side is null and the right is not, or when the left value is of any
     // other type.
     parser.stack[parser.top]= false;
  }
 
 
}
