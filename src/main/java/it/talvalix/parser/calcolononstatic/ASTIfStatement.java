/*
 * Evaluates the Boolean condition in its first child and runs the second child when it is true;
 * otherwise it runs the third child, if there is one.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTIfStatement extends SimpleNode {
	public ASTIfStatement(int id) {
		super(id);
	}

	public ASTIfStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {

		
		this.jjtGetChild(0).interpret();
		if ((Boolean)parser.stack[parser.top]) {
			this.jjtGetChild(1).interpret();
		} else {
			if(this.jjtGetNumChildren() == 3){
				this.jjtGetChild(2).interpret();
			}
		}
		
	}
}
