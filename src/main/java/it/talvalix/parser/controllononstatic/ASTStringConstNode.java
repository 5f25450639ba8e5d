package it.talvalix.parser.controllononstatic;

public class ASTStringConstNode extends SimpleNode {

    String val;

    public ASTStringConstNode(int id) {
        super(id);
    }

    public ASTStringConstNode(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta una stringa e la appende in cima allo stack.
     */
    @Override
    public void interpret() {
        String val = this.val; // il testo del nodo resta quello letto, per ogni esecuzione
        if(val!=null) {
            // The literals ".", ".M" and ".I" all push null, the same as a missing value.
            if (val.equals("."))
                val = null;
            else if (val.equals(".M"))
                val = null;
            else if (val.equals(".I"))
                val = null;
            else {
                // Quotes are removed anywhere in the text, not only at the ends, so 'AB' gives AB.
                // Text that is empty or blank after this is pushed as null.
                val = val.replace("'", "");
                val = val.replace("\"", "");
                if(val.trim().length() == 0) val = null;
            }
        }
        // If writing at the current top throws, top is advanced and the value is stored in the
        // next slot.
        try {
            //tenta di appendere in cima allo stack
            parser.stack[parser.top] = val;
        } catch (Exception e) {
            //incrementa il top dello stack e ci appende il valore
            parser.stack[++parser.top] = val;
        }
    }
}
