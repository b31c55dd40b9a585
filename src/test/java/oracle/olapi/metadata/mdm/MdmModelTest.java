/*
 * Exercises the in-memory metadata model: global IDs and Identifier lookups, ET view queries and
 * their columns, auto-assignments of calculation and attribute models, per-language descriptions,
 * the models and derived attributes a new dimension makes, find-or-create, and namespaced lookups.
 * build gives each test a fresh 11.2 provider holding a PROD dimension with CITY and REGION
 * levels, a LABEL attribute and an H hierarchy. It also adds a TIME dimension and a SALES cube
 * dimensioned by both, with an AMOUNT measure. Some tests add more objects through importXML. The
 * pre-11 cases build a separate 10.2 provider to show what changes with the server version.
 */
package oracle.olapi.metadata.mdm;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.LiteralQualification;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.version.Version;

import org.junit.Before;
import org.junit.Test;

public class MdmModelTest
{
  /**
   * Fixture objects set by build; the TIME dimension is not kept here and is fetched through
   * time().
   */
  private MdmMetadataProvider mp;
  private MdmDatabaseSchema scott;
  private MdmStandardDimension prod;
  private MdmDimensionLevel city;
  private MdmBaseAttribute label;
  private MdmLevelHierarchy hier;
  private MdmCube sales;
  private MdmBaseMeasure amount;

  /** A schema with a dimension (two levels, a hierarchy, an attribute) and a two-dimensional cube. */
  @Before
  public void build()
  {
    // The true flag turns on 11g reading, the same flag NamingTest names read11g, so new
    // dimensions here get calculation models and derived attributes.
    mp = new MdmMetadataProvider(new DataProvider(new Version("11.2.0.2"), true, new HashMap()));
    scott = ((MdmRootSchema)mp.getRootSchema()).getDatabaseSchema("SCOTT");
    // Each object is made from its name, its global ID and the provider; setOwner ties it to the
    // schema that getSchemaObjects later lists.
    prod = new MdmStandardDimension("PROD", "SCOTT.PROD", (short)0, mp);
    prod.setOwner(scott);
    city = prod.findOrCreateDimensionLevel("CITY");
    prod.findOrCreateDimensionLevel("REGION");
    label = prod.findOrCreateBaseAttribute("LABEL");
    // LABEL serves both as CITY's unique key and as the dimension's value description attribute.
    city.addUniqueKeyAttribute(label);
    prod.setValueDescriptionAttribute(label);
    hier = prod.findOrCreateLevelHierarchy("H");
    MdmTimeDimension time = new MdmTimeDimension("TIME", "SCOTT.TIME", (short)0, mp);
    time.setOwner(scott);
    sales = new MdmCube("SALES", "SCOTT.SALES", (short)0, mp);
    sales.setOwner(scott);
    for (MdmPrimaryDimension dim : new MdmPrimaryDimension[]{prod, time})
    {
      // Each dimensionality gets the ID SCOTT.SALES plus the dimension name, such as
      // SCOTT.SALES.PROD; the order of addDimensionality is the order amount.getDimensions and the
      // cube query report.
      MdmDimensionality d = new MdmDimensionality("SCOTT.SALES." + dim.getName(), dim.getName(), (short)0, sales);
      d.setDimension(dim);
      sales.addDimensionality(d);
    }
    amount = sales.findOrCreateBaseMeasure("AMOUNT");
    amount.setSQLDataType(new SQLDataType("NUMBER"));
  }

  /**
   * Maps a list of ColumnExpression or MdmQueryColumn objects to their names, keeping order; any
   * other element fails its cast with ClassCastException.
   */
  private static List<String> names(List columns)
  {
    List<String> names = new ArrayList<String>();
    for (Object column : columns)
      names.add(column instanceof ColumnExpression ? ((ColumnExpression)column).getColumn().getName()
                                                   : ((MdmQueryColumn)column).getName());
    return names;
  }

