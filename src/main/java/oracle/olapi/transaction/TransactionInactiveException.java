package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when a transaction that is committed or rolled back is used.
 */
public class TransactionInactiveException extends RuntimeException
{
  /**
   * Creates the exception with the "TransactionInactive" message.
   */
  public TransactionInactiveException(Transaction transaction)
  {
    // The message takes no arguments, so the transaction is not named in it.
    super(ExceptionBundle.formatMessage("TransactionInactive", null));
  }
}
