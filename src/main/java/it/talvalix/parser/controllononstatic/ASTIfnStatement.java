/*
 * Three-child conditional: child 0 yields a Boolean, then exactly one of child 1 (when true) or
 * child 2 (when false) runs.
 */
package it.talvalix.parser.controllononstatic;

public class ASTIfnStatement extends SimpleNode {

	  public ASTIfnStatement(int id) {
	    super(id);
	  }

	  public ASTIfnStatement(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret(){
	    this.jjtGetChild(0).interpret();

	    if((Boolean)parser.stack[parser.top]){
	      this.jjtGetChild(1).interpret();
	    }else{
	      this.jjtGetChild(2).interpret();
	    }

	  }

	}
