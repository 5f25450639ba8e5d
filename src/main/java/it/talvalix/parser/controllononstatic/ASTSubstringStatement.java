package it.talvalix.parser.controllononstatic;

import java.math.BigDecimal;

public class ASTSubstringStatement extends SimpleNode {

    public ASTSubstringStatement(int id) {
        super(id);
    }

    public ASTSubstringStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il substring e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        String res = null;
        //faccio eseguire la stringa
        jjtGetChild(0).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo1 = parser.stack[parser.top];
        //faccio eseguire l'indice di inizio
        jjtGetChild(1).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo2 = parser.stack[parser.top];
        jjtGetChild(2).interpret();
        //mi recupero il risultato in cima dallo stack
        Object appo3 = parser.stack[parser.top];
        // Any missing operand gives null.
        if(appo1!=null && appo2!=null && appo3!=null) {
            // The length and the 1-based start are parsed from their text, so "3" works and 3.9 is
            // truncated to 3.
            int to = new BigDecimal(appo3+"").intValue();
            int from = new BigDecimal(appo2+"").intValue()-1;
            // A span reaching the end takes the rest: substring("ABCDEF", 2, 3) is "BCD" and
            // substring("ABCDEF", 5, 9) is "EF".
            if(from + to >= (appo1+"").length()) {
                //substring di tipo substring (stringa, indice_inizio) tronca sino al fine signa
                res = (appo1 + "").substring(from);
            }
            else {
                //substring di tipo substring(stringa, indice_inizio, lunghezza)
                res = (appo1 + "").substring(from, from + to);
            }
        }

        //assegno il risultato in cima dallo stack
        parser.stack[parser.top] = res;
    }
}
