package oracle.olapi.transaction;

/**
 * Keeps the current transaction of each thread.
 */
public interface TransactionProvider
{
  /**
   * @return the calling thread's current transaction.
   */
  Transaction getCurrentTransaction();
}
