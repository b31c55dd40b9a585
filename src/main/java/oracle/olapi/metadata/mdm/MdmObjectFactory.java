package oracle.olapi.metadata.mdm;

/**
 * The factory of the Mdm objects of a metadata provider.
 */
public class MdmObjectFactory
{
  private final MdmMetadataProvider m_MetadataProvider;

  public MdmObjectFactory(MdmMetadataProvider provider)
  {
    m_MetadataProvider = provider;
  }
}
