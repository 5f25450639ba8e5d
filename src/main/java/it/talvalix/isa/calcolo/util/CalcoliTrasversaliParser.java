/*
 * Computes cross-year ISA quantities for a taxpayer's series of yearly studies: means of variables
 * over all years and over a configured seven-year window, counts of negative-income years, and
 * log-scale estimates of revenue and value added. Results are stored in each CalcoloResult's
 * variable map under keys such as M_, M7_, NUMERO_ANNI7, RIC_IND/VAL_IND and the *_TEO_LOG_VETT
 * lists. The current-year methods then read those keys from the current map bs and treat missing
 * ones as zero, so the past-year methods must run on the study list first. Coefficients come from
 * per-study CSV files loaded through MatriciUtilities; the year bounds and division scale come
 * from IsaConfigCache when the class loads.
 */
package it.talvalix.isa.calcolo.util;

import it.talvalix.isa.calcolo.CalcoloCommand;
import it.talvalix.isa.calcolo.CalcoloResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalcoliTrasversaliParser {
	
	
	/**
	 * Keys of the observed revenue and value added in each study's variable map. The A_-prefixed
	 * versions, when present, take precedence over the plain ones in _getRicaviOsservati and
	 * _getValAggOsservati.
	 */
	public static  String RICAVO_OSSERVATO = "LOG_RICAVI_DICH_P_S";
	public static  String VAL_AGG_OSSERVATO = "LOG_VA_ADD";
	
	public static  String RICAVO_OSSERVATO_A = "A_LOG_RICAVI_DICH_P_S";
	public static  String VAL_AGG_OSSERVATO_A = "A_LOG_VA_ADD";
	
	/**
	 * NUMERO_ANNI7 holds how many studies fall in the seven-year window, M7_ prefixes each
	 * variable's mean over that window, and N7_ANNI_REDD_NEG is the count of negative-income years
	 * in it. All three are written into the variable maps and read back by the current-year
	 * methods.
	 */
	public static  String NUMERO_ANNI_7 = "NUMERO_ANNI7";
	public static  String N7_ANNI_REDD_NEG = "N7_ANNI_REDD_NEG";
	public static  String M7VARIABILE = "M7_";
	
	/**
	 * The inclusive window bounds, the current tax year and the scales are parsed once at class
	 * initialization. A property that is not an integer makes initialization fail, and then no
	 * method of the class can run.
	 */
	private static int isaAnni7Da = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaAnnoMedia7Da"));
	private static int isaAnnoCorrente = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaAnnoImpostaCorrente"));
	private static int isaAnni7A = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaAnnoMedia7A"));
	private static int arrotondamento = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaArrotondamento"));
	/**
	 * Scale of every division here, each rounded with RoundingMode.UP (away from zero); it is also
	 * passed to BigFunctions.exp.
	 */
	private static int arrotondamentoCalc = Integer.parseInt(IsaConfigCache.getConfigProperties().getProperty("isaArrotondamentoCalcolo"));
	
	private static  String EULERO = "2.7182818284590452353602874713526624977572470936999595749669676277240766303535475945713821785251664274";
	
	
	/**
	 * Returns chiave from the study whose ANNO is exactly anniPrecedenti below studio's ANNO. For
	 * example, ANNO 10 with anniPrecedenti 2 picks the study with ANNO 8. If several studies
	 * match, the last in list order wins; if none match, the result is null. An exception inside
	 * the loop stops the scan and returns what was found so far, but a failure reading studio's
	 * own ANNO propagates.
	 */
	public static BigDecimal getValoreAnniPrecedenti(CalcoloResult  studio, int anniPrecedenti, String chiave,  List<CalcoloResult> studi) throws Exception {
		BigDecimal res = null;
		int anno = ((BigDecimal) studio.getVariabili().get("ANNO")).intValue();
		int annoAppo = 0;
		try{
			for (CalcoloResult cr : studi) {
				annoAppo = ((BigDecimal) cr.getVariabili().get("ANNO")).intValue();
				if (anno - annoAppo == anniPrecedenti) {
					res =  (BigDecimal) cr.getVariabili().get(chiave);
				}
			}
		}catch(Exception e){
			
		}
		return res;
	}
	
	/* calcolo la media per tabella, se non è mai stata calcolata la calcola, se esiste già nella tabella dà questa. 
	   La media è memorizzata con chiave nella forma M_VARIABILE
	   */
	public static BigDecimal mediaAnni(String chiave, List<CalcoloResult> studi) throws Exception {
		BigDecimal res  = new BigDecimal(0);
		// Only the first study is checked for the stored mean, because computing it gives every
		// study the same M_ value. An empty list throws at get(0).
		if (studi.get(0).getVariabili().get("M_" + chiave) == null) {
			res = mediaAnniCalc(chiave, studi);
			for(CalcoloResult cr : studi) {
				cr.getVariabili().put("M_" + chiave, res);
			}
			// Also fills NUMERO_ANNI7 and M7_ on every study, which mediaAnnoCorrente reads later;
			// its return value is not needed here.
			mediaAnniPrecalcolata(chiave, studi);
		}else {
			res = (BigDecimal) studi.get(0).getVariabili().get("M_" + chiave);
		}
		return res;
	}
	
	/**
	 * Arithmetic mean over all studies in which a missing value counts as zero but still counts in
	 * the denominator: values 1, null and 5 give 6/3 = 2. With values 1, 2, 2 and scale 2, 5/3
	 * rounds up to 1.67. An empty list makes the divisor zero, and divide throws
	 * ArithmeticException.
	 */
	public static BigDecimal mediaAnniCalc(String chiave, List<CalcoloResult> studi) throws Exception {
		BigDecimal res  = new BigDecimal(0);
		
		BigDecimal numeratore = new BigDecimal(0);
		BigDecimal denominatore = new BigDecimal(0);
		
		for(CalcoloResult cr : studi) {
			numeratore = (cr.getVariabili().get(chiave) == null)?numeratore.add(new BigDecimal(0)):numeratore.add((BigDecimal) cr.getVariabili().get(chiave));
			denominatore = denominatore.add(new BigDecimal(1));
		}
		
		res = numeratore.divide(denominatore, arrotondamentoCalc, RoundingMode.UP);
		return res;
	}
	
	
	/**
	 * Restricts the mean to studies whose declaration year minus one lies in [isaAnni7Da,
	 * isaAnni7A]. When none qualify, NUMERO_ANNI7 is 0 and both the stored M7_ mean and the return
	 * value stay zero.
	 */
	public static BigDecimal mediaAnniPrecalcolata(String chiave, List<CalcoloResult> studi) throws Exception {
		BigDecimal res  = new BigDecimal(0);
		BigDecimal media = new BigDecimal(0);
		List<CalcoloResult> listaMedia = new ArrayList<CalcoloResult>();
		int numeroAnni7 = 0;
		int anno = 0;
		for (CalcoloResult studio: studi ) {
			anno = studio.getAnnoDichiarazione() - 1;
			if (anno >= isaAnni7Da && anno <= isaAnni7A) {
				numeroAnni7++;
				listaMedia.add(studio);
			}
		}
		if(numeroAnni7 > 0) {
			media = mediaAnniCalc(chiave,  listaMedia);
			res = media;
		}
		// Written to every study, not only those in the window, so the values are found whichever
		// study's map is read.
		for(CalcoloResult cr : studi) {
			cr.getVariabili().put(NUMERO_ANNI_7, new BigDecimal(numeroAnni7));
			cr.getVariabili().put(M7VARIABILE + chiave, media);
		}
		
		
		return res;
	}
	
	/**
	 * Extends the seven-year mean with the current value as one more equally weighted year:
	 * (valore + m7·n)/(n+1). With n = 3, M7_ = 10 and valore 14, this gives (14+30)/4 = 11. When
	 * NUMERO_ANNI7 is missing or zero, the current value is returned unchanged; a missing value or
	 * mean counts as zero.
	 */
	public static BigDecimal mediaAnnoCorrente(Map<String, Object> bs, String chiave  ) throws Exception {
		BigDecimal res  = new BigDecimal(0);
		int numeroAnni7 = (bs.get(NUMERO_ANNI_7) == null)?0:((BigDecimal)bs.get(NUMERO_ANNI_7)).intValue();
		BigDecimal valore = (bs.get(chiave) == null)?BigDecimal.ZERO:(BigDecimal)bs.get(chiave);
		BigDecimal m7Var = (bs.get(M7VARIABILE + chiave) == null)?BigDecimal.ZERO:(BigDecimal)bs.get(M7VARIABILE + chiave);
		if (numeroAnni7 > 0) {
			res = valore.add(m7Var.multiply(new BigDecimal(numeroAnni7)));
			res = res.divide(new BigDecimal(numeroAnni7 + 1), arrotondamentoCalc, RoundingMode.UP);
		}else {
			res = valore;
		}
		
		return res;
	}
	
	/**
	 * For every study, computes a log-scale revenue prediction as intercept + regressors·slopes.
	 * It then computes a shared individual effect ricInd = Σ w_i·(observed_i − predicted_i), with
	 * one weight per study from the COEFF_IND file, and shifts all predictions by it. The results
	 * go into every study's map, so a later call for any study of the same list skips to the
	 * lookup. Returns the shifted prediction at calcoloAnno's position. calcoloAnno must be in
	 * studi; otherwise indexOf gives -1 and get throws.
	 */
	public static BigDecimal loadStimaRicaviPuntualiAnniPregressi(CalcoloResult calcoloAnno, List<CalcoloResult> studi) throws Exception {
		
		List<BigDecimal> numeroAddetti = new ArrayList<BigDecimal>();
		BigDecimal ricInd = new BigDecimal(0);
		BigDecimal ricPuntuale = new BigDecimal(0);
		BigDecimal prodottovettore = new BigDecimal(0);
		CalcoloResult cr = studi.get(0);
		String studio = "" + cr.getVariabili().get(ISAUtilitiesParser.TIPO_STUDIO_ISA);
		// TIPO_DITTA 1 selects the "I" coefficient files and any other value the "A" ones; a
		// missing TIPO_DITTA throws NullPointerException. The study type and firm type of the
		// first study are used for the whole list.
		String tipoDittaSuffix = (((BigDecimal)cr.getVariabili().get("TIPO_DITTA")).intValue() == 1)?"I":"A";
		
		
		List<List<BigDecimal>> coeff = null;
		List<BigDecimal> coeffVett = null;
		List<BigDecimal> coeffIndVett = null;
		List<BigDecimal> ricaviOsservati = null;
		List<List<BigDecimal>> coeffInd  = null;
		List<BigDecimal> regRicavi = null;
		List<BigDecimal> ricTeoLogVett = new ArrayList<BigDecimal>();
		List<BigDecimal> ricTeoLogIndVett = new ArrayList<BigDecimal>();
		List<BigDecimal> prodScalVett = new ArrayList<BigDecimal>();
		
		BigDecimal ricTeoLog = null;
		
		BigDecimal intercept = new BigDecimal(0);
		BigDecimal coeffDist = new BigDecimal(0);
		
		// se il valore è già presente, non effettuare più il calcolo
		if (calcoloAnno.getVariabili().get(CalcoloCommand.RIC_IND) == null) {
			/*leggere coefficienti di regressione*/
			
			int[] colonne = new int[cr.getRegRicavi().size() + 2];
			// Requests columns 1 to n+2 for the n regressors of the first study: two leading
			// columns plus one coefficient per regressor.
			for (int k = 0; k < colonne.length; k++) {
				colonne[k] = k + 1;
			}
			
			coeff = MatriciUtilities.caricaMatrice(studio + "/" + studio + "_COEFF_RICAVI_" + tipoDittaSuffix + ".CSV", colonne);
			coeffVett = coeff.get(0);
			//intercetta--
			intercept = coeffVett.get(1);
			//coeff distribuzione--
			coeffDist = coeffVett.get(0);
			// rimuovo l'intercetta e l'asintoto
			coeffVett.remove(0);
			// The second remove(0) drops what was the intercept at index 1, leaving only the
			// slopes aligned with the regressors. intercept and coeffDist must therefore be read
			// before these removals.
			coeffVett.remove(0);
				for(CalcoloResult ca : studi) {
					
					ISAUtilitiesParser.loadListaVariabili(ca.getRegRicavi(), 4, ca.getVariabili());
					// The employee count prefers NUMERO_ADDETTI_A, falls back to NUMERO_ADDETTI,
					// and then to zero.
					BigDecimal numAdd = (ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
					if (numAdd == null) {
						numAdd = BigDecimal.ZERO;
					}
					numeroAddetti.add(numAdd);
					regRicavi = ISAUtilitiesParser.fromMapResultToBigDecimal(ca.getRegRicavi());
					//Prodotto scalare tra variabili di regressione e coefficienti
					prodottovettore = MatriciUtilities.prodottoVettoreVettore(regRicavi, coeffVett);
					// intercept + prodotto scalare
					ricTeoLog = intercept.add(prodottovettore);
					ca.getVariabili().put("PRED_FIX_RICAVI", ricTeoLog); 
					ricTeoLogVett.add(ricTeoLog);
				}
				
				// Loads only the first studi.size() columns of the individual-coefficient file, so
				// the k-th weight is applied to the k-th study in list order.
				colonne = new int[studi.size()];
				for (int k = 0; k < colonne.length; k++) {
					colonne[k] = k + 1;
				}
				// estrai solo i coeff. riferiti agli anni degli studi
				coeffInd = MatriciUtilities.caricaSottoMatrice(studio + "/" + studio + "_COEFF_IND_RICAVI_" + tipoDittaSuffix + ".CSV",0, studi.size(), colonne);
				coeffIndVett = coeffInd.get(0);
				// costruisci vettore ricavi osservati
				ricaviOsservati = _getRicaviOsservati(studi);
				// Example: weights 0.5 and 0.5, observed 10 and 12, predicted 9 and 10 give ricInd
				// = 0.5·1 + 0.5·2 = 1.5, so the predictions become 10.5 and 11.5. An observed
				// value missing under both keys counts as zero.
				ricInd = MatriciUtilities.prodottoVettoreVettore(coeffIndVett, MatriciUtilities.differenzaVettori(ricaviOsservati, ricTeoLogVett));
				for(BigDecimal b : ricTeoLogVett) {
					ricTeoLogIndVett.add(b.add(ricInd));
				}
				
				// The same list instance is stored in every study, so a change made through one
				// map is seen by all of them.
				for(CalcoloResult cr1: studi) {
					cr1.getVariabili().put("RIC_TEO_LOG_VETT", ricTeoLogIndVett);
					cr1.getVariabili().put(CalcoloCommand.RIC_IND, ricInd);
					cr1.getVariabili().put("INTERCEPT_RIC", intercept);
					cr1.getVariabili().put("COEFF_DIST_RIC", coeffDist);
				}
		}else {
			ricTeoLogIndVett = (List<BigDecimal>) calcoloAnno.getVariabili().get("RIC_TEO_LOG_VETT");
			ricInd = (BigDecimal) calcoloAnno.getVariabili().get(CalcoloCommand.RIC_IND);
			intercept = (BigDecimal) calcoloAnno.getVariabili().get("INTERCEPT_RIC");
			coeffDist = (BigDecimal) calcoloAnno.getVariabili().get("COEFF_DIST_RIC");
		}
		
		
		
		BigDecimal appo = new BigDecimal(0);
		int i = 0;
		int idx = studi.indexOf(calcoloAnno);
				BigDecimal b = ricTeoLogIndVett.get(idx);
				appo = BigFunctions.exp(b, arrotondamentoCalc).subtract(BigDecimal.ONE);
				BigDecimal addN = (calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
				if (addN == null) addN = BigDecimal.ZERO;
				ricPuntuale = coeffDist.multiply(appo.multiply(new BigDecimal(1000)).multiply(addN));
				if(ricPuntuale.compareTo(new BigDecimal(0)) < 0) ricPuntuale = new BigDecimal(0);
		
		return b;
	}
	
	
	/**
	 * Same pipeline as loadStimaRicaviPuntualiAnniPregressi, applied to value added. It uses the
	 * COEFF_VALAGG and COEFF_IND_VALAGG files, regressor group 3 and the observed values from
	 * _getValAggOsservati. It stores under VAL_IND, VAL_TEO_LOG_VETT, INTERCEPT_VAL and
	 * COEFF_DIST_VAL, and PRED_FIX_VALAGG keeps each study's prediction before the shift.
	 * calcoloAnno must be in studi.
	 */
	public static BigDecimal loadStimaValoreAggiuntoAnniPregressi(CalcoloResult calcoloAnno, List<CalcoloResult> studi) throws Exception {
		
		List<BigDecimal> numeroAddetti = new ArrayList<BigDecimal>();
		BigDecimal vaInd = new BigDecimal(0);
		BigDecimal valPuntuale = new BigDecimal(0);
		BigDecimal prodottovettore = new BigDecimal(0);
		CalcoloResult cr = studi.get(0);
		String studio = "" + cr.getVariabili().get(ISAUtilitiesParser.TIPO_STUDIO_ISA);
		String tipoDittaSuffix = (((BigDecimal)cr.getVariabili().get("TIPO_DITTA")).intValue() == 1)?"I":"A";
		
		
		List<List<BigDecimal>> coeff = null;
		List<BigDecimal> coeffVett = null;
		List<BigDecimal> coeffIndVett = null;
		List<BigDecimal> valAggOsservati = null;
		List<List<BigDecimal>> coeffInd  = null;
		List<BigDecimal> regVal = null;
		List<BigDecimal> valTeoLogVett = new ArrayList<BigDecimal>();
		List<BigDecimal> valTeoLogIndVett = new ArrayList<BigDecimal>();
		List<BigDecimal> prodScalVett = new ArrayList<BigDecimal>();
		
		BigDecimal ricTeoLog = null;
		
		BigDecimal intercept = new BigDecimal(0);
		BigDecimal coeffDist = new BigDecimal(0);
		
		int idx = 0;
		
		// se il valore è già presente, non effettuare più il calcolo
		if (calcoloAnno.getVariabili().get(CalcoloCommand.VAL_IND) == null) {
			/*leggere coefficienti di regressione*/
			
			int[] colonne = new int[cr.getRegValAgg().size() + 2];
			for (int k = 0; k < colonne.length; k++) {
				colonne[k] = k + 1;
			}
			// leggi coefficienti di regressione del valore aggiunto
			coeff = MatriciUtilities.caricaMatrice(studio + "/" + studio + "_COEFF_VALAGG_" + tipoDittaSuffix + ".CSV", colonne);
			coeffVett = coeff.get(0);
			//intercetta
			intercept = coeffVett.get(1);
			//coeff distribuzione--
			coeffDist = coeffVett.get(0);
			// rimuovo l'intercetta e l'asintoto
			coeffVett.remove(0);
			coeffVett.remove(0);
			// per ogni studio calcola PRED_FIX_VALAGG
			for(CalcoloResult ca : studi) {
				ISAUtilitiesParser.loadListaVariabili(ca.getRegValAgg(), 3, ca.getVariabili());
				//calcola elemento array numeroAddetti
				BigDecimal numAdd = (ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) ca.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
				if (numAdd == null) {
					numAdd = BigDecimal.ZERO;
				}
				numeroAddetti.add(numAdd);
				regVal = ISAUtilitiesParser.fromMapResultToBigDecimal(ca.getRegValAgg());
				// The arguments are in the opposite order from the revenue method; a dot product
				// gives the same value either way.
				prodottovettore = MatriciUtilities.prodottoVettoreVettore(coeffVett, regVal);
				// intercept + prodotto scalare
				ricTeoLog = intercept.add(prodottovettore);
				ca.getVariabili().put("PRED_FIX_VALAGG", ricTeoLog);
				// posiziona variabile ricTeoLog per ogni studio nell'array da usare in seguito
				valTeoLogVett.add(ricTeoLog);
			}
			
			colonne = new int[studi.size()];
			for (int k = 0; k < colonne.length; k++) {
				colonne[k] = k + 1;
			}
			//leggi coeff studio
			coeffInd = MatriciUtilities.caricaSottoMatrice(studio + "/" + studio + "_COEFF_IND_VALAGG_" + tipoDittaSuffix + ".CSV",0, studi.size(), colonne);
			//estrai solo i coeff. riferiti agli anni degli studi
			coeffIndVett = coeffInd.get(0);
			valAggOsservati = _getValAggOsservati(studi);
			vaInd = MatriciUtilities.prodottoVettoreVettore(coeffIndVett, MatriciUtilities.differenzaVettori(valAggOsservati, valTeoLogVett));
			//set vaInd nello studio
			calcoloAnno.getVariabili().put(CalcoloCommand.VAL_IND, vaInd);
			//costruisci vettore val teo log aggiornato con vaInd
			for(BigDecimal b : valTeoLogVett) {
				valTeoLogIndVett.add(b.add(vaInd));
			}
			// aggiorno variabili a livello di tutti gli studi
			for(CalcoloResult cr1: studi) {
				cr1.getVariabili().put("VAL_TEO_LOG_VETT", valTeoLogIndVett);
				cr1.getVariabili().put(CalcoloCommand.VAL_IND, vaInd);
				cr1.getVariabili().put("INTERCEPT_VAL", intercept);
				cr1.getVariabili().put("COEFF_DIST_VAL", coeffDist);
			}
		}else {
			valTeoLogIndVett = (List<BigDecimal>) calcoloAnno.getVariabili().get("VAL_TEO_LOG_VETT");
			vaInd = (BigDecimal) calcoloAnno.getVariabili().get(CalcoloCommand.VAL_IND);
			intercept = (BigDecimal) calcoloAnno.getVariabili().get("INTERCEPT_VAL");
			coeffDist = (BigDecimal) calcoloAnno.getVariabili().get("COEFF_DIST_VAL");
		}
		
		
		
		BigDecimal appo = new BigDecimal(0);
		int i = 0;
		idx = studi.indexOf(calcoloAnno);
				BigDecimal b = valTeoLogIndVett.get(idx);
				appo = BigFunctions.exp(b, arrotondamentoCalc).subtract(BigDecimal.ONE);
				BigDecimal addN = (calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) calcoloAnno.getVariabili().get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
				if (addN == null) addN = BigDecimal.ZERO;
				valPuntuale = coeffDist.multiply(appo.multiply(new BigDecimal(1000)).multiply(addN));
				if(valPuntuale.compareTo(new BigDecimal(0)) < 0) valPuntuale = new BigDecimal(0);
		
		return b;
	}
	
	
	/**
	 * Per study, takes A_LOG_VA_ADD if present, else LOG_VA_ADD, else zero. The list order matches
	 * studi and so lines up with valTeoLogVett.
	 */
	private static List<BigDecimal> _getValAggOsservati(List<CalcoloResult> studi) {
		List<BigDecimal> valAgg = new ArrayList<BigDecimal>();
		for (CalcoloResult c: studi) {
			valAgg.add((c.getVariabili().get(VAL_AGG_OSSERVATO_A) == null)?((c.getVariabili().get(VAL_AGG_OSSERVATO) == null)?new BigDecimal(0):(BigDecimal)c.getVariabili().get(VAL_AGG_OSSERVATO)):(BigDecimal)c.getVariabili().get(VAL_AGG_OSSERVATO_A));
		}
		return valAgg;
	}
	
	private static List<BigDecimal> _getRicaviOsservati(List<CalcoloResult> studi) {
		List<BigDecimal> ricavi = new ArrayList<BigDecimal>();
		for (CalcoloResult c: studi) {
			ricavi.add((c.getVariabili().get(RICAVO_OSSERVATO_A) == null)?((c.getVariabili().get(RICAVO_OSSERVATO) == null)?new BigDecimal(0):(BigDecimal)c.getVariabili().get(RICAVO_OSSERVATO)):(BigDecimal)c.getVariabili().get(RICAVO_OSSERVATO_A));
		}
		return ricavi;
	}
	
	/**
	 * Acts only when anno is the year before isaAnnoCorrente. It returns how many studies have
	 * negative REDDITO across all years and stores on the last study the count limited to the
	 * window. For any other anno it returns null and writes nothing. A missing REDDITO counts as
	 * non-negative. Once past the gate, anno is reused for each study's ANNO.
	 */
	public static  BigDecimal numeroAnniRedditoNegativo(List<CalcoloResult> studi, int anno) throws Exception {
		BigDecimal reddito = null;
		int conta = 0;
		int conta7 = 0;
		CalcoloResult appo = null;
		BigDecimal numeroAnni = null;
		// calcolato solo per l'anno precedente a quello corrente
		if (anno == isaAnnoCorrente - 1) {
			// The last study in list order receives N7_ANNI_REDD_NEG; an empty list throws here.
			appo = studi.get(studi.size() - 1);
			for (CalcoloResult cr : studi) {
				anno = ((BigDecimal) cr.getVariabili().get("ANNO")).intValue();
				reddito = (BigDecimal) cr.getVariabili().get(ISAUtilitiesParser.REDDITO);
				if (reddito != null && reddito.compareTo(new BigDecimal(0)) < 0) {
					// reddito negativo-: conta
					conta++;
					//controlla che sia nei 7 anni di osservazione
					if (anno >= isaAnni7Da && anno <= isaAnni7A) {
						conta7++;
					}
				}
			}
			numeroAnni = new BigDecimal(conta);
			// il conteggio sui 7 anni viene salvato sull'ultimo studio
			appo.getVariabili().put(N7_ANNI_REDD_NEG,new BigDecimal(conta7));
			
			
		}
		return numeroAnni;
	}

	/**
	 * Adds the current year to the stored window count when its REDDITO is negative: N7 = 2 with
	 * REDDITO −500 gives 3, while REDDITO zero or missing leaves 2.
	 */
	public static BigDecimal numeroAnniRedditoNegativoAnnoCorrente(Map<String, Object> bs, String studio  ) throws Exception {
		BigDecimal reddito = (bs.get("REDDITO")  == null)? BigDecimal.ZERO: (BigDecimal)bs.get("REDDITO");
		BigDecimal numAnniRedNeg = (bs.get(N7_ANNI_REDD_NEG) == null)? BigDecimal.ZERO : (BigDecimal) bs.get(N7_ANNI_REDD_NEG);
		BigDecimal res = null;
		res = numAnniRedNeg;
		if (reddito.compareTo(BigDecimal.ZERO) == -1) {
			res = res.add(BigDecimal.ONE);
		}
		return res;
	}
	
	/**
	 * Estimates current-year revenue from map bs and reloads the coefficient file on every call.
	 * The log value x is intercept + regressors·slopes + RIC_IND, where RIC_IND counts as zero if
	 * the past years were not processed. The euro estimate coeffDist·(e^x − 1)·1000·employees,
	 * clamped at zero, is stored in RIC_TEO_EURO. Returns x.
	 */
	public static  BigDecimal loadStimaRicavoPuntualeAnnoCorrente(Map<String, Object> bs, String studio ) throws Exception {
		
		BigDecimal stima = new BigDecimal(0);
		BigDecimal numeroAddetti;
		BigDecimal ricInd = new BigDecimal(0);
		BigDecimal ricTeoLog = new BigDecimal(0);
		BigDecimal intercept = new BigDecimal(0);
		BigDecimal coeffDist = new BigDecimal(0);
		BigDecimal prodottovettore = new BigDecimal(0);
		
		
		List<List<BigDecimal>> coeff = null;
		List<BigDecimal> coeffVett = null;
		
		MapResult appoMr = null;
		List<MapResult> vettoreRegressione = new ArrayList<MapResult>();
		// recupero vettore delle variabili di regressione per lo studio corrente
		ISAUtilitiesParser.loadListaVariabili(vettoreRegressione, 4, bs);
		ricInd = (bs.get(CalcoloCommand.RIC_IND) == null)?BigDecimal.ZERO : (BigDecimal) bs.get(CalcoloCommand.RIC_IND);
		
		// A missing TIPO_DITTA in bs throws NullPointerException.
		String tipoDitta = (((BigDecimal)bs.get(ISAUtilitiesParser.TIPO_DITTA)).intValue() == 1)?"I":"A";
		
		numeroAddetti  = (bs.get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) bs.get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) bs.get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
		if (numeroAddetti == null) {
			numeroAddetti = BigDecimal.ZERO;
		}
		
		List<BigDecimal> vett = ISAUtilitiesParser.fromMapResultToBigDecimal(vettoreRegressione);
		
		int[] colonne = new int[vettoreRegressione.size() + 2];
		for (int k = 0; k < colonne.length; k++) {
			colonne[k] = k + 1;
		}
		
		coeff = MatriciUtilities.caricaMatrice(studio + "/" + studio + "_COEFF_RICAVI_" + tipoDitta + ".CSV", colonne);
		coeffVett = coeff.get(0);
		//intercetta--
		intercept = coeffVett.get(1);
		//coeff distribuzione--
		coeffDist = coeffVett.get(0);
		// rimuovo l'intercetta e l'asintoto
		coeffVett.remove(0);
		coeffVett.remove(0);
		
		
		prodottovettore = MatriciUtilities.prodottoVettoreVettore(vett, coeffVett);
		ricTeoLog = intercept.add(prodottovettore).add(ricInd);
		
		
		BigDecimal appo = BigFunctions.exp(ricTeoLog, arrotondamentoCalc).subtract(BigDecimal.ONE);
		// Example: coeffDist 1, e^x − 1 = 2 and 1.5 employees give 1·2·1000·1.5 = 3000. A negative
		// x makes e^x − 1 negative, so with a positive coeffDist the clamp below yields 0.
		stima = coeffDist.multiply(appo).multiply(new BigDecimal(1000)).multiply(numeroAddetti);
		
		
		if(stima.compareTo(new BigDecimal(0)) < 0) stima = new BigDecimal(0);
		bs.put(CalcoloCommand.RIC_TEO_EURO, stima);
		return ricTeoLog;
	}
	
	
/**
 * Same as loadStimaRicavoPuntualeAnnoCorrente for value added: it uses regressor group 3, the
 * COEFF_VALAGG file and the VAL_IND shift, and stores its result under VALAGG_TEO_EURO.
 */
public static  BigDecimal loadStimaValoreAggiuntoAnnoCorrente(Map<String, Object> bs, String studio ) throws Exception {
		
		BigDecimal stima = new BigDecimal(0);
		BigDecimal numeroAddetti;
		BigDecimal vaInd = new BigDecimal(0);
		BigDecimal vaTeoLog = new BigDecimal(0);
		BigDecimal intercept = new BigDecimal(0);
		BigDecimal coeffDist = new BigDecimal(0);
		BigDecimal prodottovettore = new BigDecimal(0);
		
		
		List<List<BigDecimal>> coeff = null;
		List<BigDecimal> coeffVett = null;
		List<MapResult> vettoreRegressione = new ArrayList<MapResult>();
		MapResult appoMr = null;
		List<MapResult> ricPanel = new ArrayList<MapResult>();
		// recupero vettore delle variabili di regressione per lo studio corrente
		ISAUtilitiesParser.loadListaVariabili(vettoreRegressione, 3, bs);
		vaInd = (bs.get(CalcoloCommand.VAL_IND) == null)?BigDecimal.ZERO : (BigDecimal) bs.get(CalcoloCommand.VAL_IND);
		
		String tipoDitta = (((BigDecimal)bs.get(ISAUtilitiesParser.TIPO_DITTA)).intValue() == 1)?"I":"A";	
		
		numeroAddetti  = (bs.get(ISAUtilitiesParser.NUMERO_ADDETTI_A) == null)?(BigDecimal) bs.get(ISAUtilitiesParser.NUMERO_ADDETTI):(BigDecimal) bs.get(ISAUtilitiesParser.NUMERO_ADDETTI_A);
		if (numeroAddetti == null) {
			numeroAddetti = BigDecimal.ZERO;
		}
		
		List<BigDecimal> vett = ISAUtilitiesParser.fromMapResultToBigDecimal(vettoreRegressione);
		
		int[] colonne = new int[vettoreRegressione.size() + 2];
		for (int k = 0; k < colonne.length; k++) {
			colonne[k] = k + 1;
		}
		
		coeff = MatriciUtilities.caricaMatrice(studio + "/" + studio + "_COEFF_VALAGG_" + tipoDitta + ".CSV", colonne);
		coeffVett = coeff.get(0);
		//intercetta--
		intercept = coeffVett.get(1);
		//coeff distribuzione--
		coeffDist = coeffVett.get(0);
		// rimuovo l'intercetta e l'asintoto
		coeffVett.remove(0);
		coeffVett.remove(0);
		
		
		
		
		prodottovettore = MatriciUtilities.prodottoVettoreVettore(vett, coeffVett);
		vaTeoLog = intercept.add(prodottovettore).add(vaInd);
		
		
		BigDecimal appo = BigFunctions.exp(vaTeoLog, arrotondamentoCalc).subtract(BigDecimal.ONE);
		stima = coeffDist.multiply(appo).multiply(new BigDecimal(1000)).multiply(numeroAddetti);
		
		
		if(stima.compareTo(new BigDecimal(0)) < 0) stima = new BigDecimal(0);
		bs.put(CalcoloCommand.VALAGG_TEO_EURO, stima);
		return vaTeoLog;
	}
	
	
	

	
	// aggiorna le variabili M_ del vettore di regressione con la media ponderata sugli anni pregressi
	private static void _preparaVettoreRegressione(List<MapResult> vettoreRegressione, List<MapResult> ricPanel) throws Exception {
		BigDecimal numeroAP = new BigDecimal(0);
		BigDecimal mediaValue = new BigDecimal(0);
		BigDecimal varRegrValue = new BigDecimal(0);
		String mediaPrefix = "M_";
		numeroAP = _getValueFromList(NUMERO_ANNI_7, ricPanel);
			// aggiorna solo le variabili del vettore di regressione con prefisso M_
			for (MapResult mr : vettoreRegressione) {
				if (mr.getKey().startsWith(mediaPrefix)) {
					varRegrValue = mr.getValue();
					mediaValue = _getValueFromList(mr.getKey(), ricPanel);
					// For the first M_ variable, NUMERO_ANNI7 = 3, a panel mean of 10 and a
					// current value of 14 give (3·10 + 14)/4 = 11. A panel value that is not found
					// reads as zero.
					varRegrValue = numeroAP.multiply(mediaValue).add(varRegrValue);
					numeroAP = numeroAP.add(new BigDecimal(1));
					varRegrValue = varRegrValue.divide(numeroAP, arrotondamentoCalc, RoundingMode.UP);
					mr.setValue(varRegrValue);
				}
			}
	}
	
	
	
	/**
	 * Finds the entry with indexOf using a probe MapResult that carries only the key, so matching
	 * depends on MapResult.equals. When nothing matches, get(-1) throws and the catch returns
	 * zero.
	 */
	private static BigDecimal _getValueFromList(String key, List<MapResult> lista) throws Exception {
		BigDecimal res  = new BigDecimal(0);
		MapResult appoMr = null;
		try{
			appoMr = new MapResult();
			appoMr.setKey(key);
			res = lista.get(lista.indexOf(appoMr)).getValue();
		}catch(Exception e){
			
		}
		return res;
	}
	
	
	// anniPrecedenti: 1 primo anno precedente presente, 2 secondo anno precedente presente
	public static BigDecimal getVariabileAnniPrec(Map<String, Object> variabiliCalcolo, String chiave, int anniPrecedenti) throws Exception{
		BigDecimal res  = null;
		int contaAnni = 0;
		// Scans keys of the form chiave_YEAR from one to ten years before the year preceding
		// ANNO_DIC, counting only keys that are present. With ANNO_DIC = Y, keys present for Y−2,
		// Y−4 and Y−5, and anniPrecedenti 2, the second present key, Y−4, is returned. The result
		// is null when fewer keys are present or anniPrecedenti ≤ 0.
		int annoDichiarazione = ((BigDecimal) variabiliCalcolo.get(ISAUtilitiesParser.ANNO_DIC)).intValue() - 1;
		for (int i = 1 ; i <= 10; i++){
			if (variabiliCalcolo.get(chiave + "_" + (annoDichiarazione - i)) != null) {
				contaAnni++;
				if (contaAnni == anniPrecedenti) {
					res = (BigDecimal) variabiliCalcolo.get(chiave + "_" + (annoDichiarazione - i));
				}
			}
		}
		return res;
	}
	
	// numero di anni a reddito negativo compresi nel periodo dei 7 anni
	public static  BigDecimal numeroAnni7RedditoNegativoPrec(List<CalcoloResult> studi) throws Exception {
		// Unlike numeroAnniRedditoNegativo, this applies no year gate and writes nothing; studies
		// with a missing REDDITO are skipped.
		BigDecimal reddito = null;
		int conta7 = 0;
		int anno = 0;
		for (CalcoloResult cr : studi) {
			anno = ((BigDecimal) cr.getVariabili().get("ANNO")).intValue();
			reddito = (BigDecimal) cr.getVariabili().get(ISAUtilitiesParser.REDDITO);
			if (reddito != null && reddito.compareTo(new BigDecimal(0)) < 0) {
				if (anno >= isaAnni7Da && anno <= isaAnni7A) {
					conta7++;
				}
			}
		}
		
		return new BigDecimal(conta7);
	}
	
}
