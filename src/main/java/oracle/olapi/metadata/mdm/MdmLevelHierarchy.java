package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy whose members are arranged in levels.
 */
public class MdmLevelHierarchy extends MdmHierarchy
{
  MdmLevelHierarchy(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmLevelHierarchy(String name, short persistenceType, MdmPrimaryDimension dim)
  {
    super(name, persistenceType, dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.LEVEL_HIERARCHY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    // Claims the levels property when reading XML; any other name is resolved by the superclass.
    return MdmXMLTags.HIERARCHY_LEVELS.matches(name, version) ?
      MdmXMLTags.HIERARCHY_LEVELS : super.getPropertyXMLTag(name, version);
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    return visitor.visitMdmLevelHierarchy(this, aux);
  }

  /**
   * Gets the levels of this hierarchy, from the top down.
   */
  public List getLevels()
  {
    return getPropertyListValues(MdmXMLTags.HIERARCHY_LEVELS);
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
