/*
 * Takes a substring of the first child's value, with a 1-based start from the second child and a
 * length from the third; if any argument is missing the result is null.
 */
package it.talvalix.parser.mapping;

import java.math.BigDecimal;

public class ASTSubstrStatement extends SimpleNode {
  public ASTSubstrStatement(int id) {
    super(id);
  }

  public ASTSubstrStatement(SASParser p, int id) {
    super(p, id);
  }

  public void interpret(){

    String res =  null;
    Object appo1=null;
    Object appo2=null;
    Object appo3=null;

    jjtGetChild(0).interpret();
    appo1=parser.stack[parser.top];

    jjtGetChild(1).interpret();
    appo2=parser.stack[parser.top];

    jjtGetChild(2).interpret();
    appo3=parser.stack[parser.top];


    if(appo1!=null && appo2!=null && appo3!=null){

      // The arguments are read through their text and truncated by intValue, so 2.7 means 2.
      int to = new BigDecimal(""+appo3).intValue();
      int from = new BigDecimal(""+appo2).intValue()-1;
      // ("abcdef", 2, 3) gives "bcd"; a length that reaches past the end takes the rest, so
      // ("abcdef", 5, 10) gives "ef".
      if ((from + to)>=(""+appo1).length()){
        res = (""+appo1).substring(from);
      }else{
        res = (""+appo1).substring(from, from+to);
      }
    }
    parser.stack[parser.top]= res;
  }


}
