/*
 * Base node whose interpret throws UnsupportedOperationException unless a subclass overrides it;
 * also holds the calculation rounding value read from configuration.
 */
package it.talvalix.parser.calcolononstatic;

import it.talvalix.isa.calcolo.util.IsaConfigCache;

public class SASNode {
	
	
	public void interpret(){
		throw new UnsupportedOperationException();
	}
	
	/**
	* Arrotondamento per il calcolo, letto dalla configurazione
	*/
	public static int arrotondamentoCalc = Integer.parseInt(IsaConfigCache.getConfigProperties()
			.getProperty("isaArrotondamentoCalcolo"));
}
