/*
 * Gathers the results of all children into elems and flattens any result that is a List. If a List
 * was seen, it pushes the negated ASTInStatement.checkIn of the elements; otherwise it pushes the
 * list itself for an enclosing node.
 */
package it.talvalix.parser.mapping;

import java.util.ArrayList;
import java.util.List;

public class ASTNotInStatement extends SimpleNode {
  public ASTNotInStatement(int id) {
    super(id);
  }

  public ASTNotInStatement(SASParser p, int id) {
    super(p, id);
  }
  /**
   * Cleared on each call; the list it pushes is this same object.
   */
  List<Object> elems = new ArrayList<Object>();

  public void interpret(){

    Object appoCount=null;
    boolean fineElaborazione = false;
    int k = jjtGetNumChildren();

    elems.clear();
    jjtGetChild(0).interpret();

    for(int i =0; i< k; ++i){
      jjtGetChild(i).interpret();
      appoCount =parser.stack[parser.top];

      if(appoCount instanceof List){
        fineElaborazione = true;
        elems.addAll((List)appoCount);
      }else {
        elems.add(appoCount);
      }
    }
    if(!fineElaborazione){
      parser.stack[parser.top]= elems ;
    }else{
      parser.stack[parser.top]= new Boolean(!ASTInStatement.checkIn(elems)) ;
    }

  }
}
