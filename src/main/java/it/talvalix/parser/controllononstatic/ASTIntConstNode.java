package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTIntConstNode extends SimpleNode {

	  BigDecimal val;

	  public ASTIntConstNode(int id) {
	    super(id);
	  }

	  public ASTIntConstNode(SASControllerParser p, int id) {
	    super(p, id);
	  }

	  public void interpret(){
	    try{        //the portion of stack previouslyused does not need zero initializations
	      // Overwrites the current top like ASTId; the catch pushes only when top is -1.
	      parser.stack[parser.top]=val;
	    }catch(Exception e){
	      parser.stack[++parser.top]=val;
	    }
	  }

	}
