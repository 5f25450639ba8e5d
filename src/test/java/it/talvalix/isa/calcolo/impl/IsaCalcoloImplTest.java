package it.talvalix.isa.calcolo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.talvalix.isa.calcolo.Istruzione;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IsaCalcoloImplTest {

	@Test
	public void esegueLeIstruzioniInJavaScript() throws Exception {
		List<Istruzione> istruzioni = new ArrayList<Istruzione>();
		for (String formula : new String[] { "X = A + B * 2;", "IF A > 1 AND B LE 3 THEN Z = 1; ELSE Z = 0;",
				"IF A IN (1, 5:9) THEN W = 1; ELSE W = 2;", "IF A NOT IN (1, 3) THEN V = 1;", "T = IFN(A = 2, 'SI', 'NO');",
				"M = MAX(A, B, .);", "N = SUM(., .);", "D = DIVIDE(A, 0);", "Y = IFN(U = ., 5, 6);",
				"P = UTIL.getVariabileCalcolo(variabili, \"A\");" }) {
			Istruzione istr = new Istruzione();
			istr.setFormula(formula);
			istruzioni.add(istr);
		}
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("A", new BigDecimal(2));
		vars.put("B", new BigDecimal(3));
		vars.put("ANNO_DIC", new BigDecimal(2018));

		Map<String, Object> res = new IsaCalcoloImpl().eseguiCalcolo(vars, istruzioni, true);

		assertEquals(2017, ((Number) res.get("ANNO")).intValue());
		assertEquals(8, ((Number) res.get("X")).intValue());
		assertEquals(1, ((Number) res.get("Z")).intValue());
		assertEquals(2, ((Number) res.get("W")).intValue());
		assertEquals(1, ((Number) res.get("V")).intValue());
		assertEquals("SI", res.get("T"));
		assertEquals(3, ((Number) res.get("M")).intValue());
		assertNull(res.get("N"));
		assertNull(res.get("D"));
		// U non definita: impostata a null
		assertTrue(res.containsKey("U"));
		assertEquals(5, ((Number) res.get("Y")).intValue());
		assertEquals(new BigDecimal(2), res.get("P"));
	}
}
