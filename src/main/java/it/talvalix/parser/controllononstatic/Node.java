package it.talvalix.parser.controllononstatic;

/* Interfaccia dei nodi generati da JJTree, con interpret() dell'interprete */
public interface Node {

	public void jjtOpen();

	public void jjtClose();

	public void jjtSetParent(Node n);

	public Node jjtGetParent();

	public void jjtAddChild(Node n, int i);

	public Node jjtGetChild(int i);

	public int jjtGetNumChildren();

	public int getId();

	/** valuta il nodo sulla pila del parser */
	public void interpret();
}
