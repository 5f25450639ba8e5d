/*
 * Validates variables by running each Controllo formula through a SASControllerParser. Every
 * formula is split on semicolons, and each piece is parsed and interpreted against the variable
 * map. The Boolean left on top of the parser stack decides pass or fail, and failures are
 * collected so that one ValidationException reports them all.
 */
package it.talvalix.isa.validazione.impl;

import it.talvalix.isa.calcolo.BaseIsa;
import it.talvalix.isa.calcolo.Controllo;
import it.talvalix.isa.calcolo.util.ValidationError;
import it.talvalix.isa.calcolo.util.ValidationException;
import it.talvalix.isa.validazione.IsaValidationService;
import it.talvalix.parser.controllononstatic.SASControllerParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IsaValidationJCCNOSTATICServiceImpl extends BaseIsa implements IsaValidationService {
	
	@Override
	public void validate(Map<String, Object> variabiliCalcolo, List<Controllo> istruzioni) throws Exception {
		validateControlli(variabiliCalcolo, istruzioni);
	}
	
	private void validateControlli(Map<String,Object> variabiliCalcolo, List<Controllo> istruzioni) throws Exception {
		String s = null;
		String descrizione = null;
		ValidationError appo =null;
		boolean esito = false;
		List<ValidationError> listaErrori = new ArrayList<ValidationError>();
		String[] formule = null;
		for (Controllo c : istruzioni) {
			s = c.getFormula();
			// split drops trailing empty strings, so "a>1;b<2;" gives two pieces; each piece gets
			// its semicolon back before parsing.
			formule = s.split(";");
			descrizione = c.getDescrizione();
			for (String form : formule) {
				esito = _eval(form +";", variabiliCalcolo);
				// One error is added for each failing piece, so a Controllo with three failing
				// pieces adds three entries with the same description.
				if (! esito) {
					appo = new ValidationError();
					appo.setDesc(descrizione);
					listaErrori.add(appo);
				}
			}
		}
		// Nothing is thrown until every Controllo has been evaluated, so the exception lists all
		// failures.
		if (! listaErrori.isEmpty()) {
			throw new ValidationException(listaErrori, "La validazione ha riscontrato errori");
		}
	}
	
	private boolean _eval(String istruzione, Map<String,Object> variabiliCalcolo) throws Exception{
		// A new parser is built for each piece, so no parse state carries over between formulas.
		SASControllerParser parser = new SASControllerParser( new StringReader(istruzione));
		parser.setSymtab(variabiliCalcolo);
		parser.Block();
		parser.jjtree.rootNode().interpret();
		// The result is the value in the top stack slot after interpretation, and it must be a
		// Boolean, otherwise the cast throws.
		return ((Boolean)parser.getStack()[parser.getTop()]).booleanValue();
	}
}