  /** Each object is found again by its global ID and by its Identifier; descriptions per language. */
  @Test
  public void objectsFoundByIDAndIdentifier()
  {
    MdmDerivedMeasure margin = sales.findOrCreateDerivedMeasure("MARGIN");
    // Runs in parallel with ids: objects[i] must carry ids[i], and each ID nests an owner's ID
    // before the child's name with a dot.
    MdmObject[] objects = {scott, prod, city, label, hier, sales, amount, margin};
    String[] ids = {"SCOTT", "SCOTT.PROD", "SCOTT.PROD.CITY", "SCOTT.PROD.LABEL", "SCOTT.PROD.H",
                    "SCOTT.SALES", "SCOTT.SALES.AMOUNT", "SCOTT.SALES.MARGIN"};
    for (int i = 0; i < ids.length; i++)
    {
      assertEquals(ids[i], objects[i].getID());
      assertSame(ids[i], objects[i], mp.getMetadataObject(ids[i]));
      // Identifier.parseID gives a second lookup path, which must reach the same instance as the
      // string ID.
      assertSame(ids[i], objects[i], mp.getMdmObject(Identifier.parseID(ids[i])));
    }
    assertEquals(Arrays.asList(prod, time()), amount.getDimensions());
    assertEquals(Arrays.asList(amount, margin), sales.getMeasures());
    assertEquals(2, prod.getDimensionLevels().size());
    assertEquals(Arrays.asList(hier), prod.getHierarchies());
    assertSame(hier, prod.getDefaultHierarchy());
    assertEquals(new HashSet(Arrays.asList(prod, time(), sales)), new HashSet(scott.getSchemaObjects()));

    MdmDescriptionType desc = MdmDescriptionType.getDescriptionDescriptionType();
    sales.setDescription(desc, "AMERICAN", "Sales");
    sales.setDescription(desc, "FRENCH", "Ventes");
    assertEquals("Sales", sales.getDescription(desc, "AMERICAN"));
    assertEquals("Ventes", sales.getDescription(desc, "FRENCH"));
    // A language with no description reads as an empty string, not null.
    assertEquals("", sales.getDescription(desc, "GERMAN"));
    assertEquals(2, sales.getDescriptions().size());
  }

  /**
   * build keeps TIME only in a local variable, so it is fetched by its global ID.
   */
  private MdmPrimaryDimension time()
  {
    return (MdmPrimaryDimension)mp.getMetadataObject("SCOTT.TIME");
  }

  /** The ET view columns of a cube, a dimension and a hierarchy, through their queries. */
  @Test
  public void queryColumns() throws Exception
  {
    Query query = sales.getQuery();
    // getQuery hands back the same Query each time, so column expressions taken from it can be
    // compared by identity.
    assertSame(query, sales.getQuery());
    assertEquals("SCOTT.SALES", query.getName());
    // Cube columns list the dimensionalities in the order added, then the measures.
    assertEquals(Arrays.asList("PROD", "TIME", "AMOUNT"), names(query.getColumnExpressions()));
    ColumnExpression amountColumn = query.getColumnExpression("AMOUNT");
    assertSame(amountColumn, query.getColumnExpressions().get(2));
    assertEquals("NUMBER", amountColumn.getColumn().getSQLDataType().getSQLText());
    assertNull(query.getColumnExpression("NOPE"));

    // The six columns every dimension and hierarchy query starts with; attribute columns come
    // after them.
    List<String> base = Arrays.asList("DIM_KEY", "LEVEL_NAME", "LOCAL_VALUE", "MEMBER_TYPE", "DIM_ORDER", "HIER_ORDER");
    List<String> dimColumns = new ArrayList<String>(base);
    dimColumns.add("LABEL");
    assertEquals(dimColumns, names(prod.getQuery().getColumnExpressions()));
    assertEquals("SCOTT.PROD", prod.getQuery().getName());
    assertSame(label.getETAttributeColumn(), prod.getQueryColumn("LABEL"));

    List<String> hierColumns = new ArrayList<String>(base);
    hierColumns.addAll(Arrays.asList("PARENT", "DEPTH", "LABEL"));
    // A hierarchy puts PARENT and DEPTH between the base columns and the attributes, so index 7
    // used below is DEPTH: base columns at 0 to 5, PARENT at 6.
    assertEquals(hierColumns, names(hier.getQueryColumns()));
    assertEquals("SCOTT.PROD.H", hier.getQuery().getName());
    // The hierarchy query reuses the dimension's column object itself.
    assertSame(prod.getQueryColumn("DIM_KEY"), hier.getQueryColumn("DIM_KEY"));
    assertSame(label.getETAttributeColumn(), hier.getQueryColumn("LABEL"));
    assertNull(hier.getQueryColumn("NOPE"));

    // ETKeyColumnName renames the key column, so CUST_KEY is found by that name, and the query's
    // column list still holds no null entry.
    mp.importXML("<Metadata><StandardDimension Name=\"CUST\" Owner=\"SCOTT\" ETKeyColumnName=\"CUST_KEY\"/></Metadata>",
                 scott, false);
    MdmPrimaryDimension cust = (MdmPrimaryDimension)mp.getMetadataObject("SCOTT.CUST");
    assertEquals("CUST_KEY", cust.getQueryColumn("CUST_KEY").getName());
    assertFalse(cust.getQuery().getColumnExpressions().contains(null));
    // fromSyntax resolves the renamed key column through mp, and toSyntax prints the text back
    // unchanged.
    assertEquals("SCOTT.CUST.CUST_KEY || 'x'", SyntaxObject.fromSyntax("SCOTT.CUST.CUST_KEY || 'x'", mp).toSyntax());
    assertEquals("SCOTT.PROD.H.DEPTH", SyntaxObject.fromSyntax(hier.getQuery().getColumnExpressions().get(7).toSyntax(), mp).toSyntax());
  }

