/*
 * Writes its BigDecimal constant val to the stack top, falling back to a push only when
 * overwriting the current top slot throws.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTIntConstNode extends SimpleNode {
	BigDecimal val;

	public ASTIntConstNode(int id) {
		super(id);
	}

	public ASTIntConstNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		try{parser.stack[parser.top] = val;} catch(Exception e) { parser.stack[++parser.top] = val; }
	}
}
