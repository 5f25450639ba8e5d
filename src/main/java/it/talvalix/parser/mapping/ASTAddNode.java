/*
 * Adds the BigDecimal results of its two children (2 and 3 give 5) and writes the sum over the
 * stack top; a null operand gives null.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTAddNode extends SimpleNode {
  public ASTAddNode(int id) {
    super(id);
  }

  public ASTAddNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
     jjtGetChild(0).interpret();

     Object add1 = (parser.stack[parser.top]);

     jjtGetChild(1).interpret();

     Object add2 = (parser.stack[parser.top]);

     if(add1!=null && add2!=null) parser.stack[parser.top] = ((BigDecimal)add1).add((BigDecimal)add2);
     else parser.stack[parser.top] = null;

  }
}
