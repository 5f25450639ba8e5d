/*
 * Runs the second child when the first leaves Boolean true and the third otherwise, so it needs
 * three children.
 */
package it.talvalix.parser.mapping;

public class ASTIfnStatement extends SimpleNode {
  public ASTIfnStatement(int id) {
    super(id);
  }

  public ASTIfnStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
	  jjtGetChild(0).interpret();
      if(((Boolean)parser.stack[parser.top]).booleanValue()) 
	     jjtGetChild(1).interpret();
      else
	     jjtGetChild(2).interpret();
  }
}
