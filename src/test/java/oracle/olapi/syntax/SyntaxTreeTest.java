/*
 * Builds syntax trees over an in-memory cube and dimension and checks how they print, compare,
 * validate, visit and type their results. setUp makes a provider, a cube with NUMBER, INTEGER and
 * VARCHAR2(20) measures, and a TIME dimension with a mixed-case Calendar hierarchy. It then takes
 * the measures' column expressions from the cube query as operands. Tests combine these into
 * expressions, conditions and commands, or parse text with fromSyntax, and compare the toSyntax
 * output. assertRefused expects a SyntaxException with an exact message.
 */
package oracle.olapi.syntax;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.version.Version;

import org.junit.Before;
import org.junit.Test;

public class SyntaxTreeTest
{
  private MdmMetadataProvider mp;
  private MdmCube cube;
  private MdmStandardDimension time;
  private MdmLevelHierarchy calendar;
  /**
   * Column expressions for the three measures, taken from the cube's query.
   */
  private TypedExpression sales, units, name;

  @Before
  public void setUp()
  {
    mp = new MdmMetadataProvider(new DataProvider(new Version("11.2.0.0.0"), true, new HashMap()));
    cube = new MdmCube("UNITS_CUBE", "GLOBAL.UNITS_CUBE", (short)1, mp);
    cube.findOrCreateBaseMeasure("SALES").setSQLDataType(new SQLDataType("NUMBER"));
    cube.findOrCreateBaseMeasure("UNITS").setSQLDataType(new SQLDataType("INTEGER"));
    cube.findOrCreateBaseMeasure("NAME").setSQLDataType(new SQLDataType("VARCHAR2(20)"));
    time = new MdmStandardDimension("TIME", "GLOBAL.TIME", (short)1, mp);
    calendar = time.findOrCreateLevelHierarchy("Calendar");
    sales = cube.getQuery().getColumnExpression("SALES");
    units = cube.getQuery().getColumnExpression("UNITS");
    name = cube.getQuery().getColumnExpression("NAME");
  }

  private static NumberExpression n(int i)
  {
    return new NumberExpression(i);
  }

  /**
   * Runs r and passes only if it throws a SyntaxException with exactly this message; if nothing is
   * thrown, fail raises an AssertionError, which the catch does not take.
   */
  private static void assertRefused(String message, Runnable r)
  {
    try
    {
      r.run();
      fail("accepted: " + message);
    }
    catch (SyntaxException e)
    {
      assertEquals(message, e.getMessage());
    }
  }

  /**
   * Builds SALES * (UNITS + 1) anew on each call, so equals is tested on two distinct but equal
   * trees.
   */
  private TypedExpression salesTimesUnitsPlusOne()
  {
    return new BinaryOperatorExpression(sales, "*", new BinaryOperatorExpression(units, "+", n(1)));
  }

  @Test
  public void expressionAndConditionPrintCompareAndValidate()
  {
    TypedExpression e = salesTimesUnitsPlusOne();
    assertEquals("GLOBAL.UNITS_CUBE.SALES * (GLOBAL.UNITS_CUBE.UNITS + 1)", e.toSyntax());
    // Passing the schema name drops that prefix from every qualified name.
    assertEquals("UNITS_CUBE.SALES * (UNITS_CUBE.UNITS + 1)", e.toSyntax("GLOBAL"));
    assertTrue(e.isValid());
    assertTrue(e.equals(salesTimesUnitsPlusOne()));
    // A tree with the same root operator but a different right operand is not equal.
    assertFalse(e.equals(new BinaryOperatorExpression(sales, "*", units)));

    // The quote inside the string literal is doubled on print, so it's becomes 'it''s'.
    Condition c = new BinaryOperatorCondition(new ValueComparisonCondition(e, ">", n(10)), "AND",
      new NotCondition(new ValueComparisonCondition(name, "=", new StringExpression("it's"))));
    assertEquals("GLOBAL.UNITS_CUBE.SALES * (GLOBAL.UNITS_CUBE.UNITS + 1) > 10"
      + " AND NOT GLOBAL.UNITS_CUBE.NAME = 'it''s'", c.toSyntax());
    assertTrue(c.isValid());
  }

