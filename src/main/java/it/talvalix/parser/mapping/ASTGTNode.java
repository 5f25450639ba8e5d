package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTGTNode extends SimpleNode {
  public ASTGTNode(int id) {
    super(id);
  }

  public ASTGTNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret()  {
     // Stays false if either operand is null; compareTo decides otherwise, so 2.0 is not greater
     // than 2.
     boolean res = false;
     
     jjtGetChild(0).interpret();
     Object appo1 = (parser.stack[parser.top]);
     
     jjtGetChild(1).interpret();
     Object appo2 = (parser.stack[parser.top]);
       
     /* Identifica i due operandi:
     *       se entrambi gli operandi sono null
     *       la condizione `e falsa		
     */
     
     if (appo1!=null && appo2!=null)
    	 res = (((BigDecimal)appo1).compareTo((BigDecimal)appo2)==1 ? true : false);
     
     parser.stack[parser.top]= res;
  }
}
