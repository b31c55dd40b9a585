package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when an object has no state in the transaction it is used in.
 */
public class TransactionalObjectInvalidException extends RuntimeException
{
  /**
   * Creates the exception with the "TransactionalObjectInvalid" message.
   */
  public TransactionalObjectInvalidException()
  {
    // The message is fixed and takes no arguments.
    super(ExceptionBundle.formatMessage("TransactionalObjectInvalid", null));
  }
}
