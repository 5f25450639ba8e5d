/*
 * Runs the second child when the first leaves Boolean true, otherwise the third child if there are
 * three; with two children nothing runs on false.
 */
package it.talvalix.parser.mapping;

public class ASTIfStatement extends SimpleNode {
  public ASTIfStatement(int id) {
    super(id);
  }

  public ASTIfStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
	  int k = jjtGetNumChildren();
	  jjtGetChild(0).interpret();
      if(((Boolean)parser.stack[parser.top]).booleanValue()) 
	     jjtGetChild(1).interpret();
      else
   	     if (k == 3) 
  	     {
  		   jjtGetChild(2).interpret();
  	     }
  }
}
