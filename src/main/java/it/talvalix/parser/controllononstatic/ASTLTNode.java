package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

/**
 * Each child leaves its result at stack[top], so the left value is read before the right child
 * runs and overwrites that slot.
 */
public class ASTLTNode extends SimpleNode {

    public ASTLTNode(int id) {
        super(id);
    }

    public ASTLTNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il < e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        boolean res = false;
        //faccio eseguire la parte sinistra
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo1 = parser.stack[parser.top];
        //faccio eseguire la parte destra
        jjtGetChild(1).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo2 = parser.stack[parser.top];
        // A missing left is less than any present right, so null < 3 is true; a missing right
        // always gives false.
        if (appo1 == null && appo2 != null) {
            res = true;
        } else if (appo1 != null && appo2 != null) {
            res = ((BigDecimal) appo1).compareTo(((BigDecimal) appo2)) == -1;
        }
        //assegno il risultato in cima dallo stack
        parser.stack[parser.top] = res;
    }
}
