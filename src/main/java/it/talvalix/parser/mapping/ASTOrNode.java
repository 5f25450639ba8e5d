/*
 * Computes the logical OR of two Boolean children with short-circuit evaluation and leaves a
 * Boolean on the top stack slot.
 */
package it.talvalix.parser.mapping;

public class ASTOrNode extends SimpleNode {
  public ASTOrNode(int id) {
    super(id);
  }

  public ASTOrNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    Object appo1 = null;
    Object appo2 = null;

    jjtGetChild(0).interpret();
    appo1 = parser.stack[parser.top];

    if( ((Boolean)appo1).booleanValue()){
// Parto dal presupposto che se appo1 è True, il risultato finale è True
      parser.stack[parser.top] = new Boolean(true);
    } else {

      // Reached only when the left side is false, so the result is the value of the right side.
      jjtGetChild(1).interpret();
      appo2 = parser.stack[parser.top];

      parser.stack[parser.top] = new Boolean( ((Boolean)appo2).booleanValue() ||
        ((Boolean)appo1).booleanValue() );
    }

  }

}
