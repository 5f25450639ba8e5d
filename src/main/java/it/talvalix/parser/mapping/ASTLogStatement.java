/*
 * Puts the natural logarithm of the single child's result on the top stack slot in its place,
 * computed by BigFunctions.ln at scale arrotondamentoCalc.
 */
package it.talvalix.parser.mapping;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;

public class ASTLogStatement extends SimpleNode {
  public ASTLogStatement(int id) {
    super(id);
  }

  public ASTLogStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    BigDecimal res = null;
    Object mul1 = null;

    jjtGetChild(0).interpret();

    mul1 = parser.stack[parser.top] ;

    // Null marks a missing value and is passed on unchanged.
    if(mul1!=null){
      res = BigFunctions.ln((BigDecimal)mul1, SASNode.arrotondamentoCalc);
    }

    parser.stack[parser.top]= res ;

  }

}
