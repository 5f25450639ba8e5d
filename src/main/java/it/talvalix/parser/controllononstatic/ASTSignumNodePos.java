package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTSignumNodePos extends SimpleNode {

    public ASTSignumNodePos(int id) {
        super(id);
    }

    public ASTSignumNodePos(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il + e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        // Two children give left minus right, and both must be present BigDecimal values.
        if(jjtGetNumChildren() ==2){
            //faccio valutare sx
            jjtGetChild(0).interpret();
            //recupero il suo valore
            Object add1 = parser.stack[parser.top];
            //faccio valutare dx
            jjtGetChild(1).interpret();
            //recupero il suo valore
            Object add2 = parser.stack[parser.top];
            //sottraggo e appendo in cima allo stack
            parser.stack[parser.top] = ((BigDecimal)add1).subtract((BigDecimal)add2);
        }
        // One child keeps the value: multiplying by 1 leaves both value and scale, so 2.50 stays
        // 2.50. A missing operand stays null.
        if(jjtGetNumChildren() ==1){
            //faccio valutare dx
            jjtGetChild(0).interpret();
            //recupero il suo valore
            Object add1 = parser.stack[parser.top];
            //appendo il valore con segno positivo in cima allo stack
            parser.stack[parser.top] = add1 == null ? null : ((BigDecimal)add1).multiply(new BigDecimal(1));
        }
    }
}
