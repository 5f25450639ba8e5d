/*
 * Replaces the BigDecimal on the stack top with the result of passing it and
 * SASNode.arrotondamentoCalc to BigFunctions.exp; null stays null.
 */
package it.talvalix.parser.mapping;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;

public class ASTExpStatement extends SimpleNode {
  public ASTExpStatement(int id) {
    super(id);
  }

  public ASTExpStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
     BigDecimal res = null;	  
	  
	  jjtGetChild(0).interpret();

     Object mul1 =  (parser.stack[parser.top]);

     if(mul1!=null) res = BigFunctions.exp(((BigDecimal)mul1), SASNode.arrotondamentoCalc);
     
     parser.stack[parser.top] = res;
  }
}
