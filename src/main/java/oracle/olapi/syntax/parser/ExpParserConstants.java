package oracle.olapi.syntax.parser;

/** Token literal values and constants. 
 */
public interface ExpParserConstants
{
  /** End of File. */
  int EOF                                      = 0;
  /** RegularExpression Id. */
  int WHITE_SPACE_CHAR                         = 1;
  /** RegularExpression Id. */
  int ALPHA                                    = 2;
  /** RegularExpression Id. */
  int DIGIT                                    = 3;
  /** RegularExpression Id. */
  int LONG                                 = 4;
  /** RegularExpression Id. */
  int EXPONENT                              = 5;
  /** RegularExpression Id. */
  int BASIC_FLOAT                            = 6;
  /** RegularExpression Id. */
  int NUMBER                              = 7;
  /** RegularExpression Id. */
  int SIMPLE_STRING_CHAR                       = 8;
  /** RegularExpression Id. */
  int STRING                              = 9;
  /** RegularExpression Id. */
  int COMMA                                =  10;
  /** RegularExpression Id. */
  int CONCAT_SYMBOL                           =  11;
  /** RegularExpression Id. */
  int DIVIDE                              =  12;
  /** RegularExpression Id. */
  int EQ                                   =  13;
  /** RegularExpression Id. */
  int GE                                   =  14;
  /** RegularExpression Id. */
  int GT                                   =  15;
  /** RegularExpression Id. */
  int LBRACKET                             =  16;
  /** RegularExpression Id. */
  int LPAREN                               =  17;
  /** RegularExpression Id. */
  int LE                                   =  18;
  /** RegularExpression Id. */
  int LT                                   =  19;
  /** RegularExpression Id. */
  int MINUS                                   =  20;
  /** RegularExpression Id. */
  int NE                                   =  21;
  /** RegularExpression Id. */
  int PLUS                                 =  22;
  /** RegularExpression Id. */
  int RBRACKET                             =  23;
  /** RegularExpression Id. */
  int RPAREN                               =  24;
  /** RegularExpression Id. */
  int STAR                                 =  25;
  /** RegularExpression Id. */
  int AGGREGATE                    = 26;
  /** RegularExpression Id. */
  int AGGREGATES                   = 27;
  /** RegularExpression Id. */
  int ALL                          = 28;
  /** RegularExpression Id. */
  int ALLOW                        = 29;
  /** RegularExpression Id. */
  int ANALYZE                      = 30;
  /** RegularExpression Id. */
  int ANCESTOR                     = 31;
  /** RegularExpression Id. */
  int AND                          = 32;
  /** RegularExpression Id. */
  int ANY                          = 33;
  /** RegularExpression Id. */
  int AS                           = 34;
  /** RegularExpression Id. */
  int ASC                          = 35;
  /** RegularExpression Id. */
  int AT                           = 36;
  /** RegularExpression Id. */
  int AVG                          = 37;
  /** RegularExpression Id. */
  int BETWEEN                      = 38;
  /** RegularExpression Id. */
  int BINARY_DOUBLE                = 39;
  /** RegularExpression Id. */
  int BINARY_FLOAT                 = 40;
  /** RegularExpression Id. */
  int BRANCH                        = 41;
  /** RegularExpression Id. */
  int BUILD                      = 42;
  /** RegularExpression Id. */
  int BY                           = 43;
  /** RegularExpression Id. */
  int BYTE                         = 44;
  /** RegularExpression Id. */
  int CASE                         = 45;
  /** RegularExpression Id. */
  int CAST                         = 46;
  /** RegularExpression Id. */
  int CHAR                         = 47;
  /** RegularExpression Id. */
  int CHILD                        = 48;
  /** RegularExpression Id. */
  int CLEAR                        = 49;
  /** RegularExpression Id. */
  int BLOB                         = 50;
  /** RegularExpression Id. */
  int CLOB                         = 51;
  /** RegularExpression Id. */
  int COMMIT                       = 52;
  /** RegularExpression Id. */
  int COMPILE                      = 53;
  /** RegularExpression Id. */
  int CONSIDER                     = 54;
  /** RegularExpression Id. */
  int COUNT                        = 55;
  /** RegularExpression Id. */
  int DATE                         = 56;
  /** RegularExpression Id. */
  int DATE_MEASURE                 = 57;
  /** RegularExpression Id. */
  int DAY                          = 58;
  /** RegularExpression Id. */
  int DECIMAL_DT                           = 59;
  /** RegularExpression Id. */
  int DELETE                       = 60;
  /** RegularExpression Id. */
  int DESC                         = 61;
  /** RegularExpression Id. */
  int DESCENDANT                   = 62;
  /** RegularExpression Id. */
  int DIMENSION                    = 63;
  /** RegularExpression Id. */
  int DISALLOW                     = 64;
  /** RegularExpression Id. */
  int DIVISION                     = 65;
  /** RegularExpression Id. */
  int DML                             = 66;
  /** RegularExpression Id. */
  int ELSE                         = 67;
  /** RegularExpression Id. */
  int END                          = 68;
  /** RegularExpression Id. */
  int ESCAPE                       = 69;
  /** RegularExpression Id. */
  int EXECUTE                      = 70;
  /** RegularExpression Id. */
  int FIRST                        = 71;
  /** RegularExpression Id. */
  int FLOAT                        = 72;
  /** RegularExpression Id. */
  int FOR                          = 73;
  /** RegularExpression Id. */
  int FROM                         = 74;
  /** RegularExpression Id. */
  int HIERARCHIES                  = 75;
  /** RegularExpression Id. */
  int HIERARCHY                    = 76;
  /** RegularExpression Id. */
  int HOUR                         = 77;
  /** RegularExpression Id. */
  int IGNORE                       = 78;
  /** RegularExpression Id. */
  int IN                           = 79;
  /** RegularExpression Id. */
  int INFINITE                     = 80;
  /** RegularExpression Id. */
  int INSERT                       = 81;
  /** RegularExpression Id. */
  int INTEGER_DT                           = 82;
  /** RegularExpression Id. */
  int INTERVAL                     = 83;
  /** RegularExpression Id. */
  int INTO                         = 84;
  /** RegularExpression Id. */
  int IS                           = 85;
  /** RegularExpression Id. */
  int LAST                         = 86;
  /** RegularExpression Id. */
  int LEAF_DESCENDANT              = 87;
  /** RegularExpression Id. */
  int LEAVES                       = 88;
  /** RegularExpression Id. */
  int LEVEL                        = 89;
  /** RegularExpression Id. */
  int LEVELS                       = 90;
  /** RegularExpression Id. */
  int LIKE                         = 91;
  /** RegularExpression Id. */
  int LIKE2                        = 92;
  /** RegularExpression Id. */
  int LIKE4                        = 93;
  /** RegularExpression Id. */
  int LIKEC                        = 94;
  /** RegularExpression Id. */
  int LOAD                         = 95;
  /** RegularExpression Id. */
  int LOCAL                        = 96;
  /** RegularExpression Id. */
  int LOG_SPEC                     = 97;
  /** RegularExpression Id. */
  int LONG_DT                              = 98;
  /** RegularExpression Id. */
  int MAINTAIN                     = 99;
  /** RegularExpression Id. */
  int MAX                          = 100;
  /** RegularExpression Id. */
  int MEASURE                      = 101;
  /** RegularExpression Id. */
  int MEASURES                     = 102;
  /** RegularExpression Id. */
  int MEMBER                       = 103;
  /** RegularExpression Id. */
  int MEMBERS                      = 104;
  /** RegularExpression Id. */
  int MERGE                        = 105;
  /** RegularExpression Id. */
  int MLSLABEL                     = 106;
  /** RegularExpression Id. */
  int MIN                          = 107;
  /** RegularExpression Id. */
  int MINUTE                       = 108;
  /** RegularExpression Id. */
  int MODEL                        = 109;
  /** RegularExpression Id. */
  int MONTH                        = 110;
  /** RegularExpression Id. */
  int NAN                          = 111;
  /** RegularExpression Id. */
  int NCHAR                        = 112;
  /** RegularExpression Id. */
  int NCLOB                        = 113;
  /** RegularExpression Id. */
  int NO                           = 114;
  /** RegularExpression Id. */
  int NONE                         = 115;
  /** RegularExpression Id. */
  int NOT                          = 116;
  /** RegularExpression Id. */
  int NULL                         = 117;
  /** RegularExpression Id. */
  int NULLS                        = 118;
  /** RegularExpression Id. */
  int NUMBER_DT                            = 119;
  /** RegularExpression Id. */
  int NVARCHAR2                    = 120;
  /** RegularExpression Id. */
  int OF                           = 121;
  /** RegularExpression Id. */
  int OLAP                         = 122;
  /** RegularExpression Id. */
  int OLAP_DML_EXPRESSION          = 123;
  /** RegularExpression Id. */
  int ON                           = 124;
  /** RegularExpression Id. */
  int ONLY                         = 125;
  /** RegularExpression Id. */
  int OPERATOR                     = 126;
  /** RegularExpression Id. */
  int OR                           = 127;
  /** RegularExpression Id. */
  int ORDER                        = 128;
  /** RegularExpression Id. */
  int OVER                         = 129;
  /** RegularExpression Id. */
  int OVERFLOW                     = 130;
  /** RegularExpression Id. */
  int PARALLEL                     = 131;
  /** RegularExpression Id. */
  int PARENT                       = 132;
  /** RegularExpression Id. */
  int PLSQL                        = 133;
  /** RegularExpression Id. */
  int PRUNE                        = 134;
  /** RegularExpression Id. */
  int RAW                          = 135;
  /** RegularExpression Id. */
  int RELATIVE                     = 136;
  /** RegularExpression Id. */
  int ROOT_ANCESTOR                = 137;
  /** RegularExpression Id. */
  int ROWID                        = 138;
  /** RegularExpression Id. */
  int SCN                          = 139;
  /** RegularExpression Id. */
  int SECOND                       = 140;
  /** RegularExpression Id. */
  int SELF                         = 141;
  /** RegularExpression Id. */
  int SERIAL                       = 142;
  /** RegularExpression Id. */
  int SET                          = 143;
  /** RegularExpression Id. */
  int SOLVE                        = 144;
  /** RegularExpression Id. */
  int SOME                         = 145;
  /** RegularExpression Id. */
  int SORT                         = 146;
  /** RegularExpression Id. */
  int SPEC                         = 147;
  /** RegularExpression Id. */
  int SUM                          = 148;
  /** RegularExpression Id. */
  int SYNCH                        = 149;
  /** RegularExpression Id. */
  int TEXT_MEASURE                 = 150;
  /** RegularExpression Id. */
  int THEN                         = 151;
  /** RegularExpression Id. */
  int TIME                         = 152;
  /** RegularExpression Id. */
  int TIMESTAMP                    = 153;
  /** RegularExpression Id. */
  int TO                           = 154;
  /** RegularExpression Id. */
  int DATATYPE                             = 155;
  /** RegularExpression Id. */
  int UNBRANCH                     = 156;
  /** RegularExpression Id. */
  int UPDATE                       = 157;
  /** RegularExpression Id. */
  int USING                        = 158;
  /** RegularExpression Id. */
  int VALIDATE                     = 159;
  /** RegularExpression Id. */
  int VALUES                       = 160;
  /** RegularExpression Id. */
  int VARCHAR2                     = 161;
  /** RegularExpression Id. */
  int WHEN                         = 162;
  /** RegularExpression Id. */
  int WHERE                        = 163;
  /** RegularExpression Id. */
  int WITHIN                       = 164;
  /** RegularExpression Id. */
  int WITH                         = 165;
  /** RegularExpression Id. */
  int YEAR                         = 166;
  /** RegularExpression Id. */
  int ZERO                         = 167;
  /** RegularExpression Id. */
  int ZONE                         = 168;
  /** RegularExpression Id. */
  int ID                               = 169;
  /** RegularExpression Id. */
  int PSEUDO_COLUMN_NAME                   = 170;
  /** RegularExpression Id. */
  int ROW_FUNCTION_NAME                  = 171;
  /** RegularExpression Id. */
  int QUERY_FUNCTION_NAME                  = 172;
  /** RegularExpression Id. */
  int CONDITION_FUNCTION_NAME                  = 173;
  /** RegularExpression Id. */
  int AGGREGATION_AND_OLAP_HIER_FUNCTION_NAME                  = 174;
  /** RegularExpression Id. */
  int AGGREGATION_FUNCTION_NAME_AND_KEYWORD                  = 175;
  /** RegularExpression Id. */
  int AGGREGATION_FUNCTION_NAME                  = 176;
  /** RegularExpression Id. */
  int OLAP_HIER_FUNCTION_NAME                  = 177;
  /** RegularExpression Id. */
  int OLAP_FUNCTION_NAME                  = 178;
  /** RegularExpression Id. */
  int AGG_EXP_FUNCTION_NAME                  = 179;
  /** RegularExpression Id. */
  int KEYWORD_ARGUMENT                  = 180;
  /** RegularExpression Id. */
  int QUERY_IDENTIFIER                   = 181;
  /** RegularExpression Id. */
  int SIMPLE_IDENTIFIER                              = 182;
  /** RegularExpression Id. */
  int COMPOUND_IDENTIFIER                            = 183;

