/*
 * Multiplies the results of its two children, treating a Boolean operand as 1 or 0, and gives null
 * when either operand is missing.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTMulNode extends SimpleNode {
  public ASTMulNode(int id) {
    super(id);
  }

  public ASTMulNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    BigDecimal res = null;
    Object mul1 = null;
    Object mul2 = null;

    jjtGetChild(0).interpret();
    // Captured before the second child runs, because that child overwrites the same top slot.
    mul1= parser.stack[parser.top] ;
    // Booleans become numbers so a condition can scale a value: true times 5 gives 5, and false
    // times 5 gives 0.
    if(mul1!=null && mul1 instanceof Boolean ) {
      if ((Boolean) mul1) {
        mul1 = BigDecimal.ONE;
      } else {
        mul1 = BigDecimal.ZERO;
      }
    }



    jjtGetChild(1).interpret();
    mul2= parser.stack[parser.top] ;
    if(mul2!=null && mul2 instanceof Boolean ) {
      if ((Boolean) mul2) {
        mul2 = BigDecimal.ONE;
      } else {
        mul2 = BigDecimal.ZERO;
      }
    }

    if(mul2 !=null && mul1!=null ) {
      res = ((BigDecimal)mul1).multiply((BigDecimal)mul2);
    }
    parser.stack[parser.top]= res ;

  }

}
