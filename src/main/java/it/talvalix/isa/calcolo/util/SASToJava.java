/*
 * Rewrites a SAS-style assignment or IF/THEN/ELSE statement into Java-like source text by string
 * substitution. convertTojava normalises the input, splits off the left operand and any IF part,
 * and sends IF text to _convert_IF and plain statements to _convertISTRUZIONI; both turn a bare
 * "=" into "==" through _convertUGUALE_SAS. Each piece then has its mnemonic operators (AND, EQ,
 * GT…) replaced, its IN lists rebuilt by _convertIN_SAS with help from _getVariabile and
 * _evaluateArgs, and its lone dots turned into null. The steps must run in this order, since later
 * passes rely on text that earlier ones produced or left alone.
 */
package it.talvalix.isa.calcolo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SASToJava implements JavaParser {

	/**
	 * Input starting with this prefix is returned with the prefix cut off and no conversion at
	 * all.
	 */
	static public String SKIP="JAVA_SKIP=";
	
	/**
	 * Mnemonic operators as regex patterns for replaceAll: each comes in four forms, with spaces
	 * on both sides, after ")", before "(" and between the two, so operators glued to parentheses
	 * are also caught.
	 */
	static public String AND_SAS=" AND ";
	static public String AND_SAS_1="\\)AND ";
	static public String AND_SAS_2=" AND\\(";
	static public String AND_SAS_3="\\)AND\\(";
	static public String OR_SAS=" OR ";
	static public String OR_SAS_END=" OR\n";
	static public String OR_SAS_1="\\)OR ";
	static public String OR_SAS_2=" OR\\(";
	static public String OR_SAS_3="\\)OR\\(";
	static public String NOT_SAS=" NOT ";
	static public String NOT_SAS_1="\\)NOT ";
	static public String NOT_SAS_2=" NOT\\(";
	static public String NOT_SAS_3="\\)NOT\\(";
	static public String GE_SAS=" GE ";
	static public String GE_SAS_1="\\)GE ";
	static public String GE_SAS_2=" GE\\(";
	static public String GE_SAS_3="\\)GE\\(";
	static public String LE_SAS=" LE ";
	static public String LE_SAS_1="\\)LE ";
	static public String LE_SAS_2=" LE\\(";
	static public String LE_SAS_3="\\)LE\\(";
	static public String NE_SAS=" NE ";
	static public String NE_SAS_1="\\)NE ";
	static public String NE_SAS_2=" NE\\(";
	static public String NE_SAS_3="\\)NE\\(";
	static public String EQ_SAS=" EQ ";
	static public String EQ_SAS_1="\\)EQ ";
	static public String EQ_SAS_2=" EQ\\(";
	static public String EQ_SAS_3="\\)EQ\\(";
	static public String LT_SAS=" LT ";
	static public String LT_SAS_1="\\)LT ";
	static public String LT_SAS_2=" LT\\(";
	static public String LT_SAS_3="\\)LT\\(";
	static public String GT_SAS=" GT ";
	static public String GT_SAS_1="\\)GT ";
	static public String GT_SAS_2=" GT\\(";
	static public String GT_SAS_3="\\)GT\\(";

	
	/**
	 * Matched against one character at a time by _isVariableChar: uppercase letters, digits,
	 * underscore, apostrophe and space count as part of a name.
	 */
	static public String VARIABILE="([A-Z 0-9 \\_'])+";
	static public String NUMERO="([0-9])+";

	/**
	 * These three are masked with #...# markers before conversion and restored at the end, so
	 * their dots never reach _convertPUNTO_SAS.
	 */
	static public String TRAS_PREFIX="TRAS.";
	static public String UTIL_PREFIX="UTIL.";
	static public String CSV=".csv";
	

	/**
	 * Matched against whole space-split tokens in _convert_IF, so "IF" counts but "IFN" does not.
	 */
	static public String IF="(IF)+";
	static public String THEN="(THEN)+";
	static public String ELSE="(ELSE)+";
	static public String COND="(.)+";
	static public String EXPR="(.)+";
	/**
	 * Tested on the character just before an "=", so the "=" of ">=" and "<=" is not doubled.
	 */
	static public String BOOLEAN="(>|<)+";

    /**
     * Java replacements for the SAS patterns above; the escaped parentheses come out as plain "("
     * and ")" in replaceAll output.
     */
    static public String AND_JS=" && ";
    static public String AND_JS_1="\\)&& ";
    static public String AND_JS_2=" &&\\(";
	static public String AND_JS_3="\\)&&\\(";
    static public String OR_JS=" || ";
    static public String OR_JS_1="\\)|| ";
    static public String OR_JS_2=" ||\\(";
	static public String OR_JS_3="\\)||\\(";
    static public String NOT_JS=" ! ";
    static public String NOT_JS_1="\\)! ";
    static public String NOT_JS_2=" !\\(";
	static public String NOT_JS_3="\\)!\\(";
    static public String GE_JS=" >= ";
    static public String GE_JS_1="\\)>= ";
    static public String GE_JS_2=" >=\\(";
	static public String GE_JS_3="\\)>=\\(";
    static public String LE_JS=" <= ";
    static public String LE_JS_1="\\)<= ";
    static public String LE_JS_2=" <=\\(";
	static public String LE_JS_3="\\)<=\\(";
    static public String NE_JS=" != ";
    static public String NE_JS_1="\\)!= ";
    static public String NE_JS_2=" !=\\(";
    static public String NE_JS_3="\\)!=\\(";
    static public String EQ_JS=" == ";
    static public String EQ_JS_1="\\)== ";
    static public String EQ_JS_2=" ==\\(";
    static public String EQ_JS_3="\\)==\\(";
    static public String LT_JS=" < ";
    static public String LT_JS_1="\\)< ";
    static public String LT_JS_2=" <\\(";
    static public String LT_JS_3="\\)<\\(";
    static public String GT_JS=" > ";
    static public String GT_JS_1="\\)> ";
    static public String GT_JS_2=" >\\(";
    static public String GT_JS_3="\\)>\\(";

	/**
	 * Unlike the operator forms, these are plain text searched with indexOf, not regexes.
	 */
	static public String IN_SAS=" IN ";
	static public String IN_SAS_1=")IN ";
	static public String IN_SAS_2=" IN(";
	static public String IN_SAS_3=")IN(";

	static public String UGUAGLIANZA_SAS="=";
	static public String PUNTO_SAS=".";

	/**
	 * Returns the converted text with the left operand, up to and including the first "=", put
	 * back in front as written; it is dropped when the right side begins with IF, so "X = IF A EQ
	 * 1 THEN Y=2;" yields only the if statement.
	 */
	@Override
	public String convertTojava(String espr) throws Exception {
		if(espr.startsWith(SKIP)){
			return espr.substring(espr.indexOf(SKIP) + SKIP.length());
		}
		String[] expressions=null;
		boolean iniziaPerIf=false;
		int idx=0;
		// Normalises before any splitting: tabs become spaces, "IF(" gets a space so IF splits off
		// as a token, a newline or ";" before IF becomes a space for the tokenizer, "=>" becomes
		// ">=" so _convertUGUALE_SAS leaves it alone, and "" becomes null.
		espr=espr.replaceAll("	"," ").replace(" : ", ":").replace("IF(", "IF (").replace(";IF ", "; IF ").replace("\nIF ", " IF ").replace("=>",">=")
				.replace(TRAS_PREFIX, "#TRAS#").replace(CSV, "#CSV#").replace(UTIL_PREFIX, "#UTIL#").replace("\"\"", "null");
		String leftOperand=null;
        if(espr.trim().startsWith("IF ")){
            leftOperand="";
        }
        else {
            // Without any "=", indexOf gives -1, so the left operand is empty and the text is kept
            // whole.
            leftOperand=espr.substring(0, espr.indexOf("=")+1);
            espr=espr.substring(espr.indexOf("=")+1).trim();        	
        }
    	// The text is cut at the first "IF ": the part before it is handled as plain statements
    	// and the rest as one IF chain, in that order; when IF comes first the second part is
    	// empty and the loop skips it.
    	if(isContain(espr, "IF")){
			idx=espr.indexOf("IF ");
			if(idx==0){
				iniziaPerIf=true;
				expressions=new String[]{espr.substring(espr.indexOf("IF ")), espr.substring(0, espr.indexOf("IF "))};
			}	
			else {
				expressions=new String[]{espr.substring(0, espr.indexOf("IF ")), espr.substring(espr.indexOf("IF "))};
			}
		}
		else {
			expressions=new String[]{espr};
		}
		StringBuffer sb=new StringBuffer();
		for(String expression : expressions){
			if(expression.trim().length()==0){
				continue;
			}
			if(isContain(expression, "IF")){
				StringBuffer ifString=new StringBuffer();
				_convert_IF(expression, ifString);
				expression=ifString.toString();
			}				
			else {
				expression=_convertISTRUZIONI(expression);
			}
			// Runs after _convertUGUALE_SAS so that the "==" produced here from EQ is not doubled
			// again; a trailing " OR" at a line end is also caught.
			expression=expression.replaceAll(AND_SAS, AND_JS).replaceAll(AND_SAS_1, AND_JS_1).replaceAll(AND_SAS_2, AND_JS_2).replaceAll(AND_SAS_3, AND_JS_3)
					.replaceAll(OR_SAS_1, OR_JS_1).replaceAll(OR_SAS_2, OR_JS_2).replaceAll(OR_SAS_3, OR_JS_3).replaceAll(OR_SAS, OR_JS)
					.replaceAll(OR_SAS_END, OR_JS)
					.replaceAll(NOT_SAS, NOT_JS).replaceAll(NOT_SAS_1, NOT_JS_1).replaceAll(NOT_SAS_2, NOT_JS_2).replaceAll(NOT_SAS_3, NOT_JS_3)
					.replaceAll(GE_SAS, GE_JS).replaceAll(GE_SAS_1, GE_JS_1).replaceAll(GE_SAS_2, GE_JS_2).replaceAll(GE_SAS_3, GE_JS_3)
					.replaceAll(LE_SAS, LE_JS).replaceAll(LE_SAS_1, LE_JS_1).replaceAll(LE_SAS_2, LE_JS_2).replaceAll(LE_SAS_3, LE_JS_3)
					.replaceAll(NE_SAS, NE_JS).replaceAll(NE_SAS_1, NE_JS_1).replaceAll(NE_SAS_2, NE_JS_2).replaceAll(NE_SAS_3, NE_JS_3)
					.replaceAll(EQ_SAS, EQ_JS).replaceAll(EQ_SAS_1, EQ_JS_1).replaceAll(EQ_SAS_2, EQ_JS_2).replaceAll(EQ_SAS_3, EQ_JS_3)
					.replaceAll(LT_SAS, LT_JS).replaceAll(LT_SAS_1, LT_JS_1).replaceAll(LT_SAS_2, LT_JS_2).replaceAll(LT_SAS_3, LT_JS_3)
					.replaceAll(GT_SAS, GT_JS).replaceAll(GT_SAS_1, GT_JS_1).replaceAll(GT_SAS_2, GT_JS_2).replaceAll(GT_SAS_3, GT_JS_3);
			// IN is rebuilt after NOT has become "!", which _convertIN_SAS looks for, and before
			// dots become null, so ".I" and ".M" inside the list are still recognised.
			expression=_convertIN_SAS(expression, IN_SAS);
			expression=_convertIN_SAS(expression, IN_SAS_1);
			expression=_convertIN_SAS(expression, IN_SAS_2);
			expression=_convertIN_SAS(expression, IN_SAS_3);
			expression=_convertPUNTO_SAS(expression);
			sb.append(expression);
		}
		return (iniziaPerIf ? "" : leftOperand) + sb.toString().replace("#TRAS#", TRAS_PREFIX).replace("#UTIL#", UTIL_PREFIX).replace("#CSV#", CSV);
	}

	// statements "X = expr;": the "=" of X stays an assignment, every other "=" becomes a comparison
	private String _convertISTRUZIONI(String expression) throws Exception{
		// Each ";"-separated piece gets its ";" back and blank pieces are dropped; "B = 2; " gives
		// "B =2;", and "Y = A = 1" gives "Y =A == 1;" because only the first "=" after a leading
		// word stays an assignment.
		String[] sExpr=expression.split(";");
		StringBuffer sb1=new StringBuffer();
		for(String se : sExpr){
			if(se.trim().length()==0){
				continue;
			}
			if(!se.matches("(?s)\\s*\\w+\\s*=.*")){
				sb1.append(_convertUGUALE_SAS(se) + ";");
			}
			else {
				String sLeftOperand=se.substring(0, se.indexOf("=")+1);
				sb1.append(sLeftOperand);
				sb1.append(_convertUGUALE_SAS(se.substring(se.indexOf("=")+1).trim()) + ";");
			}
		}
		return sb1.toString();
	}

	/**
	 * Walks the space-split tokens with flags: words after IF collect into the condition, words
	 * after THEN into the body, and ELSE closes the body and recurses on the text after the first
	 * " ELSE ", so an ELSE IF chain becomes "} else if (". Output goes into sb. Example: "IF A = 1
	 * THEN B = 2; ELSE B = 3;" gives "if (A == 1  ){ B =2; } else { B =3; } ".
	 */
	private String _convert_IF(String espr, StringBuffer sb) throws Exception{
		String[] spl=espr.split(" ");
		StringBuffer cond=new StringBuffer();
		StringBuffer expr=new StringBuffer();
		String appo=null;
		boolean start=true, ifTrovato=false, thenTrovato=false, elseTrovato=false;
		for(String s : spl){
			if(s.matches(IF)){
				// A second IF after a THEN body, with no ELSE in between, first closes the open
				// body.
				if(!elseTrovato && !start){
					sb.append(_convertISTRUZIONI(expr.toString())+ "} ");
					expr=new StringBuffer();
				}
				sb.append("if (");
				ifTrovato=true;
			}
			else if(s.matches(THEN)){
				appo=_convertUGUALE_SAS(cond.toString());
				appo+= " ){ ";
				sb.append(appo);
				cond=new StringBuffer();
				thenTrovato=true;
				ifTrovato=false;
			}
			else if(s.matches(ELSE)){
				elseTrovato=true;
				thenTrovato=false;
				sb.append(_convertISTRUZIONI(expr.toString()) + " } else ");
				// the rest after ELSE is converted recursively
				int idx=espr.indexOf(" ELSE ");
				return _convert_IF(espr.substring(idx+" ELSE ".length()), sb);
			}
			else if(ifTrovato){
				cond.append(s + " ");
			}	
			else if(thenTrovato){
				expr.append(s + " ");
			}
			start=false;
		}
		// Text with no IF or THEN token, such as a plain ELSE branch reached by recursion, is
		// wrapped in braces as a whole.
		if(!elseTrovato){
			if(thenTrovato){
				sb.append(_convertISTRUZIONI(expr.toString()) + " } ");
			}
			else {
				sb.append("{ " + _convertISTRUZIONI(espr.toString()) + " } ");
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces with null each dot that does not follow a digit (spaces skipped) and lies outside
	 * quotes, judged by even counts of ' and " before it; "X == ." becomes "X == null", while
	 * "1.5" and 'A.B' stay.
	 */
	private String _convertPUNTO_SAS(String espr) throws Exception{
		String riga1=null, riga2=null, appo=espr;
		String res="";
		int idx=0, idx2=0;
		// a dot not preceded by a digit nor inside quotes is a SAS missing value
		while((idx=appo.indexOf(PUNTO_SAS, idx))!=-1){
			riga1=appo.substring(0, idx);
			riga2=appo.substring(idx);
			idx2=idx+PUNTO_SAS.length();
			if(!_isNumber(riga1) && riga1.replaceAll("[^']", "").length()%2==0 && riga1.replaceAll("[^\"]", "").length()%2==0){
				riga2=appo.substring(idx+1);
				riga2="null" + riga2;
				// The search resumes just past the inserted "null", since one dot was replaced by
				// four characters.
				idx2=idx+PUNTO_SAS.length()+3;
			}
			idx=idx2;
			appo=res=riga1 + riga2;
		}
		// With no dot at all, res stays empty and the input is returned unchanged.
		if(res.equals("")) res=espr;
		return res;
	}

	/**
	 * Doubles each "=" whose preceding character is not ">" or "<", so "A>=1 OR B=2" becomes "A>=1
	 * OR B==2". The search restarts after the pair so the new "==" is not doubled again.
	 */
	private String _convertUGUALE_SAS(String espr) throws Exception{
		String riga1=null, riga2=null, appo=espr;
		String res="";
		int idx=0, idx2=0;
		// turns "=" into "==" unless it belongs to ">=" or "<="
		while((idx=appo.indexOf(UGUAGLIANZA_SAS, idx))!=-1){
			riga1=appo.substring(0, idx);
			riga2=appo.substring(idx);
			idx2=idx+UGUAGLIANZA_SAS.length();
			if(!String.valueOf(riga1.charAt(riga1.length()-1)).matches(BOOLEAN)){
				riga2=appo.substring(idx+1);
				riga2=UGUAGLIANZA_SAS + UGUAGLIANZA_SAS + riga2;
				idx2=idx+UGUAGLIANZA_SAS.length()+1;
			}
			idx=idx2;
			appo=res=riga1 + riga2;
		}
		if(res.equals("")) res=espr;
		return res;
	}
	
	/**
	 * Moves the tested value into the IN list: "X IN (1,2)" becomes " IN (X,1,2)", with the value
	 * found by _getVariabile and any "!" before it kept ahead of IN. Only the text between the
	 * first "(" and the first ")" after IN is read, and since _evaluateArgs joins items with
	 * spaces, they are rejoined here with commas.
	 */
	private String _convertIN_SAS(String espr, String searchStr_IN) throws Exception{
		String appo=espr;
		String riga1=null, riga2=null;
		String res="";
		int idx=0, idx2=0, idx3=0, idx4=0;
		boolean containsNot=false;
		String arguments="";
		while((idx=appo.indexOf(searchStr_IN, idx))!=-1){
			riga1=appo.substring(0, idx);
			riga2=appo.substring(idx);
			String var=_getVariabile(riga1).trim();
			if(var.contains(NOT_JS.trim())){
				var=var.substring(0, var.indexOf(NOT_JS.trim())).trim();
				containsNot=true;
			}
			idx2=riga1.lastIndexOf(var);
			riga1=riga1.substring(0, idx2);
			if(containsNot) riga1=riga1+NOT_JS;
			
			idx3=riga2.indexOf("(");
			idx4=riga2.indexOf(")");
			arguments=riga2.substring(idx3+1, idx4);
			arguments=_evaluateArgs(arguments);
			if(!arguments.contains(",")) arguments="(" + var.trim() + "," + arguments.replaceAll(" ", ",") + ")";
			else arguments="(" + var + "," + arguments + ")";
			riga2=riga2.substring(0, idx3)+ arguments + riga2.substring(idx4+1);
			appo=res=riga1 + riga2;
			containsNot=false;
			// The next search starts right after this IN in the rebuilt text.
			idx=riga1.length() + searchStr_IN.length();
		}
		if(res.equals("")) res=espr;
		return res;
	}

	/**
	 * Splits the list on commas, or on spaces when there are none, expands ranges such as "1:3",
	 * turns ".I" and ".M" into null and returns the items joined by single spaces.
	 */
	private String _evaluateArgs(String arguments){
		StringBuffer sb=new StringBuffer();
		String splitVal=" "; 
		if(arguments.contains(",")) splitVal=",";
		String[] arrArgs=arguments.split(splitVal);
		for(String arg : arrArgs){
			arg=arg.trim();
			if(arg.length()==0) continue;
			if(arg.contains(":")){
				sb.append(_evaluateInterval(arg) + " ");
			}
			else if(arg.equals(".I")){
				sb.append("null ");
			}
			else if(arg.equals(".M")){
				sb.append("null ");
			}
			else sb.append(arg + " ");
		}
		return sb.toString().trim();
	}

	/**
	 * Expands "2:4" into "2 3 4"; text without exactly one ":" gives an empty string, and
	 * non-integer bounds make Integer.parseInt throw.
	 */
	private String _evaluateInterval(String arguments){
		String res="";
		String[] spl=arguments.split(":");
		int min=0, max=0;
		if(spl.length==2){
			min=Integer.parseInt(spl[0]);
			max=Integer.parseInt(spl[1]);
			for(int x=min; x<=max; x++){
				res+= x + " ";
			}
			res=res.substring(0, res.length()-1);
		}
		return res;
	}
	
	public static void main(String[] args) throws Exception{
		String s="IFN (ADD_N>0,APPRE_Q=DIVIDE(QA_APPRE_GG,312*ADD_N),APPRE_Q=0)";
	}
	
	private boolean _isVariableChar(String lastChar) throws Exception{
		return lastChar.matches(VARIABILE) || lastChar.equals(" ");
	}

	/**
	 * Scans riga backwards and returns the operand before IN, from its first character to the end
	 * of riga, so a trailing "!" stays in it for the caller. After a name character, scanning
	 * stops only at a space or "("; text ending in ")" is taken as a call, followed back to the
	 * balancing "(" and prefixed with the word before it, so "A == UPCASE(X)" gives "UPCASE(X)".
	 */
	private String _getVariabile(String riga) throws Exception{
		String res="";
		String appo=null;
		int x=0, y=0, contaAperte=0, contaChiuse=0, idx=0;
		boolean trovato=false, metodo=false, variabile=false;
		String metodoEst="";
		// scans backwards for the variable or method call before the IN operator
		while(!trovato && x<riga.length()){
			appo=riga.substring(riga.length()-(x+1), riga.length()-x);
			if(!appo.equals(" ")){
				if(_isVariableChar(appo) && !metodo){
					metodo=false;
					variabile=true;
					idx=riga.length() -(x + 1);
				}
				else if(appo.equals(NOT_JS.trim())){
					// negation is handled by the caller
				}
				else if(variabile){
					if(appo.equals("(")){
						trovato=true;
						break;
					}
				}
				else {
						metodo=true;
						if(appo.equals("(")){ 
							contaAperte++;
						}
						else if(appo.equals(")")){
							contaChiuse++;
						}
						idx=riga.length() -(x + 1);
						if(contaAperte==contaChiuse){
							metodoEst=riga.substring(0, riga.length()-(x+1));
							if(metodoEst.trim().endsWith("IFN")) metodoEst="IFN";
							else if(metodoEst.trim().endsWith("IF")) metodoEst="IF";
							else metodoEst=metodoEst.replaceAll("^.*?(\\w*)\\s*$", "$1"); // solo il nome della funzione
							trovato=true;
							break;
						}
				}
				y++;
			}
			else {
				if(variabile) {
					trovato=true;
					break;
				}
			}
			x++;
		}
		return metodoEst + riga.substring(idx);
	}

	/**
	 * True only when the last non-space character is a digit; empty or all-space text gives false.
	 */
	private boolean _isNumber(String riga) throws Exception{
		boolean res=false;
		String appo=null;
		while(riga.length()>0){
			appo=riga.substring(riga.length()-1, riga.length());
			if(!appo.equals(" ")){
				if(appo.matches(NUMERO)){
					return true;
				}
				else {
					return false;
				}
			}
			else {
				if(riga.length()>1) riga=riga.substring(0, riga.length()-1);
				else riga="";
			}
		}
		return res;
	}
	
	/**
	 * Whole-word search with \b, so "IFN" or "ELSIF" do not count as IF; subItem is put into the
	 * regex as is.
	 */
	private boolean isContain(String source, String subItem){
	    String pattern = "\\b"+subItem+"\\b";
	    Pattern p=Pattern.compile(pattern);
	    Matcher m=p.matcher(source);
	    return m.find();
	}
	
}
