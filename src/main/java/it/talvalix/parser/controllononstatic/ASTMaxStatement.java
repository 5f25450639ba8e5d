package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTMaxStatement extends SimpleNode {

    public ASTMaxStatement(int id) {
        super(id);
    }

    public ASTMaxStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il max e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //ottengo il numero di operandi
        int k = jjtGetNumChildren();
        //nessun massimo finche' non trovo un operando non nullo
        BigDecimal max = null;

        Object appo = null;
        //itero per i k operandi

        for (int i = 0; i < k; i++) {
            //faccio interpretare l' i-esimo operando
            jjtGetChild(i).interpret();
            //mi recupero il risultato
            appo = parser.stack[parser.top];
            //se e' maggiore dell' attuale massimo lo considero come nuovo max
            if (appo != null && (max==null || ((BigDecimal) appo).compareTo(max) == 1)) {
                max = (BigDecimal) appo;
            }
        }
        //appendo il max in cima allo stack
        parser.stack[parser.top] = max;
    }
}
