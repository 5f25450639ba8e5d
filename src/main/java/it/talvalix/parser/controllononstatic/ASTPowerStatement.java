/*
 * Tree node with no logic of its own; both constructors simply forward to SimpleNode.
 */
package it.talvalix.parser.controllononstatic;

public class ASTPowerStatement extends SimpleNode {

    public ASTPowerStatement(int id) {
        super(id);
    }

    public ASTPowerStatement(SASControllerParser p, int id) {
        super(p, id);
    }
}
