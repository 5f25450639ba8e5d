package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTSumStatement extends SimpleNode {

    public ASTSumStatement(int id) {
        super(id);
    }

    public ASTSumStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il sum e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //recupero il numero di figli dello statement
        int k = jjtGetNumChildren();
        //inizializzo la somma
        BigDecimal somma = new BigDecimal(0);
        //inizializzo per tenere il valore della chiamata del figlio
        Object appo = null;
        // The result is null only when every operand is missing or there are none. Otherwise
        // missing ones are skipped: sum(1, null, 2) = 3.
        int contaNulli = 0;
        //itero per il numero di figli
        for (int i = 0; i < k; i++) {
            //faccio eseguire il figlio i-esimo
            jjtGetChild(i).interpret();
            //mi recupero l' operando dalla cima dello stack
            appo = parser.stack[parser.top];
            if(appo != null)
                //lo sommo alla somma totale
                somma = somma.add((BigDecimal)appo);
            else//conto gli operandi nulli
                contaNulli++;
        }
        //appendo il risultato finale in cima allo stack
        if(contaNulli == k)
            parser.stack[parser.top] = null;
        else
            parser.stack[parser.top] = somma;
    }
}
