package it.talvalix.parser.controllononstatic;

public class ASTOrNode extends SimpleNode {

    public ASTOrNode(int id) {
        super(id);
    }

    public ASTOrNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta l' or e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        Object appo1 = null;
        Object appo2 = null;
        //faccio eseguire la parte sinistra
        jjtGetChild(0).interpret();
        //mi recupero il sultato in cima dallo stack
        appo1 = parser.stack[parser.top];
        //se la prima e' vera non faccio interpretare la destra ed appendo vero allo stack, altrimenti procedo
        if (((Boolean) appo1).booleanValue()) {
            // Short circuit: when the left is true the right child is never run. Both operands
            // must be non-null Booleans.
            parser.stack[parser.top] = new Boolean(true);
            return;
        }
        //faccio eseguire la parte destra
        jjtGetChild(1).interpret();
        //mi recupero il sultato in cima dallo stack
        appo2 = parser.stack[parser.top];

        //appendo il risultato dell' or in cima allo stack
        parser.stack[parser.top] = new Boolean(((Boolean) appo2).booleanValue() || ((Boolean) appo1).booleanValue());
    }
}
