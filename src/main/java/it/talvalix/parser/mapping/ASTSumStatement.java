/*
 * Adds the non-null numeric results of all children; (1, null, 2) gives 3.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTSumStatement extends SimpleNode {
  public ASTSumStatement(int id) {
    super(id);
  }

  public ASTSumStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret () {

    int k = jjtGetNumChildren();
    BigDecimal somma = new BigDecimal(0);
    Object appo = null;
    int contaNulli=0;

    for(int i =0; i< k; ++i){
      jjtGetChild(i).interpret();
      appo=parser.stack[parser.top];

      if(appo!=null) {
        somma=somma.add((BigDecimal)appo);
      }else{
        ++contaNulli;
      }
    }

    // Only input where every value is missing, or a node with no children, gives null instead of
    // zero.
    if(contaNulli==k){
      parser.stack[parser.top] = null;
    }else {
      parser.stack[parser.top] = somma;
    }

  }

}
