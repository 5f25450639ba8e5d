package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.BigFunctions;

import java.math.BigDecimal;

public class ASTLogStatement extends SimpleNode {

    public ASTLogStatement(int id) {
        super(id);
    }

    public ASTLogStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il _log e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res =null;
        //faccio eseguire l'operando
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object mul1 = parser.stack[parser.top];

        if(mul1!=null) {
            // Natural log at scale arrotondamentoCalc; a missing operand skips the call and leaves
            // null on the stack.
            res = BigFunctions.ln((BigDecimal) mul1, SASControllerNode.arrotondamentoCalc);
        }

        parser.stack[parser.top] = res;
    }
}
