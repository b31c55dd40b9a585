package oracle.olapi.transaction;

import java.util.List;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when a transaction is finished while subtransactions of it are open.
 */
public class ActiveSubtransactionsException extends RuntimeException
{
  /**
   * Creates the exception with the "ActiveSubtransactions" message.
   */
  public ActiveSubtransactionsException(List openSubtransactions)
  {
    // The message takes no arguments, so the list of open subtransactions does not appear in its
    // text.
    super(ExceptionBundle.formatMessage("ActiveSubtransactions", null));
  }
}
