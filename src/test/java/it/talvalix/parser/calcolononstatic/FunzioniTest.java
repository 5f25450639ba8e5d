/*
 * Tests the numeric and string built-in functions of the calcolononstatic parser, and its handling
 * of missing values. Each test runs a script through SASParserTest.esegui, which preloads A = 2
 * and B = 3, and then reads the assigned variables back from the returned map.
 */
package it.talvalix.parser.calcolononstatic;

import static it.talvalix.parser.calcolononstatic.SASParserTest.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

public class FunzioniTest {

	/**
	 * compareTo ignores scale, so "0.67" matches 0.670. A null or non-BigDecimal value makes this
	 * throw instead of reporting a mismatch.
	 */
	static void assertNumero(String atteso, Object valore) {
		assertEquals(atteso + " <> " + valore, 0, new BigDecimal(atteso).compareTo((BigDecimal) valore));
	}

	@Test
	public void funzioniNumeriche() throws Exception {
		// Worked values: ROUND(A / 3, 0.01) rounds 0.666.. to 0.67, ROUND(1234, 100) gives 1200,
		// and ROUND(1.3, 0.5) gives 1.5. MEAN and MIN skip the missing argument, SUBTRACT(10, 3,
		// .) gives 7, and COALESCE returns B, its first non-missing argument.
		Map<String, Object> v = esegui("R1 = ROUND(2.5); R2 = ROUND(A / 3, 0.01); R3 = ROUND(1234, 100); R4 = ROUND(1.3, 0.5);"
				+ " ME = MEAN(1, 2, .); MI = MIN(3, ., 1); AB = ABS(-A); SU = SUBTRACT(10, B, .); NG = NEGATE(5);"
				+ " E = EXP(0); L = LOG(1); L10 = LOG10(100); CO = COALESCE(., B, 4);");
		assertNumero("3", v.get("R1"));
		assertNumero("0.67", v.get("R2"));
		assertNumero("1200", v.get("R3"));
		assertNumero("1.5", v.get("R4"));
		assertNumero("1.5", v.get("ME"));
		assertNumero("1", v.get("MI"));
		assertNumero("2", v.get("AB"));
		assertNumero("7", v.get("SU"));
		assertNumero("-5", v.get("NG"));
		assertNumero("1", v.get("E"));
		assertNumero("0", v.get("L"));
		assertNumero("2", v.get("L10"));
		assertNumero("3", v.get("CO"));
	}

	@Test
	public void funzioniSuStringhe() throws Exception {
		// Positions are 1-based: SUBSTR('ABCDEF', 3, 2) is "CD". A length past the end is clipped,
		// so SUBSTR('ABC', 2, 5) is "BC". COALESCEC passes over both the missing value and the
		// empty string.
		Map<String, Object> v = esegui("S1 = SUBSTR('ABCDEF', 3, 2); S2 = SUBSTRING('ABCDEF', 1, 3); S3 = SUBSTR('ABCDEF', 4, 3); S4 = SUBSTR('ABC', 2, 5);"
				+ " C = COALESCEC(., '', 'X'); U = UPCASE('ab');"
				+ " IF U = 'AB' THEN K1 = 1; IF U NE 'AB' THEN K2 = 1; IF U NOT IN ('A', 'B') THEN K3 = 1;");
		assertEquals("CD", v.get("S1"));
		assertEquals("ABC", v.get("S2"));
		assertEquals("DEF", v.get("S3"));
		assertEquals("BC", v.get("S4"));
		assertEquals("X", v.get("C"));
		assertEquals("AB", v.get("U"));
		assertNumero("1", v.get("K1"));
		// The NE branch never runs, so K2 is never put in the map.
		assertNull(v.get("K2"));
		assertNumero("1", v.get("K3"));
	}

	@Test
	public void confrontiConValoriMancanti() throws Exception {
		// un valore mancante e' minore di ogni numero e uguale a un altro mancante
		Map<String, Object> v = esegui("IF X < 1 THEN K_LT = 1; IF X > 1 THEN K_GT = 1; IF X GE 1 THEN K_GE = 1;"
				+ " IF X = . THEN K_EQ = 1; IF X NE . THEN NEQ = 1; IF A NE 3 THEN NE3 = 1; IF X NE 1 THEN NE1 = 1; Z = X + 1; SD = SUBTRACT(X, 5);"
				+ " I = 0; N = 0; DO WHILE (I < 3); I = I + 1; IF I IN (2) THEN N = N + 1; END;");
		assertNumero("1", v.get("K_LT"));
		assertNull(v.get("K_GT"));
		assertNull(v.get("K_GE"));
		assertNumero("1", v.get("K_EQ"));
		assertNull(v.get("NEQ"));
		assertNumero("1", v.get("NE3"));
		assertNumero("1", v.get("NE1"));
		// SUBTRACT treats missing X as absent and yields -5, while the plain X + 1 stays missing,
		// so Z is null.
		assertNumero("-5", v.get("SD"));
		assertNull(v.get("Z"));
		// la lista di IN si valuta di nuovo a ogni giro
		assertNumero("1", v.get("N"));
	}
}
