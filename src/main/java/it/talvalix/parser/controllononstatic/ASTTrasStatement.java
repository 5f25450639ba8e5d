/*
 * Runs a named calculation across years. Each child argument is interpreted and the value it
 * leaves on top of the stack is kept as text. The arguments are then dropped from the shared
 * stack, and the text is turned into symbol-table keys, unquoted keys or integers before the
 * matching CalcoliTrasversaliParser call. The result goes into the stack slot at the level saved
 * before the arguments ran, and any exception leaves null there.
 */
package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.CalcoloResult;
import it.talvalix.isa.calcolo.util.CalcoliTrasversaliParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ASTTrasStatement extends SimpleNode {
	/**
	 * Picks the branch in interpret by case-sensitive equals; a null name throws inside the try
	 * and gives a null result.
	 */
	String name;

	String val;


	public ASTTrasStatement(int id) {
		super(id);
	}

	public ASTTrasStatement(SASControllerParser p, int id) {
		super(p, id);
	}


	@Override
	public void interpret() {
		List<String> vars = new ArrayList<String>();
		int k = jjtGetNumChildren();
		int top = parser.top;
		Object appo = null;
		for( int i = 0; i < k; i++ ) {
			jjtGetChild( i ).interpret();
			appo = parser.stack[parser.top];
			// Concatenation turns null into the text null and a BigDecimal into its toString form,
			// which the parseInt calls below read.
			vars.add("" + appo );
		}
		// A negative saved level becomes 0, e.g. -1 on an empty stack, so the result then lands in
		// slot 0.
		parser.top = Math.max(top, 0); // gli argomenti non restano sullo stack
		String chiave = null;
		List<CalcoloResult> lista = null;
		CalcoloResult singolo = null;
		
		try {
			if( name.equals("numeroAnniRedditoNegativo") ) {
				// The argument text passes through the calcolononstatic _getMapProperty and is
				// used as a symbol-table key; ANNO must hold a BigDecimal, or the cast fails into
				// the catch below.
				lista = (List<CalcoloResult>) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(0)));
				int anno = ((BigDecimal)parser.symtab.get("ANNO")).intValue();
				parser.stack[parser.top] = CalcoliTrasversaliParser.numeroAnniRedditoNegativo(lista, anno);
			}else if( name.equals("mediaAnni") ) {
				// Removing every double quote turns a string literal such as "ABC" into the key
				// ABC.
				chiave = vars.get(0).replace("\"", "");
				lista = (List<CalcoloResult>) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(1)));
				parser.stack[parser.top] = CalcoliTrasversaliParser.mediaAnni(chiave, lista);
			}else if( name.equals("getValoreAnniPrecedenti") ) {
				singolo = (CalcoloResult) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(0)));
				// Here the count is the second argument and the key the third; text such as 2.0
				// fails parseInt and the result becomes null.
				int anni = Integer.parseInt(vars.get(1));
				chiave = vars.get(2).replace("\"", "");
				lista = (List<CalcoloResult>) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(3)));
				parser.stack[parser.top] = CalcoliTrasversaliParser.getValoreAnniPrecedenti(singolo, anni, chiave, lista);
			}else if( name.equals("loadStimaRicaviPuntualiAnniPregressi") ) {	
				singolo = (CalcoloResult) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(0)));
				lista = (List<CalcoloResult>) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(1)));
				parser.stack[parser.top] = CalcoliTrasversaliParser.loadStimaRicaviPuntualiAnniPregressi( singolo, lista);
			}else if( name.equals("loadStimaValoreAggiuntoAnniPregressi") ) {
				singolo = (CalcoloResult) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(0)));
				lista = (List<CalcoloResult>) parser.symtab.get(it.talvalix.parser.calcolononstatic.ASTUtilStatement._getMapProperty(vars.get(1)));
				parser.stack[parser.top] = CalcoliTrasversaliParser.loadStimaValoreAggiuntoAnniPregressi( singolo, lista);
			}else if( name.equals("mediaAnnoCorrente") ) {
				chiave = vars.get(0).replace("\"", "");
				parser.stack[parser.top] = CalcoliTrasversaliParser.mediaAnnoCorrente(parser.symtab, chiave);
			}else if( name.equals("getVariabileAnniPrec") ) {
				// The order is reversed from getValoreAnniPrecedenti: key first, count second.
				int anni = Integer.parseInt(vars.get(1));
				chiave = vars.get(0).replace("\"", "");
				parser.stack[parser.top] = CalcoliTrasversaliParser.getVariabileAnniPrec(parser.symtab, chiave, anni);
			}else if( name.equals("loadStimaRicavoPuntualeAnnoCorrente") ) {
				chiave = vars.get(0).replace("\"", "");
				parser.stack[parser.top] = CalcoliTrasversaliParser.loadStimaRicavoPuntualeAnnoCorrente(parser.symtab, chiave);
			}else if( name.equals("loadStimaValoreAggiuntoAnnoCorrente") ) {
				chiave = vars.get(0).replace("\"", "");
				parser.stack[parser.top] = CalcoliTrasversaliParser.loadStimaValoreAggiuntoAnnoCorrente(parser.symtab, chiave);
			}else {
				// Unknown names give null, not an error.
				parser.stack[parser.top] = null;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			parser.stack[parser.top] = null;
		} catch (Exception e) {
			e.printStackTrace();
			parser.stack[parser.top] = null;
		}
		
	}


}
