package it.talvalix.parser.controllononstatic;

public class ASTId extends SimpleNode {
	
	  String name;

	  public ASTId(int id) {
	    super(id);
	  }

	  public ASTId(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret() {
	    Object o = parser.symtab.get(name);
	    try{        //the portion of stack previouslyused does not need zero initializations
	      // Overwrites the current top; only when top is -1 does the write throw, and the catch
	      // pushes instead.
	      parser.stack[parser.top]=o;
	    }catch(Exception e){
	      parser.stack[++parser.top]=o;
	    }
	  }

	}
