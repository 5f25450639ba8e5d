/*
 * Interprets every child in index order, leaving on the stack whatever the children left; with no
 * children it does nothing.
 */
package it.talvalix.parser.calcolononstatic;

public class ASTBlock extends SimpleNode
{
    public ASTBlock(int id) { super(id); }
    public ASTBlock(SASParser p, int id) { super(p, id); }
    public void interpret() {
			int k = this.jjtGetNumChildren();
			for(int i = 0; i < k; i++){
				this.jjtGetChild(i).interpret();
			}
    }
}
