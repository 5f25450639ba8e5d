/*
 * Leaves the smallest non-null numeric result among all children on the top stack slot; missing
 * values are ignored, and the result stays null when none is present.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTMinStatement extends SimpleNode {
  public ASTMinStatement(int id) {
    super(id);
  }

  public ASTMinStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret () {

    int k = jjtGetNumChildren();
    BigDecimal min = null;
    Object appo = null;

    for(int i =0; i< k; ++i){

      jjtGetChild(i).interpret();
      appo=parser.stack[parser.top];
      if(appo!=null) {
        // The strict comparison keeps the first of equal values; (5, null, 2) ends with 2.
        if (min == null || ((BigDecimal) appo).compareTo(min) == -1) {
          min = (BigDecimal) appo;
        }
      }
    }

    parser.stack[parser.top] = min;
  }

}
