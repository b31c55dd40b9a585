package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SQLDataType;

/**
 * A measure in MDM.
 */
public class MdmBaseMeasure
  extends MdmMeasure
{
  /**
   * Tags resolved here before getPropertyXMLTag defers to MdmMeasure.
   */
  private static final XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.CONSISTENT_SOLVE,
    MdmXMLTags.SQL_DATA_TYPE,
    MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE
  };

  /**
   * Constructor for BaseMetadataObject
   **/
  MdmBaseMeasure(MdmMetadataProvider mp)
  {
    super(mp);
  }

  /**
   * Constructor used to create an MdmBaseMeasure
   **/
  MdmBaseMeasure(
    String name,
    short persistenceType,
    MdmCube cube)
  {
    super(name, persistenceType, cube);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.BASE_MEASURE_TAG;
  }
  
  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);

    if (null == tag)
      return super.getPropertyXMLTag(localName, version);
    else
      return tag;
  }

  public Object acceptVisitor(MdmObjectVisitor v, Object aux)
  {
    Object result = null;
    // Visitors that know base measures get visitMdmBaseMeasure. Older visitors see a plain measure
    // through visitMdmMeasure.
    if (v instanceof Mdm11_ObjectVisitor)
    {
      result = ((Mdm11_ObjectVisitor)v).visitMdmBaseMeasure(this, aux);
    }
    else
    {
      result = v.visitMdmMeasure(this, aux);
    }
    return result;
  }

  /**
   * Gets the {@linkplain ConsistentSolveSpecification}.
   * @return the {@linkplain ConsistentSolveSpecification}
   */
  public final ConsistentSolveSpecification getConsistentSolveSpecification()
  {
    return
      (ConsistentSolveSpecification)
      getPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE);
  }
  
  /**
   * Sets the {@linkplain ConsistentSolveSpecification}.
   * @param obj the {@linkplain ConsistentSolveSpecification} 
   */
  public final void setConsistentSolveSpecification(
    ConsistentSolveSpecification obj)
  {
    setPropertyObjectValue(
      MdmXMLTags.CONSISTENT_SOLVE,
      obj);
  }

  /**
   * Gets the {@linkplain SQLDataType}.
   * @return the {@linkplain SQLDataType} 
   */
  public final SQLDataType getSQLDataType()
  {
    // An explicit SQL type wins. Otherwise the old-style DATA_TYPE property is converted, so
    // objects that only carry the old type still report a SQL type.
    SQLDataType type =
      (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);
    if (null != type)
      return type;
    else
      return
        convertOldDataTypeToSQLDataType(
          (MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
  }
  
  /**
   * Sets the {@linkplain SQLDataType}. 
   * @param obj the {@linkplain SQLDataType}
   */
  public final void setSQLDataType(SQLDataType obj)
  {
    setPropertyObjectValue(
      MdmXMLTags.SQL_DATA_TYPE,
      obj);
  }

  /**
   * Life cycle migration to indicate whether it is safe to automatically
   * change this measure's datatype if it is incompatible with the datatype
   * for the model.
   * 
   * @olapi.migration only
   */
  public final boolean allowAutoDataTypeChange()
  {
    // Returns the stored flag only; no data type is changed here.
    return getPropertyBooleanValue(MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE);  
  }
  
  /**
   * Internal only method to indicate whether automatic data type changing
   * is acceptable for this measure if it doesnt match the data type of
   * the model
   * 
   * @olapi.migration only
   **/
  public final void setAllowAutoDataTypeChange(boolean allowAutomaticChange)
  {
    setPropertyBooleanValue(
      MdmXMLTags.ALLOW_AUTO_DATATYPE_CHANGE,
      allowAutomaticChange);
  }
}
