/*
 * Interprets each child statement in order, first to last, and does no stack work of its own.
 */
package it.talvalix.parser.mapping;

public class ASTBlock extends SimpleNode {
  public ASTBlock(int id) {
    super(id);
  }

  public ASTBlock(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
    int  k = jjtGetNumChildren();

    for (int i  = 0; i < k; i++) {
      jjtGetChild(i).interpret();
    }
  }
}
