package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when the open incremental transaction cannot be committed.
 */
public class IncrementalChangeException extends RuntimeException
{
  /**
   * Creates the exception with the "InvalidIncrementalChanges" message.
   */
  public IncrementalChangeException(Exception cause)
  {
    // The message is fixed, and the reason for the failure is kept only as the cause.
    super(ExceptionBundle.formatMessage("InvalidIncrementalChanges", null), cause);
  }
}
