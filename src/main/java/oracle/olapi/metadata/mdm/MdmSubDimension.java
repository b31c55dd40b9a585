package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A part of a primary dimension: a hierarchy or a level. Its ID is that of its container
 * followed by its name.
 */
public abstract class MdmSubDimension extends MdmDimension
{
  MdmSubDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmSubDimension(String name, short persistenceType, MdmDimension container)
  {
    // The ID is built from the container and the name, and the provider comes from the container,
    // so the container must not be null.
    super(name, generateID(container, name), persistenceType, container.getBaseMetadataProvider(),
      container);
  }

  /**
   * Gets the primary dimension that contains this object.
   */
  public MdmPrimaryDimension getPrimaryDimension()
  {
    // Valid only when the container is a primary dimension; any other container fails the cast.
    return (MdmPrimaryDimension)getContainedByObject();
  }

  public MdmPrimaryDimension getPrimaryDimension(short persistenceType)
  {
    return getPrimaryDimension();
  }

  public static XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_PRIMARY_DIM;
  }
}
