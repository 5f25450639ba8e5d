/*
 * Tree node with constructors only; it adds no evaluation of its own.
 */
package it.talvalix.parser.controllononstatic;

	public class ASTVarsNode extends SimpleNode {
		public ASTVarsNode(int id) {
			super(id);
		}

		public ASTVarsNode(SASControllerParser p, int id) {
			super(p, id);
		}

	}
