/*
 * Tests the text syntax layer: provider() builds a small in-memory schema, SyntaxObject.fromSyntax
 * parses text against it, and toSyntax prints the parsed object back. Accepted texts are checked
 * as exact round trips. Refused texts go through refusal(), which hands back the SyntaxException
 * so that its message ID and text can be compared. Other tests change the context schema, case
 * sensitivity, a list of queries and an XMLParserCallback to show how name lookup and error
 * handling change. The last test reads SQLDataType text directly.
 */
package oracle.olapi.syntax.parser;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxException;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.version.Version;

import org.junit.Test;

public class ParserTest
{
  /**
   * Schema GLOBAL: dimension PROD (hierarchy H, level ITEM, attribute DESCR, model M) and cube
   * SALES by PROD with measures AMOUNT and UNITS.
   */
  private static MdmMetadataProvider provider()
  {
    // Each call builds a fresh provider, so metadata created in one test is not seen by another.
    MdmMetadataProvider mp = new MdmMetadataProvider(
      new DataProvider(new Version("11.2.0.2"), true, new HashMap()));
    // GLOBAL is the first component of every fully qualified name in the texts below, such as
    // GLOBAL.SALES.AMOUNT.
    MdmDatabaseSchema schema = ((MdmRootSchema)mp.getRootSchema()).getDatabaseSchema("GLOBAL");
    MdmStandardDimension prod = new MdmStandardDimension("PROD", "GLOBAL.PROD", (short)0, mp);
    // Owning PROD by GLOBAL makes it resolve as GLOBAL.PROD. The four findOrCreate calls supply
    // the names that the texts use as GLOBAL.PROD.H, GLOBAL.PROD.ITEM, GLOBAL.PROD.DESCR and
    // GLOBAL.PROD.M.
    prod.setOwner(schema);
    prod.findOrCreateLevelHierarchy("H");
    prod.findOrCreateDimensionLevel("ITEM");
    prod.findOrCreateBaseAttribute("DESCR");
    prod.findOrCreateDimCalcModel("M");
    MdmCube sales = new MdmCube("SALES", "GLOBAL.SALES", (short)0, mp);
    sales.setOwner(schema);
    // The dimensionality ties cube SALES to dimension PROD, and texts such as
    // GLOBAL.SALES.AMOUNT[GLOBAL.PROD = 'A'] use the two together.
    MdmDimensionality d = new MdmDimensionality("GLOBAL.SALES.PROD", "PROD", (short)0, sales);
    d.setDimension(prod);
    sales.addDimensionality(d);
    sales.findOrCreateBaseMeasure("AMOUNT");
    sales.findOrCreateBaseMeasure("UNITS");
    return mp;
  }

  /**
   * Returns the SyntaxException that the parse throws. If the parse succeeds, fail() ends the
   * test, so a passing run never reaches the return of null. context is the default schema handed
   * to fromSyntax, or null for none.
   */
  private static SyntaxException refusal(String text, MdmMetadataProvider mp, String context)
  {
    try
    {
      SyntaxObject.fromSyntax(text, mp, context);
    }
    catch (SyntaxException e)
    {
      return e;
    }
    fail("accepted: " + text);
    return null;
  }

