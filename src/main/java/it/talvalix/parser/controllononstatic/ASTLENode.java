/*
 * Tests whether the first child is less than or equal to the second, comparing them as
 * BigDecimals, and writes the Boolean over the top slot.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTLENode extends SimpleNode{
	
	public ASTLENode(int id) {
		super(id);
	}

	public ASTLENode(SASControllerParser p, int id) {
		super(p, id);
	}
	
	public void interpret(){
		boolean res=false;
		Object appo1,appo2;
		this.jjtGetChild(0).interpret();		  
		appo1=parser.stack[parser.top];
		this.jjtGetChild(1).interpret();		  
		appo2=parser.stack[parser.top];
		// Null sorts lowest here: null <= anything is true, and a value <= null is false.
		if(appo1==null && appo2!=null){
			res=true;
		}else if(appo1!=null && appo2==null){
			res=false;
		}else if(appo1==null && appo2==null){
			res=true;
		}else if(appo1!=null && appo2!=null){
			res=(((BigDecimal)appo1).compareTo((BigDecimal)appo2) == -1) || (((BigDecimal)appo1).compareTo((BigDecimal)appo2) == 0);
		}
		parser.stack[parser.top] = res;
	  }	  

	}
