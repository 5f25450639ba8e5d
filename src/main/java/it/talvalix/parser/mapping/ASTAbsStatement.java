/*
 * Replaces the BigDecimal that the only child leaves on the stack top with its absolute value; a
 * null value stays null.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTAbsStatement extends SimpleNode {
  public ASTAbsStatement(int id) {
    super(id);
  }

  public ASTAbsStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
     jjtGetChild(0).interpret();

     Object add1 = (parser.stack[parser.top]);
     if(add1==null) parser.stack[parser.top] = null;
     else parser.stack[parser.top] = ((BigDecimal)add1).abs();
  }
}
