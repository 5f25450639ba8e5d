/*
 * Writes the symbol-table value stored under name to the stack top, overwriting that slot unless
 * the write throws, and then pushing instead.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTId extends SimpleNode {
	String name;

	public ASTId(int id) {
		super(id);
	}

	public ASTId(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		Object o = parser.symtab.get(name);
		try{parser.stack[parser.top] = o;} catch(Exception e) { parser.stack[++parser.top] = o; }
		
	}
}
