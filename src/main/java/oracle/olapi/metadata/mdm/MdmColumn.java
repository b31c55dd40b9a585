package oracle.olapi.metadata.mdm;

import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 *
 * Column appearing in a Table.
 */
public class MdmColumn
  extends MdmSource
  implements MdmQueryColumn
{
  /**
   * Only the SQL data type is resolved locally.
   */
  private static final XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.SQL_DATA_TYPE
  };

  /**
   * Constructs a Column for the given metadata provider.
   */
  MdmColumn(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.COLUMN_TAG;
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
    // Visitors that are not Mdm11_ObjectVisitor get null; there is no fallback visit method.
    if (v instanceof Mdm11_ObjectVisitor)
    {
      result = ((Mdm11_ObjectVisitor)v).visitMdmColumn(this, aux);
    }
    return result;
  }

  /**
   * A column depends on no other sources, so the set is always empty.
   */
  protected final Set getInputDefinitions()
  {
    // Columns have no input definitions.
    return new ArraySet();
  }

  protected final SourceDefinition getTypeDefinition()
  {
    return getDataType().getSource().getDefinition();
  }

  /**
   * Returns the MdmTable this column is in
   */
  public final MdmTable getTable()
  {
    // The containing table is the containedBy object.
    return (MdmTable)getContainedByObject();
  }

  /**
   * The type defined for this column.
   */
  public final SQLDataType getSQLDataType()
  {
    return
      (SQLDataType)getPropertyObjectValue(MdmXMLTags.SQL_DATA_TYPE);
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

  public final MetadataObject getType()
  {
    // Columns are never treated as boolean-valued when mapped to the old-style type.
    return convertSQLDataTypeToOldDataType(getSQLDataType(), false);
  }
}
