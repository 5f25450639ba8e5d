package it.talvalix.parser.mapping;

public class ASTIfnNullNode extends SimpleNode {
	String val;
	
  public ASTIfnNullNode(int id) {
    super(id);
  }

  public ASTIfnNullNode(SASParser p, int id) {
    super(p, id);
  }

  /**
   * Pushes a null literal onto a new stack slot.
   */
  public void interpret() {
     /* La variabile top indica la cima dello stack */
	  parser.stack[++parser.top] = null;
  }
}
