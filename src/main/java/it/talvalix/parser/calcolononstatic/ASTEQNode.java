package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTEQNode extends SimpleNode {
	public ASTEQNode(int id) {
		super(id);
	}

	public ASTEQNode(SASParser p, int id) {
		super(p, id);
	}

	/**
	 * Two nulls are equal. Otherwise the first operand's type picks the rule, and one null operand
	 * gives false.
	 */
	public void interpret() {
		Object appo1 = null;
		Object appo2 = null;
		this.jjtGetChild(0).interpret();
		appo1 = parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		appo2 = parser.stack[parser.top];
		if(appo1==null && appo2==null){
			parser.stack[parser.top] = true;
			return;
		}
	
		
		if (appo1 instanceof Boolean){
			parser.stack[parser.top] = appo1.equals(appo2);
		}else if(appo1 instanceof String){
			if(appo1==null||appo2==null){
				parser.stack[parser.top] = false;
			}else{
				parser.stack[parser.top] = appo1.equals(appo2);
			}
		}else if(appo1 instanceof BigDecimal){
			if(!(appo2 instanceof BigDecimal)){
				parser.stack[parser.top] = false;
			}else{
				// compareTo ignores scale, so 2.0 equals 2.00, which BigDecimal.equals would treat
				// as different.
				parser.stack[parser.top] = ((BigDecimal)appo1).compareTo((BigDecimal)appo2) == 0; // 0 significa che sono uguali, divesro da zero significa che non lo sono...
			}
		}else{
			parser.stack[parser.top] = false; //in pratica se sono di tipo diverso per me sono differenti
		}
	}
}
