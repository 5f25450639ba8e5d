/*
 * Base node whose interpret throws unless overridden, plus an integer setting parsed once from
 * configuration when the class loads.
 */
package it.talvalix.parser.mapping;

import it.talvalix.isa.calcolo.util.IsaConfigCache;

public class SASNode{
	
	public void interpret() {
		throw new UnsupportedOperationException();
	}
	
	public static int arrotondamentoCalc = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaArrotondamentoCalcolo"));
}