  @Test
  public void aggregateCommandOverHierarchy()
  {
    // The mixed-case hierarchy name is quoted, or it would read back as CALENDAR.
    AggregationCommand a = new AggregationCommand("SUM", (FunctionArgument[])null, time,
      new MdmHierarchy[] {calendar});
    assertEquals("SUM OVER GLOBAL.\"TIME\" HIERARCHIES (\"Calendar\")", a.toSyntax());
    assertTrue(a.isValid());
  }

  @Test
  public void maintainDimensionCommand()
  {
    DimensionInsertCommand i = new DimensionInsertCommand(MaintainDimensionCommand.HIERARCHIES,
      new MdmHierarchy[] {calendar}, new StringExpression("Q1"), new NullExpression(), null);
    // The hierarchy is printed fully qualified, and both the NullExpression and the null last
    // argument print as NULL.
    assertEquals("INSERT INTO HIERARCHIES (GLOBAL.\"TIME\".\"Calendar\") VALUES ('Q1', NULL, NULL)",
      i.toSyntax());
    assertTrue(i.isValid());
  }

  @Test
  public void assignmentCommandAndItsValue()
  {
    MdmBaseMeasure target = cube.findOrCreateBaseMeasure("SALES");
    // The qualifier restricts the target to one TIME value, printed in brackets after the measure.
    AssignmentCommand set = new AssignmentCommand(target,
      new Qualifier[] {new Qualifier(time, new StringExpression("Q1"))},
      new BinaryOperatorExpression(sales, "+", n(1)));
    assertEquals("SET GLOBAL.UNITS_CUBE.SALES[GLOBAL.\"TIME\" = 'Q1'] = GLOBAL.UNITS_CUBE.SALES + 1",
      set.toSyntax());
    assertTrue(set.isValid());
    // The value is validated, so an unknown name in it is reported.
    assertRefused("The identifier \"GLOBAL.UNITS_CUBE.NOSUCH\" is invalid", () ->
      SyntaxObject.fromSyntax("SET UNITS_CUBE.SALES = UNITS_CUBE.NOSUCH", mp, "GLOBAL"));
  }

  @Test
  public void loadCommandAndItsWhere()
  {
    LoadCommand load = new LoadCommand(LoadCommand.SYNCH_OPTION,
      new ValueComparisonCondition(units, ">=", n(5)));
    // SYNCH_OPTION prints as SYNCH, and the condition follows WHERE.
    assertEquals("LOAD SYNCH WHERE GLOBAL.UNITS_CUBE.UNITS >= 5", load.toSyntax());
    assertTrue(load.isValid());
    // The WHERE condition is validated, so an unknown name in it is reported.
    assertRefused("The identifier \"GLOBAL.UNITS_CUBE.NOSUCH\" is invalid", () ->
      SyntaxObject.fromSyntax("LOAD WHERE UNITS_CUBE.NOSUCH = 1", mp, "GLOBAL"));
  }

  @Test
  public void visitReachesTheNodes()
  {
    // Collects column names in visiting order; it is final so the anonymous visitor can add to it.
    final List<String> seen = new ArrayList<String>();
    SyntaxObjectVisitor v = new SyntaxObjectVisitor()
    {
      public Object visitBinaryOperatorExpression(BinaryOperatorExpression x, Object info)
      {
        // Walks the arguments left to right, so the columns nested in the right operand are
        // reached too.
        for (TypedExpression a : x.getArguments())
          a.visit(this, info);
        return null;
      }

      public Object visitColumnExpression(ColumnExpression x, Object info)
      {
        seen.add(x.getColumn().getName());
        return null;
      }

      // Returns info unchanged, so a command that reaches this method hands back the argument it
      // was visited with.
      public Object visitSimpleCommand(SimpleCommand x, Object info)
      {
        return info;
      }
    };
    salesTimesUnitsPlusOne().visit(v, null);
    // Only columns are recorded and the literal 1 adds nothing, which leaves SALES then UNITS.
    assertEquals("[SALES, UNITS]", seen.toString());
    // Commands reach visitSimpleCommand through their default chains.
    assertEquals("cmd", new AggregationCommand("SUM").visit(v, "cmd"));
    assertEquals("cmd", new LoadCommand().visit(v, "cmd"));
    assertEquals("cmd", new DimensionDeleteCommand(MaintainDimensionCommand.DIMENSION,
      (MdmHierarchy[])null, new StringExpression("Q1")).visit(v, "cmd"));
  }

