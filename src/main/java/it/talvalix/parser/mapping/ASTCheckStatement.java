/*
 * Interprets each child in order, first to last; whatever the last child leaves on the stack top
 * stays there.
 */
package it.talvalix.parser.mapping;

public class ASTCheckStatement extends SimpleNode {
  public ASTCheckStatement(int id) {
    super(id);
  }

  public ASTCheckStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
    int  k = jjtGetNumChildren();
    
    for (int i  = 0; i < k; i++) {
      jjtGetChild(i).interpret();
      Object o =  (parser.stack[parser.top]);
    }
  }
}
