/*
 * Binds the name of its ASTId first child in parser.symtab to whatever is on the stack top after
 * the right-hand side runs.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTAssignment extends SimpleNode {
	public ASTAssignment(int id) {
		super(id);
	}

	public ASTAssignment(SASParser p, int id) {
		super(p, id);
	}

	public void interpret() {
		String name = ((ASTId) this.jjtGetChild(0)).name;
		
		// An ASTUtilStatement right side is not evaluated when the name already has a value; that
		// stored value is put back on top instead.
		if(this.jjtGetChild(1) instanceof ASTUtilStatement && parser.symtab.get(name) != null){
			try{parser.stack[parser.top] = parser.symtab.get(name);} catch(Exception e) { parser.stack[++parser.top] = parser.symtab.get(name); }
		}else{
			this.jjtGetChild(1).interpret();
		}
		parser.symtab.put(name, parser.stack[parser.top]);
	}
}
