/*
 * Works as a unary plus, or as a subtraction with two children, and leaves the result on the top
 * stack slot. One child -3 stays -3; two children 7 and 2 give 5.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTSignumNodePos extends SimpleNode {
  public ASTSignumNodePos(int id) {
    super(id);
  }

  public ASTSignumNodePos(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    Object add1 = null;
    Object add2 = null;

    if(jjtGetNumChildren()==2){

      jjtGetChild(0).interpret();
      add1= parser.stack[parser.top] ;

      jjtGetChild(1).interpret();
      add2= parser.stack[parser.top] ;

      parser.stack[parser.top]=((BigDecimal)add1).subtract((BigDecimal)add2);
    }
    if(jjtGetNumChildren()==1){

      jjtGetChild(0).interpret();
      add1= parser.stack[parser.top] ;

      // Multiplying by 1 keeps both the value and its scale, and null passes through.
      parser.stack[parser.top]=add1==null ? null : ((BigDecimal)add1).multiply(new BigDecimal(1));
    }

 }

}
