/*
 * Evaluates a rounding node on the shared parser stack. It interprets the value child, then the
 * rounding-unit child, and writes the result over the top slot. A null value or a null unit leaves
 * null.
 */
package it.talvalix.parser.controllononstatic;

import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;

import java.math.BigDecimal;

public class ASTRoundStatement extends SimpleNode {

    public ASTRoundStatement(int id) {
        super(id);
    }

    public ASTRoundStatement(SASControllerParser p, int id) {
        super(p, id);
    }

    /**
     * Interpreta il round e gli appende il risultato in cima allo stack.
     */
    @Override
    public void interpret() {
        BigDecimal res = null;
        BigDecimal number=null;
        BigDecimal prec=null;

        jjtGetChild(0).interpret();
        Object appo1 = parser.stack[parser.top];

        Object appo2 = null;

        try {
            jjtGetChild(1).interpret();
            //recupero la precisione in cima dallo stack
            appo2 = parser.stack[parser.top];
        }catch (Exception e){
            // Any exception while fetching or interpreting the second child sets the unit to zero,
            // which gives whole-number rounding.
            appo2 = new BigDecimal(0);
        }

        if(appo1!=null && appo2!= null) {
            // Every integer unit up to one, including zero and negatives, rounds to a whole
            // number. prec is forced to zero, so both pow(10,0) factors are 1.
            if(ISAUtilitiesParser.isIntegerValue((BigDecimal)appo2) && ((BigDecimal)appo2).compareTo(BigDecimal.ONE) <= 0) {
                number = (BigDecimal) appo1;
                prec = BigDecimal.ZERO;

                number = number.setScale(11,BigDecimal.ROUND_HALF_UP);
                number = number.multiply(new BigDecimal(Math.pow(10.0, prec.intValue())));

                // Adding 0.500000000001 and then truncating toward zero rounds halves away from
                // zero. For example, -2.5 becomes -3.000000000001, and ceiling gives -3.
                number = number.doubleValue() >= 0.0 ? number.add(new BigDecimal(0.500000000001))
                        : number.subtract(new BigDecimal(0.500000000001));
                number = number.setScale(0, number.signum() >= 0 ? BigDecimal.ROUND_FLOOR : BigDecimal.ROUND_CEILING);
                number = number.divide(new BigDecimal(Math.pow(10.0, prec.intValue())));
                res = number;
            }else{
                    // Any other unit rounds to its nearest multiple. For example, 7.3 with unit
                    // 0.5 gives 14.6, which rounds to 15, and times 0.5 gives 7.5.
                    res = ((BigDecimal) appo1).divide((BigDecimal) appo2, SASControllerNode.arrotondamentoCalc, BigDecimal.ROUND_HALF_EVEN).setScale(0, BigDecimal.ROUND_HALF_UP).multiply((BigDecimal) appo2);
            }
        }
        //assegno il risultato in cima dallo stack
        parser.stack[parser.top] = res;
    }
}
