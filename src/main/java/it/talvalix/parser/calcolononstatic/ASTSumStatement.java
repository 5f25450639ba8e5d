/*
 * Sums the non-null values of all children, pushing null when none contributed.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTSumStatement extends SimpleNode {
	public ASTSumStatement(int id) {
		super(id);
	}

	public ASTSumStatement(SASParser p, int id) {
		super(p, id);
	}

 

	@Override
	public void interpret() {
		int k = this.jjtGetNumChildren();
		BigDecimal somma = new BigDecimal(0);
		Object appo = null;
		int contaNulli=0;
		for (int i = 0; i < k; ++i) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			if (appo!=null)
			    somma = somma.add((BigDecimal) appo);
			else
				contaNulli++;
		}
		// For 2, null, 3 the result is 5. With no children both counters are 0, so the result is
		// null as well.
		if (contaNulli==k)//tutti nulli
			parser.stack[parser.top]=null;
		else
			parser.stack[parser.top]=somma;
    }
}
