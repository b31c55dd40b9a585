package oracle.olapi.transaction;

/**
 * A handle on a transaction, told when the transaction commits or rolls back. Nothing reads it,
 * so it keeps nothing.
 */
public class TransactionReference
{
  /**
   * The arguments are accepted and then dropped.
   */
  TransactionReference(BaseTransaction transaction, TransactionReference parentReference)
  {
  }

  void transactionCommitted()
  {
  }

  void transactionRolledBack()
  {
  }
}
