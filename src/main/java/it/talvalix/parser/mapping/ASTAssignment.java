package it.talvalix.parser.mapping;

/**
 * The Assign instruction. It get the Left and Right child, and
 * compose the equivalent instruction to do assignment
 */
public class ASTAssignment extends SimpleNode {
  public ASTAssignment(int id) {
    super(id);
  }

  public ASTAssignment(SASParser p, int id) {
    super(p, id);
  }
  
  
  
  /**
   * Stores the right child's value in symtab under the left identifier's name.
   */
  public void interpret() { 
	  
	  String name = ((ASTId)jjtGetChild(0)).name;
	  
	  /* La istruzione deve sapere se l'oggetto è stato inizializzato prima di procedere
	   * ad assegnarvi altri valori */
	  
	  if (jjtGetChild(1) instanceof ASTUtilStatement  // into
	     )
	  {
	     // With an 'into' right side, an already set variable keeps its stored value and the child
	     // is not evaluated.
	     if (parser.symtab.get(name) != null)
	     {
	    	 try {
	    		 parser.stack[parser.top] = (parser.symtab.get(name));
	    	 }
	    	 catch (Exception e)
	    	 {
	    		 parser.stack[++parser.top] = (parser.symtab.get(name));
	    	 }
	    	 
	     }
	     else 
	     {
	    	jjtGetChild(1).interpret();
	     }
	  }
	  else
	  {
		  jjtGetChild(1).interpret();
	  }
     // Whatever the top slot now holds, null included, becomes the variable's value.
     parser.symtab.put(name, parser.stack[parser.top]);
  }
}
