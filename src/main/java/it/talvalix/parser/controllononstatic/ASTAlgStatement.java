/*
 * Adds no behaviour to the base node beyond its two constructors.
 */
package it.talvalix.parser.controllononstatic;

public class ASTAlgStatement  extends SimpleNode {
	
	public ASTAlgStatement(int id) {
	   super(id);
	  }
	
	public ASTAlgStatement(SASControllerParser p, int id) {
		   super(p, id);
	}
}
