/*
 * Holds lists of Istruzione keyed by calculation type; IsaCache puts in the CALCOLO_SINGOLO,
 * CALCOLO_COMUNE and INDICATORI lists. getFormule returns the live map and setFormule replaces it.
 */
package it.talvalix.isa.calcolo.util;

import it.talvalix.isa.calcolo.Istruzione;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GruppoIstruzioni {

	private static final long serialVersionUID = -1894001434616550731L;

	private Map<Integer, List<Istruzione>> formule = new HashMap<Integer, List<Istruzione>>();

	public Map<Integer, List<Istruzione>> getFormule() {
		return this.formule;
	}

	public void setFormule(Map<Integer, List<Istruzione>> formule) {
		this.formule = formule;
	}

}