  @Test
  public void badArgumentsRefused()
  {
    // A null operand, an operator outside the five listed, and a first command argument that is no
    // command type are each refused by the constructor.
    assertRefused("A non-null value was expected.", () -> new BinaryOperatorExpression(sales, "-", null));
    assertRefused("The value of the argument \"%\" must be one of the following values: "
      + "(+, -, /, *, ||).", () -> new BinaryOperatorExpression(sales, "%", units));
    // The first argument of a maintain command is its type; a dimension ID is refused.
    assertRefused("The value of the argument \"GLOBAL.TIME\" must be one of the following values: "
      + "(ALL HIERARCHIES, HIERARCHIES, DIMENSION).", () ->
      new DimensionDeleteCommand(time.getID(), new MdmHierarchy[] {calendar}, new StringExpression("Q1")));
  }

  @Test
  public void dataTypesOfMixedArithmeticAndMeasures()
  {
    TypedExpression sum = new BinaryOperatorExpression(sales, "+", units);
    // NUMBER plus INTEGER gives NUMBER, and a date plus a number stays a date.
    assertSame(DataType.NUMBER, sum.getDataType());
    assertSame(DataType.DATE,
      new BinaryOperatorExpression(new DateExpression(false, "2020-01-31"), "+", units).getDataType());
    // The difference of two datetimes is a day-to-second interval, whichever of them comes first.
    DateExpression day = new DateExpression(false, "2020-01-31");
    DateExpression stamp = new DateExpression(true, "2020-01-31 10:00:00");
    assertSame(DataType.DS_INTERVAL, new BinaryOperatorExpression(day, "-", stamp).getDataType());
    assertSame(DataType.DS_INTERVAL, new BinaryOperatorExpression(stamp, "-", day).getDataType());
    // A timestamp minus a number stays a timestamp.
    assertSame(DataType.TIMESTAMP, new BinaryOperatorExpression(stamp, "-", units).getDataType());
    // An interval plus the VARCHAR2 measure is refused, and the message names the string type.
    assertRefused("Bad data type \"VARCHAR2\"", () -> new BinaryOperatorExpression(
      new IntervalLiteralExpression("1", "DAY", null, null, null), "+", name));

    assertEquals("INTEGER", cube.findOrCreateBaseMeasure("UNITS").getSQLDataType().getSQLText());
    MdmDerivedMeasure derived = cube.findOrCreateDerivedMeasure("TOTAL");
    derived.setMeasureExpression(sum);
    // A derived measure takes its SQL type from its expression, here the NUMBER result of SALES +
    // UNITS.
    assertEquals("NUMBER", derived.getSQLDataType().getSQLText());
    derived.setMeasureExpression(new ValueComparisonCondition(units, ">", n(1)));
    // A comparison used as the measure expression still yields NUMBER.
    assertSame(DataType.NUMBER, derived.getSQLDataType().getDataType());
  }

  @Test
  public void printedTextKeepsItsMeaning()
  {
    BinaryOperatorExpression nested = new BinaryOperatorExpression(sales, "-",
      new BinaryOperatorExpression(units, "-", n(1)));
    // The parentheses keep the right-nested subtraction: with SALES 10 and UNITS 4, 10 - (4 - 1)
    // is 7, while 10 - 4 - 1 would be 5.
    assertEquals("GLOBAL.UNITS_CUBE.SALES - (GLOBAL.UNITS_CUBE.UNITS - 1)", nested.toSyntax());
    // A namespace that needs quotes gets them, like any other component.
    assertEquals("\"my ns\"..X", new IdentifierArgument("my ns..X").toSyntax());
  }
}