  /**
   * Every string is written exactly as toSyntax prints it, with the same upper-case keywords,
   * spaces and line breaks, because the comparison is character for character.
   */
  @Test
  public void printedTextParsesBackToTheSameText()
  {
    // No context schema is passed for these texts, so every name in them is fully qualified.
    String[] texts = {
      // expressions
      "(GLOBAL.SALES.AMOUNT * (GLOBAL.PROD.DESCR + 1) - (2 - 3) / -GLOBAL.SALES.UNITS) || 'it''s'",
      "1.5E+10 + NULL + - -1",
      "TIMESTAMP '2020-01-31 10:11:12' AT TIME ZONE 'UTC' AT LOCAL",
      "DATE '2020-01-31' + INTERVAL '1-2' YEAR(3) TO MONTH + (1 + 2) DAY (2) TO SECOND ",
      "CASE WHEN 1 = 2 THEN 1 ELSE NULL END + CASE 1 WHEN 2 THEN 3 END + CAST(NULL AS NUMBER)",
      "(GLOBAL.SALES.AMOUNT + 1)[GLOBAL.PROD = 'A']",
      "AGGREGATE(GLOBAL.SALES.AMOUNT) OVER (GLOBAL.PROD IN ('A', 'B')) OPERATOR AVG",
      "OLAP_DML_EXPRESSION('x', VARCHAR2(20 BYTE)\n   DIMENSION BY GLOBAL.PROD)",
      "CAST(NULL AS VARCHAR2(10))",
      // conditions
      "(1 = 2 OR 2 != 3) AND NOT (1 < 2 AND 2 >= 'x')",
      "1 NOT BETWEEN 2 AND 3 AND 1 NOT IN (2, 3) AND 1 <= ANY (2, 3)",
      "'x' NOT LIKE '%' ESCAPE '\\' AND GLOBAL.SALES.AMOUNT IS NOT NAN",
      "GLOBAL.PROD.H IS CHILD OF 'A'",
      "GLOBAL.PROD ALL",
      // commands
      "SET GLOBAL.SALES.AMOUNT[GLOBAL.PROD = 'A'] = GLOBAL.SALES.UNITS * 2",
      "INSERT INTO HIERARCHIES (GLOBAL.PROD.H) VALUES ('A', NULL, GLOBAL.PROD.ITEM)",
      "MERGE INTO DIMENSION VALUES ('A', NULL)",
      "UPDATE ALL HIERARCHIES SET PARENT = 'B', LEVEL = GLOBAL.PROD.ITEM WHERE MEMBER = 'A'",
      "DELETE FROM DIMENSION WHERE MEMBER = 'A'",
      "LOAD SYNCH FROM MAP1 WHERE GLOBAL.PROD.DESCR = 'x'",
      "MODEL GLOBAL.PROD.M PARALLEL",
      "EXECUTE OLAP DML 'x' SERIAL",
      "EXECUTE PLSQL 'x := ''a'';'",
      "MIN(1, 2)",
      "SUM\n  MAINTAIN COUNT\n   OVER GLOBAL.PROD HIERARCHIES (H)",
      "FOR\n    GLOBAL.PROD LEVELS (GLOBAL.PROD.ITEM)\n    MEASURES\n    (\n    GLOBAL.SALES.AMOUNT)\n"
        + "  BUILD\n  (\n  CLEAR VALUES, \n  SOLVE SERIAL, \n  ANALYZE, \n  COMPILE\n  )",
      "BUILD SPEC B\n(\n  LOAD NO SYNCH\n)",
      "BUILD GLOBAL.SALES USING S1 AS OF SCN 12, GLOBAL.PROD",
      "SOLVE \n(\n  AGGREGATE USING MEASURE \n    WHEN GLOBAL.SALES.AMOUNT THEN SUM\n    ELSE AVG\n"
        + "    DISALLOW OVERFLOW\n    CONSIDER NULLS\n     OVER ALL FROM MEMBERS WHERE 1 = 1, \n"
        + "  MODEL GLOBAL.PROD.M\n)",
      // queries
      "FROM GLOBAL.SALES, GLOBAL.PROD",
      "FROM GLOBAL.SALES S, GLOBAL.PROD AS P",
      "ORDER BY GLOBAL.SALES.AMOUNT DESC NULLS FIRST, 1",
    };
    MdmMetadataProvider mp = provider();
    // The text is the expected value, so a failure message shows which entry printed differently.
    for (String text : texts)
      assertEquals(text, SyntaxObject.fromSyntax(text, mp).toSyntax());
  }

