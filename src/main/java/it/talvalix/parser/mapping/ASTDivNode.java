package it.talvalix.parser.mapping;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
  Divide the first child by the second child. The result is null
  when an operand is null or the divisor is zero.
*/
public class ASTDivNode extends SimpleNode {
  public ASTDivNode(int id) {
    super(id);
  }

  public ASTDivNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
     jjtGetChild(0).interpret();

     // Read before the divisor runs, since both children use the same top slot.
     Object mul1 =  (parser.stack[parser.top]);

     jjtGetChild(1).interpret();

     Object mul2 =  (parser.stack[parser.top]);

     if(mul1!=null && mul2 !=null)
     {
    	 if (mul2 == null || ((BigDecimal)mul2).compareTo(BigDecimal.ZERO)==0) parser.stack[parser.top] = null;
    	 else parser.stack[parser.top] = ((BigDecimal)mul1).divide((BigDecimal)mul2, new MathContext(34, RoundingMode.HALF_UP));
     }
     else parser.stack[parser.top] = null;
  }
}
