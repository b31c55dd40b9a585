package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A level of a level hierarchy, whose members are dimension members.
 */
public class MdmLevel extends MdmHierarchyLevel
{
  MdmLevel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.LEVEL_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    return visitor.visitMdmLevel(this, aux);
  }

  /**
   * Gets the depth of this level: 0 for the top level of its hierarchy.
   */
  public int getLevelDepth()
  {
    // The level's position in the hierarchy's level list; -1 when that list does not hold this
    // level.
    return getLevelHierarchy().getLevels().indexOf(this);
  }
}
