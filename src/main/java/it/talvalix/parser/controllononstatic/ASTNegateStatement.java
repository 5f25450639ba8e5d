package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTNegateStatement extends SimpleNode {

    public ASTNegateStatement(int id) {
        super(id);
    }

    public ASTNegateStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il -x e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res =null;
        //faccio eseguire l'operando
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object mul1 = parser.stack[parser.top];

        if(mul1!=null) {
            // Negation keeps the scale, so 1.50 becomes -1.50; a missing operand stays null.
            res = ((BigDecimal) mul1).negate();
        }

        parser.stack[parser.top] = res;
    }
}
