/*
 * Logical OR of two Boolean children with short-circuit evaluation.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTOrNode extends SimpleNode {
	public ASTOrNode(int id) {
		super(id);
	}

	public ASTOrNode(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		Object appo1=null;
		Object appo2=null;
		this.jjtGetChild(0).interpret();
		appo1=parser.stack[parser.top];
		// When the left child is true, the right child is never interpreted, so its side effects
		// and failures are skipped. A null left value fails here.
		if (((Boolean)appo1).booleanValue()){
			parser.stack[parser.top]=new Boolean(true);
			return;
		}
        // The right child must also leave a Boolean.
        this.jjtGetChild(1).interpret();
        appo2=parser.stack[parser.top];
        parser.stack[parser.top]=new Boolean(((Boolean)appo2).booleanValue()||((Boolean)appo1).booleanValue());    	            	
	}
}