  /** Once members exist, the models of a dimension assign one value per member. */
  @Test
  public void autoAssignmentsOfDimensionModels() throws Exception
  {
    String xml = "<Metadata MetadataVersion=\"1.1\"><StandardDimension Name=\"GEO\" Owner=\"SCOTT\">"
      + "<Hierarchies><LevelHierarchy Name=\"H\"><HierarchyLevels><Level Name=\"TOP\"/><Level Name=\"CITY\"/>"
      + "</HierarchyLevels></LevelHierarchy></Hierarchies>"
      + "<Attributes><Attribute Name=\"LABEL\" SQLDataType=\"DATATYPE VARCHAR2(30)\">"
      + "<AttributeModel><AttributeModel Name=\"MODEL\"/></AttributeModel></Attribute></Attributes>"
      + "<ValueDescriptionAttribute Name=\"LABEL\"/><Members>"
      + "<StandardMember Name=\"ALL\" Desc=\"All\"><Level Name=\"H.TOP\"/><DataType Name=\"DataType!String\"/></StandardMember>"
      + "<StandardMember Name=\"PARIS\" Parent=\"ALL\" Precedence=\"5\" Desc=\"Paris\"><Level Name=\"H.CITY\"/>"
      + "<ParentLevel Name=\"H.TOP\"/><DataType Name=\"DataType!String\"/></StandardMember></Members>"
      + "</StandardDimension></Metadata>";
    mp.importXML(new StringReader(xml), scott, true);
    // A null namespace finds the imported dimension by its bare name.
    MdmStandardDimension geo = (MdmStandardDimension)scott.getTopLevelObject(null, "GEO");

    MdmDimensionCalculationModel strings = geo.getStringCalcModel();
    List assignments = strings.getAutoAssignments();
    // One assignment per member, in member order: ALL declares no Precedence and gets 10, PARIS
    // declares 5.
    assertEquals(2, assignments.size());
    String[] values = {"ALL", "PARIS"};
    int[] precedences = {10, 5};
    for (int i = 0; i < 2; i++)
    {
      Assignment assignment = (Assignment)assignments.get(i);
      assertSame(strings, assignment.getModel());
      assertEquals(precedences[i], assignment.getPrecedence());
      LiteralQualification qualification = (LiteralQualification)assignment.getQualifications()[0];
      // Each assignment qualifies the dimension's source by the member's name and assigns that
      // member's own source.
      assertSame(geo.getSource(), qualification.getDimension());
      assertEquals(values[i], qualification.getValue());
      assertSame(((MdmMember)geo.getMembers().get(i)).getSource(), assignment.getValue());
    }
    // Both members are declared DataType!String, so the number model gets no assignments.
    assertEquals(0, geo.getNumberCalcModel().getAutoAssignments().size());

    MdmAttributeModel labels = ((MdmBaseAttribute)mp.getMetadataObject("SCOTT.GEO.LABEL")).getAttributeModel();
    assertEquals(2, labels.getAutoAssignments().size());
    ((MdmObject)geo.getMembers().get(1)).setDescription("Paris");
    Assignment paris = (Assignment)labels.getAutoAssignments().get(1);
    assertEquals("PARIS", ((LiteralQualification)paris.getQualifications()[0]).getValue());
    assertEquals("Paris", paris.getValue().getID());
  }

