package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when an incremental transaction stands in the way of the requested transaction.
 */
public class TransactionTypeUnavailableException extends RuntimeException
{
  /**
   * Creates the exception with the "MustCommitIncrementalTransaction" message.
   */
  public TransactionTypeUnavailableException()
  {
    // The message is fixed and takes no arguments.
    super(ExceptionBundle.formatMessage("MustCommitIncrementalTransaction", null));
  }
}
