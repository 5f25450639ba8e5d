/*
 * Interprets whole calcolononstatic scripts and checks the variables they assign. The shared
 * esegui helper builds a symbol map with A = 2 and B = 3, parses the script with Block, interprets
 * the tree's root, and returns the same map, now holding the results.
 */
package it.talvalix.parser.calcolononstatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SASParserTest {

	/**
	 * setSymtab must be called before Block and interpret, because the interpreter reads and
	 * writes this map, and the caller reads the results from it.
	 */
	static Map<String, Object> esegui(String formule) throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("A", new BigDecimal(2));
		vars.put("B", new BigDecimal(3));
		SASParser parser = new SASParser(new StringReader(formule));
		parser.setSymtab(vars);
		parser.Block();
		parser.jjtree.rootNode().interpret();
		return vars;
	}

	@Test
	public void interpretaLeIstruzioni() throws Exception {
		// Traced: X = 2 + 3 * 2 = 8. A is outside both 1 and 5:9, so W = 2. B lies in 1:3, so U
		// and V are set. CASE picks 20. SUM of only missing values and DIVIDE by zero both leave
		// null. P reads A back, giving 2.
		Map<String, Object> v = esegui("X = A + B * 2;\n"
				+ "IF A > 1 AND B LE 3 THEN Z = 1; ELSE Z = 0;\n"
				+ "IF A IN (1, 5:9) THEN W = 1; ELSE W = 2;\n"
				+ "IF B IN (1:3) THEN DO; U = 1; V = 2; END;\n"
				+ "C = CASE WHEN A = 1 THEN 10 WHEN A = 2 THEN 20 ELSE 30 END;\n"
				+ "M = MAX(A, B, .); N = SUM(., .); D = DIVIDE(A, 0);\n"
				+ "T = IFN(A = 2, 'SI', 'NO');\n"
				+ "I = 0; DO WHILE (I < 3); I = I + 1; END;\n"
				+ "P = UTIL.getVariabileCalcolo(\"A\");");
		assertEquals(new BigDecimal(8), v.get("X"));
		assertEquals(new BigDecimal(1), v.get("Z"));
		assertEquals(new BigDecimal(2), v.get("W"));
		assertEquals(new BigDecimal(1), v.get("U"));
		assertEquals(new BigDecimal(2), v.get("V"));
		assertEquals(new BigDecimal(20), v.get("C"));
		assertEquals(new BigDecimal(3), v.get("M"));
		assertNull(v.get("N"));
		assertNull(v.get("D"));
		assertEquals("SI", v.get("T"));
		assertEquals(new BigDecimal(3), v.get("I"));
		assertEquals(new BigDecimal(2), v.get("P"));
	}

	@Test
	public void potenzaPrimaDeiSegniEDaDestra() throws Exception {
		// R = 6 / 2.5 ** 2 = 6 / 6.25 = 0.96, because the power binds first. Q = 2 ** 9 = 512,
		// because ** groups right to left. N = -(2 ** 2) = -4.
		Map<String, Object> v = esegui("K = 7; L = 2.5; R = (K - 1) / L ** 2;\n"
				+ "Q = 2 ** 3 ** 2; N = -2 ** 2;");
		assertEquals(0, new BigDecimal("0.96").compareTo((BigDecimal) v.get("R")));
		assertEquals(new BigDecimal(512), v.get("Q"));
		assertEquals(new BigDecimal(-4), v.get("N"));
	}

	@Test
	public void casiEArgomentiDegliAlgoritmi() throws Exception {
		// il corpo booleano di una condizione falsa non e' una condizione; gli argomenti [..] non restano sullo stack
		Map<String, Object> v = esegui("C = CASE WHEN A = 9 THEN A = 2 WHEN A = 2 THEN 5 END; D = CASE WHEN A = 9 THEN 1 ELSE A = 2 END;\n"
				+ "V = UTIL.getVariabileCalcolo([0,1]);\n".repeat(10001));
		assertEquals(new BigDecimal(5), v.get("C"));
		assertEquals(true, v.get("D"));
		// executeExprFromMap evaluates against the map the script filled, so A + 1 with A = 2
		// gives 3.
		assertEquals(new BigDecimal(3), ISAUtilitiesParser.executeExprFromMap("X = A + 1;", v));
	}

	/**
	 * An assignment with no right-hand side must raise ParseException.
	 */
	@Test(expected = ParseException.class)
	public void erroreDiSintassi() throws Exception {
		esegui("Y = 1; X = ;");
	}
}
