package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTSubtractNode extends SimpleNode {

    public ASTSubtractNode(int id) {
        super(id);
    }

    public ASTSubtractNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il - e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //faccio valutare sx
        jjtGetChild(0).interpret();
        //recupero il suo valore
        Object add1 = parser.stack[parser.top];
        //faccio valutare dx
        jjtGetChild(1).interpret();
        //recupero il suo valore
        Object add2 = parser.stack[parser.top];
        // Either side missing gives null, so 5 - null is null, unlike subtract(), which skips
        // missing operands.
        if(add1!=null && add2!= null)
            //sottraggo e appendo in cima allo stack
            parser.stack[parser.top] = ((BigDecimal)add1).subtract((BigDecimal)add2);
        else
            parser.stack[parser.top] = null;
    }
}
