package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * An attribute whose values are stored, and which is a column of its dimension's ET view.
 */
public class MdmBaseAttribute extends MdmSingleValuedAttribute implements MdmViewColumnOwner
{
  /**
   * These tags are looked up before the parent's, so they win for a matching name and version.
   */
  private static final XMLTag[] LOCAL_TAGS =
    {MdmXMLTags.SQL_DATA_TYPE, MdmXMLTags.ATTRIBUTE_MODEL, MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME};

  private MdmViewColumn m_ETColumn = null;

  MdmBaseAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * The constructor of findOrCreateContainedObject; the container is the primary dimension.
   */
  MdmBaseAttribute(String id, String name, short persistenceType, BaseMetadataObject container)
  {
    // The cast throws ClassCastException if the container is not a primary dimension.
    super(name, id, persistenceType, (MdmPrimaryDimension)container);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.BASE_ATTRIBUTE_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmBaseAttribute(this, aux);
    // Visitors without the 11g methods see this as a plain attribute.
    return visitor.visitMdmAttribute(this, aux);
  }

  /**
   * Gets the SQL data type: the one set, or else the one of the DATA_TYPE reference.
   */
  public SQLDataType getSQLDataType()
  {
    // A SQL type set on the attribute wins, and only when none is set is the older DATA_TYPE
    // reference converted.
    SQLDataType type = (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);
    return (null != type) ? type :
      convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
  }

  public MdmAttributeModel getAttributeModel()
  {
    return (MdmAttributeModel)getPropertyObjectValue(MdmXMLTags.ATTRIBUTE_MODEL);
  }

  public void setAttributeModel(MdmAttributeModel attributeModel)
  {
    setPropertyObjectValue(MdmXMLTags.ATTRIBUTE_MODEL, attributeModel);
  }

  /**
   * Gets the column of this attribute in its dimension's ET view, named after the attribute.
   */
  public synchronized MdmViewColumn getETAttributeColumn()
  {
    // The column is rebuilt after a rename, so the column returned always bears the attribute's
    // current name. The method is synchronized so concurrent callers cannot each build and store
    // one.
    if (null == m_ETColumn || !m_ETColumn.getName().equals(getName()))
      m_ETColumn = new MdmViewColumn(this, getName(), MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME);
    return m_ETColumn;
  }
}
