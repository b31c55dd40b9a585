package oracle.olapi.metadata.mdm;

/**
 * An attribute with a list of values per dimension member.
 */
public abstract class MdmMultiValuedAttribute extends MdmAttribute
{
  MdmMultiValuedAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmMultiValuedAttribute(String name, String id, short persistenceType, MdmPrimaryDimension dim)
  {
    // The arguments pass through unchanged, with the name before the ID.
    super(name, id, persistenceType, dim);
  }
}
