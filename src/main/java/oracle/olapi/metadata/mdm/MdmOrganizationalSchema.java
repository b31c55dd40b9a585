/*
 * A schema written under its own XML tag; it adds nothing to MdmSchema beyond its visit.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A schema that organizes the objects of an AW for browsing.
 */
public class MdmOrganizationalSchema extends MdmSchema
{
  MdmOrganizationalSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ORGANIZATIONAL_SCHEMA_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // A visitor that predates this class sees it as a plain schema through visitMdmSchema.
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmOrganizationalSchema(this, aux);
    return visitor.visitMdmSchema(this, aux);
  }
}
