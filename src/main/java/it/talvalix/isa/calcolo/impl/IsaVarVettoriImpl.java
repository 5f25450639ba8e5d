/*
 * Builds the ordered list of input-vector variable names for one calculation phase of a study. The
 * vector type picks the phase group, and the XPath takes the variables that carry a
 * vettoreInputAlgoritmi element. Each name is then placed at the 1-based position that element
 * gives.
 */
package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.IsaVarVettori;
import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.calcolo.util.XMLReader;
import it.talvalix.isa.calcolo.util.XpathReaderFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IsaVarVettoriImpl implements IsaVarVettori {

	@Override
	public List<String> getlistaNomiVariabili(String codiceStudio, int tipoSoggetto,
			int tipoVettore) throws Exception{
		String tipo = (tipoSoggetto==1) ? "I" : "A";
		String queryXpath = "";
		List<String> variabili = null;
		String path = IsaConfigCache.getConfigProperties().getProperty("isaPath");
		NodeList nl = null;
		switch (tipoVettore) {
		case 1:
			queryXpath = "//fase[nomeGruppo='LOGISTICA']/variabiliInCalcolo/variabileInCalcolo[count(vettoreInputAlgoritmi) = 1 ]";
			break;
		case 2:
			queryXpath = "//fase[nomeGruppo='MISTURE']/variabiliInCalcolo/variabileInCalcolo[count(vettoreInputAlgoritmi) = 1 ]";
			break;
		case 3:
			queryXpath = "//fase[nomeGruppo='REGRESSIONE_VALORE_AGGIUNTO_" + tipo + "']/variabiliInCalcolo/variabileInCalcolo[count(vettoreInputAlgoritmi) = 1 ]";
			break;
		case 4:
			queryXpath = "//fase[nomeGruppo='REGRESSIONE_RICAVI_" + tipo + "']/variabiliInCalcolo/variabileInCalcolo[count(vettoreInputAlgoritmi) = 1 ]";
			break;
		case 5:
			queryXpath = "//fase[nomeGruppo='INDICATORI_" + tipo + "']/variabiliInCalcolo/variabileInCalcolo[count(vettoreInputAlgoritmi) = 1 ]";
			break;
		default:
			throw new Exception("Tipo calcolo non previsto");
		}
		String studio = codiceStudio + "/Specifica tecnica "+codiceStudio+".xml";
		String pathIstruzioni = studio;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		BufferedReader br =null;
		Node node = null;
		String xml = null;
		String nome = null;
		int ordine = 0;
		try{            
			XMLReader reader = XpathReaderFactory.getXMLReader(IsaConfigCache.getFile(pathIstruzioni));
			XMLReader readerAppo = null;
			nl = reader.getNodeList(queryXpath);
			variabili = new ArrayList<String> (nl!=null ? nl.getLength() : 0);
			// placeholders, replaced below at the position given by vettoreInputAlgoritmi
			for (int k=0; k<nl.getLength(); k++){
				variabili.add("");
			}
			for (int i=0;i<nl.getLength();i++){
				node = nl.item(i);
				xml = XpathReaderFactory.toXMLString(node);
				readerAppo = XpathReaderFactory.getXMLReader(xml, null);
				nome = readerAppo.getSingleValue("//nome/text()");
				// Example: names P, Q, R with positions 2, 3, 1 turn ["","",""] into [R, P, Q]. A
				// non-numeric position throws NumberFormatException, and a position below 1 or
				// above the match count throws IndexOutOfBoundsException; both are rethrown. A
				// repeated position keeps the later name and leaves an empty string in another
				// slot.
				ordine = Integer.parseInt(readerAppo.getSingleValue("//vettoreInputAlgoritmi/text()"));
				variabili.remove(ordine-1);
				variabili.add(ordine-1,nome);
			}
		}
		catch (Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			if (fis!=null) fis.close();
			if (fr!=null) fr.close();
			if (br!=null) br.close();
		}
		return variabili;
	}

}
