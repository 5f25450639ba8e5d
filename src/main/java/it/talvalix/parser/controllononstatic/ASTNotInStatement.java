package it.talvalix.parser.controllononstatic;

import java.util.ArrayList;
import java.util.List;

public class ASTNotInStatement extends SimpleNode {
    /**
     * Kept on the node and cleared on each call. The list pushed as a partial result below is this
     * same object.
     */
    List<Object> elems = new ArrayList<Object>();

    public ASTNotInStatement(int id) {
        super(id);
    }

    public ASTNotInStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il not IN e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //inizializzo i valori
        Object appoCount = null;
        // With no List among the children, the collected elements themselves are pushed for an
        // enclosing node to merge. Otherwise the answer is the negation of ASTInStatement.checkIn
        // over them.
        boolean fineElaborazione = false;
        //recupero il numero di figli dello statement
        int k = jjtGetNumChildren();
        //faccio eseguire la lista
        elems.clear();
        jjtGetChild(0).interpret();
        //itero per il numero di figli
        for (int i = 0; i < k; i++) {
            //faccio eseguire il figlio i-esimo
            jjtGetChild(i).interpret();

            //mi recupero l' operando i-esimo dalla cima dello stack
            appoCount = parser.stack[parser.top];
            // A List result from a child is merged in and marks the operand list as complete.
            // Plain values are appended one by one.
            if (appoCount instanceof List) {
                //se e' gia' una lista lo fondo con l'attuale lista
                elems.addAll((List<Object>)appoCount);
                fineElaborazione = true;
            } else {
                //altrimenti lo aggiungo alla lista
                elems.add(appoCount);
            }
        }
        //se la lista non e' completa ritorno la lista
        if (!fineElaborazione)
            parser.stack[parser.top] = elems;
        else //altrimenti controllo se appartiene alla lista
            parser.stack[parser.top] = !ASTInStatement.checkIn(elems);
    }
}
