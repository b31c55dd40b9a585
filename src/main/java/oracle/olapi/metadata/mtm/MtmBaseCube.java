package oracle.olapi.metadata.mtm;

import java.util.ArrayList;
import java.util.List;

/**
 * One base cube of a partitioned cube: the part of its data that is mapped
 * through the given dimension maps.
 */
public class MtmBaseCube
{
  private final List m_DimensionMaps;

  /**
   * Creates a base cube.
   *
   * @param dimensionMaps the source maps of its dimensions
   */
  public MtmBaseCube(List dimensionMaps)
  {
    // The list is copied, so later changes to the caller's list do not reach this cube. A null
    // list throws NullPointerException.
    m_DimensionMaps = new ArrayList(dimensionMaps);
  }

  /**
   * @return the source maps of the dimensions of this base cube
   */
  public List getDimensionMaps()
  {
    return m_DimensionMaps;
  }
}
