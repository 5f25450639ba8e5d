/*
 * Reads calculation instructions from a plain text file, one Istruzione per non-blank, non-comment
 * line. The file name is built from the study code, year, subject type and calculation kind.
 */
package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.CalcoloCommand;
import it.talvalix.isa.calcolo.IsaIstruzioni;
import it.talvalix.isa.calcolo.Istruzione;
import it.talvalix.isa.calcolo.util.IsaConfigCache;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IsaIstruzioniFileImpl implements IsaIstruzioni {

	@Override
	public List<Istruzione> getlistaIstruzioni(String codiceStudio,
			int anno, int tipoSoggetto, int tipoCalcolo) throws Exception{
		List<Istruzione> istruzioni = new ArrayList<Istruzione>();
		// isaPath is joined without a separator, so it needs its own trailing one: "/isa/" with
		// AM84U, 2015, subject 1 and CALCOLO_SINGOLO gives
		// "/isa/AM84U/AM84U_2015_I_istruzioni.properties".
		String path = IsaConfigCache.getConfigProperties().getProperty("isaPath");
		String nomeFile = codiceStudio;
		String tipo = (tipoSoggetto==1) ? "I" : "A";

		switch (tipoCalcolo) {
		case CalcoloCommand.CALCOLO_SINGOLO:
			nomeFile = path+codiceStudio + "/" + codiceStudio + "_" + anno	+ "_" + tipo + "_istruzioni.properties";
			break;
		case CalcoloCommand.CALCOLO_COMUNE:
			nomeFile = path+codiceStudio + "/" + codiceStudio + "_" + tipo + "_istruzioni_comuni.properties";
			break;
		case CalcoloCommand.INDICATORI:
			nomeFile = path+codiceStudio + "/" + codiceStudio + "_" + tipo + "_indicatori.properties";
			break;
		default:
			// Thrown before the try block, so it always reaches the caller.
			throw new Exception("Tipo calcolo non previsto");
		}
		String studio = codiceStudio;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		BufferedReader br =null;
		Istruzione istruzione = null;
		try{            
			fis = new FileInputStream(nomeFile);
			fr = new InputStreamReader(fis);
			br = new BufferedReader(fr);
			String line;
			while ((line = br.readLine()) != null) {
				// The "#" test runs on the untrimmed line, so only lines starting exactly with "#"
				// are skipped, and kept lines are stored untrimmed.
				if (line.trim().length()>0 && !line.startsWith("#")){
					istruzione = new Istruzione();
					istruzione.setFormula(line);
					istruzioni.add(istruzione);
				}
			}
		} catch (Exception e){
			// Read errors are printed and not rethrown; the caller gets whatever lines were read
			// before the failure.
			e.printStackTrace();
		} finally{
			if (fis!=null) fis.close();
			if (fr!=null) fr.close();
			if (br!=null) br.close();
		}
		return istruzioni;
	}

}
