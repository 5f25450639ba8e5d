/*
 * Logical AND over two Boolean child results, short-circuiting: the second child is evaluated only
 * when the first yields true.
 */
package it.talvalix.parser.controllononstatic;

public class ASTAndNode extends SimpleNode {

	  public ASTAndNode(int id) {
	    super(id);
	  }

	  public ASTAndNode(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret(){
		  
		  Object appo1=null,appo2=null;
		  
		  this.jjtGetChild(0).interpret();
		  appo1=parser.stack[parser.top];
		  // A false left side decides the result, so the right child never runs.
		  if(!(Boolean)appo1){
			  parser.stack[parser.top]=new Boolean(false);
			  return;
		  }
		  this.jjtGetChild(1).interpret();
		  appo2=parser.stack[parser.top];
		  
		  parser.stack[parser.top] = new
		  Boolean(((Boolean)appo2).booleanValue() &&
				  ((Boolean)appo1).booleanValue() );
	  }
	}
