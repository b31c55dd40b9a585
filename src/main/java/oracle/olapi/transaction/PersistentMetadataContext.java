package oracle.olapi.transaction;

/**
 * The outermost context: the committed metadata. It numbers every other context.
 */
public final class PersistentMetadataContext implements MetadataContext
{
  /**
   * The one persistent context.
   */
  public static final PersistentMetadataContext INSTANCE = new PersistentMetadataContext();

  // The persistent context keeps 0, so every numbered context sorts before it.
  private static long s_NextContextNumber = 1;

  /**
   * Private, so INSTANCE is the only persistent context.
   */
  private PersistentMetadataContext()
  {
  }

  /**
   * @return a context number larger than any handed out before.
   */
  public static synchronized long getNextContextNumber()
  {
    // The counter is read and then incremented, so the first call returns 1, then 2. The method is
    // synchronized, so two threads never get the same number.
    return s_NextContextNumber++;
  }

  public long getContextNumber()
  {
    // The persistent context is fixed at 0, and getNextContextNumber never hands out 0.
    return 0;
  }

  public MetadataContext getOuterContext()
  {
    return null;
  }

  public boolean isIsolationContext()
  {
    return false;
  }
}
