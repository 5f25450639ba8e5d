package it.talvalix.isa.calcolo.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath helpers over one DOM Document. removeEmptyNodes and updateNodeValue change that document
 * in place.
 */
public class XMLReader {
	Document _doc;
	XPath _xpath;
	
	XMLReader(Document doc,XPath xpath){
		_doc=doc;
		_xpath=xpath;
	}

	
	/**
	 * Metodo che ritorna una mappa contente come coppia chiave/valore
	 * ciascun attributo ed il suo valore.
	 * @param xpathExp
	 * @return
	 * @throws XPathExpressionException
	 */
	 public Map<String,String> getValues(String xpathExp) throws XPathExpressionException {
		 // Keys are node names, so nodes sharing a name keep only the last value. Elements have a
		 // null node value, so select attributes or text.
		 NodeList nodes =getNodeList(xpathExp);
		 Map<String,String> map = new HashMap<String,String>();
		 for (int i=0;i<nodes.getLength();i++){
			map.put(nodes.item(i).getNodeName(),nodes.item(i).getNodeValue());
		 }	
		return map;
     }	  
	 
	
	 
	 
	 /**
		 * Metodo che ritorna una lista di valori di un attributo.
		 * @param xpathExp
		 * @return
		 * @throws XPathExpressionException
		 */
		 public List<String> getListValues(String xpathExp) throws XPathExpressionException {
			 // Element nodes add null entries, so select attributes or text nodes.
			 NodeList nodes =getNodeList(xpathExp);
			 List<String> list = new ArrayList<String>();
			 for (int i=0;i<nodes.getLength();i++){
				 list.add(nodes.item(i).getNodeValue());
			 }	
			return list;
	     }	  
		 
		 
		 /**
		  * Metodo che ritorna una lista dei text node di un elemento.
		  * @param xpathExp
		  * @return
		  * @throws XPathExpressionException
		  */
		 public List<String> getListTextValues(String xpathExp) throws XPathExpressionException {
			 NodeList nodes =getNodeList(xpathExp);
			 List<String> list = new ArrayList<String>();
			 for (int i=0;i<nodes.getLength();i++){
				 // The text content concatenates all descendant text.
				 list.add(nodes.item(i).getTextContent());
			 }	
			return list;
	     }	  
	 
	 /**
	  * Metodo che ritorna il primo elemento della lista dei nodi risultanti
	  * dall'espressione Xpath restituendo il valore del nodo
	  * @param xpathExp
	  * @return: ritorna una stringa vuota anche se il valore del nodo risulta "null" 
	  * @throws XPathExpressionException
	  */	  
	 public String getSingleValue(String xpathExp) throws XPathExpressionException {
		 Node node =getNode(xpathExp);
		 // An element has a null node value and would throw here, so the path must select an
		 // attribute or text node. A missing node and the literal "null" both give "".
		 if(node == null || node.getNodeValue().equals("null"))
			 return "";
		 else
			return node.getNodeValue();
     }
	 
	 
	 
	 /**
	  * Metodo che ritorna il primo elemento della lista dei nodi restituita
	  * da xpath
	  * @param xpathExp
	  * @return
	  * @throws XPathExpressionException
	  */
	 public Node getNode(String xpathExp) throws XPathExpressionException {
			 XPathExpression expr = _xpath.compile(xpathExp);
		     // NODE yields the first match in document order, or null when nothing matches.
		     Node node = (Node) expr.evaluate(_doc,XPathConstants.NODE);
		     return node;
	 }

	 
	 /**
	  * Metodo che ritorna il numero di nodi recuperato dall'espressione xpath
	  * @param xpathExp
	  * @return
	  * @throws XPathExpressionException
	  */
	 public int getNodeCount(String xpathExp) throws XPathExpressionException {
		 XPathExpression expr = _xpath.compile(xpathExp);
	     // The result is converted to a number, so pass an expression like count(...). A plain
	     // node path converts its string value, and non-numeric text gives NaN, which intValue
	     // turns into 0.
	     Double nodeCounter = (Double) expr.evaluate(_doc,XPathConstants.NUMBER);
	     return nodeCounter.intValue();
	 }	  
	 
	 
	 
	 /**
	  * Estrae il primo nodo di tipo Text contenuto all'interno del nodo di partenza
	  * @param startNode nodo di partenza
	  * @return nodo di tipo Text
	  * @throws XPathExpressionException
	  */
	 public Node getTextNode(Node startNode) throws XPathExpressionException {
		 NodeList nList=startNode.getChildNodes();
		 for (int i=0;i<nList.getLength();i++){
			 // Only direct children are checked. CDATA sections have their own node type and are
			 // not returned.
			 if(nList.item(i).getNodeType()==Node.TEXT_NODE)
				return nList.item(i);
		 }
		return null;
	 }	  
	 
	 
	 
