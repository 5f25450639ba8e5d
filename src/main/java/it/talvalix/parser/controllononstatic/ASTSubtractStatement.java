package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTSubtractStatement extends SimpleNode {

    public ASTSubtractStatement(int id) {
        super(id);
    }

    public ASTSubtractStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il subtract e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //inizializzo i valori
        Object appo = null;
        //recupero il numero di figli dello statement
        int k = jjtGetNumChildren();

        jjtGetChild(0).interpret();
        appo = parser.stack[parser.top];
        // The first operand is the starting value; later missing ones are skipped.
        BigDecimal diff = (BigDecimal)appo;

        //itero per il numero di figli
        for (int i = 1; i < k; i++) {
            //faccio eseguire il figlio i-esimo
            jjtGetChild(i).interpret();
            //mi recupero l' operando dalla cima dello stack
            appo = parser.stack[parser.top];
            // A missing start counts as zero once a later value is present: subtract(null, 5) = -5
            // and subtract(10, null, 3) = 7. If every operand is missing, the result stays null.
            if(appo != null)
                //lo sottraggo alla differenza totale
                diff = (diff == null ? BigDecimal.ZERO : diff).subtract((BigDecimal)appo);
        }

        //appendo il risultato finale in cima allo stack
        parser.stack[parser.top] = diff;
    }
}
