package it.talvalix.parser.mapping;

public class ASTInIntervalNode extends SimpleNode {
	String val;
	
  public ASTInIntervalNode(int id) {
    super(id);
  }

  public ASTInIntervalNode(SASParser p, int id) {
    super(p, id);
  }

  /**
   * Pushes the raw val string as a new stack slot.
   */
  public void interpret() {
     /* La variabile top indica la cima dello stack */
	  parser.stack[++parser.top] = val;
  }
}
