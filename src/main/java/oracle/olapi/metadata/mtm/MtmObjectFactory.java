package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Creates the MTM objects that are read for a provider.
 */
public class MtmObjectFactory
{
  /**
   * Creates the factory of a provider.
   *
   * @param provider the provider the objects belong to
   */
  public MtmObjectFactory(MdmMetadataProvider provider)
  {
  }
}
