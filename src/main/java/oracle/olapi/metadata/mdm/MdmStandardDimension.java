/*
 * A primary dimension that keeps its standard members in the MEMBERS list property;
 * getPropertyXMLTag resolves that name so the list is read back from XML, and every other property
 * goes to the superclass.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension whose members are standard members.
 */
public class MdmStandardDimension extends MdmPrimaryDimension
{
  MdmStandardDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmStandardDimension(String name, String id, short persistenceType,
                              BaseMetadataProvider provider)
  {
    super(name, id, persistenceType, provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.STANDARD_DIMENSION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    return MdmXMLTags.MEMBERS.matches(name, version) ?
      MdmXMLTags.MEMBERS : super.getPropertyXMLTag(name, version);
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // No version check is needed, since visitMdmStandardDimension belongs to the base visitor.
    return visitor.visitMdmStandardDimension(this, aux);
  }

  /**
   * Gets the standard members of this dimension.
   */
  List getMembers()
  {
    // Members come back as the MEMBERS property holds them, in its order.
    return getPropertyListValues(MdmXMLTags.MEMBERS);
  }
}
