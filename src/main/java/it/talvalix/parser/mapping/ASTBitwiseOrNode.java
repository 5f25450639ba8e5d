/*
 * Applies bitwise OR to the two Boolean or Integer values that the children leave on the stack,
 * replacing both with a single result. Any other type leaves the stack as it is.
 */
package it.talvalix.parser.mapping;

public class ASTBitwiseOrNode extends SimpleNode {
  public ASTBitwiseOrNode(int id) {
    super(id);
  }

  public ASTBitwiseOrNode(SASParser p, int id) {
    super(p, id);
  }

  public void interpret() {
     jjtGetChild(0).interpret();

     jjtGetChild(1).interpret();

     if(parser.stack[parser.top] instanceof Boolean)
     {
         // --top runs before the right side is evaluated. From top 5, stack[4] | stack[5] is
         // stored in stack[4], so Integers 6 and 3 give 7.
         parser.stack[--parser.top] = new Boolean(
        		    ((Boolean)parser.stack[parser.top]).booleanValue() | 
					((Boolean)parser.stack[parser.top+1]).booleanValue()); 
     }
     else if(parser.stack[parser.top] instanceof Integer)
     {
           parser.stack[--parser.top] = new Integer(
		                       ((Integer)parser.stack[parser.top]).intValue() | 
		                       ((Integer)parser.stack[parser.top+1]).intValue());
     }
  }
}