  /** A time dimension's end-date and time-span attribute models also assign per member; others do not. */
  @Test
  public void autoAssignmentsOfTimeAttributeModels() throws Exception
  {
    String model = "<AttributeModel><AttributeModel Name=\"MODEL\"/></AttributeModel></Attribute>";
    String member = "<Level Name=\"CAL.YEAR\"/><DataType Name=\"DataType!Date\"/></TimeMember>";
    String xml = "<Metadata MetadataVersion=\"1.1\"><TimeDimension Name=\"T\" Owner=\"SCOTT\">"
      + "<Hierarchies><LevelHierarchy Name=\"CAL\"><HierarchyLevels><Level Name=\"YEAR\"/></HierarchyLevels>"
      + "</LevelHierarchy></Hierarchies><Attributes>"
      + "<Attribute Name=\"END\" SQLDataType=\"DATATYPE DATE\">" + model
      + "<Attribute Name=\"OTHER\" SQLDataType=\"DATATYPE NUMBER\">" + model
      + "</Attributes><EndDateAttribute Name=\"END\"/><Members>"
      + "<TimeMember Name=\"2009\" EndDate=\"86400\" TimeSpan=\"365\">" + member
      + "<TimeMember Name=\"2010\" EndDate=\"172800\" TimeSpan=\"365\" Precedence=\"3\">" + member
      + "</Members></TimeDimension></Metadata>";
    mp.importXML(new StringReader(xml), scott, true);
    MdmTimeDimension t = (MdmTimeDimension)scott.getTopLevelObject(null, "T");
    // END is named by EndDateAttribute, so its model assigns per member; OTHER is not named and
    // gets none.
    assertSame(mp.getMetadataObject("SCOTT.T.END"), t.getEndDateAttribute());
    List ends = ((MdmBaseAttribute)t.getEndDateAttribute()).getAttributeModel().getAutoAssignments();
    assertEquals(2, ends.size());
    // The second member, 2010, declares Precedence 3.
    assertEquals(3, ((Assignment)ends.get(1)).getPrecedence());
    assertEquals(0, ((MdmBaseAttribute)mp.getMetadataObject("SCOTT.T.OTHER")).getAttributeModel()
                      .getAutoAssignments().size());
    // The members are DataType!Date, so the date model holds two assignments and the string model
    // none.
    assertEquals(2, t.getDateCalcModel().getAutoAssignments().size());
    assertEquals(0, t.getStringCalcModel().getAutoAssignments().size());
  }

  /** Descriptions are kept per type and stripped language; a short one falls back to the long one. */
  @Test
  public void descriptionsPerTypeAndLanguage()
  {
    MdmDescriptionType desc = MdmDescriptionType.getDescriptionDescriptionType();
    MdmDescriptionType shortDesc = MdmDescriptionType.getShortDescriptionDescriptionType();
    // The part after the dot is dropped, so FRENCH_FRANCE.UTF8, FRENCH_FRANCE and
    // FRENCH_FRANCE.AL32UTF8 all name one entry.
    prod.setDescription(desc, "FRENCH_FRANCE.UTF8", "Produit");
    assertEquals("Produit", prod.getDescription(desc, "FRENCH_FRANCE"));
    assertEquals("Produit", prod.getDescription(desc, "FRENCH_FRANCE.AL32UTF8"));
    // Setting it again under the bare language replaces the text instead of adding a second
    // description.
    prod.setDescription(desc, "FRENCH_FRANCE", "Produits");
    assertEquals("Produits", prod.getDescription(desc, "FRENCH_FRANCE.UTF8"));
    assertEquals(1, prod.getDescriptions().size());
    MdmDescription only = (MdmDescription)prod.getDescriptions().get(0);
    // The ID joins the owner ID, $DESC, the type name and the stripped language.
    assertEquals("SCOTT.PROD.$DESC.Description.FRENCH_FRANCE", only.getID());
    assertSame(only, prod.findOrCreateDescription(desc, "FRENCH_FRANCE.WE8ISO8859P1"));

    // French has no short description, so the long one is returned; the reverse does not hold, as
    // GERMAN shows below.
    assertEquals("Produits", prod.getDescription(shortDesc, "FRENCH_FRANCE"));
    prod.setDescription(shortDesc, "GERMAN", "Kurz");
    assertEquals("", prod.getDescription(desc, "GERMAN"));
    assertEquals("Kurz", prod.getDescription(shortDesc, "GERMAN"));

    // Without a language, the session's is used; in 11g mode as description objects.
    sales.setDescription("Sales");
    sales.setShortDescription("S");
    assertEquals("Sales", sales.getDescription(desc));
    assertEquals("S", sales.getShortDescription());
    // The long and the short text make one description object each.
    assertEquals(2, sales.getDescriptions().size());
    // Before 11g, the text is a plain property.
    MdmMetadataProvider old = new MdmMetadataProvider(new DataProvider(new Version("10.2.0.0"), false, new HashMap()));
    MdmStandardDimension oldDim = new MdmStandardDimension("PROD", "SCOTT.PROD", (short)0, old);
    oldDim.setDescription("Old");
    assertEquals("Old", oldDim.getDescription());
    assertEquals(0, oldDim.getDescriptions().size());
  }

