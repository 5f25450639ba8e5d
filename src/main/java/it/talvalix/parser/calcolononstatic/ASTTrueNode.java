/*
 * Pushes a Boolean true onto the evaluation stack, moving top up one slot first.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTTrueNode extends SimpleNode {

    public ASTTrueNode(int id) {
	super(id);
    }

    public ASTTrueNode(SASParser p, int id) {
	super(p, id);
    }

    public void interpret() {
	++parser.top;

	parser.stack[parser.top] = new Boolean(true);
    }
}
