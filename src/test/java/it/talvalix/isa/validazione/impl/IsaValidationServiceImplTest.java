/*
 * Checks that IsaValidationServiceImpl.validate returns normally when every check holds and
 * otherwise throws an exception whose message is a fixed prefix followed by the description of the
 * failing check. The inputs come from static helpers of IsaValidationJCCNOSTATICServiceImplTest.
 */
package it.talvalix.isa.validazione.impl;

import static it.talvalix.isa.validazione.impl.IsaValidationJCCNOSTATICServiceImplTest.controlli;
import static it.talvalix.isa.validazione.impl.IsaValidationJCCNOSTATICServiceImplTest.dichiarazione;
import static it.talvalix.isa.validazione.impl.IsaValidationJCCNOSTATICServiceImplTest.elencoControlli;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IsaValidationServiceImplTest {

	@Test
	public void siFermaAlPrimoControlloNonSuperato() throws Exception {
		Map<String, Object> valida = dichiarazione(1000, 2, "471100");
		new IsaValidationServiceImpl().validate(valida, controlli(valida));
		Map<String, Object> senzaAddetti = dichiarazione(0, 0, "471100");
		new IsaValidationServiceImpl().validate(senzaAddetti, controlli(senzaAddetti));

		// Only this input is expected to be rejected, and the message must match exactly, prefix
		// included, so rewording that check's description breaks this test.
		Map<String, Object> errata = dichiarazione(0, 2, null);
		try {
			new IsaValidationServiceImpl().validate(errata, controlli(errata));
			// fail throws an AssertionError, which is not an Exception, so it escapes the catch
			// below and reports that validation did not throw.
			fail();
		} catch (Exception e) {
			assertEquals("Errore durante la validazione; controllo: Con addetti i ricavi devono essere positivi", e.getMessage());
		}
	}

	@Test
	public void operatoriMnemonici() throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("K", new BigDecimal(8));
		// Arguments alternate expression and description. With K = 8 every check is true; the IF
		// condition 9 is not met, so that check counts as passed.
		new IsaValidationServiceImpl().validate(vars, elencoControlli("K EQ 8;", "uguale", "K LT 9;", "minore", "K GT 7;", "maggiore",
				"IF(K > 9) THEN K < 0;", "IF con la parentesi", "K > 0 AND SUBSTR('AB', 1, 1) IN ('A');", "IN dopo una funzione"));
		try {
			// K GT 8 is false for K = 8, so validation must throw with this description.
			new IsaValidationServiceImpl().validate(vars, elencoControlli("K GT 8;", "K oltre 8"));
			fail();
		} catch (Exception e) {
			assertEquals("Errore durante la validazione; controllo: K oltre 8", e.getMessage());
		}
	}
}
