/*
 * Node type ids for the syntax tree, with the matching node names. jjtNodeName[id] gives the name
 * for that id, and each name lines up with an AST class of this package, such as ASTTrasStatement
 * for TrasStatement. Each id indexes the array, so the constants and jjtNodeName must stay in the
 * same order when a node kind is added or removed.
 */
package it.talvalix.parser.mapping;

public interface SASParserTreeConstants
{
  int JJTVOID = 0;
  int JJTCASESTATEMENT = 1;
  int JJTVARIABILI = 2;
  int JJTUTILSTATEMENT = 3;
  int JJTTRASSTATEMENT = 4;
  int JJTROUNDSTATEMENT = 5;
  int JJTMEANSTATEMENT = 6;
  int JJTSUBSTRSTATEMENT = 7;
  int JJTSUBSTRINGSTATEMENT = 8;
  int JJTCOALESCESTATEMENT = 9;
  int JJTCOALESCECSTATEMENT = 10;
  int JJTUPCASESTATEMENT = 11;
  int JJTABSSTATEMENT = 12;
  int JJTPOWERSTATEMENT = 13;
  int JJTEXPSTATEMENT = 14;
  int JJTMINSTATEMENT = 15;
  int JJTMAXSTATEMENT = 16;
  int JJTDIVIDESTATEMENT = 17;
  int JJTLOG10STATEMENT = 18;
  int JJTLOGSTATEMENT = 19;
  int JJTIFNSTATEMENT = 20;
  int JJTIFNNULLNODE = 21;
  int JJTININTERVALNODE = 22;
  int JJTSUMSTATEMENT = 23;
  int JJTSUBTRACTSTATEMENT = 24;
  int JJTINSTATEMENT = 25;
  int JJTNOTINSTATEMENT = 26;
  int JJTNEGATESTATEMENT = 27;
  int JJTASSIGNMENT = 28;
  int JJTORNODE = 29;
  int JJTANDNODE = 30;
  int JJTBITWISEORNODE = 31;
  int JJTBITWISEXORNODE = 32;
  int JJTBITWISEANDNODE = 33;
  int JJTEQNODE = 34;
  int JJTNENODE = 35;
  int JJTLTNODE = 36;
  int JJTGTNODE = 37;
  int JJTLENODE = 38;
  int JJTGENODE = 39;
  /**
   * AddNode and SubtractNode have ids distinct from SumStatement (23) and SubtractStatement (24),
   * so each form gets its own node type.
   */
  int JJTADDNODE = 40;
  int JJTSUBTRACTNODE = 41;
  int JJTMULNODE = 42;
  int JJTPOWNODE = 43;
  int JJTDIVNODE = 44;
  int JJTMODNODE = 45;
  int JJTSIGNUMNODENEG = 46;
  int JJTSIGNUMNODEPOS = 47;
  int JJTBITWISECOMPLNODE = 48;
  int JJTNOTNODE = 49;
  int JJTID = 50;
  int JJTINTCONSTNODE = 51;
  int JJTSTRINGCONSTNODE = 52;
  int JJTDOSTATEMENT = 53;
  int JJTBLOCK = 54;
  int JJTSTATEMENTEXPRESSION = 55;
  int JJTIFSTATEMENT = 56;
  int JJTWHILESTATEMENT = 57;
  int JJTCHECKSTATEMENT = 58;
  int JJTALGSTATEMENT = 59;


  /**
   * For example, JJTWHILESTATEMENT is 57 and jjtNodeName[57] is WhileStatement, the node whose
   * interpret loops over its two children. UtilStatement at 3 and TrasStatement at 4 are the call
   * nodes that dispatch on their name field.
   */
  String[] jjtNodeName = {
    "void",
    "CaseStatement",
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
    "PowNode",
    "DivNode",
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
