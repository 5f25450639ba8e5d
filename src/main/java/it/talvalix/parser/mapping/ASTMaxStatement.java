/*
 * Evaluates each child in order, reads its result from the top slot and keeps the largest non-null
 * number. Nulls are skipped, and if no value is present the result is null.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTMaxStatement extends SimpleNode {
  public ASTMaxStatement(int id) {
    super(id);
  }

  public ASTMaxStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret () {

    int k = jjtGetNumChildren();
    BigDecimal max = null;
    Object appo = null;

    for(int i =0; i< k; ++i){

      jjtGetChild(i).interpret();
      appo=parser.stack[parser.top];

      if(appo!=null) {
        // Only a strictly greater value replaces max, so ties keep the earlier one; (3, null, 7)
        // ends at 7.
        if (max == null || ((BigDecimal) appo).compareTo(max) == 1){
          max = (BigDecimal) appo;
        }
      }
    }

    parser.stack[parser.top] = max;
  }

}
