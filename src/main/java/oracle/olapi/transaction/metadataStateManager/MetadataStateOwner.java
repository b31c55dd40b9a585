package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.Transaction;

/**
 * The object whose states a MetadataStateManager keeps.
 */
public interface MetadataStateOwner
{
  /**
   * Called when a transaction that changed the owner is prepared.
   */
  void update(Transaction transaction);

  /**
   * Called when a rollback leaves the owner without any state.
   */
  void rollbackPersistentState();
}
