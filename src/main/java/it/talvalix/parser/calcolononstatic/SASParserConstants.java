/*
 * Token kind numbers for the expression grammar, each indexing its display text in tokenImage:
 * tokenImage[STRING_LITERAL] is "<STRING_LITERAL>".
 */
package it.talvalix.parser.calcolononstatic;

public interface SASParserConstants {

    int EOF = 0;
    int INTEGER_LITERAL = 6;
    int DECIMAL_LITERAL = 7;
    int HEX_LITERAL = 8;
    int OCTAL_LITERAL = 9;
    int FLOATING_POINT_LITERAL = 10;
    int DECIMAL_FLOATING_POINT_LITERAL = 11;
    int DECIMAL_EXPONENT = 12;
    int HEXADECIMAL_FLOATING_POINT_LITERAL = 13;
    int HEXADECIMAL_EXPONENT = 14;
    int CHARACTER_LITERAL = 15;
    int STRING_LITERAL = 16;
    /**
     * Kinds 17 to 82 are keywords and punctuation with no named constant here and are reached only
     * through tokenImage; index 17 is "CASE".
     */
    int IFN_NULL = 83;
    int IN_INTERVAL = 84;
    int OBJISA = 85;
    int ARRAY = 86;
    int FILE = 87;
    int IDENTIFIER = 88;
    int LETTER = 89;
    int PART_LETTER = 90;

    /**
     * DEFAULT names a lexical state rather than a token kind, so sharing the value 0 with EOF ties
     * the two together in no way.
     */
    int DEFAULT = 0;

    /**
     * Entries 1 to 5 are the whitespace images. Named kinds appear in angle brackets and literal
     * tokens in quotes, and the order must stay aligned with the kind numbers.
     */
    String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"", "\"\\n\"",
	"\"\\r\"", "\"\\f\"", "<INTEGER_LITERAL>", "<DECIMAL_LITERAL>",
	"<HEX_LITERAL>", "<OCTAL_LITERAL>", "<FLOATING_POINT_LITERAL>",
	"<DECIMAL_FLOATING_POINT_LITERAL>", "<DECIMAL_EXPONENT>",
	"<HEXADECIMAL_FLOATING_POINT_LITERAL>", "<HEXADECIMAL_EXPONENT>",
	"<CHARACTER_LITERAL>", "<STRING_LITERAL>", "\"CASE\"", "\"WHEN\"",
	"\"THEN\"", "\"ELSE\"", "\"END\"", "\"UTIL\"", "\"(\"", "\",\"",
	"\")\"", "\"TRAS\"", "\"ROUND\"", "\"MEAN\"", "\"SUBSTR\"",
	"\"SUBSTRING\"", "\"COALESCE\"", "\"COALESCEC\"", "\"UPCASE\"",
	"\"ABS\"", "\"POWER\"", "\"EXP\"", "\"MIN\"", "\"MAX\"",
	"\"DIVIDE\"", "\"LOG10\"", "\"LOG\"", "\"IFN\"", "\"SUM\"",
	"\"SUBTRACT\"", "\"NEGATE\"", "\"=\"", "\"OR\"", "\"AND\"",
	"\"|\"", "\"^\"", "\"&\"", "\"EQ\"", "\"!=\"", "\"NE\"", "\"<\"",
	"\"LT\"", "\">\"", "\"GT\"", "\"<=\"", "\"=<\"", "\"LE\"",
	"\">=\"", "\"=>\"", "\"GE\"", "\"IN\"", "\"NOT\"", "\"+\"",
	"\"-\"", "\"*\"", "\"**\"", "\"/\"", "\"%\"", "\"~\"", "\"!\"",
	"\";\"", "\"DO\"", "\"IF\"", "\"WHILE\"", "\"CHECK\"",
	"\"END_CHECK\"", "\"ALG\"", "\"END_ALG\"", "<IFN_NULL>",
	"<IN_INTERVAL>", "<OBJISA>", "<ARRAY>", "<FILE>", "<IDENTIFIER>",
	"<LETTER>", "<PART_LETTER>", };

}
