/*
 * Returns the names of the variables listed as front-end precalculated in a study's
 * technical-specification XML, as the text of each nomeVariabile element under
 * precalcolateFrontend.
 */
package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.IsaPrecompilata;
import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.calcolo.util.XMLReader;
import it.talvalix.isa.calcolo.util.XpathReaderFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class IsaPrecompilataImpl implements IsaPrecompilata {

	@Override
	public List<String> getlistaNomiVariabiliPrecompilate(String codiceStudio, int tipoSoggetto) throws Exception{
		String queryXpath = "";
		List<String> variabili = null;
		queryXpath = "//calcolo/precalcolateFrontend/precalcolataFrontend/nomeVariabile";
		String studio = codiceStudio + "/Specifica tecnica "+codiceStudio+".xml";
		String pathIstruzioni = studio;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		BufferedReader br =null;
		try{            
			XMLReader reader = XpathReaderFactory.getXMLReader(IsaConfigCache.getFile(pathIstruzioni));
			// The list comes straight from the reader; read or parse errors are printed and then
			// rethrown to the caller.
			variabili = reader.getListTextValues(queryXpath);
		} catch (Exception e){
			e.printStackTrace();
			throw e;
		} finally{
			if (fis!=null) fis.close();
			if (fr!=null) fr.close();
			if (br!=null) br.close();
		}
		return variabili;
	}

}
