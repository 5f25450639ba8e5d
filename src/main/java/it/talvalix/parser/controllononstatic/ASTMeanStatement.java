package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ASTMeanStatement extends SimpleNode {

    public ASTMeanStatement(int id) {
        super(id);
    }

    public ASTMeanStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta la mean e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //numero figli dello statement
        int k = jjtGetNumChildren();
        //inizializzo i valori
        BigDecimal numeratore = new BigDecimal(0);
        BigDecimal denominatore = new BigDecimal(0);
        // Stays null when every operand is missing or there are none, which also keeps the divide
        // away from a zero count.
        BigDecimal mean = null;


        Object appo = null;
        //itero per tutti i figli
        for (int i = 0; i < k; i++) {
            //interpreto il figlio
            jjtGetChild(i).interpret();
            //mi prendo il risultato in cima allo stack
            appo = parser.stack[parser.top];
            // Missing operands count in neither the sum nor the divisor: mean(2, null, 4) = 6 / 2
            // = 3.
            if(appo != null) {
                //incremento il denominatore
                denominatore = denominatore.add(new BigDecimal(1));
                //incremento il numeratore
                numeratore = numeratore.add((BigDecimal) appo);
            }
        }
        //appendo il risultato della divisione in cima allo stack
        if(denominatore.compareTo( new BigDecimal(0)) != 0)
            mean = numeratore.divide(denominatore,SASControllerNode.arrotondamentoCalc, RoundingMode.HALF_UP);
        parser.stack[parser.top] = mean;
    }
}
