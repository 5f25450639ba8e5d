package it.talvalix.isa.calcolo.util;

/**
 * desc: descrizione del controllo non superato
 */
public class ValidationError {

	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
