/*
 * Extracts a substring from the first child's text. The second child is a 1-based start position
 * and the third is a length, and any null argument gives null.
 */
package it.talvalix.parser.calcolononstatic;

import java.math.BigDecimal;

public class ASTSubstrStatement extends SimpleNode {
	public ASTSubstrStatement(int id) {
		super(id);
	}
	public ASTSubstrStatement(SASParser p, int id) {
		super(p, id);
	}

	@Override
	public void interpret() {
		String res=null;        	
		this.jjtGetChild(0).interpret();
		Object appo1=parser.stack[parser.top];
		this.jjtGetChild(1).interpret();
		Object appo2=parser.stack[parser.top];
		this.jjtGetChild(2).interpret();
		Object appo3=parser.stack[parser.top];
		if (appo1!=null&&appo2!=null&&appo3!=null) {
			// The numbers pass through string form into BigDecimal, so numeric strings work too.
			// intValue drops fractions, so 2.7 becomes 2.
			int to=new BigDecimal(""+appo3).intValue();
			int from=new BigDecimal(""+appo2).intValue()-1;
			// For "ABCDEF", start 2, length 3, from is 1 and the result is "BCD". When start plus
			// length runs past the end, the rest of the string is returned, so start 5 and length
			// 10 give "EF".
			if (from+to>=(""+appo1).length())
				res=(""+appo1).substring(from);
			else
				res=(""+appo1).substring(from,from+to);			
		}
		parser.stack[parser.top]=res;
    }
}
