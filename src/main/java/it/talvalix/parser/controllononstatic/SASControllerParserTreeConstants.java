/*
 * Node-type ids for the syntax tree, passed as the int id to the AST node constructors in this
 * package. jjtNodeName gives the name for each id, and ids run from 0 to 58 without gaps. For the
 * node classes shown, AST plus the name matches the class, as with 3 and ASTTrasStatement or 56
 * and ASTWhileStatement.
 */
package it.talvalix.parser.controllononstatic;

public interface SASControllerParserTreeConstants
{
  public int JJTVOID = 0;
  /**
   * Ids 2 to 26 cover the keyword functions from UTIL to NEGATE, largely in token order.
   * IfnNullNode, InIntervalNode, InStatement and NotInStatement are interleaved among them.
   */
  public int JJTVARIABILI = 1;
  public int JJTUTILSTATEMENT = 2;
  public int JJTTRASSTATEMENT = 3;
  public int JJTROUNDSTATEMENT = 4;
  public int JJTMEANSTATEMENT = 5;
  public int JJTSUBSTRSTATEMENT = 6;
  public int JJTSUBSTRINGSTATEMENT = 7;
  public int JJTCOALESCESTATEMENT = 8;
  public int JJTCOALESCECSTATEMENT = 9;
  public int JJTUPCASESTATEMENT = 10;
  public int JJTABSSTATEMENT = 11;
  public int JJTPOWERSTATEMENT = 12;
  public int JJTEXPSTATEMENT = 13;
  public int JJTMINSTATEMENT = 14;
  public int JJTMAXSTATEMENT = 15;
  public int JJTDIVIDESTATEMENT = 16;
  public int JJTLOG10STATEMENT = 17;
  public int JJTLOGSTATEMENT = 18;
  public int JJTIFNSTATEMENT = 19;
  public int JJTIFNNULLNODE = 20;
  public int JJTININTERVALNODE = 21;
  public int JJTSUMSTATEMENT = 22;
  public int JJTSUBTRACTSTATEMENT = 23;
  public int JJTINSTATEMENT = 24;
  public int JJTNOTINSTATEMENT = 25;
  public int JJTNEGATESTATEMENT = 26;
  /**
   * Ids 27 to 48 are assignment and the operators, from OrNode down to NotNode.
   */
  public int JJTASSIGNMENT = 27;
  public int JJTORNODE = 28;
  public int JJTANDNODE = 29;
  public int JJTBITWISEORNODE = 30;
  public int JJTBITWISEXORNODE = 31;
  public int JJTBITWISEANDNODE = 32;
  public int JJTEQNODE = 33;
  public int JJTNENODE = 34;
  public int JJTLTNODE = 35;
  public int JJTGTNODE = 36;
  public int JJTLENODE = 37;
  public int JJTGENODE = 38;
  public int JJTADDNODE = 39;
  public int JJTSUBTRACTNODE = 40;
  public int JJTMULNODE = 41;
  public int JJTDIVNODE = 42;
  public int JJTPOWNODE = 43;
  public int JJTMODNODE = 44;
  public int JJTSIGNUMNODENEG = 45;
  public int JJTSIGNUMNODEPOS = 46;
  public int JJTBITWISECOMPLNODE = 47;
  public int JJTNOTNODE = 48;
  /**
   * Ids 49 to 51 are leaves: identifiers, integer constants and string constants.
   */
  public int JJTID = 49;
  public int JJTINTCONSTNODE = 50;
  public int JJTSTRINGCONSTNODE = 51;
  /**
   * Ids 52 to 58 are statement and block forms, ending with CheckStatement and AlgStatement.
   */
  public int JJTDOSTATEMENT = 52;
  public int JJTBLOCK = 53;
  public int JJTSTATEMENTEXPRESSION = 54;
  public int JJTIFSTATEMENT = 55;
  public int JJTWHILESTATEMENT = 56;
  public int JJTCHECKSTATEMENT = 57;
  public int JJTALGSTATEMENT = 58;


  /**
   * Holds 59 names indexed by id. A new entry needs a constant at the same index, or a lookup by
   * id returns the wrong name.
   */
  public String[] jjtNodeName = {
    "void",
    "Variabili",
    "UtilStatement",
    "TrasStatement",
    "RoundStatement",
    "MeanStatement",
    "SubstrStatement",
    "SubstringStatement",
    "CoalesceStatement",
    "CoalescecStatement",
    "UpCaseStatement",
    "AbsStatement",
    "PowerStatement",
    "ExpStatement",
    "MinStatement",
    "MaxStatement",
    "DivideStatement",
    "Log10Statement",
    "LogStatement",
    "IfnStatement",
    "IfnNullNode",
    "InIntervalNode",
    "SumStatement",
    "SubtractStatement",
    "InStatement",
    "NotInStatement",
    "NegateStatement",
    "Assignment",
    "OrNode",
    "AndNode",
    "BitwiseOrNode",
    "BitwiseXorNode",
    "BitwiseAndNode",
    "EQNode",
    "NENode",
    "LTNode",
    "GTNode",
    "LENode",
    "GENode",
    "AddNode",
    "SubtractNode",
    "MulNode",
    "DivNode",
    "PowNode",
    "ModNode",
    "SignumNodeNeg",
    "SignumNodePos",
    "BitwiseComplNode",
    "NotNode",
    "Id",
    "IntConstNode",
    "StringConstNode",
    "DoStatement",
    "Block",
    "StatementExpression",
    "IfStatement",
    "WhileStatement",
    "CheckStatement",
    "AlgStatement",
  };
}
