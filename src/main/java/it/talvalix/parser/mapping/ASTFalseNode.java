package it.talvalix.parser.mapping;

public class ASTFalseNode extends SimpleNode {
  public ASTFalseNode(int id) {
    super(id);
  }

  public ASTFalseNode(SASParser p, int id) {
    super(p, id);
  }

  /**
   * Pushes a new slot rather than overwriting the current top.
   */
  public void interpret() {
     /* La variabile top indica la cima dello stack */
     parser.stack[++parser.top] = new Boolean(false);
  }
}
