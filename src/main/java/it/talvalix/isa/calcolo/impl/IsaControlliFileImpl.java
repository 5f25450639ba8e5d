package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.Controllo;
import it.talvalix.isa.calcolo.IsaControlli;

import java.util.List;

public class IsaControlliFileImpl implements IsaControlli{


	@Override
	public List<Controllo> getlistaControlli(String codiceStudio, int anno, int tipoSoggetto) throws Exception {
		return null;
	}

}
