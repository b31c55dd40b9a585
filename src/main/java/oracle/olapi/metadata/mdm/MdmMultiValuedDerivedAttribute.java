/*
 * A derived attribute with several values per member, written under its own XML tag, whose SQL
 * type is converted from its DATA_TYPE reference.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * A derived attribute with a list of values per member, such as the ancestors.
 */
public class MdmMultiValuedDerivedAttribute extends MdmMultiValuedAttribute
{
  MdmMultiValuedDerivedAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmMultiValuedDerivedAttribute(String name, String id, short persistenceType, MdmPrimaryDimension dim)
  {
    super(name, id, persistenceType, dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.MULTI_VALUED_DERIVED_ATTRIBUTE_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // An older visitor without this visit method gets visitMdmAttribute, the nearest type it
    // knows.
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmMultiValuedDerivedAttribute(this, aux);
    return visitor.visitMdmAttribute(this, aux);
  }

  public SQLDataType getSQLDataType()
  {
    // Null when DATA_TYPE is unset or the Value type; Number gives NUMBER, Date gives DATE, any
    // other type VARCHAR2.
    return convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
  }
}
