/*
 * Runs child checks in order, collecting their Boolean results in lista, and stores the overall
 * outcome under ESITO in the symbol table.
 */
package it.talvalix.parser.controllononstatic;

import java.util.ArrayList;
import java.util.List;

public class ASTCheckStatement extends SimpleNode{
	
	List<Boolean> lista = null;
	public ASTCheckStatement(int id) {
		super(id);
	}

	public ASTCheckStatement(SASControllerParser p, int id) {
		super(p, id);
	}
	
	public void interpret(){
		int k=this.jjtGetNumChildren();
		lista = new ArrayList<Boolean>();
		for(int i=0; i<k; i++){
		      this.jjtGetChild(i).interpret();
		      // A top of -1 is raised to 0 before the result is read.
		      Object o = parser.stack[parser.top == -1 ? ++parser.top : parser.top];
		      lista.add((Boolean)(o));
		      // The first false ends the loop with ESITO false, and later checks never run; with
		      // no children ESITO is true.
		      if(!(Boolean)(o)){
		    	parser.symtab.put("ESITO",o);    
		    	return;  
		      }
		    }
			parser.symtab.put("ESITO",true);    
			return; 
	  }
}
