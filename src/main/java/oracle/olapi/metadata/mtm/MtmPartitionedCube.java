package oracle.olapi.metadata.mtm;

import java.util.ArrayList;
import java.util.List;

/**
 * A cube whose data is split into base cubes, registered with its provider
 * through MdmMetadataProvider.registerCube.
 */
public class MtmPartitionedCube
{
  private final String m_ID;
  private final String m_CubeName;
  private final List m_DimensionMaps;
  private final List m_BaseCubes;

  /**
   * Creates a partitioned cube.
   *
   * @param id the ID of the cube
   * @param cubeName the name of the cube, or null
   * @param dimensionMaps the source maps of its dimensions
   * @param baseCubes its {@link MtmBaseCube}s
   */
  public MtmPartitionedCube(String id, String cubeName, List dimensionMaps,
                            List baseCubes)
  {
    m_ID = id;
    m_CubeName = cubeName;
    // Both lists are copied, so later changes to the caller's lists do not reach this cube. A null
    // list throws NullPointerException.
    m_DimensionMaps = new ArrayList(dimensionMaps);
    m_BaseCubes = new ArrayList(baseCubes);
  }

  /**
   * @return the ID of this cube
   */
  public String getID()
  {
    return m_ID;
  }

  /**
   * @return the name of this cube, or null if it has none
   */
  public String getCubeName()
  {
    return m_CubeName;
  }

  /**
   * @return the source maps of the dimensions of this cube
   */
  public List getDimensionMaps()
  {
    return m_DimensionMaps;
  }

  /**
   * Gets the base cubes. The list is a copy, so a caller may remove base
   * cubes while it walks it.
   *
   * @return the base cubes of this cube
   */
  public List getBaseCubes()
  {
    return new ArrayList(m_BaseCubes);
  }

  /**
   * Removes a base cube from this cube.
   *
   * @param cube the base cube to remove
   */
  public void removeBaseCube(MtmBaseCube cube)
  {
    // MtmBaseCube keeps Object.equals, so only that same instance is removed, and only its first
    // occurrence. A cube that is not held leaves the list unchanged.
    m_BaseCubes.remove(cube);
  }
}
