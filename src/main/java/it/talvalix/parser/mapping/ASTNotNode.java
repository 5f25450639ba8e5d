/*
 * Puts the logical negation of the single child's Boolean result on the top stack slot; the child
 * must leave a Boolean there.
 */
package it.talvalix.parser.mapping;

public class ASTNotNode extends SimpleNode {
  public ASTNotNode(int id) {
    super(id);
  }

  public ASTNotNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    jjtGetChild(0).interpret();
    parser.stack[parser.top]= new Boolean(!((Boolean)parser.stack[parser.top]).booleanValue());
  }

}
