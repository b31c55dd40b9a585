package oracle.olapi.metadata.mdm;

/**
 * Answers which names objects had before their cubes were upgraded to the
 * current metadata model, so that 10.2 IDs keep the old names. A provider
 * holds upgrade records only when they come with its metadata; this client
 * keeps none, so no object has an old name.
 */
public class CubeUpgradeInfoSelector
{
  // Without upgrade records there is nothing to keep per provider, so every provider shares one.
  private static final CubeUpgradeInfoSelector s_Instance = new CubeUpgradeInfoSelector();

  /**
   * Private: getInstance hands out the one shared instance.
   */
  private CubeUpgradeInfoSelector()
  {
  }

  /**
   * Gets the selector of a provider.
   *
   * @param provider the provider
   * @return its selector
   */
  public static CubeUpgradeInfoSelector getInstance(MdmMetadataProvider provider)
  {
    // The provider is ignored; every provider gets the same object.
    return s_Instance;
  }

  /**
   * Gets the name an object had before a cube upgrade.
   *
   * @param object the object
   * @return the old name, or null when the object was not renamed
   */
  public String getOldName(MdmObject object)
  {
    // Always null, so callers keep the current name.
    return null;
  }

  /**
   * Gets the name a cube had before it was upgraded.
   *
   * @param ownerName the owner of the cube
   * @param cubeName the current name of the cube
   * @return the old name, or null when the cube was not renamed
   */
  public String getOldCubeName(String ownerName, String cubeName)
  {
    // Always null, so callers keep the current cube name.
    return null;
  }
}
