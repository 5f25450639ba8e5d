package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ASTLog10Statement extends SimpleNode {

    public ASTLog10Statement(int id) {
        super(id);
    }

    public ASTLog10Statement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il _log10 e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res = null;
        //faccio eseguire l'operando
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object mul1 = parser.stack[parser.top];

        if(mul1!=null) {
            // Base-10 log as ln(x) / ln(10), divided at scale arrotondamentoCalc with half-up
            // rounding; for example 100 gives about 2. A missing operand stays null.
            res = BigFunctions.ln((BigDecimal) mul1, SASControllerNode.arrotondamentoCalc).divide(BigFunctions.ln(new BigDecimal(10), SASControllerNode.arrotondamentoCalc), SASControllerNode.arrotondamentoCalc, RoundingMode.HALF_UP);
        }

        parser.stack[parser.top] = res;
    }
}
