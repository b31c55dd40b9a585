package oracle.olapi.transaction;

/**
 * A context in which metadata states are kept: the persistent context, a Branch or a Transaction.
 * Contexts nest; the walk through the outer contexts ends at the persistent context.
 */
public interface MetadataContext
{
  /**
   * @return the number that orders this context among all others; the persistent context has the
   *         lowest one.
   */
  long getContextNumber();

  /**
   * @return the context that contains this one, or null for the persistent context.
   */
  MetadataContext getOuterContext();

  /**
   * @return true if states in this context are kept apart from later changes outside it.
   */
  boolean isIsolationContext();
}
