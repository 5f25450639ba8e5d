/*
 * Averages the non-null values of all children. The numerator sums the values and the denominator
 * counts them, so the mean ignores missing entries rather than treating them as zero.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ASTMeanStatement extends SimpleNode {
	public ASTMeanStatement(int id) {
		super(id);
	}

	public ASTMeanStatement(SASParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		int k = this.jjtGetNumChildren();
		BigDecimal numeratore = new BigDecimal(0);
		BigDecimal denominatore = new BigDecimal(0);
		BigDecimal mean = null;
		Object appo = null;
		for (int i = 0; i < k; ++i) {
			this.jjtGetChild(i).interpret();
			appo = parser.stack[parser.top];
			// Only non-null values are counted. For children 2, null, 4 the numerator is 6 and the
			// denominator is 2.
			if (appo != null) {
				denominatore = denominatore.add(new BigDecimal(1));
				numeratore = numeratore.add((BigDecimal) appo);
			}
		}

		// The zero check makes an all-null or childless call push null instead of dividing by
		// zero. The 6/2 case above gives 3, rounded HALF_UP to scale arrotondamentoCalc.
		if (denominatore.compareTo(new BigDecimal(0)) != 0)
			mean = numeratore.divide(denominatore, SASNode.arrotondamentoCalc,
					RoundingMode.HALF_UP);
		parser.stack[parser.top] = mean;
	}
}
