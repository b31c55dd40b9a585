/*
 * Tests how source definitions of imported metadata relate to the fundamental data types. setUp
 * builds a fresh data provider and imports a dimension with one level and a cube with one numeric
 * measure, so each test starts from the same new objects. Each measure or dimension source is
 * expected to carry its global ID, to be the source its definition finds or creates, and to be a
 * subtype of its data type. getCommonType and findMatchSourceFor are expected to follow the type
 * chain from a level up to its dimension and on to the string type.
 */
package oracle.olapi.data.source;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.version.Version;

public class SourceDefinitionTest
{
  private DataProvider m_Dp;
  private FundamentalMetadataProvider m_Types;
  private MdmPrimaryDimension m_Prod;
  private MdmMeasure m_Amount;

  @Before
  public void setUp() throws Exception
  {
    m_Dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
    m_Types = m_Dp.getFundamentalMetadataProvider();
    MdmMetadataProvider mp = new MdmMetadataProvider(m_Dp);
    MdmDatabaseSchema scott = ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT");
    // Each object names its own owner, and updateExisting is false, so each test gets newly
    // created objects rather than reused ones.
    mp.importXML("<Metadata><StandardDimension Name=\"PROD\" Owner=\"SCOTT\"><DimensionLevels>"
      + "<DimensionLevel Name=\"CITY\"/></DimensionLevels></StandardDimension><Cube Name=\"SALES\" Owner=\"SCOTT\">"
      + "<Measures><Measure Name=\"AMT\"><DataType Name=\"DataType!Number\"/></Measure></Measures></Cube></Metadata>",
      scott, false);
    // Top-level objects are found by owner-qualified ID; the measure is reached through its cube,
    // because its ID sits under the cube's ID.
    m_Prod = (MdmPrimaryDimension) mp.getMetadataObject("SCOTT.PROD");
    m_Amount = ((MdmCube) mp.getMetadataObject("SCOTT.SALES")).getMeasure("AMT");
  }

  @Test
  public void sourcesOfMeasuresAndDimensionsAreTypedByTheirDefinitions()
  {
    Transaction tx = m_Dp.getBaseTransactionProvider().getCurrentTransaction();
    Source amount = m_Amount.getSource();
    assertEquals("SCOTT.SALES.AMT", amount.getID());
    // findOrCreateSource must return the very same instance, not a new source for the same
    // definition.
    assertSame(amount, amount.getDefinition().findOrCreateSource(tx));
    assertTrue(amount.isSubtypeOf(m_Types.getNumberDataType().getSource()));
    assertFalse(amount.isSubtypeOf(m_Types.getStringDataType().getSource()));
    Source prod = m_Prod.getSource();
    assertEquals("SCOTT.PROD", prod.getID());
    assertSame(m_Dp, prod.getDataProvider());

    SourceDefinition string = m_Types.getStringDataType().getSource().getDefinition();
    SourceDefinition number = m_Types.getNumberDataType().getSource().getDefinition();
    // Neither number nor string is a subtype of the other, so their common type is the shared
    // supertype with ID DataType!Value.
    assertEquals("DataType!Value", string.getCommonType(number, tx).getID());
  }

  @Test
  public void commonTypeAndMatchFollowTheChainOfTypes()
  {
    Transaction tx = m_Dp.getBaseTransactionProvider().getCurrentTransaction();
    // The level's definition lies below the dimension's in the type chain, and the dimension's
    // lies below string, as the assertions that follow rely on.
    SourceDefinition city = ((MdmDimensionLevel) m_Prod.getDimensionLevels().get(0)).getSource().getDefinition();
    SourceDefinition prod = m_Prod.getSource().getDefinition();
    SourceDefinition string = m_Types.getStringDataType().getSource().getDefinition();
    // A subtype in either direction gives the supertype.
    assertSame(prod, city.getCommonType(prod, tx));
    assertSame(prod, prod.getCommonType(city, tx));
    // Dimension members are strings.
    assertSame(string, city.getCommonType(string, tx));

    SourceDefinition amount = m_Amount.getSource().getDefinition();
    // Asked for a match to its own data type, the measure's definition returns the measure's
    // source. For an unrelated dimension there is no match and the result is null.
    assertSame(m_Amount.getSource(), amount.findMatchSourceFor(m_Types.getNumberDataType().getSource().getDefinition()));
    assertNull(amount.findMatchSourceFor(prod));
  }
}
