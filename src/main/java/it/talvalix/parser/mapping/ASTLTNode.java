package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTLTNode extends SimpleNode {
  public ASTLTNode(int id) {
    super(id);
  }

  public ASTLTNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret()  {
     // Two nulls or a null right side give false. Numbers compare by value, so 2.0 < 2 is false.
     boolean res = false;
     
     jjtGetChild(0).interpret();
     Object appo1 = (parser.stack[parser.top]);
     
     jjtGetChild(1).interpret();
     Object appo2 = (parser.stack[parser.top]);
     
     /* Identifica i due operandi:
     *       se solo il primo operando e` null
     *       la condizione `e soddisfatta		
     */
     
     if (appo1==null && appo2!=null)
    	 res = true;
     else  if (appo1!=null && appo2!=null)
    	 res = (((BigDecimal)appo1).compareTo((BigDecimal)appo2)==-1 ? true : false);

     parser.stack[parser.top]= res;
  }
}
