package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.mdm.MdmSource;

/**
 * Maps an Mdm source onto the physical data it is read from.
 */
public class MtmSourceMap
{
  private MdmSource m_MdmSource = null;

  /**
   * Points this map at its source, e.g. again after the set of hierarchies
   * of a dimension changed.
   *
   * @param source the mapped source
   */
  public void setMdmSource(MdmSource source)
  {
    m_MdmSource = source;
  }
}
