/*
 * Holds string lists keyed by an integer; IsaCache reuses it for both the PRECOMPILATE and the
 * VETTORI_VARIABILI lists.
 */
package it.talvalix.isa.calcolo.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GruppoPrecompilate {

	private static final long serialVersionUID = -1894001434616550731L;

	private Map<Integer, List<String>> precompilate = new HashMap<Integer, List<String>>();

	public Map<Integer, List<String>> getPrecompilate() {
		return this.precompilate;
	}

}
