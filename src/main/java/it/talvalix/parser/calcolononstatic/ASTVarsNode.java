/*
 * Tree node that only passes construction arguments to SimpleNode, with no interpret override.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTVarsNode extends SimpleNode {

    public ASTVarsNode(int id) {
	super(id);
    }

    public ASTVarsNode(SASParser p, int id) {
	super(p, id);
    }

}
