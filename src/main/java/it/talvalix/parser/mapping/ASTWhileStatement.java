/*
 * Loops while the first child pushes Boolean true, popping it each pass before running the second
 * child as the body; a null or non-Boolean condition throws.
 */
package it.talvalix.parser.mapping;

public class ASTWhileStatement extends SimpleNode {
	public ASTWhileStatement(int id) {
		super(id);
	}

	public ASTWhileStatement(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		while (true) {
			jjtGetChild(0).interpret();
			boolean cond = ((Boolean) parser.stack[parser.top--]).booleanValue();
			if (!cond)
				break;
			else
				jjtGetChild(1).interpret(); // loop body
		}
	}
}
