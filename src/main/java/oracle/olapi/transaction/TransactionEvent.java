package oracle.olapi.transaction;

/**
 * Tells a TransactionListener which transactions an event is about.
 */
public interface TransactionEvent
{
  /**
   * @return the transaction the event starts from; may be null.
   */
  Transaction getFromTransaction();

  /**
   * @return the transaction the event leads to; may be null.
   */
  Transaction getToTransaction();
}
