/*
 * Validates variables with a javax.script engine named by the isaEngine property. It evaluates a
 * bundled functions.js, copies all variables into engine-scope bindings, and then evaluates each
 * Controllo formula after converting it with the parser from IsaControlloParserFactory. The first
 * formula that yields false or null stops validation with an exception carrying its description. A
 * ScriptException for which _getVariabile returns a name causes that name to be bound to null and
 * the same formula to be tried again.
 */
package it.talvalix.isa.validazione.impl;

import it.talvalix.isa.calcolo.BaseIsa;
import it.talvalix.isa.calcolo.Controllo;
import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.factory.IsaControlloParserFactory;
import it.talvalix.isa.validazione.IsaValidationService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class IsaValidationServiceImpl extends BaseIsa implements IsaValidationService {
	@Override
	public void validate(Map<String, Object> variabiliCalcolo, List<Controllo> istruzioni) throws Exception {
		ScriptEngineManager mgr = new ScriptEngineManager();
		ScriptEngine engine = null;
		InputStreamReader dependencyFile = null;
		InputStreamReader preCalcoloFile = null;
		BufferedReader br = null;
		String appo = null;
		
		try {
			// If no engine matches the name, getEngineByName returns null and the createBindings
			// call below throws NullPointerException.
			engine = mgr.getEngineByName(IsaConfigCache.getConfigProperties().getProperty("isaEngine"));
			Bindings bs = engine.createBindings();
			engine.setBindings(bs, ScriptContext.ENGINE_SCOPE);
			// caricamento del file delle funzioni speciali
			dependencyFile = new InputStreamReader (getClass().getResourceAsStream(
											"/it/talvalix/isa/calcolo/impl/functions.js") );
			// Evaluated before the variables are added, so the functions it defines are available
			// to every formula.
			engine.eval(dependencyFile);
			
			bs.putAll(variabiliCalcolo);
			// Exposes the bindings themselves to scripts under the name variabili.
			bs.put("variabili", bs);
			
			Object o2 = null;
			String message = null;
			String variabile = null;
			boolean esci = false;
			String s = null;
			String descrizione = null;
			for (Controllo c : istruzioni) {
				s = c.getFormula();
				descrizione = c.getDescrizione();
				s = IsaControlloParserFactory.getInstance().convertTojava(s);
				esci = false;
				// Repeats the same formula until it passes; each round that ends in a resolvable
				// ScriptException binds one more name to null.
				while (! esci) {
					try {
						o2 = engine.eval(s);
						// A null result counts as a failed check, and a non-Boolean result fails
						// the cast.
						o2 = o2 == null ? Boolean.FALSE : o2;
						if (! (Boolean) o2) {
							// Rethrown by the catch below, so validation stops at the first
							// failing Controllo instead of collecting failures.
							throw new Exception("Errore durante la validazione; controllo: " + descrizione);
						}
						esci = true;
					} catch (ScriptException e) {
						message = e.getMessage();
						variabile = _getVariabile(message);
						if (variabile == null) {
							// Script errors for which no variable name is found propagate
							// unchanged.
							throw e;
						}
						bs.put(variabile, null);
					} catch (Exception e) {
						throw e;
					}
				}
			}
		} catch (Exception e) {
			// Every failure is printed to standard error before it is rethrown to the caller.
			e.printStackTrace();
			throw e;
		} finally {
			// Closed in finally, so the resource stream is released whether validation passes or
			// fails.
			if (dependencyFile != null)
				dependencyFile.close();
			if (preCalcoloFile != null)
				preCalcoloFile.close();
			if (br != null)
				br.close();
		}
	}
}
