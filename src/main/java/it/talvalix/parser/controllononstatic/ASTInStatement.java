/*
 * Evaluates an IN test by gathering the children's results into elems, where the first is the
 * tested value and the rest are candidates. When some child yields a List, its items are merged in
 * and checkIn leaves a Boolean on the stack. Otherwise the gathered list itself is left there.
 */
package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ASTInStatement extends SimpleNode {
	
	public ASTInStatement(int id) {
		super(id);
	}

	List<Object> elems=new ArrayList<Object>();

	public ASTInStatement(SASControllerParser p, int id) {
		super(p, id);
	}
	
	public void interpret(){
		Object appoCount=null;
		boolean fineElaborazione=false;
		int k=this.jjtGetNumChildren();
		elems.clear();
		// Child 0 is evaluated here and then again at i = 0 in the loop.
		this.jjtGetChild(0).interpret();
		for(int i=0; i < k; i++){
			this.jjtGetChild(i).interpret();
			appoCount=parser.stack[parser.top];
			if(appoCount instanceof List){
				elems.addAll((List)appoCount);
				fineElaborazione=true;
			}else{
				elems.add(appoCount);	
			}
		}
		if(!fineElaborazione){
			parser.stack[parser.top]=elems;
		}else{
			parser.stack[parser.top]=checkIn(elems);
		}
	}
	
	public static boolean checkIn(List<Object> elems){
		boolean check=false;
		// Element 0 is the tested value and elems must not be empty; a value that is not null, a
		// String or a BigDecimal gives false.
		Object o=elems.get(0);
		String appo=null;
		BigDecimal appoB=null;
		if(o==null){
			return _checkNull(o,elems);
		}
		if(o instanceof String){
			return _checkString(""+o,elems);
		}
        if(o instanceof BigDecimal){
        	return _checkBigDecimal((BigDecimal)o,elems);                                      
        }		
		return check;
	}

	private static boolean _checkNull(Object o, List<Object> elems2) {
		//si → IN (1, NULL : null, 2 : 3, 5, 6) --> null
		//no → IN (1, 2, 3, 4)                  --> false;
		//partiamo sempre da i =1 x controllare gli elementi all'interno della lisra
		for(int i=1;i<elems2.size();i++){
			if(elems2.get(i)==null){
				return true;
			}
		}
		return false;
	}
	
	private static boolean _checkBigDecimal(BigDecimal o, List<Object> elems2) {
		String appo=null;
		String[] appoSplit=null;
		for(int i=1;i<elems2.size();i++){
			// Null candidates are skipped, and the rest compare by compareTo on their string form,
			// so 2.0 matches "2".
			if(elems2.get(i)!=null){
				//CASO NUMERICO
				appo=""+elems2.get(i);
				//se ho "DA : A"
				if(appo.contains(":")){
					appoSplit=appo.split(":");
					// A "from:to" entry is an inclusive integer range: 3 tested against "1:5"
					// tries 1 through 5 and matches at 3; non-integer bounds throw
					// NumberFormatException.
					for(int k=Integer.parseInt(appoSplit[0]);k<=Integer.parseInt(appoSplit[1]);k++){
						if(o.compareTo(new BigDecimal(k))==0){
							return true;
						}
					}
				}else if(o.compareTo(new BigDecimal(appo))==0){
					return true;
				}
			}
		}
		return false;
	}

	private static boolean _checkString(String string, List<Object> elems2) {
		for(int i=1;i<elems2.size();i++){
			// Candidates compare by their string form, so a BigDecimal 5 matches "5".
			if(elems2.get(i)!=null && string.equals(""+elems2.get(i))){
				return true;
			}
		}
		return false;
	}
}
