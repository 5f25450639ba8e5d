/*
 * Memoizes the lists that the factories return (instructions, controls, pre-filled variable names
 * and variable vectors) in static maps keyed by strings joined with "_" from study, year, subject
 * type and, for vectors, variable type. Each loader checks and fills its map inside a block
 * synchronized on the shared sync object, so concurrent first calls for one key build the group
 * once. When isaUseCache is not true, the group built for a call is returned from and never
 * stored. The overloads that take dati read study, subject type and year from the parsed data map.
 */
package it.talvalix.isa.calcolo.util;

import it.talvalix.isa.calcolo.CalcoloCommand;
import it.talvalix.isa.calcolo.Controllo;
import it.talvalix.isa.calcolo.Istruzione;
import it.talvalix.isa.factory.IsaControlloFactory;
import it.talvalix.isa.factory.IsaIstruzioniFactory;
import it.talvalix.isa.factory.IsaVarPrecompilateFactory;
import it.talvalix.isa.factory.IsaVarVettoriFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IsaCache {

	/**
	 * Keyed by "studio_anno_tipoSoggetto"; for example study "AB1", year 2020 and subject type 1
	 * give "AB1_2020_1", and the value holds all three instruction lists.
	 */
	public static Map<String, GruppoIstruzioni> gruppiIstruzioni = new ConcurrentHashMap<String, GruppoIstruzioni>();
	public static Map<String, GruppoControlli> gruppiControlli = new ConcurrentHashMap<String, GruppoControlli>();
	public static Map<String, GruppoPrecompilate> gruppiPrecompilate = new ConcurrentHashMap<String, GruppoPrecompilate>();
	/**
	 * Keyed by "studio_tipoSoggetto_tipoVariabile", with the list stored under
	 * CalcoloCommand.VETTORI_VARIABILI.
	 */
	public static Map<String, GruppoPrecompilate> gruppiVettoriVariabili = new ConcurrentHashMap<String, GruppoPrecompilate>();

	/**
	 * Shared by every loader, so while one kind of list is loading, calls for every other kind
	 * wait.
	 */
	public static Object sync = new Object();

	private static boolean useCache = Boolean.parseBoolean(IsaConfigCache.getConfigProperties().getProperty("isaUseCache"));

	/**
	 * On a miss this fetches all three calculation types at once, so a later call for the same key
	 * with a different tipo is served from the map; it returns null when tipo is not one of the
	 * three. intValue truncates, so subject types 1.7 and 1 share a key.
	 */
	public static List<Istruzione> loadIstruzioni(String studio, int tipo, BigDecimal tipoSoggetto, int anno) throws Exception {
		GruppoIstruzioni gi = null;
		synchronized (sync) {
			if (gruppiIstruzioni.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()) == null) {
				gi = new GruppoIstruzioni();
				gi.getFormule().put(CalcoloCommand.CALCOLO_SINGOLO, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.CALCOLO_SINGOLO));
				gi.getFormule().put(CalcoloCommand.CALCOLO_COMUNE, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.CALCOLO_COMUNE));
				gi.getFormule().put(CalcoloCommand.INDICATORI, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.INDICATORI));
				// With caching off, all three lists are built but only the one for tipo is
				// returned, from inside the lock.
				if (!useCache) {
					return gi.getFormule().get(tipo);
				}
				gruppiIstruzioni.put(studio + "_" + anno + "_" + tipoSoggetto.intValue(), gi);
			}
		}
		return gruppiIstruzioni.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()).getFormule().get(tipo);
	}

	public static List<Istruzione> loadIstruzioni(int tipo, Map<String, Object> dati) throws Exception {
		GruppoIstruzioni gi = null;
		// String concatenation turns a missing study into the text "null" instead of failing.
		String studio = "" + dati.get(ISAUtilitiesParser.TIPO_STUDIO_ISA);
		BigDecimal tipoSoggetto = ((BigDecimal) dati.get(ISAUtilitiesParser.TIPO_DITTA));
		// Instructions use the year before the declaration year; for example ANNO_DIC 2021 loads
		// and caches under year 2020, which is the same key as the first overload called with
		// 2020.
		int anno = ((BigDecimal) dati.get(ISAUtilitiesParser.ANNO_DIC)).intValue() - 1;
		synchronized (sync) {
			if (gruppiIstruzioni.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()) == null) {
				gi = new GruppoIstruzioni();
				gi.getFormule().put(CalcoloCommand.CALCOLO_SINGOLO, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.CALCOLO_SINGOLO));
				gi.getFormule().put(CalcoloCommand.CALCOLO_COMUNE, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.CALCOLO_COMUNE));
				gi.getFormule().put(CalcoloCommand.INDICATORI, IsaIstruzioniFactory.getInstance().getlistaIstruzioni(studio, anno, tipoSoggetto.intValue(), CalcoloCommand.INDICATORI));
				if (!useCache) {
					return gi.getFormule().get(tipo);
				}
				gruppiIstruzioni.put(studio + "_" + anno + "_" + tipoSoggetto.intValue(), gi);
			}
		}
		return gruppiIstruzioni.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()).getFormule().get(tipo);
	}

	public static List<Controllo> loadControlli(int tipo, Map<String, Object> dati) throws Exception {
		GruppoControlli gi = null;
		String studio = "" + dati.get(ISAUtilitiesParser.TIPO_STUDIO_ISA);
		BigDecimal tipoSoggetto = ((BigDecimal) dati.get(ISAUtilitiesParser.TIPO_DITTA));
		// Unlike loadIstruzioni, controls use the declaration year as given; for example ANNO_DIC
		// 2021 gives the key "..._2021_...".
		int anno = ((BigDecimal) dati.get(ISAUtilitiesParser.ANNO_DIC)).intValue();
		synchronized (sync) {
			if (gruppiControlli.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()) == null) {
				gi = new GruppoControlli();
				gi.getControlli().put(CalcoloCommand.CONTROLLI, IsaControlloFactory.getInstance().getlistaControlli(studio, anno, tipoSoggetto.intValue()));
				if (!useCache) {
					return gi.getControlli().get(CalcoloCommand.CONTROLLI);
				}
				gruppiControlli.put(studio + "_" + anno + "_" + tipoSoggetto.intValue(), gi);
			}
		}
		return gruppiControlli.get(studio + "_" + anno + "_" + tipoSoggetto.intValue()).getControlli().get(CalcoloCommand.CONTROLLI);
	}

	/**
	 * Keyed by study and subject type alone ("studio_tipoSoggetto"), with no year.
	 */
	public static List<String> loadPrecompilate(String studio, BigDecimal tipoSoggetto) throws Exception {
		GruppoPrecompilate gi = null;
		synchronized (sync) {
			if (gruppiPrecompilate.get(studio + "_" + tipoSoggetto.intValue()) == null) {
				gi = new GruppoPrecompilate();
				gi.getPrecompilate().put(CalcoloCommand.PRECOMPILATE, IsaVarPrecompilateFactory.getInstance().getlistaNomiVariabiliPrecompilate(studio, tipoSoggetto.intValue()));
				if (!useCache) {
					return gi.getPrecompilate().get(CalcoloCommand.PRECOMPILATE);
				}
				gruppiPrecompilate.put(studio + "_" + tipoSoggetto.intValue(), gi);
			}
		}
		return gruppiPrecompilate.get(studio + "_" + tipoSoggetto.intValue()).getPrecompilate().get(CalcoloCommand.PRECOMPILATE);
	}

	public static List<String> loadVettoriVariabili(String studio, BigDecimal tipoSoggetto, BigDecimal tipoVariabile) throws Exception {
		GruppoPrecompilate gi = null;
		synchronized (sync) {
			// A missing tipoVariabile throws NullPointerException here, before any loading.
			if (gruppiVettoriVariabili.get(studio + "_" + tipoSoggetto.intValue() + "_" + tipoVariabile.intValue()) == null) {
				gi = new GruppoPrecompilate();
				gi.getPrecompilate().put(CalcoloCommand.VETTORI_VARIABILI, IsaVarVettoriFactory.getInstance().getlistaNomiVariabili(studio, tipoSoggetto.intValue(), tipoVariabile.intValue()));
				if (!useCache) {
					return gi.getPrecompilate().get(CalcoloCommand.VETTORI_VARIABILI);
				}
				gruppiVettoriVariabili.put(studio + "_" + tipoSoggetto.intValue() + "_" + tipoVariabile.intValue(), gi);
			}
		}
		return gruppiVettoriVariabili.get(studio + "_" + tipoSoggetto.intValue() + "_" + tipoVariabile.intValue()).getPrecompilate().get(CalcoloCommand.VETTORI_VARIABILI);
	}

}
