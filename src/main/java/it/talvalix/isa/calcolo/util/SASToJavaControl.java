/*
 * Rewrites a SAS-style check expression into a Java-style boolean statement string through one
 * fixed pipeline in convertTojava. The pipeline hides dotted prefixes behind placeholders, splits
 * off the IF part, turns "=" into "==" or builds if/else blocks, maps the SAS word operators to
 * symbols, rewrites IN lists as IN(var,args) calls, turns bare dots into null, and then restores
 * the placeholders. The helpers keep no instance state, so each call is independent. The step
 * order matters because each step reads the previous one's output; for example, IN rewriting looks
 * for the "!" that NOT mapping produced.
 */
package it.talvalix.isa.calcolo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SASToJavaControl implements JavaParser {

	/**#################################
	 * costanti per espressioni regolari
	 ####################################*/
	public static String SKIP = "JAVA_SKIP=";
	/**
	 * Each *_SAS value is a regex passed to replaceAll, so its parentheses are escaped. The
	 * matching *_JS value is the replacement string, where the backslash makes ")" literal, so
	 * ")AND " becomes ")&& ".
	 */
	public static String AND_SAS = " AND ";
	public static String AND_SAS_1 = "\\)AND ";
	public static String AND_SAS_2 = " AND\\(";
	public static String AND_SAS_3 = "\\)AND\\(";
	public static String OR_SAS = " OR ";
	public static String OR_SAS_END = " OR\n";
	public static String OR_SAS_1 = "\\)OR ";
	public static String OR_SAS_2 = " OR\\(";
	public static String OR_SAS_3 = "\\)OR\\(";
	public static String NOT_SAS = " NOT ";
	public static String NOT_SAS_1 = "\\)NOT ";
	public static String NOT_SAS_2 = " NOT\\(";
	public static String NOT_SAS_3 = "\\)NOT\\(";
	public static String GE_SAS = " GE ";
	public static String GE_SAS_1 = "\\)GE ";
	public static String GE_SAS_2 = " GE\\(";
	public static String GE_SAS_3 = "\\)GE\\(";
	public static String LE_SAS = " LE ";
	public static String LE_SAS_1 = "\\)LE ";
	public static String LE_SAS_2 = " LE\\(";
	public static String LE_SAS_3 = "\\)LE\\(";
	public static String NE_SAS = " NE ";
	public static String NE_SAS_1 = "\\)NE ";
	public static String NE_SAS_2 = " NE\\(";
	public static String NE_SAS_3 = "\\)NE\\(";
	public static String EQ_SAS = " EQ ";
	public static String EQ_SAS_1 = "\\)EQ ";
	public static String EQ_SAS_2 = " EQ\\(";
	public static String EQ_SAS_3 = "\\)EQ\\(";
	public static String LT_SAS = " LT ";
	public static String LT_SAS_1 = "\\)LT ";
	public static String LT_SAS_2 = " LT\\(";
	public static String LT_SAS_3 = "\\)LT\\(";
	public static String GT_SAS = " GT ";
	public static String GT_SAS_1 = "\\)GT ";
	public static String GT_SAS_2 = " GT\\(";
	public static String GT_SAS_3 = "\\)GT\\(";
	/**
	 * The character class accepts uppercase letters, digits, underscore, apostrophe and space, so
	 * _getVariabile does not treat lowercase letters as name characters.
	 */
	public static String VARIABILE = "([A-Z 0-9 \\_'])+";
	public static String NUMERO = "([0-9])+";
	public static String TRAS_PREFIX = "TRAS.";
	public static String UTIL_PREFIX = "UTIL.";
	public static String CSV = ".csv";
	/**
	 * Used with String.matches on a whole space-separated token, so "IF" matches but "IFN(" does
	 * not.
	 */
	public static String IF = "(IF)+";
	public static String THEN = "(THEN)+";
	public static String ELSE = "(ELSE)+";
	public static String COND = "(.)+";
	public static String EXPR = "(.)+";
	/**
	 * An "=" preceded by one of these characters is not doubled, which keeps ">=" and "<=" intact.
	 */
	public static String BOOLEAN = "(>|<)+";
	public static String AND_JS = " && ";
	public static String AND_JS_1 = "\\)&& ";
	public static String AND_JS_2 = " &&\\(";
	public static String AND_JS_3 = "\\)&&\\(";
	public static String OR_JS = " || ";
	public static String OR_JS_1 = "\\)|| ";
	public static String OR_JS_2 = " ||\\(";
	public static String OR_JS_3 = "\\)||\\(";
	public static String NOT_JS = " ! ";
	public static String NOT_JS_1 = "\\)! ";
	public static String NOT_JS_2 = " !\\(";
	public static String NOT_JS_3 = "\\)!\\(";
	public static String GE_JS = " >= ";
	public static String GE_JS_1 = "\\)>= ";
	public static String GE_JS_2 = " >=\\(";
	public static String GE_JS_3 = "\\)>=\\(";
	public static String LE_JS = " <= ";
	public static String LE_JS_1 = "\\)<= ";
	public static String LE_JS_2 = " <=\\(";
	public static String LE_JS_3 = "\\)<=\\(";
	public static String NE_JS = " != ";
	public static String NE_JS_1 = "\\)!= ";
	public static String NE_JS_2 = " !=\\(";
	public static String NE_JS_3 = "\\)!=\\(";
	public static String EQ_JS = " == ";
	public static String EQ_JS_1 = "\\)== ";
	public static String EQ_JS_2 = " ==\\(";
	public static String EQ_JS_3 = "\\)==\\(";
	public static String LT_JS = " < ";
	public static String LT_JS_1 = "\\)< ";
	public static String LT_JS_2 = " <\\(";
	public static String LT_JS_3 = "\\)<\\(";
	public static String GT_JS = " > ";
	public static String GT_JS_1 = "\\)> ";
	public static String GT_JS_2 = " >\\(";
	public static String GT_JS_3 = "\\)>\\(";

	/**
	 * The IN forms are searched with indexOf rather than as regexes, which is why their
	 * parentheses are not escaped.
	 */
	public static String IN_SAS = " IN ";
	public static String IN_SAS_1 = ")IN ";
	public static String IN_SAS_2 = " IN(";
	public static String IN_SAS_3 = ")IN(";

	public static String UGUAGLIANZA_SAS = "=";
	public static String PUNTO_SAS = ".";

	/* (non-Javadoc)
	 * @see it.talvalix.isa.calcolo.util.JavaParser#convertTojava(java.lang.String)
	 */
	@Override
	public String convertTojava(String espr) throws Exception {

		// The prefix bypasses all conversion and the rest of the string is returned verbatim:
		// "JAVA_SKIP=a>b" gives "a>b".
		if (espr.startsWith(SKIP)) {
			return espr.substring(espr.indexOf(SKIP) + SKIP.length());
		}

		String[] expressions = null;
		String[] subExpressions = null;
		StringBuffer stringUguale = null;
		int idx = 0;

		// "=>" becomes ">=" so that _convertUGUALE_SAS keeps its "=". "IF(" gains a space so IF
		// splits off as its own token. The TRAS., UTIL. and .csv dots are hidden behind #...#
		// placeholders so _convertPUNTO_SAS does not turn them into null.
		espr = espr.replaceAll("\t", " ").replace(" : ", ":").replace("IF(", "IF (").replace(";IF ", "; IF ").replace("\nIF ", " IF ").replace("=>", ">=")
				.replace(TRAS_PREFIX, "#TRAS#").replace(CSV, "#CSV#").replace(UTIL_PREFIX, "#UTIL#").replace("\"\"", "null");

		String leftOperand = "";
		// IF must appear as a whole word, so an expression containing only IFN(...) stays on the
		// plain comparison path.
		if (isContain(espr, "IF")) {
			idx = espr.indexOf("IF ");

			// Text before the first "IF " is handled as plain comparisons, and everything from it
			// onward goes to _convert_IF. When IF is at position 0, the second element is empty
			// and the blank check below skips it.
			if (idx == 0) {
				expressions = new String[] { espr.substring(espr.indexOf("IF ")), espr.substring(0, espr.indexOf("IF ")) };

			} else {
				expressions = new String[] { espr.substring(0, espr.indexOf("IF ")), espr.substring(espr.indexOf("IF ")) };
			}
		} else {
			expressions = new String[] { espr };
		}

		StringBuffer sb = new StringBuffer();
		for (String expression : expressions) {
			if (expression.trim().length() != 0) {
				if (isContain(expression, "IF")) {
					StringBuffer ifString = new StringBuffer();
					_convert_IF(expression, ifString);
					expression = ifString.toString();

				} else {
					// Each ;-separated piece has its "=" doubled and is re-terminated, so
					// "A=1;B>=2" becomes "A==1;B>=2;".
					subExpressions = expression.split(";");

					stringUguale = new StringBuffer();
					for (String se : subExpressions) {
						// un controllo non assegna: ogni "=" e' un confronto
						stringUguale.append(_convertUGUALE_SAS(se) + ";");
					}

					expression = stringUguale.toString();
				}

				// Word operators are mapped after "=" doubling, so the "==" produced for EQ is not
				// doubled again. NOT becomes "!" here, and _convertIN_SAS later depends on that.
				expression = expression.replaceAll(AND_SAS, AND_JS).replaceAll(AND_SAS_1, AND_JS_1).replaceAll(AND_SAS_2, AND_JS_2)
						.replaceAll(AND_SAS_3, AND_JS_3).replaceAll(OR_SAS_1, OR_JS_1).replaceAll(OR_SAS_2, OR_JS_2)
						.replaceAll(OR_SAS_3, OR_JS_3).replaceAll(OR_SAS, OR_JS).replaceAll(OR_SAS_END, OR_JS).replaceAll(NOT_SAS, NOT_JS)
						.replaceAll(NOT_SAS_1, NOT_JS_1).replaceAll(NOT_SAS_2, NOT_JS_2).replaceAll(NOT_SAS_3, NOT_JS_3)
						.replaceAll(GE_SAS, GE_JS).replaceAll(GE_SAS_1, GE_JS_1).replaceAll(GE_SAS_2, GE_JS_2).replaceAll(GE_SAS_3, GE_JS_3)
						.replaceAll(LE_SAS, LE_JS).replaceAll(LE_SAS_1, LE_JS_1).replaceAll(LE_SAS_2, LE_JS_2).replaceAll(LE_SAS_3, LE_JS_3)
						.replaceAll(NE_SAS, NE_JS).replaceAll(NE_SAS_1, NE_JS_1).replaceAll(NE_SAS_2, NE_JS_2).replaceAll(NE_SAS_3, NE_JS_3)
						.replaceAll(EQ_SAS, EQ_JS).replaceAll(EQ_SAS_1, EQ_JS_1).replaceAll(EQ_SAS_2, EQ_JS_2).replaceAll(EQ_SAS_3, EQ_JS_3)
						.replaceAll(LT_SAS, LT_JS).replaceAll(LT_SAS_1, LT_JS_1).replaceAll(LT_SAS_2, LT_JS_2).replaceAll(LT_SAS_3, LT_JS_3)
						.replaceAll(GT_SAS, GT_JS).replaceAll(GT_SAS_1, GT_JS_1).replaceAll(GT_SAS_2, GT_JS_2).replaceAll(GT_SAS_3, GT_JS_3);

				// conversione dell'operatore IN

				expression = _convertIN_SAS(expression, IN_SAS);
				// All four IN spellings, with a space or a parenthesis on each side, are rewritten
				// in turn. This runs before _convertPUNTO_SAS, so .I and .M arguments are already
				// null by then.
				expression = _convertIN_SAS(expression, IN_SAS_1);
				expression = _convertIN_SAS(expression, IN_SAS_2);
				expression = _convertIN_SAS(expression, IN_SAS_3);

				// Any dot still present becomes null, so "X == ." gives "X == null".
				expression = _convertPUNTO_SAS(expression);

				sb.append(expression);

			}
		}

		// The placeholders are restored only here, at the very end; leftOperand is always empty.
		return leftOperand + sb.toString().replace("#TRAS#", TRAS_PREFIX).replace("#UTIL#", UTIL_PREFIX).replace("#CSV#", CSV);
	}

	/**
	 * Builds the if/else text into sb token by token, splitting on single spaces. Tokens between
	 * IF and THEN form the condition and tokens after THEN form the branch. On ELSE it recurses on
	 * the text after the first " ELSE " with the same sb, so ELSE IF chains into "else if (".
	 * Trace: "IF A=1 THEN B=2 ELSE C=3" gives "if (A==1  ){ B==2  } else { C==3 } ". A missing
	 * ELSE is closed with "else { true; }". The caller reads the result from sb.
	 */
	private String _convert_IF(String expression, StringBuffer sb) throws Exception {
		String[] tokens = expression.split(" ");
		StringBuffer condition = new StringBuffer();
		StringBuffer expr = new StringBuffer();
		String appo = null;

		boolean start = true;
		boolean ifTrovato = false;
		boolean thenTrovato = false;
		boolean elseTrovato = false;

		// CONVERTO L'ESPRESSIONE SAS IN JS 		
		for (String token : tokens) {
			if (token.matches(IF)) {
				if (!elseTrovato) {
					// An IF that follows a branch with no ELSE first closes that branch; the very
					// first token skips this step.
					if (!start)
						sb.append(expr.toString() + "} ");
					expr = new StringBuffer();
				}

				sb.append("if (");
				ifTrovato = true;

			} else if (token.matches(THEN)) {
				appo = _convertUGUALE_SAS(condition.toString());
				appo = appo + " ){ ";
				sb.append(appo);

				condition = new StringBuffer();
				thenTrovato = true;
				ifTrovato = false;
			} else if (token.matches(ELSE)) {
				elseTrovato = true;
				thenTrovato = false;
				sb.append(_convertUGUALE_SAS(expr.toString()) + " } else ");
				int idx = expression.indexOf(" ELSE ");
				// The recursion returns at once, so this loop never sees any token after ELSE.
				return _convert_IF(expression.substring(idx + " ELSE ".length()), sb);
			} else {
				if (ifTrovato) {
					condition.append(token + " ");
				} else if (thenTrovato) {
					expr.append(token + " ");
				}
			}

			start = false;
		}
		if (!elseTrovato) {
			if (thenTrovato) {
				// senza ELSE il controllo e' superato se la condizione e' falsa
				sb.append(_convertUGUALE_SAS(expr.toString()) + " } else { true; } ");
			} else {
				// Reached on an ELSE remainder that has no IF or THEN, such as "C=3", which is
				// wrapped as "{ C==3 } ".
				sb.append("{ " + _convertUGUALE_SAS(expression.toString()) + " } ");
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces each "." with "null" unless the nearest non-space character before it is a digit,
	 * so "1.5" is kept. After a replacement the scan resumes four characters on, just past "null".
	 * Input with no dot is returned unchanged.
	 */
	private String _convertPUNTO_SAS(String expression) throws Exception {
		String riga1 = null;
		String riga2 = null;
		String res = "";
		int idx = 0, idx2 = 0;
		String appo = expression;
		while ((idx = appo.indexOf(PUNTO_SAS, idx)) != -1) {
			riga1 = appo.substring(0, idx);
			riga2 = appo.substring(idx);
			idx2 = idx + PUNTO_SAS.length();
			if (!_isNumber(riga1)) {
				riga2 = appo.substring(idx + 1);
				riga2 = "null" + riga2;
				idx2 = idx + PUNTO_SAS.length() + 3;
			}
			idx = idx2;
			res = riga1 + riga2;
			appo = res;
		}
		if (res.equals("")) {
			res = expression;
		}
		return res;
	}

	/**
	 * Turns each "=" into "==" unless the character just before it is ">" or "<", so "A>=1 B=2"
	 * becomes "A>=1 B==2". After doubling, the scan resumes past both characters. The character
	 * before each "=" is read, so the input must not start with "=".
	 */
	private String _convertUGUALE_SAS(String expression) throws Exception {
		String riga1 = null;
		String riga2 = null;
		String res = "";
		int idx = 0, idx2 = 0;
		String appo = expression;

		while ((idx = appo.indexOf(UGUAGLIANZA_SAS, idx)) != -1) {
			riga1 = appo.substring(0, idx);
			riga2 = appo.substring(idx);
			idx2 = idx + UGUAGLIANZA_SAS.length();
			if (!String.valueOf(riga1.charAt(riga1.length() - 1)).matches(BOOLEAN)) {
				riga2 = appo.substring(idx + 1);
				riga2 = UGUAGLIANZA_SAS + UGUAGLIANZA_SAS + riga2;
				idx2 = idx + UGUAGLIANZA_SAS.length() + 1;
			}
			idx = idx2;
			res = riga1 + riga2;
			appo = res;
		}
		if (res.equals("")) {
			res = expression;
		}

		return res;
	}

	/**
	 * For each occurrence of substr, takes the operand to its left via _getVariabile, removes it
	 * from the prefix, and makes it the first argument of the following list. "X IN (1,2)" gives "
	 * IN (X,1,2)", and "X ! IN (1,2)" gives " !  IN (X,1,2)". Only the first "(" and ")" after the
	 * operator delimit the list.
	 */
	private String _convertIN_SAS(String expression, String substr) throws Exception {
		String appo = expression;
		String riga1 = null;
		String riga2 = null;
		String res = "";
		int idx = 0, idx2 = 0, idx3 = 0, idx4 = 0;
		boolean containsNot = false;

		String arguments = "";

		while ((idx = appo.indexOf(substr, idx)) != -1) {
			riga1 = appo.substring(0, idx);
			riga2 = appo.substring(idx);

			String var = _getVariabile(riga1).trim();
			// A "!" caught along with the operand is put back in front of IN, so it negates the
			// whole membership test.
			if (var.contains(NOT_JS.trim())) {
				var = var.substring(0, var.indexOf(NOT_JS.trim())).trim();
				containsNot = true;
			}

			idx2 = riga1.lastIndexOf(var);
			riga1 = riga1.substring(0, idx2);
			if (containsNot)
				riga1 += NOT_JS;
			idx3 = riga2.indexOf("(");
			idx4 = riga2.indexOf(")");
			arguments = _evaluateArgs(riga2.substring(idx3 + 1, idx4));

			// _evaluateArgs joins its items with spaces, and this step turns those spaces into
			// commas.
			if (!arguments.contains(",")) {
				arguments = "(" + var.trim() + "," + arguments.replaceAll(" ", ",") + ")";
			} else {
				arguments = "(" + var + "," + arguments + ")";
			}

			riga2 = riga2.substring(0, idx3) + arguments + riga2.substring(idx4 + 1);
			res = riga1 + riga2;
			appo = res;
			containsNot = false;
			// The search resumes just after the rewritten operator, because the shortened prefix
			// now ends where the operator begins.
			idx = riga1.length() + substr.length();
		}
		if (res.equals("")) {
			res = expression;
		}
		return res;
	}

	/**
	 * Splits on commas when any is present, otherwise on spaces. It expands a:b intervals, maps .I
	 * and .M to null, and rejoins with single spaces, so "1:3,.I" gives "1 2 3 null".
	 */
	private String _evaluateArgs(String substring) {
		StringBuffer sb = new StringBuffer();

		String splitVal = " ";
		if (substring.contains(",")) {
			splitVal = ",";
		}
		String[] splitted = substring.split(splitVal);
		for (String arg : splitted) {
			arg = arg.trim();
			if (arg.length() != 0) {
				if (arg.contains(":")) {
					sb.append(_evaluateInterval(arg) + " ");
				} else if (arg.equals(".I")) {
					sb.append("null ");
				} else if (arg.equals(".M")) {
					sb.append("null ");
				} else {
					sb.append(arg + " ");
				}
			}
		}

		return sb.toString().trim();
	}

	/**
	 * Expands "min:max" into the inclusive run of integers, so "2:4" gives "2 3 4". Input that
	 * does not split into exactly two parts gives an empty string. Non-integer bounds make
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String _evaluateInterval(String substring) {
		String res = "";
		String[] splitted = substring.split(":");
		int min = 0;
		int max = 0;

		if ((splitted.length == 2)) {
			min = Integer.parseInt(splitted[0]);
			max = Integer.parseInt(splitted[1]);

			for (int i = min; i <= max; i++) {
				res += i + " ";
			}

			res = res.substring(0, res.length() - 1);
		}

		return res;
	}

	public static void main(String[] args) throws Exception {
		String s = "ADD_N=IFN(MOD_DIC IN (2,3),SUM(DIP_N,QA_COCO_PRE_N*POND,QA_ASS_TOT_P/100,QA_ASS_DIV_P/100,QA_ASS_PRE_P/100,QA_FAMIL_P/100,QA_COLFAM_P/100,POND),IFN(MOD_DIC IN (5,6,7,9,10),MAX(POND,SUM(DIP_N,QA_COCO_PRE_N*POND,QA_ASS_TOT_P/100,QA_ASS_PRE_P/100,QA_ASS_DIV_P/100,QA_FAMIL_P/100,QA_AMMIN_N*POND,QA_SOCI_AMMIN_P/100,QA_SOCI_NOAMMIN_P/100,QA_SOCI_PRE_P/100,QA_SOCI_DIV_P/100)),IFN(MOD_DIC IN (1),SUM(DIP_N,QA_COCO_PRE_PROF_N*POND,QA_COCO_PRE_N*POND,POND),IFN(MOD_DIC IN (4,8),MAX(POND,SUM(DIP_N,QA_COCO_PRE_PROF_N*POND,QA_COCO_PRE_N*POND,QA_SOCI_PROF_P/100)),.))));";
	}

	private boolean _isVariableChar(String character) throws Exception {
		return character.matches(VARIABILE) || character.equals(" ") ? true : false;
	}

	/**
	 * Scans riga backwards for the operand just before an operator. A trailing name runs back to a
	 * space or "(" and is returned together with whatever follows it, so "Y && X ! " gives "X ! ".
	 * For a trailing ")", it walks back until the parentheses balance and returns the function
	 * name plus its arguments, so "SUM(A,B)" gives "SUM(A,B)".
	 */
	private String _getVariabile(String riga) throws Exception {
		String res = "";
		String appo = null;
		int x = 0, y = 0;
		int contaAperte = 0;
		int contaChiuse = 0;
		int idx = 0;
		boolean trovato = false;
		boolean metodo = false;
		boolean variabile = false;
		String metodoEst = "";

		while (!trovato && x < riga.length()) {
			appo = riga.substring((riga.length() - (x + 1)), (riga.length() - x));

			if (!appo.equals(" ")) {

				if (_isVariableChar(appo) && !metodo) {
					metodo = false;
					variabile = true;
					idx = (riga.length() - (x + 1));
				} else if (appo.equals(NOT_JS.trim())) {
					// il carattere di negazione viene ignorato
				} else {

					// Once a name has started, only "(" ends it; other symbols are passed over, so
					// "A+B" is returned whole.
					if (variabile) {
						if (appo.equals("(")) {
							trovato = true;
						}
					} else {
						metodo = true;
						if (appo.equals("(")) {
							contaAperte++;
						} else if (appo.equals(")")) {
							contaChiuse++;
						}

						idx = (riga.length() - (x + 1));

						if (contaAperte == contaChiuse) {
							metodoEst = riga.substring(0, idx);
							// A prefix ending in IFN or IF is cut to that keyword, so "X=IFN"
							// gives "IFN".
							if (metodoEst.trim().endsWith("IFN")) {
								metodoEst = "IFN";
							} else if (metodoEst.trim().endsWith("IF")) {
								metodoEst = "IF";
							} else {
								// solo il nome della funzione
								metodoEst = metodoEst.replaceAll("^.*?(\\w*)\\s*$", "$1");
							}
							trovato = true;
						}
					}
				}
				y++;
			} else {
				// A space after name characters ends the operand, while spaces before any name are
				// skipped.
				if (variabile) {
					trovato = true;
				}
			}
			x++;
		}
		return metodoEst + riga.substring(idx);
	}

	/**
	 * True only when the last non-space character is a digit; an empty or all-space string gives
	 * false. This is how _convertPUNTO_SAS keeps decimal points.
	 */
	private boolean _isNumber(String riga) throws Exception {
		boolean res = false;
		String appo = null;

		while (riga.length() > 0) {
			appo = riga.substring(riga.length() - 1, riga.length());
			if (!appo.equals(" ")) {
				if (appo.matches(NUMERO)) {
					return true;
				} else
					return false;
			} else {
				if (riga.length() > 1) {
					riga = riga.substring(0, riga.length() - 1);
				} else {
					riga = "";
				}
			}
		}

		return res;
	}

	/**
	 * @param source
	 * @param subItem
	 * @return
	 */
	private boolean isContain(String source, String subItem) {
		// subItem goes into the pattern unescaped, between \b word boundaries, so "IF" is found in
		// "X IF Y" but not inside "IFN".
		String pattern = "\\b" + subItem + "\\b";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(source);
		return m.find();
	}

}
