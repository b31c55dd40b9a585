package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Makes the first state of an object.
 */
public interface IncrementalMetadataStateProvider
{
  /**
   * @param context the context the state is made for; may be null
   * @return a new, empty state
   */
  IncrementalMetadataState getInitialState(MetadataContext context);
}
