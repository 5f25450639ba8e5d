/*
 * Collects the values of all children into a list. A child that yields a List has its items added
 * to that list. If a List was seen, the node pushes the negation of ASTInStatement.checkIn over
 * all the items; otherwise it pushes the list itself.
 */
package it.talvalix.parser.calcolononstatic;

import java.util.ArrayList;
import java.util.List;

public class ASTNotInStatement extends SimpleNode {
	public ASTNotInStatement(int id) {
		super(id);
	}
	/**
	 * Reused on every call. The list pushed in the no-List case is this field itself, so a later
	 * interpretation of this node clears and refills it.
	 */
	List<Object> elems=new ArrayList<Object>();
	
	public ASTNotInStatement(SASParser p, int id) {
		super(p, id);
	}
	
	
	@Override
	public void interpret() {
		Object appoCount=null;
		boolean fineElaborazione=false;
		int k = this.jjtGetNumChildren();
		elems.clear();
		this.jjtGetChild(0).interpret();
		for (int i = 0; i < k; ++i) {
			this.jjtGetChild(i).interpret();
    		appoCount=parser.stack[parser.top];
			// A List result is added item by item and marks the collection as complete. A scalar,
			// including null, is added as one element.
			if (appoCount instanceof List){
			    elems.addAll((List)appoCount);    		
			    fineElaborazione=true;    		
			}
    		else
    			elems.add(appoCount);    		
		}
	    if (!fineElaborazione)
		    parser.stack[parser.top]=elems;
	    else
	    	parser.stack[parser.top]=!ASTInStatement.checkIn(elems);
	}
}
