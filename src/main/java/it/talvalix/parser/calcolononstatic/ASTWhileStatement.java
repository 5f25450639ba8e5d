/*
 * Repeatedly evaluates child 0, pops its Boolean, stops on false and otherwise runs child 1 as the
 * loop body.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTWhileStatement extends SimpleNode {

    public ASTWhileStatement(int id) {
	super(id);
    }

    public ASTWhileStatement(SASParser p, int id) {
	super(p, id);
    }

    public void interpret() {

	while (true) {
	    jjtGetChild(0).interpret();
	    Boolean f = (Boolean) parser.stack[parser.top--];
	    if (!f) {
		break;
	    }

	    jjtGetChild(1).interpret();
	}

    }

}
