package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.XMLTag;

/**
 * A level as it appears in one level hierarchy.
 */
public class MdmHierarchyLevel extends MdmSubDimension
{
  MdmHierarchyLevel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.HIERARCHY_LEVEL_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // Visitors of the later model get a visit method of their own; an older visitor sees this
    // object as a sub-dimension.
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmHierarchyLevel(this, aux);
    return visitor.visitMdmSubDimension(this, aux);
  }

  /**
   * Gets the level hierarchy that contains this level.
   */
  public MdmLevelHierarchy getLevelHierarchy()
  {
    return (MdmLevelHierarchy)getContainedByObject();
  }

  /**
   * The container is the level hierarchy, so the primary dimension is the hierarchy's.
   */
  public MdmPrimaryDimension getPrimaryDimension()
  {
    // When no level hierarchy contains this level, the result is null rather than an exception.
    MdmLevelHierarchy hier = getLevelHierarchy();
    return (null == hier) ? null : hier.getPrimaryDimension();
  }

  public MdmDimension getEnclosingDimension()
  {
    return getLevelHierarchy();
  }

  protected SourceDefinition getTypeDefinition()
  {
    // A level's values are values of its primary dimension, so its type is that dimension's
    // Source.
    return getPrimaryDimension().getSource().getDefinition();
  }

  public static XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_LEVEL_HIERARCHY;
  }
}
