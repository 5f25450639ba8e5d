/*
 * Declares one conversion: convertTojava maps an input string to an output string and may throw
 * any Exception.
 */
package it.talvalix.isa.calcolo.util;

public interface JavaParser {

	public abstract String convertTojava(String str) throws Exception;

}
