/*
 * Declares only the two constructors and adds no evaluation logic to SimpleNode.
 */
package it.talvalix.parser.mapping;

public class ASTPowerStatement extends SimpleNode {
  public ASTPowerStatement(int id) {
    super(id);
  }

  public ASTPowerStatement(SASParser p, int id) {
    super(p, id);
  }

}
