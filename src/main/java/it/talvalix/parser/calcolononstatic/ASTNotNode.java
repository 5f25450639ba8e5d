/*
 * Logical NOT of the single child's value.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTNotNode extends SimpleNode {
	public ASTNotNode(int id) {
		super(id);
	}

	public ASTNotNode(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
        this.jjtGetChild(0).interpret();
        // The child must leave a Boolean. A null or any other type fails the cast or unboxing.
        parser.stack[parser.top]=new Boolean(!((Boolean)(parser.stack[parser.top])).booleanValue());    	            	
	}
}
