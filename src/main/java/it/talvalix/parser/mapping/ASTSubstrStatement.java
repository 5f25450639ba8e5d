package it.talvalix.parser.mapping;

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

      int to = Integer.parseInt(""+appo3);
      int from = Integer.parseInt(""+appo2)-1;
      if ((from + to)==(""+appo1).length()){
        res = (""+appo1).substring(Integer.parseInt(""+appo2)-1);
      }else{
        res = (""+appo1).substring(Integer.parseInt(""+appo2)-1, from+to);
      }
    }
    parser.stack[parser.top]= res;
  }


}
