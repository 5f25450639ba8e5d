package it.talvalix.isa.calcolo;

import java.util.List;

/**
 * formula: istruzione SAS da eseguire
 * variabile: variabile calcolata dalla formula
 * fasi: gruppi (fasi) dello studio nell'anno di calcolo
 *
 */
public class Istruzione {

	private String formula;
	private String variabile;
	private List<String> fasi;
	
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	public void setVariabile(String variabile) {
		this.variabile = variabile;
	}
	public List<String> getFasi() {
		return fasi;
	}
	public void setFasi(List<String> fasi) {
		this.fasi = fasi;
	}
	
}
