/*
 * Subtracts the second child's number from the first and leaves null when either is missing.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTSubtractNode extends SimpleNode {
  public ASTSubtractNode(int id) {
    super(id);
  }

  public ASTSubtractNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    Object add1 = null;
    Object add2 = null;

    jjtGetChild(0).interpret();
    // Kept in a local because evaluating the second child overwrites the top slot.
    add1= parser.stack[parser.top] ;

    jjtGetChild(1).interpret();
    add2= parser.stack[parser.top] ;

    if(add1!=null && add2!=null){
      parser.stack[parser.top]=((BigDecimal)add1).subtract((BigDecimal)add2);
    }else{
      parser.stack[parser.top]=null;
    }

 }

}
