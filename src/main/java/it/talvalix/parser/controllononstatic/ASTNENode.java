package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTNENode extends SimpleNode {

    public ASTNENode(int id) {
        super(id);
    }

    public ASTNENode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il != e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //faccio eseguire la parte sinistra
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo1 = parser.stack[parser.top];
        //faccio eseguire la parte destra
        jjtGetChild(1).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo2 = parser.stack[parser.top];

        // Two missing values count as equal, so the result is false.
        if (appo1 == null && appo2 == null) {
            parser.stack[parser.top] = false;
            return;
        }

        if (appo1 instanceof Boolean) {
            // Compared with equals, so a Boolean on the left differs from a String, a number or a
            // missing right.
            parser.stack[parser.top] = !appo1.equals(appo2);
        } else if (appo1 instanceof String) {
            if (appo1 != null && appo2 != null) {
                parser.stack[parser.top] = !appo1.equals(appo2);
            } else {
                parser.stack[parser.top] = true;
            }
        } else if (appo1 instanceof BigDecimal) {
            if (appo2 instanceof BigDecimal){
                // compareTo ignores scale, so 2.0 != 2.00 is false.
                parser.stack[parser.top] = ((BigDecimal)appo1).compareTo((BigDecimal)appo2) != 0;
            } else {
                parser.stack[parser.top] = true;
            }
        } else {
            // Reached when the left is missing and the right is present, or when the left has
            // another type.
            parser.stack[parser.top] = true; // mancante contro un valore, o tipi diversi
        }
    }
}
