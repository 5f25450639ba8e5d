/*
 * A small console program whose main prints the keys of a LinkedHashMap. Two private helpers read
 * fixed-width records from a text file and turn all-digit strings into BigDecimal values.
 */
package it.talvalix.isa.test;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Isa {
	
	private static final String ALPHANUMERIC = "^([A-Z][0-9])+$";
	private static final String NUMBER = "^([0-9])+$";
	
	public Isa() {}
	
	public static void main(String[] args) throws Exception {
		LinkedHashMap<String, Double> result = new LinkedHashMap<String, Double>();
		result.put("A", 1d);
		result.put("C", 1d);
		result.put("B", 1d);
		result.put("D", 1d);
		
		Set<String> ks = result.keySet();
		// LinkedHashMap iterates in insertion order, so the output is A, C, B, D rather than
		// sorted.
		for (String k : ks) {
			System.out.println(k);
		}
	}
	
	/**
	 * Expects a String; after trimming, only digits-only text becomes a number, so " 0042 " gives
	 * BigDecimal 42, while "-5" or "1.5" stay strings.
	 */
	private static Object _getTypedObject(Object object) {
		String valore = ((String) object).trim();
		if (valore.matches(Isa.NUMBER)) {
			return new BigDecimal(valore);
		} else
			return valore;
	}
	
	private static Map<String, Object> _getDati() throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		BufferedReader br = new BufferedReader(new InputStreamReader (
						new FileInputStream("D:\\progetti\\ENG.BDA\\ISA\\wm43u\\Wm43U")) 
					);
		String appo = null;
		try {
			while ((appo = br.readLine()) != null) {
				// Each line holds back-to-back 17-character records, with a 6-character key and an
				// 11-character value. A 40-character line yields two records, and its last 6
				// characters are dropped; later duplicate keys overwrite earlier ones.
				while (appo.length() >= 17) {
					result.put(appo.substring(0, 6), appo.substring(6, 17));
					appo = appo.substring(17);
				}
			}
		} finally {
			br.close();
		}
		return result;
	}
}
