/*
 * Node type ids for the parse tree. Each JJT constant indexes jjtNodeName, whose entry matches the
 * shown class names without the AST prefix: jjtNodeName[JJTTRASSTATEMENT] is "TrasStatement".
 * These ids are numbered separately from the token kinds, so 6 is MeanStatement here but
 * INTEGER_LITERAL among tokens.
 */
package it.talvalix.parser.calcolononstatic;

public interface SASParserTreeConstants {

    /**
     * Id 0 is for grammar productions that build no node of their own, which is why its name is
     * "void".
     */
    public int JJTVOID = 0;
    public int JJTCASESTATEMENT = 1;
    public int JJTVARIABILI = 2;
    /**
     * UtilStatement and TrasStatement nodes are dispatched further by their name field in their
     * interpret methods.
     */
    public int JJTUTILSTATEMENT = 3;
    public int JJTTRASSTATEMENT = 4;
    public int JJTROUNDSTATEMENT = 5;
    public int JJTMEANSTATEMENT = 6;
    public int JJTSUBSTRSTATEMENT = 7;
    public int JJTSUBSTRINGSTATEMENT = 8;
    public int JJTCOALESCESTATEMENT = 9;
    public int JJTCOALESCECSTATEMENT = 10;
    public int JJTUPCASESTATEMENT = 11;
    public int JJTABSSTATEMENT = 12;
    public int JJTPOWERSTATEMENT = 13;
    public int JJTEXPSTATEMENT = 14;
    public int JJTMINSTATEMENT = 15;
    public int JJTMAXSTATEMENT = 16;
    public int JJTDIVIDESTATEMENT = 17;
    public int JJTLOG10STATEMENT = 18;
    public int JJTLOGSTATEMENT = 19;
    public int JJTIFNSTATEMENT = 20;
    public int JJTIFNNULLNODE = 21;
    public int JJTININTERVALNODE = 22;
    public int JJTSUMSTATEMENT = 23;
    public int JJTSUBTRACTSTATEMENT = 24;
    public int JJTINSTATEMENT = 25;
    public int JJTNOTINSTATEMENT = 26;
    public int JJTNEGATESTATEMENT = 27;
    /**
     * Assignment sits between the function-style statements and the operator nodes; the operator
     * ids run from OrNode at 29 to NotNode at 49.
     */
    public int JJTASSIGNMENT = 28;
    public int JJTORNODE = 29;
    public int JJTANDNODE = 30;
    public int JJTBITWISEORNODE = 31;
    public int JJTBITWISEXORNODE = 32;
    public int JJTBITWISEANDNODE = 33;
    public int JJTEQNODE = 34;
    public int JJTNENODE = 35;
    public int JJTLTNODE = 36;
    public int JJTGTNODE = 37;
    public int JJTLENODE = 38;
    public int JJTGENODE = 39;
    public int JJTADDNODE = 40;
    public int JJTSUBTRACTNODE = 41;
    public int JJTMULNODE = 42;
    public int JJTPOWNODE = 43;
    public int JJTDIVNODE = 44;
    public int JJTMODNODE = 45;
    public int JJTSIGNUMNODENEG = 46;
    public int JJTSIGNUMNODEPOS = 47;
    public int JJTBITWISECOMPLNODE = 48;
    public int JJTNOTNODE = 49;
    public int JJTID = 50;
    public int JJTINTCONSTNODE = 51;
    public int JJTSTRINGCONSTNODE = 52;
    public int JJTDOSTATEMENT = 53;
    public int JJTBLOCK = 54;
    public int JJTSTATEMENTEXPRESSION = 55;
    public int JJTIFSTATEMENT = 56;
    /**
     * WhileStatement nodes expect the condition as child 0 and the body as child 1.
     */
    public int JJTWHILESTATEMENT = 57;
    public int JJTCHECKSTATEMENT = 58;
    public int JJTALGSTATEMENT = 59;

    /**
     * The order must match the constants one to one, 60 entries from 0 to 59. Adding a node type
     * means renumbering the following constants and shifting this array together.
     */
    public String[] jjtNodeName = { "void", "CaseStatement", "Variabili",
	"UtilStatement", "TrasStatement", "RoundStatement",
	"MeanStatement", "SubstrStatement", "SubstringStatement",
	"CoalesceStatement", "CoalescecStatement", "UpCaseStatement",
	"AbsStatement", "PowerStatement", "ExpStatement", "MinStatement",
	"MaxStatement", "DivideStatement", "Log10Statement", "LogStatement",
	"IfnStatement", "IfnNullNode", "InIntervalNode", "SumStatement",
	"SubtractStatement", "InStatement", "NotInStatement",
	"NegateStatement", "Assignment", "OrNode", "AndNode",
	"BitwiseOrNode", "BitwiseXorNode", "BitwiseAndNode", "EQNode",
	"NENode", "LTNode", "GTNode", "LENode", "GENode", "AddNode",
	"SubtractNode", "MulNode", "PowNode", "DivNode", "ModNode",
	"SignumNodeNeg", "SignumNodePos", "BitwiseComplNode", "NotNode",
	"Id", "IntConstNode", "StringConstNode", "DoStatement", "Block",
	"StatementExpression", "IfStatement", "WhileStatement",
	"CheckStatement", "AlgStatement", };
}
