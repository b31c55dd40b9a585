package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A member that a calculation model adds to a primary dimension.
 */
public class MdmCustomMember extends MdmObject
{
  MdmCustomMember(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * The ID is the dimension's followed by the name, the ID the dimension looks it up by.
   */
  MdmCustomMember(String name, short persistenceType, MdmPrimaryDimension dim)
  {
    // The ID comes from the dimension and the name, so a second member of the same name in that
    // dimension gets the same ID.
    super(dim.getBaseMetadataProvider(), name, generateID(dim, name), persistenceType, dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.CUSTOM_MEMBER_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmCustomMember(this, aux);
    // Visitors without the 11g methods see it as a plain Mdm object.
    return visitor.visitMdmObject(this, aux);
  }

  public static XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_PRIMARY_DIM;
  }
}
