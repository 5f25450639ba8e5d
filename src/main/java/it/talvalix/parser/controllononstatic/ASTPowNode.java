package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;
import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;
import java.math.BigDecimal;

public class ASTPowNode extends SimpleNode {

    public ASTPowNode(int id) {
        super(id);
    }

    public ASTPowNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il ** e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res = null;
        //faccio eseguire la parte sinistra
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object add1 = parser.stack[parser.top];
        //faccio eseguire la parte destra
        jjtGetChild(1).interpret();
        //mi recupero il risultato in cima dallo stack
        Object add2 = parser.stack[parser.top];

        // Non-negative integer exponents use exact BigDecimal.pow, so 1.5 ** 2 = 2.25. Negative or
        // fractional exponents go through BigFunctions.pow at scale arrotondamentoCalc. If either
        // side is missing, the result is null.
        if(add1!=null && add2!= null)
            res = ((BigDecimal)add2).signum() >= 0 && ISAUtilitiesParser.isIntegerValue((BigDecimal)add2) ? ((BigDecimal)add1).pow(((BigDecimal)add2).intValue())
                    : BigFunctions.pow((BigDecimal)add1, (BigDecimal)add2, SASControllerNode.arrotondamentoCalc);

        //assegno il risultato in cima dallo stack
        parser.stack[parser.top] = res;
    }
}
