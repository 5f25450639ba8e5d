/*
 * Runs body child 1 for as long as condition child 0 yields true.
 */
package it.talvalix.parser.controllononstatic;

public class ASTWhileStatement extends SimpleNode {
	public ASTWhileStatement(int id) {
		super(id);
	}

	public ASTWhileStatement(SASControllerParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		while (true) {
			jjtGetChild(0).interpret();
			// Pops the condition; a null or non-Boolean value throws here.
			if ((Boolean) parser.stack[parser.top--]) {
				jjtGetChild(1).interpret();
			} else {
				return;
			}
		}
	}

}
