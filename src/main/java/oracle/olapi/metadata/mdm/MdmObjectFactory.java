package oracle.olapi.metadata.mdm;

/**
 * The factory of the Mdm objects of a metadata provider.
 */
public class MdmObjectFactory
{
  public MdmObjectFactory(MdmMetadataProvider provider)
  {
  }
}
