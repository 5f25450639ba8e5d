package it.talvalix.isa.calcolo.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * coppia variabile/valore di un vettore di input degli algoritmi;
 * due elementi sono uguali quando hanno la stessa chiave
 */
public class MapResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private BigDecimal value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return (o != null && o instanceof MapResult && key != null && key.equals(((MapResult) o).getKey()));
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

}
