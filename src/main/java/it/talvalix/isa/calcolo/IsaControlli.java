package it.talvalix.isa.calcolo;

import java.util.List;

public interface IsaControlli {

	/**
	 * 
	 * @param codiceStudio
	 * @param anno di dichiarazione
	 * @param tipoSoggetto
	 * @return lista dei controlli associati al codice studio
	 * @throws Exception
	 */
	public List<Controllo> getlistaControlli(String codiceStudio, int anno, int tipoSoggetto) throws Exception;
	
}
