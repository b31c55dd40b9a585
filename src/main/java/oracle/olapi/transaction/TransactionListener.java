package oracle.olapi.transaction;

/**
 * Receives the events of a BaseTransactionProvider.
 */
public interface TransactionListener
{
  /**
   * Called after the current transaction of a thread was changed.
   */
  void performAfterSetCurrent(TransactionEvent event);

  /**
   * Called after a transaction was created.
   */
  void performAfterCreate(TransactionEvent event);

  /**
   * Called before a transaction is committed.
   */
  void performBeforeCommit(TransactionEvent event);

  /**
   * Called before a transaction is rolled back.
   */
  void performBeforeRollback(TransactionEvent event);
}
