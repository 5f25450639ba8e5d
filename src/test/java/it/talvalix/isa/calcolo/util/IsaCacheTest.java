package it.talvalix.isa.calcolo.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

public class IsaCacheTest {

	@Test
	public void leggeLeVariabiliDelloStudio() throws Exception {
		BigDecimal impresa = new BigDecimal(1);
		assertEquals(Arrays.asList("QUOTA_VENDITE_DETTAGLIO", "QUOTA_VENDITE_INGROSSO"),
				IsaCache.loadVettoriVariabili("AD02U", impresa, new BigDecimal(1)));
		assertEquals(Arrays.asList("P2", "P3"), IsaCache.loadVettoriVariabili("AD02U", impresa, new BigDecimal(3)));
		assertEquals(Arrays.asList("AFF_RICAVI", "AFF_VALAGG"), IsaCache.loadVettoriVariabili("AD02U", impresa, new BigDecimal(5)));
		assertEquals(Arrays.asList("RICAVI_DICH", "VAR_RIMANENZE"), IsaCache.loadPrecompilate("AD02U", impresa));
	}
}
