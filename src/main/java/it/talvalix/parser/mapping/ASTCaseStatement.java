/*
 * Reads the children as condition/body pairs and runs the body of the first condition that leaves
 * Boolean true, then stops. A non-Boolean condition, or a trailing child with no pair, is only
 * evaluated.
 */
package it.talvalix.parser.mapping;

public class ASTCaseStatement extends SimpleNode {
  public ASTCaseStatement(int id) {
    super(id);
  }

  public ASTCaseStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
    int  k = jjtGetNumChildren();
    Object appo = null;
    
    for (int i  = 0; i < k; i += 2) {
        jjtGetChild(i).interpret();
        appo = (parser.stack[parser.top]);
        if (i + 1 < k && appo instanceof Boolean)
        	if (((Boolean)appo).booleanValue())
        	{
        		jjtGetChild(i+1).interpret();
        		break;
        	}
    }
  }
}
