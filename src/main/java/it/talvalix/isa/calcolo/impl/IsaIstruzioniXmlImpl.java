/*
 * Builds the ordered list of calculation instructions for a study from its technical-specification
 * XML. The calculation kind selects an XPath over the phases and variables valid for the requested
 * year. _loadIstruzioni turns each matched variable into an Istruzione, using its inline formula
 * when present and otherwise the algorithm text from a per-study properties file chosen by whether
 * the year is the configured current one. Single and indicator calculations also merge in a
 * cash/accrual query.
 */
package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.CalcoloCommand;
import it.talvalix.isa.calcolo.IsaIstruzioni;
import it.talvalix.isa.calcolo.Istruzione;
import it.talvalix.isa.calcolo.util.IsaConfigCache;
import it.talvalix.isa.calcolo.util.XMLReader;
import it.talvalix.isa.calcolo.util.XpathReaderFactory;
import it.talvalix.isa.factory.IsaIstruzioniFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IsaIstruzioniXmlImpl implements IsaIstruzioni {
	/**
	 * XPath predicate fragments appended after "count(algoritmo)=1 " inside a variable filter, so
	 * each starts with an "and" clause; they limit algorithm-driven variables to the listed
	 * algorithm names.
	 */
	public static String algoritmiSingoli = " and (algoritmo/nome ='LOOKUP_TERRITORIALE' or algoritmo/nome ='MATCHING_TERRITORIALE_AQ' or  algoritmo/nome ='MISTURA' or algoritmo/nome ='MATCHING' or algoritmo/nome ='MATCHING TERRITORIALE' or algoritmo/nome ='PONDERAZIONE' or algoritmo/nome ='MATCHING_ARCHIVIO_SPECIFICO')"; 
	public static String algoritmiComuni = "and (algoritmo/nome ='MATCHING MODELLO 2AP' or algoritmo/nome ='MATCHING MODELLO 1AP' or algoritmo/nome ='MATCHING CALCOLATA 1AP' or algoritmo/nome ='MATCHING CALCOLATA 2AP' or algoritmo/nome ='ALGORITMO MEDIA' or algoritmo/nome ='REDD NEG' or algoritmo/nome ='MATCHING_ARCHIVIO_SPECIFICO')"; 

	@Override
	public List<Istruzione> getlistaIstruzioni(String codiceStudio,
			int anno, int tipoSoggetto, int tipoCalcolo) throws Exception{

		List<Istruzione> istruzioni = null;
		List<Istruzione> istruzioniAux = null;
		String path = IsaConfigCache.getConfigProperties().getProperty("isaPath");
		// Integer.parseInt throws NumberFormatException if isaAnnoImpostaCorrente is missing or is
		// not a whole number.
		int annoCorrente = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaAnnoImpostaCorrente"));
        boolean isAnnoCorrente = false;
		NodeList nl = null;
		String tipoSoggettoString = (tipoSoggetto==1) ? "I" : "A";
		Properties algoritmi = null;
		algoritmi = new Properties();
		// The current year reads algorithm texts from algoritmiAnnoCorrente.properties and any
		// other year from algoritmi.properties, both in the study folder.
		if(annoCorrente==anno){
			isAnnoCorrente= true;
			algoritmi.load(IsaConfigCache.getFile(codiceStudio+"/algoritmiAnnoCorrente.properties"));
		}else{
			algoritmi.load(IsaConfigCache.getFile(codiceStudio+"/algoritmi.properties"));
		}
		// A phase applies when its annoApplicazione equals the requested year or when it has no
		// annoApplicazione at all; only variables with exactly one formula are taken.
		String queryXpathCassaCompetenza = "//fase[(nomeGruppo = 'CASSA_COMPENTEZA_" + tipoSoggettoString + "' ) and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[count(formula)=1 ]" ;
		String queryXpathCassaCompRipristino = "//fase[(nomeGruppo = 'CASSA_COMPENTEZA_INVERSA_" + tipoSoggettoString + "' ) and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[count(formula)=1]" ;
		String queryXpath = "";
		// Names of the phases valid for the year, passed to each Istruzione by _loadIstruzioni.
		String queryFasi = "//fase[annoApplicazione='" + anno + "' or count(annoApplicazione) = 0]/nomeGruppo";
		switch (tipoCalcolo) {
		case CalcoloCommand.CALCOLO_SINGOLO:

			// Outside the current year only algorithms named in algoritmiSingoli qualify; in the
			// current year any variable with one algoritmo element does.
			if (!isAnnoCorrente){
			    queryXpath = "//fase[(nomeGruppo = 'LOGISTICA' or nomeGruppo = 'MISTURE' or nomeGruppo = 'REGRESSIONE_VALORE_AGGIUNTO_" + tipoSoggettoString + "' or nomeGruppo = 'REGRESSIONE_RICAVI_" + tipoSoggettoString + "' ) and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[count(formula)=1 or ( count(algoritmo)=1 " + algoritmiSingoli + ") or fonteCalcolo='CALCOLO_PARTE_GENERALE_MOB']";
			}else{
			    queryXpath = "//fase[(nomeGruppo = 'LOGISTICA' or nomeGruppo = 'MISTURE' or nomeGruppo = 'REGRESSIONE_VALORE_AGGIUNTO_" + tipoSoggettoString + "' or nomeGruppo = 'REGRESSIONE_RICAVI_" + tipoSoggettoString + "' ) and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[count(formula)=1 or ( count(algoritmo)=1 ) or fonteCalcolo='CALCOLO_PARTE_GENERALE_MOB']";
			}
			break;
		case CalcoloCommand.CALCOLO_COMUNE:
			queryXpath = "//fase[substring(nomeGruppo, string-length(nomeGruppo) - 1) = '_" + tipoSoggettoString + "' and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[count(formula)=0 and ( (count(algoritmo)=1 " + algoritmiComuni + " ) or fonteCalcolo ='CALCOLO_PARTE_GENERALE_STIMA')]";
			break;
		case CalcoloCommand.INDICATORI:
			queryXpath = "//fase[nomeGruppo = 'INDICATORI_" + tipoSoggettoString + "' and (annoApplicazione='" + anno + "' or count(annoApplicazione) = 0) ]/variabiliInCalcolo/variabileInCalcolo[(count(formula)=1 and count(algoritmo)=0) or fonteCalcolo='CALCOLO_PARTE_GENERALE_MOB' or  (count(algoritmo)=1 " + algoritmiComuni + " ) or  (count(algoritmo)=1 " + algoritmiSingoli + " )  ]";
			break;
		default:
			throw new Exception("Tipo calcolo non previsto");
		}
		String studio = codiceStudio + "/Specifica tecnica "+codiceStudio+".xml";
		String pathIstruzioni = studio;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		BufferedReader br =null;
		try{            
			XMLReader reader = XpathReaderFactory.getXMLReader(IsaConfigCache.getFile(pathIstruzioni));
			istruzioni = _loadIstruzioni(reader,queryXpath, queryFasi, algoritmi);
			// For single calculations the cash/accrual instructions come first and the main ones
			// follow; for indicators the inverse cash/accrual instructions are appended after the
			// main ones.
			if (tipoCalcolo ==  CalcoloCommand.CALCOLO_SINGOLO){
				istruzioniAux = _loadIstruzioni(reader,queryXpathCassaCompetenza, queryFasi,algoritmi);
				istruzioniAux.addAll(istruzioni);
				istruzioni = istruzioniAux;
			}
			if (tipoCalcolo ==  CalcoloCommand.INDICATORI){
				istruzioniAux = _loadIstruzioni(reader,queryXpathCassaCompRipristino, queryFasi,algoritmi);
				istruzioni.addAll(istruzioniAux);
			}
		} catch (Exception e){
			e.printStackTrace();
			throw e;
		} finally{
			if (fis!=null) fis.close();
			if (fr!=null) fr.close();
			if (br!=null) br.close();
		}
		return istruzioni;
	}

	/**
	 * Loads the single-calculation instructions of study AM84U for 2015 and subject 1 through
	 * IsaIstruzioniFactory, then prints their formulas between two timestamps.
	 */
	public static void main(String[] p_args) throws Exception{
		List<Istruzione> lista = IsaIstruzioniFactory.getInstance().getlistaIstruzioni("AM84U", 2015, 1, CalcoloCommand.CALCOLO_SINGOLO);
		String s = null;
		StringBuffer blocco = new StringBuffer("");
		System.out.println("start: " + new Date());
		for (Istruzione istr : lista){
			try {
				s = istr.getFormula();
				blocco.append(s +"\n");
			}catch(Exception e){
				throw e;
			}
		}
		System.out.println("end: " + new Date());
		System.out.println(blocco.toString());
	}
	
	/**
	 * Both queries run on the full document, and the same fasi list is passed to every Istruzione
	 * built in this call.
	 */
	private List<Istruzione> _loadIstruzioni(XMLReader reader, String queryXpath,String queryFasi,Properties p_algoritmi) throws Exception{
		List<Istruzione> istruzioni = new ArrayList<Istruzione>();
		Istruzione istruzione = null;
		NodeList nl = reader.getNodeList(queryXpath);
		
		List<String> fasi = reader.getListTextValues(queryFasi);
		Node node = null;
		String xml = null;
		String formula = null;
		String nome = null;
		String descrizione = null;
		XMLReader readerAppo = null;
		String ordine = null;
		for (int i=0;i<nl.getLength();i++){
			istruzione = new Istruzione();
			istruzione.setFasi(fasi);
			node = nl.item(i);
			xml = XpathReaderFactory.toXMLString(node);
			// Re-parsing the serialized node makes the "//" lookups below read only this variable.
			readerAppo = XpathReaderFactory.getXMLReader(xml, null);
			formula = readerAppo.getSingleValue("//formula/text()");
			nome = readerAppo.getSingleValue("//nome/text()").trim();
			descrizione = readerAppo.getSingleValue("//descrizione/text()");
			ordine = readerAppo.getSingleValue("//ordinediCalcolo/text()");
			if(formula!=null && formula.trim().length()>0 && !formula.trim().startsWith("/*")){
				// Example with nome VAR1: "a+b" becomes "A+B", then "A+B;", and since it starts
				// with neither VAR1 nor "IF " it ends as "VAR1=A+B;". "IFN(X,VAR1=1)" first loses
				// every "VAR1=" and then gets the prefix, giving "VAR1=IFN(X,1);".
				formula = formula.trim().toUpperCase();
				if (!formula.endsWith(";"))
					formula = formula + ";";
				if(formula.startsWith("IFN")){
					formula = formula.replaceAll(nome+"=", "");
				}
				if(!formula.startsWith(nome) && !formula.startsWith("IF ")){
					formula = nome + "=" + formula;
				}
				// Double quotes become single quotes only in inline formulas; algorithm texts are
				// stored as read.
				istruzione.setFormula(formula.replace("\"", "'"));
				istruzione.setVariabile(nome);
				istruzioni.add(istruzione);
			}
			else{
				// no inline formula: fall back to the algorithm configured for the variable
				formula = p_algoritmi.getProperty(nome);
				// Variables with neither a usable formula nor an algorithm entry are left out of
				// the list.
				if(formula!=null){
					istruzione.setFormula(formula);
					istruzione.setVariabile(nome);
					istruzioni.add(istruzione);
				} 
			}
		}
		return istruzioni;
	}

}
