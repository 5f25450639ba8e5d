/*
 * Tests the mapping package. The first test runs SPL.main on a temporary script file and checks
 * the symbol table that main prints. The second interprets statements directly with its SASParser,
 * checking missing values, CASE bodies, SUBSTR with a computed start, negative powers and
 * rounding.
 */
package it.talvalix.parser.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SPLTest {

	@Test
	public void stampaLaTabellaDeiSimboli() throws Exception {
		File f = File.createTempFile("spl", ".sas");
		f.deleteOnExit();
		Files.write(f.toPath(), "X = APPO;\nY = Z + 1;\n".getBytes());
		// System.out is swapped for a buffer and restored in finally, so a failure inside main
		// does not leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			SPL.main(new String[] { f.getPath() });
		} finally {
			System.setOut(out);
		}
		// APPO vale "C"; Z, sconosciuta, vale 0
		assertTrue(buf.toString(), buf.toString().contains("{APPO=C, X=C, Y=1}"));
	}

	@Test
	public void valoriMancantiEFunzioni() throws Exception {
		// Worked values: . NE 1 and (A = 2) NE . are both true. SUBTRACT(., 1) gives -1, while
		// unary plus keeps the missing value. A / 4 + 1.5 = 2, so S2 is "BC". 2 ** -1 = 0.5, and
		// ROUND(-2.5) = -3.
		SASParser parser = new SASParser(new StringReader("C = CASE WHEN A = 9 THEN A = 2 WHEN A = 2 THEN 5 END; D = CASE WHEN A = 9 THEN 1 ELSE A = 2 END;"
				+ " IF . NE 1 THEN NE1 = 1; IF (A = 2) NE . THEN NE2 = 1; SD = SUBTRACT(., 1); P = + .;"
				+ " S1 = SUBSTRING('ABC', 2, 5); S2 = SUBSTR('ABCDEF', A / 4 + 1.5, 2); PW = 2 ** -1; R = ROUND(-2.5);"));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("A", new BigDecimal(2));
		parser.setSymtab(v);
		parser.Block();
		parser.jjtree.rootNode().interpret();
		assertEquals(new BigDecimal(5), v.get("C"));
		assertEquals(true, v.get("D"));
		// intValue makes the check independent of the scale of the stored BigDecimal.
		assertEquals(1, ((BigDecimal) v.get("NE1")).intValue());
		assertEquals(1, ((BigDecimal) v.get("NE2")).intValue());
		assertEquals(-1, ((BigDecimal) v.get("SD")).intValue());
		assertNull(v.get("P"));
		assertEquals("BC", v.get("S1"));
		assertEquals("BC", v.get("S2"));
		assertEquals(0, new BigDecimal("0.5").compareTo((BigDecimal) v.get("PW")));
		assertEquals(-3, ((BigDecimal) v.get("R")).intValue());
	}
}
