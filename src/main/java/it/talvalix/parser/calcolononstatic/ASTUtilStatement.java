/*
 * Runs a named utility call. Each child is interpreted in turn, and the value it leaves on the
 * stack top is collected as a string. The stack top is then reset to its entry index. The branch
 * matching name turns those strings into ints, int arrays or unquoted text and calls
 * ISAUtilitiesParser, writing the return value into the slot at the restored top. An unknown name,
 * or any exception while converting or calling, leaves null there. loadComuni and loadRegioni
 * write nothing into the slot.
 */
package it.talvalix.parser.calcolononstatic;

import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ASTUtilStatement extends SimpleNode {

    String name;

    public ASTUtilStatement(int id) {
		super(id);
    }

    public ASTUtilStatement(SASParser p, int id) {
		super(p, id);
    }

    public void interpret() {

		List<String> vars = new ArrayList<String>();

		// Top is captured before the children push anything, so their pushes can be discarded
		// afterwards; Math.max keeps the restored index from going negative.
		int k = jjtGetNumChildren();
		int top = parser.top;
		Object appo = null;

		for (int i = 0; i < k; i++) {
			jjtGetChild(i).interpret();

			// The value is stringified with "" + value, so a null argument becomes the text null
			// and any double quotes it carries stay until a branch strips them with replaceAll.
			appo = parser.stack[parser.top];

			vars.add("" + appo);
		}
		parser.top = Math.max(top, 0); // gli argomenti non restano sullo stack

		int[] chiave = null;
		int[] valore = null;
		String key = null;
		int[] cluster = null;
		String peso = null;
		String ambito = null;
		String expr = null;

		try {

			// Each of the three arguments must be plain integer text; anything else throws
			// NumberFormatException and the handler below stores null.
			if (name.equals("elaboraProbabilita")) {
	
				// elaborazione delle probabilita
				parser.stack[parser.top] = ISAUtilitiesParser.elaboraProbabilita(parser.symtab,
						Integer.parseInt(vars.get(0)), Integer.parseInt(vars.get(1)),
						Integer.parseInt(vars.get(2)));
			}

			else if (name.equals("getClusterTerritorialita")) {
	
				// territorialita del comune o della regione
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
	
				// Argument layout: 0 is unquoted text, 1 and 2 are bracketed int lists, 3 is
				// unquoted text.
				parser.stack[parser.top] = ISAUtilitiesParser.getClusterTerritorialita(parser.symtab, vars.get(0).replaceAll("\"", ""),
						chiave, valore, vars.get(3).replaceAll("\"", ""));
			}

			else if (name.equals("getTerritorialitaReg")) {
	
				// territorialita della regione
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
	
				parser.stack[parser.top] =
					ISAUtilitiesParser.getTerritorialitaReg(parser.symtab,
							vars.get(0).replaceAll("\"", ""), chiave, valore);
			}

			else if (name.equals("getTerritorialitaCE")) {
	
				// territorialita del comune o della regione
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				// Only the first element of the cluster list is passed on. "[]" parses to one
				// empty string, so _getArray throws and the result is null.
				cluster = _getArray(vars.get(4));
				expr = vars.get(5).replaceAll("\"", "");
				parser.stack[parser.top] =
					ISAUtilitiesParser.getTerritorialitaCE(parser.symtab, vars.get(0).replaceAll("\"", ""),
							chiave, valore, vars.get(3).replaceAll("\"", ""), cluster[0], expr);
			}

			else if (name.equals("getTerritorialita")) {
	
				// territorialita del comune o della regione
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				expr = vars.get(4).replaceAll("\"", "");
				parser.stack[parser.top] =
					ISAUtilitiesParser.getTerritorialita(parser.symtab, vars.get(0).replaceAll("\"", ""),
							chiave, valore, vars.get(3).replaceAll("\"", ""), expr);
			}

			else if (name.equals("getMinimi")) {

				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				expr = vars.get(4).replaceAll("\"", "");
				parser.stack[parser.top] =
					ISAUtilitiesParser.getMinimi(parser.symtab, vars.get(0).replaceAll("\"", ""), chiave,
							valore, vars.get(3).replaceAll("\"", ""), expr);
			}

			else if (name.equals("loadComuni")) {
	
				// caricamento dei comuni
				ISAUtilitiesParser.loadComuni(parser.symtab);
			}

			else if (name.equals("loadRegioni")) {
	
				// caricamento delle regioni
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				// ANNO must be a BigDecimal in the symbol table; a missing or differently typed
				// value throws, and the handler stores null.
				int anno = ((BigDecimal) parser.symtab.get("ANNO")).intValue();

				ISAUtilitiesParser.loadRegioni(parser.symtab, vars.get(0).replaceAll("\"", ""),
						chiave, valore);
			}
	
			else if (name.equals("matchingValore")) {
	
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
	
				key = vars.get(3).replaceAll("\"", "");
	
				// Builds the lookup key from "$"-separated segments. A CLUSTERn segment becomes
				// the winning cluster index, and any other segment becomes its symbol value (or
				// "null" if absent); each is followed by "_". Example: "CLUSTER3$REG" with P2
				// highest and REG = 5 gives "2_5_", trimmed to "2_5".
				String[] splittedKey = key.split("\\$");
	
				StringBuffer sb = new StringBuffer();
	
				for (String s : splittedKey) {
	
					if (s.startsWith("CLUSTER")) {
						sb.append(_getClusterMax(s));
					} else {
						sb.append("" + parser.symtab.get(s));
					}
					sb.append("_");
				}
	
				key = sb.toString();
				// Drops the final underscore; a key of only "$" splits into no segments, so this
				// throws and the result is null.
				key = key.substring(0, sb.length() - 1);
				parser.stack[parser.top] =
					ISAUtilitiesParser.matchingValore(vars.get(0).replaceAll("\"", ""), chiave, valore,
							key);
			}else if (name.equals("matchingValoreStr")) {

				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));

				key = vars.get(3).replaceAll("\"", "");

				String[] splittedKey = key.split("\\$");

				StringBuffer sb = new StringBuffer();

				for (String s : splittedKey) {

					if (s.startsWith("CLUSTER")) {
						sb.append(_getClusterMax(s));
					} else {
						sb.append("" + parser.symtab.get(s));
					}
					sb.append("_");
				}

				key = sb.toString();
				key = key.substring(0, sb.length() - 1);
				// Same key building as matchingValore, plus a pad character from argument 4 and a
				// pad count from argument 5.
				String padChar = vars.get(4).replaceAll("\"", "");
				int padNum = Integer.parseInt(vars.get(5));
				parser.stack[parser.top] =
					ISAUtilitiesParser.matchingValoreStr(vars.get(0).replaceAll("\"", ""), chiave, valore,
							key, padChar, padNum);
			}else if (name.equals("getTerritorialitaPeso")) {
		
				// territorialita del comune o della regione con peso
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				ambito = vars.get(3).replaceAll("\"", "");
				// Peso is also trimmed after unquoting, unlike the other text arguments.
				peso = vars.get(4).replaceAll("\"", "").trim();
				expr = vars.get(5).replaceAll("\"", "");
		
				parser.stack[parser.top] =
						ISAUtilitiesParser.getTerritorialitaPeso(parser.symtab, vars.get(0)
								.replaceAll("\"", ""), chiave, valore, ambito, peso, expr);
			} else if (name.equals("getTerritorialitaCEPeso")) {

				// territorialita del comune o della regione con peso
				chiave = _getArray(vars.get(1));
				valore = _getArray(vars.get(2));
				cluster = _getArray(vars.get(4));
				peso = vars.get(5).replaceAll("\"", "").trim();
				expr = vars.get(6).replaceAll("\"", "");
				parser.stack[parser.top] =
						ISAUtilitiesParser.getTerritorialitaCEPeso(parser.symtab, vars.get(0)
								.replaceAll("\"", ""), chiave, valore, vars.get(3)
								.replaceAll("\"", ""), cluster[0], peso, expr);
			}

			else if (name.equals("getVariabileCalcolo")) {
		
				key = vars.get(0).replaceAll("\"", "");
				parser.stack[parser.top] = ISAUtilitiesParser.getVariabileCalcolo(parser.symtab, key);
				
			}else if (name.equals("etaContribuente")) {
				
				key = vars.get(0).replaceAll("\"", "");
				parser.stack[parser.top] = ISAUtilitiesParser.etaContribuente(parser.symtab, key);
				
			}
			else{
				parser.stack[parser.top] = null;
			}
		} 
		catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			parser.stack[parser.top] = null;
		} 
		catch (Exception e) {
			e.printStackTrace();
			parser.stack[parser.top] = null;
		}
    }

    /**
     * 
     * @param s chiave nella forma CLUSTERn
     * @return il cluster con valore massimo
     * 
     */
    private String _getClusterMax(String s) {
		try {
			// Offset 7 skips the CLUSTER prefix, so "CLUSTER3" gives 3 clusters to scan.
			int numCluster = Integer.parseInt(s.substring(7, s.length()));
			BigDecimal max = null, appo1 = null, appo2 = null;
			// Returns the 1-based index of the largest Pi. The strict greater-than test keeps the
			// earliest index on ties: P1 = 0.2, P2 = 0.5, P3 = 0.5 gives "2". Zero clusters leave
			// max null, and a missing Pi makes compareTo fail; both end in the wrapping exception
			// below.
			for (int i = 1; i <= numCluster; i++) {
	
				appo1 = (BigDecimal) parser.symtab.get("P" + i);
	
				if (max == null) {
					max = new BigDecimal(i);
					appo2 = appo1;
				} else {
	
					if (appo1.compareTo(appo2) == 1) {
						max = new BigDecimal(i);
						appo2 = appo1;
					}
				}
			}
			return max.toString();
		} 
		catch (Exception e) {
			// The wrapped exception propagates out of interpret, where the general handler stores
			// null.
			throw new IllegalArgumentException("probabilita' dei cluster non disponibili per " + s, e);
		}
    }

    /**
     * Strips all square brackets, splits on commas and parses each piece: "[1,2,3]" gives {1, 2,
     * 3}. Spaces around numbers make parseInt throw.
     */
    public static int[] _getArray(String string) {
		string = string.replace("[", "").replace("]", "");
		String[] strSplit = string.split(",");
		int[] res = new int[strSplit.length];
		int i = 0;
		for (String s : strSplit) {
			res[i] = Integer.parseInt(s);
			i++;
		}
		return res;
    }

    /**
     * Returns the text between the first "[" and the first "]": "x[KEY]" gives "KEY". Without a
     * "]" the substring call throws.
     */
    public static String _getMapProperty(String string) {
		string = string.substring(string.indexOf("[") + 1, string.indexOf("]"));
		return string;
    }
}
