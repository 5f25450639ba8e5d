/*
 * Evaluates single check expressions with SASControllerParser and reads the boolean result. esito
 * parses and interprets against a map with A = 2 and B = 3, then returns the first element of the
 * parser's stack.
 */
package it.talvalix.parser.controllononstatic;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SASControllerParserTest {

	static Object esito(String controllo) throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("A", new BigDecimal(2));
		vars.put("B", new BigDecimal(3));
		SASControllerParser parser = new SASControllerParser(new StringReader(controllo));
		parser.setSymtab(vars);
		parser.Block();
		parser.jjtree.rootNode().interpret();
		// The outcome of the check is left at index 0 of the stack after interpretation.
		return parser.getStack()[0];
	}

	@Test
	public void valutaIControlli() throws Exception {
		assertEquals(true, esito("A > 1;"));
		assertEquals(false, esito("A + B = 6;"));
		// condizione falsa: il controllo e' superato
		assertEquals(true, esito("IF A > 5 THEN B > 100;"));
		// The condition holds, so the result comes from B > 100, which is false.
		assertEquals(false, esito("IF A = 2 THEN B > 100;"));
		// 3 ** 2 is computed before the product, so 2 * 9 = 18.
		assertEquals(true, esito("2 * 3 ** 2 = 18;"));
	}

	@Test
	public void valoriMancantiEFunzioni() throws Exception {
		assertEquals(true, esito("X NE 1;"));
		// A = 2 is true, and comparing it with missing X gives false.
		assertEquals(false, esito("(A = 2) = X;"));
		assertEquals(true, esito("SUBTRACT(X, 1) = -1;"));
		assertEquals(true, esito("+X = X;"));
		// Rounds half away from zero: -2.5 becomes -3.
		assertEquals(true, esito("ROUND(-2.5) = -3;"));
		assertEquals(true, esito("SUBSTR('ABC', 2, 5) = 'BC';"));
		assertEquals(true, esito("SUBSTRING('ABC', 2, 5) = 'BC';"));
	}
}
