package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.mdm.MdmSource;

/**
 * Maps an Mdm source onto the physical data it is read from.
 */
public class MtmSourceMap
{
  /**
   * Tells this map its source has changed, e.g. the set of hierarchies of a
   * dimension; the map keeps nothing that depends on it.
   *
   * @param source the mapped source
   */
  public void setMdmSource(MdmSource source)
  {
  }
}
