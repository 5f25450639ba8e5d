/*
 * Interprets each child statement in order, first to last, with no condition or repetition of its
 * own.
 */
package it.talvalix.parser.mapping;

public class ASTDoStatement extends SimpleNode {
  public ASTDoStatement(int id) {
    super(id);
  }

  public ASTDoStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
    int  k = jjtGetNumChildren();

    for (int i  = 0; i < k; i++) {
      jjtGetChild(i).interpret();
    }
  }
}
