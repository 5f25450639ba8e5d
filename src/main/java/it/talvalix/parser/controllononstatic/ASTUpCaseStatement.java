/*
 * Evaluates its single child, then replaces the value on top of the stack with its upper-case
 * form, or with null when it is not a String.
 */
package it.talvalix.parser.controllononstatic;

public class ASTUpCaseStatement extends SimpleNode {

	public ASTUpCaseStatement(int id) {
		super(id);
	}

	public ASTUpCaseStatement(SASControllerParser p, int id) {
		super(p, id);
	}


	@Override
	public void interpret() {
		jjtGetChild( 0 ).interpret();
		Object add1 = parser.stack[parser.top];
		if( add1 != null && add1 instanceof String ) {
			parser.stack[parser.top] = ((String)add1).toUpperCase();
		}else {
			parser.stack[parser.top] = null;
		}
	}


}
