/*
 * An attribute whose getSQLDataType always converts its DATA_TYPE reference. An 11g visitor
 * reaches it through visitMdmDerivedAttribute, and any other visitor treats it as a plain
 * attribute.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * An attribute whose values the dimension derives itself (parent, level, local value...).
 */
public class MdmDerivedAttribute extends MdmSingleValuedAttribute
{
  MdmDerivedAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmDerivedAttribute(String name, String id, short persistenceType, MdmPrimaryDimension dim)
  {
    super(name, id, persistenceType, dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DERIVED_ATTRIBUTE_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmDerivedAttribute(this, aux);
    return visitor.visitMdmAttribute(this, aux);
  }

  public SQLDataType getSQLDataType()
  {
    // Unlike MdmBaseAttribute, this never consults a SQL_DATA_TYPE property, so the converted
    // DATA_TYPE is the only source.
    return convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
  }
}
