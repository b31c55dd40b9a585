package oracle.olapi.transaction;

/**
 * An object whose state depends on the transaction it is seen from.
 */
public interface TransactionalObject
{
  /**
   * @return the transaction the object is currently changed in, or null.
   */
  Transaction getActiveTransaction();

  /**
   * @return the state of the object as seen from the given transaction.
   */
  Object getTransactionalState(Transaction transaction);
}
