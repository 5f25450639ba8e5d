/*
 * Loads the check rules of a study from its technical-specification XML and turns each one into
 * one or more Controllo objects. The XPath picks the controls group for the subject type. Each
 * matched node is re-parsed on its own to read its expression and description. spezzaFormula then
 * cuts the expression into single statements, and each statement becomes a separate Controllo that
 * shares that description.
 */
package it.talvalix.isa.calcolo.impl;

import it.talvalix.isa.calcolo.Controllo;
import it.talvalix.isa.calcolo.IsaControlli;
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

public class IsaControlliXmlImpl implements IsaControlli{
	private static final String PATTERN_NEW_LINE="\\r\\n|\\r|\\n";
	private static final String END_EXPR = ";";
	private static final String SEP_PIECES = " ";
	public static String NULL_VALUE = "ISA_NULL_VALUE";

	@Override
	public List<Controllo> getlistaControlli(String codiceStudio,
			int anno, int tipoSoggetto) throws Exception {
		// Only 1 selects controlliImpresa; any other value, including 0 or a negative number,
		// selects controlliAutonomo.
		String tipo = (tipoSoggetto==1) ? "controlliImpresa" : "controlliAutonomo";
		List<Controllo> controlli = new ArrayList<Controllo>();
		// Relative path such as "AM84U/Specifica tecnica AM84U.xml", handed to
		// IsaConfigCache.getFile to be opened.
		String studio = codiceStudio + "/Specifica tecnica "+codiceStudio+".xml";
		String pathIstruzioni = studio;
		String queryXpath = "//controlli/"+tipo;
		FileInputStream fis = null;
		NodeList nl = null;
		InputStreamReader fr = null;
		BufferedReader br =null;
		Node node = null;
		String xml = null;
		XMLReader readerAppo = null;
		String contrStr=null;
		String descrizione=null;
		Controllo controllo= null;
		String[] istrControllo = null;
		try{            
			XMLReader reader = XpathReaderFactory.getXMLReader(IsaConfigCache.getFile(pathIstruzioni));
			nl = reader.getNodeList(queryXpath);
			for (int i=0;i<nl.getLength();i++){
				node = nl.item(i);
				// Serializing the node and parsing it again makes the "//" queries below search
				// only this control, not the whole document.
				xml = XpathReaderFactory.toXMLString(node);
				readerAppo = XpathReaderFactory.getXMLReader(xml, null);
				contrStr = readerAppo.getSingleValue("//formulaControllo/espressione/text()");
				descrizione = readerAppo.getSingleValue("//descrizione/text()");
				if(contrStr!=null && contrStr.trim().length()>0 && !contrStr.trim().startsWith("/*")){
					istrControllo = spezzaFormula(contrStr);
					for (String istr : istrControllo) {
						if (istr != null) {
							istr = istr.trim();
							if (istr.length() > 0) {
								controllo = new Controllo();
								// After uppercasing, each empty string literal "" becomes the
								// NULL_VALUE marker, e.g. a="" turns into A=ISA_NULL_VALUE.
								controllo.setFormula(istr.toUpperCase().replace("\"\"", NULL_VALUE));
								controllo.setDescrizione(descrizione);
								controlli.add(controllo);
							}
						}
					}
				}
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
		return controlli;
	}

	// Joins the lines of the expression and splits it into single ';'-terminated statements
	private String[] spezzaFormula(String contrStr) {
		// Example: "A=1;\r\nB=2;" joins to "A=1; B=2;", which splits into "A=1" and " B=2" because
		// String.split drops the trailing empty piece; these come back as "A=1;" and " B=2;", and
		// the caller trims them. Input with no ';' comes back whole with one ';' added.
		String[] pieces = contrStr.split(PATTERN_NEW_LINE);
		if (pieces.length > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(pieces[0]);
			for (int i = 1; i < pieces.length; i++) {
				sb.append(SEP_PIECES);
				sb.append(pieces[i]);
			}
			pieces = sb.toString().split(END_EXPR);
			for (int i = 0; i < pieces.length; i++) {
				pieces[i] = pieces[i]+END_EXPR;
			}
		}
		return pieces;
	}

}