  /** A new 11g dimension gets four calculation models and eight derived attributes, each found by ID. */
  @Test
  public void calcModelsAndDerivedAttributesOfANewDimension()
  {
    // Runs in parallel with names; index 2, the ancestors attribute, is the only multi-valued one,
    // and index 6, the is-custom-member attribute, the only boolean one.
    MdmAttribute[] derived = {prod.getLocalValueAttribute(), prod.getParentAttribute(), prod.getAncestorsAttribute(),
                              prod.getLevelAttribute(), prod.getLevelDepthAttribute(), prod.getHierarchyAttribute(),
                              prod.getIsCustomMemberAttribute(), prod.getValueLineageAttribute()};
    String[] names = {"LOCAL_VALUE_ATTRIBUTE", "PARENT_ATTRIBUTE", "ANCESTORS_ATTRIBUTE", "LEVEL_ATTRIBUTE",
                      "LEVELDEPTH_ATTRIBUTE", "HIERARCHY_ATTRIBUTE", "ISCUSTOMMEMBER_ATTRIBUTE", "VALUE_LINEAGE_ATTRIBUTE"};
    for (int i = 0; i < names.length; i++)
    {
      assertEquals("SCOTT.PROD." + names[i], derived[i].getID());
      assertSame(derived[i], mp.getMetadataObject(derived[i].getID()));
      assertSame(prod, derived[i].getPrimaryDimension());
      assertEquals(i == 2, derived[i] instanceof MdmMultiValuedDerivedAttribute);
      assertEquals(i == 6, derived[i].isBooleanValued());
    }
    // The level depth attribute is numeric both as a DataType and as its SQL type.
    assertEquals("DataType!Number", prod.getLevelDepthAttribute().getDataType().getID());
    assertEquals("NUMBER", prod.getLevelDepthAttribute().getSQLDataType().getSQLText());
    // getAttributes lists only the attribute build added; the eight derived ones stay out of it.
    assertEquals(Arrays.asList(label), prod.getAttributes());

    // Models come in Boolean, String, Date, Number order, each ID ending in its type name, such as
    // SCOTT.PROD.CALCMODEL.Date.
    MdmDimensionCalculationModel[] models = {prod.getBooleanCalcModel(), prod.getStringCalcModel(),
                                             prod.getDateCalcModel(), prod.getNumberCalcModel()};
    String[] types = {"Boolean", "String", "Date", "Number"};
    for (int i = 0; i < types.length; i++)
    {
      assertEquals("SCOTT.PROD.CALCMODEL." + types[i], models[i].getID());
      assertSame(models[i], mp.getMetadataObject(models[i].getID()));
      assertEquals("DataType!" + types[i], models[i].getDataType().getID());
    }

    // Before 11g, none are made.
    MdmMetadataProvider old = new MdmMetadataProvider(new DataProvider(new Version("10.2.0.0"), false, new HashMap()));
    MdmStandardDimension oldDim = new MdmStandardDimension("PROD", "SCOTT.PROD", (short)0, old);
    // Pre-11 dimensions give null for both the models and the derived attributes.
    assertNull(oldDim.getStringCalcModel());
    assertNull(oldDim.getParentAttribute());
  }

