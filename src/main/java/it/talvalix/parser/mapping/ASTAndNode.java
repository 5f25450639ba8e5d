/*
 * Evaluates a logical AND with short-circuit: a false left result leaves false on the stack top,
 * and the right child is not run. Both children must leave a Boolean there.
 */
package it.talvalix.parser.mapping;

public class ASTAndNode extends SimpleNode {
  public ASTAndNode(int id) {
    super(id);
  }

  public ASTAndNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret()  {
	     Object appo1 = null;
	     Object appo2 = null;

	     jjtGetChild(0).interpret();
	     appo1 = (parser.stack[parser.top]);
	     if (((Boolean)appo1).booleanValue() == false)
	     {
		     parser.stack[parser.top]= new Boolean(false);
		     return;
	     }

	     jjtGetChild(1).interpret();
	     appo2 = (parser.stack[parser.top]);

	     parser.stack[parser.top]= new Boolean((((Boolean)appo2).booleanValue() &&((Boolean)appo1).booleanValue()));
  }
}
