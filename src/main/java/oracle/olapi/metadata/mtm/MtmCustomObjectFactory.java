package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Creates the MTM objects that a client builds for a provider.
 */
public class MtmCustomObjectFactory
{
  /**
   * Creates the factory of a provider.
   *
   * @param provider the provider the objects belong to
   */
  public MtmCustomObjectFactory(MdmMetadataProvider provider)
  {
  }
}
