/*
 * Leaves the first child result that is a BigDecimal, evaluating children only until one is found,
 * or null when none is.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTCoalesceStatement extends SimpleNode{
	
	public ASTCoalesceStatement(int id) {
		super(id);
	}

	public ASTCoalesceStatement(SASControllerParser p, int id) {
		super(p, id);
	}

	public void interpret() {
	    int k = this.jjtGetNumChildren();
	    Object appo=null;
	    for(int i=0; i<k; i++){
	      this.jjtGetChild(i).interpret();
	      appo=parser.stack[parser.top];
	      // Example: children giving null, "x", 5 yield 5, because non-numeric values are skipped
	      // just like nulls.
	      if(appo!=null && appo instanceof BigDecimal){
	    	  parser.stack[parser.top]=appo;
	    	  return;
	      }
	    }
	    parser.stack[parser.top]=null;
	    
	  }   
}