  /** Find-or-create returns the object of that name again, and refuses a name another kind holds. */
  @Test
  public void findOrCreateReturnsTheSameObject()
  {
    assertSame(city, prod.findOrCreateDimensionLevel("CITY"));
    assertSame(label, prod.findOrCreateBaseAttribute("LABEL"));
    assertSame(hier, prod.findOrCreateLevelHierarchy("H"));
    assertSame(amount, sales.findOrCreateBaseMeasure("AMOUNT"));
    MdmDerivedMeasure margin = sales.findOrCreateDerivedMeasure("MARGIN");
    assertSame(margin, sales.findOrCreateDerivedMeasure("MARGIN"));
    MdmCustomMember total = prod.findOrCreateMdmCustomMember("TOTAL");
    // A custom member's ID is the dimension ID plus its name.
    assertEquals("SCOTT.PROD.TOTAL", total.getID());
    assertSame(total, prod.findOrCreateMdmCustomMember("TOTAL"));
    // Adding the same custom member twice returns the first assignment, whose ID sits under the
    // string model's ID.
    MdmAssignment assignment = prod.getStringCalcModel().addCustomMember(total);
    assertEquals("SCOTT.PROD.CALCMODEL.String.TOTAL", assignment.getID());
    assertSame(assignment, prod.getStringCalcModel().addCustomMember(total));
    // An attribute made this way is registered by name, so findOrCreateBaseAttribute returns it
    // instead of making another.
    MdmAttribute weight = prod.createNumericAttribute("WEIGHT", (String)null);
    assertSame(weight, prod.findOrCreateBaseAttribute("WEIGHT"));
    assertEquals("DataType!Number", weight.getDataType().getID());

    // The repeated calls above added nothing: the counts match build plus MARGIN, TOTAL and
    // WEIGHT.
    assertEquals(2, prod.getDimensionLevels().size());
    assertEquals(Arrays.asList(label, weight), prod.getAttributes());
    assertEquals(1, prod.getHierarchies().size());
    assertEquals(1, prod.getMdmCustomMembers().size());
    assertEquals(Arrays.asList(amount, margin), sales.getMeasures());

    try
    {
      // The name is held by a derived measure, a different kind, so find-or-create throws instead
      // of returning it.
      sales.findOrCreateBaseMeasure("MARGIN");
      fail("a base measure took a derived measure's ID");
    }
    catch (DuplicateMetadataIDException e)
    {
      assertEquals("\"SCOTT.SALES.MARGIN\" already exists", e.getMessage());
    }
    try
    {
      prod.findOrCreateLevelHierarchy("CITY");
      fail("a hierarchy took a level's ID");
    }
    catch (DuplicateMetadataIDException e)
    {
      // After the refusal the ID still maps to the level.
      assertSame(city, mp.getMetadataObject("SCOTT.PROD.CITY"));
    }
  }

  /** Lookups of what does not exist give null; a namespace is part of a top-level object's ID. */
  @Test
  public void lookupsByNamespaceAndOfMissingObjects() throws Exception
  {
    // Two cubes named C: one in the AWXML_CUBE namespace with a measure M, one without a
    // namespace.
    String xml = "<Metadata MetadataVersion=\"1.1\"><Cube Name=\"C\" Owner=\"SCOTT\" Namespace=\"AWXML_CUBE\">"
      + "<Measures><Measure Name=\"M\"/></Measures></Cube><Cube Name=\"C\" Owner=\"SCOTT\"/></Metadata>";
    mp.importXML(new StringReader(xml), scott, true);
    // A namespaced ID puts the namespace and two dots before the schema, and the measure's ID
    // extends it.
    MdmObject awCube = mp.getMetadataObject("AWXML_CUBE..SCOTT.C");
    assertSame(awCube, scott.getTopLevelObject("AWXML_CUBE", "C"));
    assertSame(awCube, mp.getMdmObject(Identifier.parseID("AWXML_CUBE..SCOTT.C")));
    assertEquals("AWXML_CUBE..SCOTT.C.M", mp.getMdmObject(Identifier.parseID("AWXML_CUBE..SCOTT.C.M")).getID());
    assertSame(mp.getMetadataObject("SCOTT.C"), scott.getTopLevelObject(null, "C"));
    // A wrong namespace or an unknown name gives null.
    assertNull(scott.getTopLevelObject("CWM_CUBE", "C"));
    assertNull(scott.getTopLevelObject("AWXML_CUBE", "SALES"));

    assertNull(mp.getMetadataObject("SCOTT.NOPE"));
    // An unknown last segment gives null at each depth: under the schema, under the dimension and
    // under a level.
    for (String id : new String[]{"SCOTT.NOPE", "SCOTT.PROD.NOPE", "SCOTT.PROD.CITY.NOPE"})
      assertNull(id, mp.getMdmObject(Identifier.parseID(id)));
    MdmRootSchema root = (MdmRootSchema)mp.getRootSchema();
    assertSame(scott, root.getDatabaseSchema("SCOTT"));
    // A dotted name is not a schema name, so the lookup gives null.
    assertNull(root.getDatabaseSchema("SCOTT.SALES"));
  }
}
