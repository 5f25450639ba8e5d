/*
 * Evaluates child 0 as a Boolean condition and runs child 1 when it is true, otherwise child 2
 * when present.
 */
package it.talvalix.parser.controllononstatic;

public class ASTIfStatement extends SimpleNode {

	  public ASTIfStatement(int id) {
	    super(id);
	  }

	  public ASTIfStatement(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret(){
	    this.jjtGetChild(0).interpret();            // if

	    if((Boolean)parser.stack[parser.top]){
	      this.jjtGetChild(1).interpret();          // then-block
	    }else if(jjtGetNumChildren() == 3){
	      this.jjtGetChild(2).interpret();          // else-block
	    }else{
	      // With no else branch, a false condition leaves true on the stack.
	      parser.stack[parser.top]=true;
	    }
	  }

	}