  /** RegularExpression Id. */
  int ID_PLUS_DOT                          = 192;
  /** RegularExpression Id. */
  int MORE_ID                              = 193;
  /** RegularExpression Id. */
  int LAST_ID                              = 194;

  /** Lexical state. */
  int DEFAULT                 = 0;
  /** Lexical state. */
  int TRADITIONAL_COMMENT     = 1;
  /** Lexical state. */
  int END_OF_LINE_COMMENT     = 2;
  /** Lexical state. */
  int MORE_ID_COMPONENT     = 3;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<WHITE_SPACE_CHAR>",
    "<ALPHA>",
    "<DIGIT>",
    "<LONG>",
    "<EXPONENT>",
    "<BASIC_FLOAT>",
    "<NUMBER>",
    "<SIMPLE_STRING_CHAR>",
    "<STRING>",
    "\",\"",
    "\"||\"",
    "\"/\"",
    "\"=\"",
    "\">=\"",
    "\">\"",
    "\"[\"",
    "\"(\"",
    "\"<=\"",
    "\"<\"",
    "\"-\"",
    "<NE>",
    "\"+\"",
    "\"]\"",
    "\")\"",
    "\"*\"",
    "\"AGGREGATE\"",
    "\"AGGREGATES\"",
    "\"ALL\"",
    "\"ALLOW\"",
    "\"ANALYZE\"",
    "\"ANCESTOR\"",
    "\"AND\"",
    "\"ANY\"",
    "\"AS\"",
    "\"ASC\"",
    "\"AT\"",
    "\"AVG\"",
    "\"BETWEEN\"",
    "\"BINARY_DOUBLE\"",
    "\"BINARY_FLOAT\"",
    "\"BRANCH\"",
    "\"BUILD\"",
    "\"BY\"",
    "\"BYTE\"",
    "\"CASE\"",
    "\"CAST\"",
    "\"CHAR\"",
    "\"CHILD\"",
    "\"CLEAR\"",
    "\"BLOB\"",
    "\"CLOB\"",
    "\"COMMIT\"",
    "\"COMPILE\"",
    "\"CONSIDER\"",
    "\"COUNT\"",
    "\"DATE\"",
    "\"DATE_MEASURE\"",
    "\"DAY\"",
    "\"DECIMAL\"",
    "\"DELETE\"",
    "\"DESC\"",
    "\"DESCENDANT\"",
    "\"DIMENSION\"",
    "\"DISALLOW\"",
    "\"DIVISION\"",
    "\"DML\"",
    "\"ELSE\"",
    "\"END\"",
    "\"ESCAPE\"",
    "\"EXECUTE\"",
    "\"FIRST\"",
    "\"FLOAT\"",
    "\"FOR\"",
    "\"FROM\"",
    "\"HIERARCHIES\"",
    "\"HIERARCHY\"",
    "\"HOUR\"",
    "\"IGNORE\"",
    "\"IN\"",
    "\"INFINITE\"",
    "\"INSERT\"",
    "\"INTEGER\"",
    "\"INTERVAL\"",
    "\"INTO\"",
    "\"IS\"",
    "\"LAST\"",
    "\"LEAF_DESCENDANT\"",
    "\"LEAVES\"",
    "\"LEVEL\"",
    "\"LEVELS\"",
    "\"LIKE\"",
    "\"LIKE2\"",
    "\"LIKE4\"",
    "\"LIKEC\"",
    "\"LOAD\"",
    "\"LOCAL\"",
    "\"LOG_SPEC\"",
    "\"LONG\"",
    "\"MAINTAIN\"",
    "\"MAX\"",
    "\"MEASURE\"",
    "\"MEASURES\"",
    "\"MEMBER\"",
    "\"MEMBERS\"",
    "\"MERGE\"",
    "\"MLSLABEL\"",
    "\"MIN\"",
    "\"MINUTE\"",
    "\"MODEL\"",
    "\"MONTH\"",
    "\"NAN\"",
    "\"NCHAR\"",
    "\"NCLOB\"",
    "\"NO\"",
    "\"NONE\"",
    "\"NOT\"",
    "\"NULL\"",
    "\"NULLS\"",
    "\"NUMBER\"",
    "\"NVARCHAR2\"",
    "\"OF\"",
    "\"OLAP\"",
    "\"OLAP_DML_EXPRESSION\"",
    "\"ON\"",
    "\"ONLY\"",
    "\"OPERATOR\"",
    "\"OR\"",
    "\"ORDER\"",
    "\"OVER\"",
    "\"OVERFLOW\"",
    "\"PARALLEL\"",
    "\"PARENT\"",
    "\"PLSQL\"",
    "\"PRUNE\"",
    "\"RAW\"",
    "\"RELATIVE\"",
    "\"ROOT_ANCESTOR\"",
    "\"ROWID\"",
    "\"SCN\"",
    "\"SECOND\"",
    "\"SELF\"",
    "\"SERIAL\"",
    "\"SET\"",
    "\"SOLVE\"",
    "\"SOME\"",
    "\"SORT\"",
    "\"SPEC\"",
    "\"SUM\"",
    "\"SYNCH\"",
    "\"TEXT_MEASURE\"",
    "\"THEN\"",
    "\"TIME\"",
    "\"TIMESTAMP\"",
    "\"TO\"",
    "\"DATATYPE\"",
    "\"UNBRANCH\"",
    "\"UPDATE\"",
    "\"USING\"",
    "\"VALIDATE\"",
    "\"VALUES\"",
    "\"VARCHAR2\"",
    "\"WHEN\"",
    "\"WHERE\"",
    "\"WITHIN\"",
    "\"WITH\"",
    "\"YEAR\"",
    "\"ZERO\"",
    "\"ZONE\"",
    "<ID>",
    "<PSEUDO_COLUMN_NAME>",
    "<ROW_FUNCTION_NAME>",
    "<QUERY_FUNCTION_NAME>",
    "<CONDITION_FUNCTION_NAME>",
    "<AGGREGATION_AND_OLAP_HIER_FUNCTION_NAME>",
    "<AGGREGATION_FUNCTION_NAME_AND_KEYWORD>",
    "<AGGREGATION_FUNCTION_NAME>",
    "<OLAP_HIER_FUNCTION_NAME>",
    "<OLAP_FUNCTION_NAME>",
    "<AGG_EXP_FUNCTION_NAME>",
    "<KEYWORD_ARGUMENT>",
    "<QUERY_IDENTIFIER>",
    "<SIMPLE_IDENTIFIER>",
    "<COMPOUND_IDENTIFIER>",
    "\"/*\"",
    "\"--\"",
    "<token of kind 186>",
    "<token of kind 187>",
    "\"*/\"",
    "\"\\r\"",
    "\"\\n\"",
    "\"\\r\\n\"",
    "<ID_PLUS_DOT>",
    "<MORE_ID>",
    "<LAST_ID>",
  };

}
