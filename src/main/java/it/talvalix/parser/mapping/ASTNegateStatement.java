/*
 * Puts the negation of the single child's numeric result on the top stack slot; null stays null,
 * so a missing value remains missing.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTNegateStatement extends SimpleNode {
  public ASTNegateStatement(int id) {
    super(id);
  }

  public ASTNegateStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    BigDecimal res = null;
    Object mul1 = null;

    jjtGetChild(0).interpret();

    mul1 = parser.stack[parser.top] ;

    if(mul1!=null){
      res = ((BigDecimal) mul1).negate();
    }

    parser.stack[parser.top]= res ;

  }

}
