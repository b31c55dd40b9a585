package oracle.olapi.metadata.mdm;

/**
 * An attribute with one value per dimension member.
 */
public abstract class MdmSingleValuedAttribute extends MdmAttribute
{
  MdmSingleValuedAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmSingleValuedAttribute(String name, String id, short persistenceType, MdmPrimaryDimension dim)
  {
    super(name, id, persistenceType, dim);
  }
}
