/*
 * Rounds the first child's number to the precision given by the second child and leaves the
 * result, or null, on the top stack slot.
 */
package it.talvalix.parser.mapping;

import it.talvalix.isa.calcolo.util.BigFunctions;
import it.talvalix.isa.calcolo.util.ISAUtilitiesParser;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ASTRoundStatement extends SimpleNode {
  public ASTRoundStatement(int id) {
    super(id);
  }

  public ASTRoundStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    BigDecimal res = null;
    BigDecimal number = null;
    BigDecimal prec = null;
    Object appo1 = null;
    Object appo2 = null;

    jjtGetChild(0).interpret();

    appo1= parser.stack[parser.top];

    try{
      jjtGetChild(1).interpret();
      appo2 = parser.stack[parser.top];
    }catch(Exception e){
      appo2 = new BigDecimal(0);
    }

    if(appo1 !=null && appo2!=null ) {

      // Precisione intera: arrotondamento all'unità con scala forzata a 11
      if(ISAUtilitiesParser.isIntegerValue((BigDecimal)appo2) && ((BigDecimal)appo2).compareTo(BigDecimal.ONE) <= 0){
        // Any integer precision up to 1 rounds half away from zero to a whole number: 2.5 gives 3,
        // and -2.5 gives -3.
        number= ((BigDecimal)appo1);
        prec= BigDecimal.ZERO;
        // Cutting to 11 decimals first makes 2.499999999995 into 2.5; adding just over one half
        // and flooring then gives 3.
        number = number.setScale(11, RoundingMode.HALF_UP);
        number = number.multiply(new BigDecimal(Math.pow(10,prec.intValue())));
        number = number.doubleValue()>=0?number.add(new BigDecimal(0.500000000001)):
                 number.subtract(new BigDecimal(0.500000000001));
        number = number.setScale(0, number.signum()>=0 ? RoundingMode.FLOOR : RoundingMode.CEILING);
        number = number.divide(new BigDecimal(Math.pow(10,prec.intValue())));
        res = number;
      }else{
        // Otherwise the number is rounded to the nearest multiple of the precision: 7.3 with 0.5
        // becomes 14.6, then 15, then 7.5.
        res = ((BigDecimal)appo1).divide((BigDecimal)appo2,SASNode.arrotondamentoCalc,RoundingMode.HALF_EVEN).setScale(0, RoundingMode.HALF_UP).multiply((BigDecimal)appo2);
      }
    }
    parser.stack[parser.top]= res ;
  }

  /**
   * Prints BigFunctions.ln10 of 2.3, rounded HALF_EVEN to one decimal.
   */
  public static void main(String[] args) throws Exception {
    System.out.println(BigFunctions.ln10(new BigDecimal(2.3),SASNode.arrotondamentoCalc).setScale(1, RoundingMode.HALF_EVEN));
  }
}
