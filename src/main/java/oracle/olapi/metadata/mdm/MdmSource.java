package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmSourceMap;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

/**
 * An Mdm object that stands for data: it has a data type and an OLAPI Source, defined by its type,
 * its inputs and its outputs.
 */
public abstract class MdmSource extends MdmObject
{
  /**
   * DATA_TYPE is the only property this class resolves itself; other names fall to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = {MdmXMLTags.DATA_TYPE};

  /**
   * Made lazily by initializeSourceDefinition. It stays null for subclasses that override that
   * method with nothing.
   */
  private MdmSourceDefinition m_SourceDefinition = null;

  MdmSource(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmSource(String name, String id, short persistenceType, BaseMetadataProvider provider,
            BaseMetadataObject container)
  {
    super(provider, name, id, persistenceType, container);
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  /**
   * Gets the OLAPI Source of this object, or null for an object without a source definition.
   */
  public Source getSource()
  {
    // This null test takes no lock and skips the call once the definition exists. The test is
    // repeated under the lock.
    if (null == m_SourceDefinition)
      initializeSourceDefinition();
    // Checked again because an override may leave the definition unset.
    return (null == m_SourceDefinition) ? null : m_SourceDefinition.getSource();
  }

  /**
   * Makes the definition behind getSource. Members override it with nothing: they are values of
   * their dimension, not Sources of their own.
   */
  synchronized void initializeSourceDefinition()
  {
    // Tested again under the lock, so two threads racing here build only one definition.
    if (null == m_SourceDefinition)
      m_SourceDefinition = new MdmSourceDefinition(this);
  }

  /**
   * Gets the data type: the DATA_TYPE reference, or else the type this object reports.
   */
  public FundamentalMetadataObject getDataType()
  {
    Object type = getPropertyObjectValue(MdmXMLTags.DATA_TYPE);
    if (null == type)
      type = getType();
    // A type that is not a fundamental object gives null.
    return (type instanceof FundamentalMetadataObject) ? (FundamentalMetadataObject)type : null;
  }

  /**
   * Gets the type of the values; by default the DATA_TYPE reference.
   */
  public MetadataObject getType()
  {
    return (MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE);
  }

  /**
   * Gets the map of this object to its relational source. The mapping layer makes none for Mdm
   * objects, so there is none.
   */
  public MtmSourceMap getSourceMap()
  {
    return null;
  }

  protected Set getInputDefinitions()
  {
    // Empty by default: no inputs. Overrides supply their own.
    return new ArraySet();
  }

  protected List getOutputDefinitions()
  {
    // Empty by default: no outputs. Overrides supply their own.
    return new ArrayList();
  }

  protected SourceDefinition getTypeDefinition()
  {
    FundamentalMetadataObject type = getDataType();
    // Null when there is no data type.
    return (null == type) ? null : type.getSource().getDefinition();
  }

  /**
   * Maps a SQL data type to the fundamental type that stands for it: boolean-valued objects are
   * Boolean, numbers Number, dates and timestamps Date, anything else String.
   */
  protected MetadataObject convertSQLDataTypeToOldDataType(SQLDataType sqlType, boolean booleanValued)
  {
    FundamentalMetadataProvider fmp =
      getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
    // The boolean flag takes precedence over any SQL type.
    if (booleanValued)
      return fmp.getBooleanDataType();
    // A null SQL type, or one without a data type, maps to the general Value type.
    if (null == sqlType || null == sqlType.getDataType())
      return fmp.getValueDataType();
    DataType type = sqlType.getDataType();
    if (type.matchesCategory(DataType.NUMBER_CATEGORY))
      return fmp.getNumberDataType();
    if (type.matchesCategory(DataType.DATETIME_CATEGORY))
      return fmp.getDateDataType();
    // Every other category, character types among them, maps to String.
    return fmp.getStringDataType();
  }

  /**
   * The reverse of convertSQLDataTypeToOldDataType; null for null or the Value type.
   */
  protected SQLDataType convertOldDataTypeToSQLDataType(MetadataObject oldType)
  {
    FundamentalMetadataProvider fmp =
      getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
    // Identity comparison against the provider's own type objects.
    if (null == oldType || oldType == fmp.getValueDataType())
      return null;
    if (oldType == fmp.getNumberDataType())
      return DataType.NUMBER.toSQLDataType();
    if (oldType == fmp.getDateDataType())
      return DataType.DATE.toSQLDataType();
    // Every other type maps to VARCHAR2.
    return DataType.VARCHAR2.toSQLDataType();
  }
}
