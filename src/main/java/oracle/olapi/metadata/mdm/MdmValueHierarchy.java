package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy whose members are related only by parent and child, without levels.
 */
public class MdmValueHierarchy extends MdmHierarchy
{
  MdmValueHierarchy(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmValueHierarchy(String name, short persistenceType, MdmPrimaryDimension dim)
  {
    super(name, persistenceType, dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.VALUE_HIERARCHY_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // A value hierarchy always gets its own visit method, with no check on the visitor's model.
    return visitor.visitMdmValueHierarchy(this, aux);
  }

  /**
   * Gets the default member, kept in its text form; null when none is set.
   */
  public MdmDimensionMemberInfo getDefaultMember()
  {
    String text = getPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER);
    // An empty text means that no default member is set.
    return (text.length() == 0) ? null : MdmDimensionMemberInfo.valueOf(text);
  }

  public void setDefaultMember(MdmDimensionMemberInfo defaultMember)
  {
    // A null member is passed on as a null string.
    setPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER, (null == defaultMember) ? null : defaultMember.toString());
  }
}
