/*
 * Evaluates both children and replaces the two top stack slots with one holding their exclusive
 * OR, as Boolean ^ Boolean or Integer ^ Integer, depending on the type on top.
 */
package it.talvalix.parser.calcolononstatic;

/**
 * ^
 * 
 */
public class ASTBitwiseXorNode extends SimpleNode {
	public ASTBitwiseXorNode(int id) {
		super(id);
	}

	public ASTBitwiseXorNode(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		this.jjtGetChild(0).interpret();
		this.jjtGetChild(1).interpret();
		// Example: top 2 with true at stack[1] and false at stack[2] becomes top 1 holding true; a
		// value that is neither type leaves the stack as the children left it.
		if (parser.stack[parser.top] instanceof Boolean)
			parser.stack[--parser.top] = new Boolean(((Boolean) parser.stack[parser.top]).booleanValue()
					^ ((Boolean) parser.stack[parser.top+1]).booleanValue());
		else if (parser.stack[parser.top] instanceof Integer)
			parser.stack[--parser.top] = new Integer(((Integer) parser.stack[parser.top]).intValue()
					^ ((Integer) parser.stack[parser.top+1]).intValue());
	}
}