  @Test
  public void contextSchemaCaseAndQueriesChangeTheResult()
  {
    MdmMetadataProvider mp = provider();
    // With context GLOBAL, the two-part name gains the schema prefix, and SALES.AMOUNT prints as
    // GLOBAL.SALES.AMOUNT.
    assertEquals("GLOBAL.SALES.AMOUNT", SyntaxObject.fromSyntax("SALES.AMOUNT", mp, "GLOBAL").toSyntax());
    // Without one the name is looked up as written.
    assertEquals("The identifier \"SALES.AMOUNT\" is invalid",
      refusal("SALES.AMOUNT", mp, null).getMessage());
    // Quoted components keep their case unless the parse is case-insensitive.
    assertEquals("GLOBAL.SALES.AMOUNT",
      SyntaxObject.fromSyntax("\"sales\".\"amount\"", mp, "GLOBAL", true).toSyntax());
    // By default quoted names are case-sensitive, so the lower-case quoted sales and amount match
    // nothing and the text is refused.
    assertEquals("InvalidIdentifier", refusal("\"sales\".\"amount\"", mp, "GLOBAL").getMessageID());
    // A one-part query name is looked up first among the queries handed in.
    MdmCube q = new MdmCube("Q", "Q", (short)0, mp);
    q.findOrCreateBaseMeasure("AMOUNT");
    List<Query> queries = Arrays.asList(q.getQuery());
    // The arguments after the text are the context schema, false for a case-sensitive parse, and
    // the queries to search first.
    SyntaxObject o = SyntaxObject.fromSyntax("Q.AMOUNT", mp, "GLOBAL", false, queries);
    // The column expression refers to the very Query object that is in the list.
    assertSame(q.getQuery(), ((ColumnExpression)o).getQuery());
    // Without the list, Q is not found even though a context schema is given.
    assertEquals("InvalidIdentifier", refusal("Q.AMOUNT", mp, "GLOBAL").getMessageID());
  }

  @Test
  public void unknownNamesAndBadTextAreRefusedWithTheirPlace()
  {
    MdmMetadataProvider mp = provider();
    SyntaxException e = refusal("GLOBAL.SALES.NOPE + 1", mp, null);
    assertEquals("The identifier \"GLOBAL.SALES.NOPE\" is invalid", e.getMessage());
    e = refusal("1 +\n  * 2", mp, null);
    assertEquals("ParsingError2", e.getMessageID());
    assertTrue(e.getMessage(), e.getMessage().startsWith("Found \"*\" at line 2, column 3."));
    // ~ is the seventh character of "1 + 2 ~ 3", so an unknown character is reported with its
    // place, just like an unexpected token.
    e = refusal("1 + 2 ~ 3", mp, null);
    assertTrue(e.getMessage(), e.getMessage().startsWith("Found \"~\" at line 1, column 7."));
    e = refusal("EXECUTE OLAP\n  SERIAL", mp, null);
    // The full message lists what the parser expected at that place, here only the keyword DML
    // after EXECUTE OLAP.
    assertEquals("Found \"SERIAL\" at line 2, column 3.\nExpected:\n    \"DML\" ...\n    ", e.getMessage());
  }

  @Test
  public void unknownNamesInNestedPartsAreRefused()
  {
    MdmMetadataProvider mp = provider();
    // Names inside a WHERE clause, an aggregation operator and a nested SET command are checked as
    // well as top-level ones.
    String[] texts = {
      "FOR GLOBAL.PROD WHERE GLOBAL.PROD.NOPE = 'x' BUILD (LOAD)",
      "SUM OVER GLOBAL.PROD FROM MEMBERS WHERE GLOBAL.PROD.NOPE = 'x'",
      "AGGREGATE USING MEASURE WHEN GLOBAL.SALES.AMOUNT THEN AVG(GLOBAL.SALES.NOPE) ELSE SUM OVER ALL",
      "BUILD GLOBAL.SALES USING (SET GLOBAL.SALES.UNITS = GLOBAL.SALES.NOPE)",
    };
    for (String text : texts)
      assertEquals(text, "InvalidIdentifier", refusal(text, mp, null).getMessageID());
  }

