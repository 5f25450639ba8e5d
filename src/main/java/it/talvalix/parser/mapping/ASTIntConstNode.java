package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTIntConstNode extends SimpleNode {
  BigDecimal val;  // val: contiene la costante numerica 

  public ASTIntConstNode(int id) {
    super(id);
  }

  public ASTIntConstNode(SASParser p, int id) {
    super(p, id);
  }

  /**
   * Replaces the current top slot, and pushes a new one only if writing there throws.
   */
  public void interpret() {
     /* La variabile top indica la cima dello stack */
	  try
	  {
	     parser.stack[parser.top] = val;  // sposta in cima allo stack il valore corrente 
	  }
	  catch (Exception e)
	  {
		  parser.stack[++parser.top] = val;  // sposta in cima allo stack il valore corrente 
	  }
  }
}
