/*
 * Treats its children as condition and body pairs: each condition at an even index is evaluated in
 * turn, and only the body after the first true one runs.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTCaseStatement extends SimpleNode {
	public ASTCaseStatement(int id) {
		super(id);
	}

	public ASTCaseStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		int k = this.jjtGetNumChildren();

		Object appo = null;
		for (int i = 0; i < k; i += 2) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			// A trailing unpaired child, or a condition that is not Boolean, is evaluated but
			// never selects a body.
			if (i + 1 < k && appo instanceof Boolean){
				if((Boolean)appo){
					this.jjtGetChild(i + 1).interpret();
					return; // logicamente dovrebbe fermarsi alla prima che è true.
				}
			}
		}
	}
}
