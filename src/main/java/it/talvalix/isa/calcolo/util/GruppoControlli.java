/*
 * Holds lists of Controllo keyed by an integer type; IsaCache fills one entry under
 * CalcoloCommand.CONTROLLI, and the getter returns the live map.
 */
package it.talvalix.isa.calcolo.util;

import it.talvalix.isa.calcolo.Controllo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GruppoControlli {

	private static final long serialVersionUID = -1894001434616550731L;

	private Map<Integer, List<Controllo>> controlli = new HashMap<Integer, List<Controllo>>();

	public Map<Integer, List<Controllo>> getControlli() {
		return this.controlli;
	}

}
