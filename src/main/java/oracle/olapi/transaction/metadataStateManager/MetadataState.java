package oracle.olapi.transaction.metadataStateManager;

/**
 * A state kept whole for each context by a MetadataStateManager without an incremental provider.
 */
public interface MetadataState extends Cloneable
{
  /**
   * @return a copy of this state.
   */
  Object clone();
}
