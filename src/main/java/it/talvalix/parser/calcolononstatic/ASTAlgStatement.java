/*
 * Declares no behaviour beyond passing the id and parser to the SimpleNode constructors.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTAlgStatement extends SimpleNode {
	public ASTAlgStatement(int id) {
		super(id);
	}

	public ASTAlgStatement(SASParser p, int id) {
		super(p, id);
	}
}
