package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTMulNode extends SimpleNode {

    public ASTMulNode(int id) {
        super(id);
    }

    public ASTMulNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il * e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res = null;
        //faccio eseguire la parte sinistra
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object mul1 = parser.stack[parser.top];
        // A Boolean operand counts as 1 for true and 0 for false, so (a > b) * 5 gives 5 or 0.
        if(mul1!=null && mul1 instanceof Boolean){
            if((Boolean)mul1)
                mul1 = BigDecimal.ONE;
            else
                mul1 = BigDecimal.ZERO;
        }

        //faccio eseguire la parte destra
        jjtGetChild(1).interpret();
        //mi recupero il risultato in cima dallo stack
        Object mul2 = parser.stack[parser.top];
        if(mul2!=null && mul2 instanceof Boolean){
            if((Boolean)mul2)
                mul2 = BigDecimal.ONE;
            else
                mul2 = BigDecimal.ZERO;
        }

        // If either side is missing the product is null, even when the other side is false.
        if( mul2 != null && mul1 != null)
            res = ((BigDecimal)mul1).multiply((BigDecimal)mul2);

        //assegno il risultato in cima dallo stack
        parser.stack[parser.top] = res;
    }
}
