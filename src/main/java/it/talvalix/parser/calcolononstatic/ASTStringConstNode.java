/*
 * Pushes a string literal held in val, turning missing-value markers and blank text into null.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTStringConstNode extends SimpleNode{
	
	/**
	 * Raw text of the literal, possibly with quotes.
	 */
	String val;
	public ASTStringConstNode(int id) {
		super(id);
	}
		
	public ASTStringConstNode(SASParser p, int id) {
		super(p, id);
	}
	
	@Override
	public void interpret() {		
		String val = this.val; // il testo del nodo resta quello letto, per ogni esecuzione
		// The tokens ".", ".M" and ".I" stand for a missing value.
		if (val!=null && (val.equals(".")||val.equals(".M")||val.equals(".I")))
			val=null;
		else if (val!=null){
			// Every single and double quote is removed, so 'ab' becomes ab. Text left with only
			// spaces, such as ' ', becomes null.
			val=val.replace("'", "").replace("\"", "");
			if (val.trim().length()==0) //solo spazi
				val=null;
		}
		// If writing to the current top slot throws, top is advanced by one and the value is
		// stored in the next slot.
		try{
			parser.stack[parser.top]=val;
		}
		catch (Exception e){
			parser.stack[++parser.top]=val;
		}
	}
		

}