	 /**
	  * Metodo che ritorna la lista dei nodi risultato della query xpath.
	  * @param xpathExp
	  * @return NodeList nodi sottostanti
	  * @throws XPathExpressionException
	  */
	 public NodeList getNodeList(String xpathExp) throws XPathExpressionException {
		    XPathExpression expr = _xpath.compile(xpathExp);
		    NodeList nodes =(NodeList)expr.evaluate(_doc,XPathConstants.NODESET);
		    return nodes;
	 }

	 
	 /**
	  * Metodo che ritorna il valore di un attributo di un determinato nodo.
	  * @param node corrisponde al nodo di riferimento
	  * @param attribute corrisponde al nome dell'attributo di cui si vuole la valorizzazione
	  * @return corrisponde al valore dell'attributo
	  * @throws XPathExpressionException
	  */
	 public String getAttributeValue(Node node,String attribute) throws XPathExpressionException {
		 NamedNodeMap nodeAttributes = node.getAttributes();
		 // Throws if the attribute is missing or the node is not an element. checkAttributeValue
		 // returns null for a missing attribute instead.
		 return nodeAttributes.getNamedItem(attribute).getNodeValue();
	 }	
	 
	 
	 /**
	  * Simile metodo al getAttributeValue ma in caso di attributo inesistende
	  * restituisce un null
	  * @param node corrisponde al nodo di riferimento
	  * @param attribute corrisponde al nome dell'attributo di cui si vuole la valorizzazione
	  * @return corrisponde al valore dell'attributo
	  * @throws XPathExpressionException
	  */
	 public String checkAttributeValue(Node node,String attribute) throws XPathExpressionException {
		 String res=null;
		 // A non-element node has no attribute map, so an element is still required.
		 NamedNodeMap nodeAttributes = node.getAttributes();
		 
		 if(nodeAttributes.getNamedItem(attribute)!=null)
			 res=nodeAttributes.getNamedItem(attribute).getNodeValue();
		 
		 return res; 
	 }
	 
	 
	 
	 /**
	  * Metodo che elimina dall'albero del Document precedentemente
	  * settato attraverso il costruttore i nodi estratti
	  * dalla query xpath che non hanno alcun nodo figlio.
	  * @param xpathExp
	  * @return il document contente l'albero resettato
	  * @throws XPathExpressionException
	  */  
	 public Document removeEmptyNodes(String xpathExp) throws XPathExpressionException{
		 NodeList nodeList =getNodeList(xpathExp);

		 // Parents come before children in document order, so a parent emptied by these removals
		 // stays. Whitespace text counts as a child.
		 for (int i=0;i<nodeList.getLength();i++){
			   Node node=nodeList.item(i);
			   if(node.getFirstChild()==null){
				   node.getParentNode().removeChild(node);
			   }
		 }
		 return getDocument();

	 }


	 /**
	  * Metodo per il ritorno del valore doc che corrensponde a un albero di oggetti
	  * di tipo Node processabili da altri metodi tipo getNode(String).
	  * @return doc corrisponde all'albero dei nodi
	  */
	 public Document getDocument(){
		 return _doc;
	 }

	 
	 /**
	  * Metodo che aggiorna il valore di tutti i nodi risultanti
	  * da una query xpath nel Document Object Model
	  * @param xPathToNode
	  * @param oldValue
	  * @param newValue
	  * @throws Exception
	  */
	 public void updateNodeValue(String xPathToNode,String oldValue,String newValue) throws Exception {

		 NodeList nl = getNodeList(xPathToNode);
		 Node n = null;
		 for (int i=0;i<nl.getLength();i++){
			 n = nl.item(i);
			 // Matches on the whole text content but sets only the first child. A matching node
			 // with no child throws.
			 if(n.getTextContent().equals(oldValue))
				 n.getFirstChild().setNodeValue(newValue);

		 }
	 }

	 /**
	  * Costruisce il percorso "a/b/c" con i valori dell'attributo indicato,
	  * risalendo dal nodo finale finché gli antenati hanno l'attributo.
	  */
	 public String findPathToNode(String xPathEndNode, String attNodeName) throws Exception{
		String path = "";
		
		Node node = getNode(xPathEndNode);
		if (node == null)
			return path;
		
		path = getAttributeValue(node,attNodeName);
		
		node = node.getParentNode();
		// Stops at the first ancestor without the attribute, or at the Document, whose attribute
		// map is null. The end node itself must have the attribute, or getAttributeValue throws.
		while (node.getAttributes() != null && node.getAttributes().getNamedItem(attNodeName) != null){
			path = getAttributeValue(node,attNodeName) + "/" + path;
			node = node.getParentNode();

		}

		 
		return path;
	 }

}
