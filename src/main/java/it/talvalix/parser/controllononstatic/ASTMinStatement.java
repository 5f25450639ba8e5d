package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTMinStatement extends SimpleNode {

    public ASTMinStatement(int id) {
        super(id);
    }

    public ASTMinStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il min e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //ottengo il numero di operandi
        int k = jjtGetNumChildren();
        //nessun minimo finche' non trovo un operando non nullo
        BigDecimal min = null;

        Object appo = null;
        //itero per i k operandi
        for (int i = 0; i < k; i++) {
            //faccio interpretare l' i-esimo operando
            jjtGetChild(i).interpret();
            //mi recupero il risultato
            appo = parser.stack[parser.top];
            //se e' minore del minimo attuale lo considero come nuovo minimo
            if (appo != null && (min==null || ((BigDecimal) appo).compareTo(min) == -1)) {
                // Missing operands never replace min. The strict less-than keeps the first of
                // equal values, so min(null, 1.0, 1.00) is 1.0. If every operand is missing, the
                // result is null.
                min = (BigDecimal) appo;
            }
        }
        //appendo il min in cima allo stack
        parser.stack[parser.top] = min;
    }
}
