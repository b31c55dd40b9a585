package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when a transaction that was not prepared is committed.
 */
public class NotPreparedException extends RuntimeException
{
  /**
   * Creates the exception with the "NotPrepared" message.
   */
  public NotPreparedException(Transaction transaction)
  {
    // The message takes no arguments, so the transaction does not appear in it.
    super(ExceptionBundle.formatMessage("NotPrepared", null));
  }
}
