package it.talvalix.parser.calcolononstatic;

import it.talvalix.isa.calcolo.CalcoloResult;
import it.talvalix.isa.calcolo.util.CalcoliTrasversaliParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a TRAS call: every child is evaluated first, and the function chosen by name receives
 * their values as strings.
 */
public class ASTTrasStatement extends SimpleNode {

    String name;
    String val;

    public ASTTrasStatement(int id) {
	super(id);
    }

    public ASTTrasStatement(SASParser p, int id) {
	super(p, id);
    }

    public void interpret() {

		List<String> vars = new ArrayList<String>();

		int k = jjtGetNumChildren();
		int top = parser.top;
		Object result = null,appo = null;

		// Each child pushes one value, so reading the top slot captures it; "" + appo turns a null
		// value into the text "null".
		for (int i = 0; i < k; i++) {
			jjtGetChild(i).interpret();

			appo = parser.stack[parser.top];

			vars.add("" + appo);
		}
		// The result below goes into this saved slot, or into slot 0 when the stack was empty (top
		// -1).
		parser.top = Math.max(top, 0); // gli argomenti non restano sullo stack
		String chiave = null;
		List<CalcoloResult> lista = null;
		CalcoloResult singolo = null;
		int anni;
		try {
			// calcolo degli anni del numero di anni di reddito negativo dato
			// un parametro di un albero di calcolo
			if (name.equals("numeroAnniRedditoNegativo")) {
				
				// The symtab key is the text inside the first brackets, e.g. "x[STORICO]" gives
				// "STORICO"; ANNO must hold a BigDecimal.
				lista = (List<CalcoloResult>) parser.symtab
				.get(ASTUtilStatement._getMapProperty(vars.get(0)));
				int anno = ((BigDecimal)parser.symtab.get("ANNO")).intValue();
				result = CalcoliTrasversaliParser.numeroAnniRedditoNegativo(lista, anno);

			}
			// calcolo degli anni del numero di anni di reddito negativo
			// considerando l'anno corrente senza un parametro di
			// un albero di calcolo
			else if (name.equals("numeroAnniRedditoNegativoAnnoCorrente")) {
				// Quotes are stripped so a string-literal argument becomes a plain symtab key.
				chiave = vars.get(0).replace("\"", "");

				result =
					CalcoliTrasversaliParser.numeroAnniRedditoNegativoAnnoCorrente(parser.symtab, chiave);

			}
			// calcola della media per anni
			else if (name.equals("mediaAnni")) {
				chiave = vars.get(0).replace("\"", "");
				lista = (List<CalcoloResult>) parser.symtab
						.get(ASTUtilStatement._getMapProperty(vars.get(1)));
				result =
					CalcoliTrasversaliParser.mediaAnni(chiave, lista);
			}
			// per ottenere la variabile chiave dell'anno meno anni
			else if (name.equals("getValoreAnniPrecedenti")) {

				singolo = (CalcoloResult) parser.symtab.get(ASTUtilStatement._getMapProperty(vars.get(0)));
				// anni must be a decimal integer literal, otherwise the result is null.
				anni = Integer.parseInt(vars.get(1));
				chiave = vars.get(2).replace("\"", "");
				lista = (List<CalcoloResult>) parser.symtab
						.get(ASTUtilStatement._getMapProperty(vars.get(3)));

				result = CalcoliTrasversaliParser.getValoreAnniPrecedenti(singolo, anni, chiave, lista);

			}
			// per caricare una stima di ricavo
			// dai ricavi puntuali degli anni pregressi
			else if (name.equals("loadStimaRicaviPuntualiAnniPregressi")) {
				singolo = (CalcoloResult) parser.symtab.get(ASTUtilStatement._getMapProperty(vars.get(0)));
				lista = (List<CalcoloResult>) parser.symtab
						.get(ASTUtilStatement._getMapProperty(vars.get(1)));

				result = CalcoliTrasversaliParser.loadStimaRicaviPuntualiAnniPregressi(singolo, lista);

			}
			// per caricare una stima di valore aggiunto
			// degli anni pregressi
			else if (name.equals("loadStimaValoreAggiuntoAnniPregressi")) {
				singolo = (CalcoloResult) parser.symtab.get(ASTUtilStatement._getMapProperty(vars.get(0)));
				lista = (List<CalcoloResult>) parser.symtab
						.get(ASTUtilStatement._getMapProperty(vars.get(1)));

				result = CalcoliTrasversaliParser.loadStimaValoreAggiuntoAnniPregressi(singolo, lista);

			}
			// per caricare la media relativa all'anno corrente
			else if (name.equals("mediaAnnoCorrente")) {
				chiave = vars.get(0).replace("\"", "");
				result = CalcoliTrasversaliParser.mediaAnnoCorrente(parser.symtab, chiave);

			}
			// per ottenere la variabile chiave dell'anno meno anni dal
			// dalla mappa dei simboli
			else if (name.equals("getVariabileAnniPrec")) {
				// Unlike getValoreAnniPrecedenti, the key comes first and the year count second.
				anni = Integer.parseInt(vars.get(1));
				chiave = vars.get(0).replace("\"", "");
				result = CalcoliTrasversaliParser.getVariabileAnniPrec(parser.symtab, chiave, anni);

			}
			// per caricare una stima di ricavo puntuale
			// dell'anno corrente
			else if (name.equals("loadStimaRicavoPuntualeAnnoCorrente")) {
				chiave = vars.get(0).replace("\"", "");
				result = CalcoliTrasversaliParser.loadStimaRicavoPuntualeAnnoCorrente(parser.symtab, chiave);

			}
			// per caricare una stima di valore aggiunto
			// dell'anno corrente
			else if (name.equals("loadStimaValoreAggiuntoAnnoCorrente")) {
				chiave = vars.get(0).replace("\"", "");
				result = CalcoliTrasversaliParser.loadStimaValoreAggiuntoAnnoCorrente(parser.symtab, chiave);

			}

			else{
				result = null;
			}
			parser.stack[parser.top] = result;
		} 
		catch (NumberFormatException nfe) {
			// Both handlers leave null as the result; too few arguments or a wrong symtab type end
			// here too.
			nfe.printStackTrace();
			parser.stack[parser.top] = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			parser.stack[parser.top] = null;
		}
    }
}
