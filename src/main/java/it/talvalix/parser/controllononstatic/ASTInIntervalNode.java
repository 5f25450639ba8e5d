/*
 * Pushes its string val onto a new slot; ASTInStatement reads strings such as "1:5" as ranges.
 */
package it.talvalix.parser.controllononstatic;

public class ASTInIntervalNode extends SimpleNode{
	
	String val;
	
	public ASTInIntervalNode(int id) {
		super(id);
	}

	public ASTInIntervalNode(SASControllerParser p, int id) {
		super(p, id);
	}
	
	public void interpret() {
	    parser.stack[++parser.top] = val;
	}
}
