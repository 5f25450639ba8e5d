/*
 * Contract for checking named variables against a list of Controllo rules; failure is signalled by
 * an exception.
 */
package it.talvalix.isa.validazione;

import it.talvalix.isa.calcolo.Controllo;

import java.util.List;
import java.util.Map;

public interface IsaValidationService {
	public void validate(Map<String, Object> variabili, List<Controllo> istruzioni) throws Exception;
}