  @Test
  public void callbackChoosesWhatBecomesOfUnresolvedNamesAndBadText()
  {
    // A one-element array lets the anonymous callback read a return code that the test changes
    // between parses.
    final int[] answer = new int[1];
    final List<String> seen = new ArrayList<String>();
    XMLParserCallback callback = new XMLParserCallback()
    {
      // Only the two-argument overload below records its calls, and the seen assertions show that
      // it is the one the text parser calls.
      public int processError(String tag, String attrName, String attrValue)
      {
        return 1;
      }

      public int processSyntaxIdentifiersError(String tag, String attrName, String attrValue,
        String[] invalidIds)
      {
        return 1;
      }

      // Receives the whole input and the names that could not be resolved. The value it returns
      // decides the outcome, as traced below for 3, 2, 1 and 0.
      public int processSyntaxIdentifiersError(String attrValue, String[] invalidIds)
      {
        seen.add(attrValue + " " + Arrays.asList(invalidIds));
        return answer[0];
      }
    };
    MdmMetadataProvider mp = provider();
    String text = "GLOBAL.SALES.NOPE + GLOBAL.SALES.AMOUNT";
    answer[0] = 3;
    // Code 3 lets the parse go on: the unknown name stays in the result and prints back unchanged.
    assertEquals(text, SyntaxObject.fromSyntax(text, mp, null, false, null, callback).toSyntax());
    // The callback was called exactly once, with the text and the single invalid identifier.
    assertEquals("[" + text + " [GLOBAL.SALES.NOPE]]", seen.toString());
    answer[0] = 2;
    // Code 2 makes fromSyntax return null instead of throwing.
    assertNull(SyntaxObject.fromSyntax(text, mp, null, false, null, callback));
    // Code 1 gives the same InvalidIdentifier exception as a parse without a callback.
    answer[0] = 1;
    try
    {
      SyntaxObject.fromSyntax(text, mp, null, false, null, callback);
      fail();
    }
    catch (SyntaxException e)
    {
      assertEquals("InvalidIdentifier", e.getMessageID());
    }
    // For bad text the callback gets the whole input again; 3 continues, 0 aborts.
    seen.clear();
    answer[0] = 3;
    // After a parse error, even code 3 yields null, and the callback is given an empty list of
    // identifiers.
    assertNull(SyntaxObject.fromSyntax("1 +", mp, null, false, null, callback));
    assertEquals("[1 + []]", seen.toString());
    // Code 0 rethrows the parse error as ParsingError2.
    answer[0] = 0;
    try
    {
      SyntaxObject.fromSyntax("1 +", mp, null, false, null, callback);
      fail();
    }
    catch (SyntaxException e)
    {
      assertEquals("ParsingError2", e.getMessageID());
    }
  }

  @Test
  public void sqlDataTypesAreReadFromText()
  {
    // The constructor upper-cases the type name in the SQL text it keeps.
    SQLDataType t = new SQLDataType("varchar2(20)");
    assertEquals("VARCHAR2(20)", t.getSQLText());
    assertSame(DataType.VARCHAR2, t.getDataType());
    t = SQLDataType.getSQLDataType("NUMBER(10, -2)");
    // The space after the comma is dropped and the negative scale is kept.
    assertEquals("NUMBER(10,-2)", t.getSQLText());
    assertSame(DataType.NUMBER, t.getDataType());
    // convertDMLDataType maps DML type names to SQL types: TIMESTAMP_LTZ becomes TIMESTAMP WITH
    // LOCAL TIME ZONE, BOOLEAN becomes NUMBER and SHORTDECIMAL becomes BINARY_FLOAT.
    assertEquals("TIMESTAMP WITH LOCAL TIME ZONE",
      SQLDataType.convertDMLDataType("TIMESTAMP_LTZ").getSQLText());
    assertSame(DataType.NUMBER, SQLDataType.convertDMLDataType("BOOLEAN").getDataType());
    assertEquals("BINARY_FLOAT", SQLDataType.convertDMLDataType("SHORTDECIMAL").getSQLText());
    // Mixed-case XMLType still maps to DataType.XMLTYPE.
    assertSame(DataType.XMLTYPE, new SQLDataType("XMLType").getDataType());
    // DATATYPE text parses with a null provider because it names no metadata.
    assertEquals("DATATYPE INTERVAL DAY(2) TO SECOND(6)",
      SyntaxObject.fromSyntax("DATATYPE INTERVAL DAY(2) TO SECOND(6)", null).toSyntax());
    // An unknown name, an unclosed parenthesis and a stray character all give UnknownDataType. The
    // message quotes the text as given rather than a place in it.
    for (String bad : new String[] {"FOO", "NUMBER(", "VARCHAR2 ~"})
    {
      try
      {
        new SQLDataType(bad);
        fail(bad);
      }
      catch (SyntaxException e)
      {
        assertEquals("UnknownDataType", e.getMessageID());
        assertEquals("Unknown data type \"" + bad + "\"", e.getMessage());
      }
    }
  }
}
