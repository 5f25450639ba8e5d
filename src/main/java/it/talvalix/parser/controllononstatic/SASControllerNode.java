/*
 * Base type whose interpret throws unless overridden, plus an integer configuration value read
 * once at class load.
 */
package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.IsaConfigCache;

public class SASControllerNode {
	
	
	public void interpret() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * A property value that is not an integer makes class initialization fail.
	 */
	public static int arrotondamentoCalc = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaArrotondamentoCalcolo"));
}
