/*
 * Holds SAS function names and regex fragments and combines them into SUBSTR_EXPR. main runs that
 * pattern on a sample with Matcher.find and prints the first matched span.
 */
package it.talvalix.isa.calcolo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SasToJavaRegexp {

	//costanti per funzioni SAS
	public static String SUM = "SUM";
	public static String IN = "IN";
	public static String IFN = "IFN";
	public static String SUBSTR = "SUBSTR";
	public static String LOG = "LOG";
	public static String DIVIDE = "DIVIDE";
	public static String MAX = "MAX";
	public static String MIN = "MIN";
	public static String EXP = "EXP";
	public static String ABS = "ABS";
	public static String COALESCE = "COALESCE";
	public static String MEAN = "MEAN";
	public static String ROUND = "ROUND";

	//costanti per espressioni regolari
	public static String TONDA_A = "\\(";
	public static String TONDA_C = "\\)";
	public static String VARIABILE = "([A-Z0-9'\\_])+";
	
	/**
	 * Matches SUBSTR with a single argument made of uppercase letters, digits, apostrophes and
	 * underscores, such as SUBSTR('PIPPO'); a space or a lowercase letter makes the match fail.
	 */
	public static String SUBSTR_EXPR = SUBSTR + TONDA_A + VARIABILE + TONDA_C; 
	

	public static void main(String[] args) throws Exception {
		String source = "SUBSTR('PIPPO')";
		String pattern = SUBSTR_EXPR; 

		 // cerca
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(source); // get a matcher object
       
        if(m.find()){
        	System.out.println(source.substring(m.start(), m.end()));
        }
		
	}

}
