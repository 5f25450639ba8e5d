/*
 * Tests whether the results of two children differ and leaves a Boolean on the top stack slot; the
 * type of the left operand decides how they are compared.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTNENode extends SimpleNode {
  public ASTNENode(int id) {
    super(id);
  }

  public ASTNENode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    Object appo1=null;
    Object appo2=null;

    jjtGetChild(0).interpret();
    appo1=parser.stack[parser.top];

    jjtGetChild(1).interpret();
    appo2=parser.stack[parser.top];

    // Two missing values count as equal.
    if(appo1 == null && appo2 == null){
      parser.stack[parser.top]= new Boolean(false);
    }else if (appo1 instanceof Boolean ){
      // A Boolean left side uses equals, so any right side that is not a Boolean counts as
      // unequal.
      parser.stack[parser.top]= !appo1.equals(appo2);
    }else if (appo1 instanceof String ){
      if(appo1==null || appo2==null) {
        parser.stack[parser.top] = true;
      }else {
        parser.stack[parser.top] = !(appo1.equals(appo2));
      }
    }else if (appo1 instanceof BigDecimal){
      if(!(appo2 instanceof BigDecimal)) {
        parser.stack[parser.top] = true;
      }else {
        // compareTo ignores scale, so 2.0 and 2.00 are not different; a right side that is not a
        // number is different.
        parser.stack[parser.top] = ((BigDecimal)appo1).compareTo((BigDecimal) appo2)!=0;
      }
    }else{
      parser.stack[parser.top]= new Boolean(true); // mancante contro un valore, o tipi diversi
    }

  }

}
