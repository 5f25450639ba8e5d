/*
 * Evaluates the children left to right and leaves the first String result on the stack top,
 * stopping there.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTCoalescecStatement extends SimpleNode {
	public ASTCoalescecStatement(int id) {
		super(id);
	}

	public ASTCoalescecStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		int k = this.jjtGetNumChildren();

		Object appo = null;
		for (int i = 0; i < k; i++) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			if (appo != null && appo instanceof String){
				parser.stack[parser.top] = appo;
				return;
			}
		}
		// No child produced a String, or there were no children, so null is written.
		parser.stack[parser.top] = null;
	}
}
