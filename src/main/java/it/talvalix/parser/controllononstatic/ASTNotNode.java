package it.talvalix.parser.controllononstatic;

/**
 * The operand must be a non-null Boolean; a missing value fails on the cast or unboxing instead of
 * giving a result.
 */
public class ASTNotNode extends SimpleNode {

    public ASTNotNode(int id) {
        super(id);
    }

    public ASTNotNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il not e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        //faccio eseguire l'operando
        jjtGetChild(0).interpret();
        //appendo il negato in cima allo stack
        parser.stack[parser.top] = new Boolean(!((Boolean)parser.stack[parser.top]).booleanValue());
    }
}
