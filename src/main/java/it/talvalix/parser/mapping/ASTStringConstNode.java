/*
 * Pushes the node's string literal as a value. It turns ".", ".M", ".I" and blank text into null
 * and strips every single and double quote character.
 */
package it.talvalix.parser.mapping;

public class ASTStringConstNode extends SimpleNode {
  public ASTStringConstNode(int id) {
    super(id);
  }

  public ASTStringConstNode(SASParser p, int id) {
    super(p, id);
  }

  String val;

  public void interpret(){
    String val = this.val; // il testo del nodo resta quello letto, per ogni esecuzione

    if(val!=null) {
      if(val.equals(".") || val.equals(".M") || val.equals(".I")){
        val = null;
      }else {
      val = val.replace("'","");
      val = val.replace("\"","");
        if (val.trim().length() == 0) {
          val = null;
        }
      }
    }

    try{
      parser.stack[parser.top]=val;
    }catch(Exception e){
      // If writing at the current top fails, top moves up by one and the value goes into the new
      // slot.
      parser.stack[++parser.top]=val;
    }
  }

}
