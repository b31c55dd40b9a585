package oracle.olapi.transaction;

/**
 * Thrown when a commit fails; the transaction is left active.
 */
public class CommitException extends RuntimeException
{
  /**
   * Creates the exception for the failure that stopped the commit.
   */
  public CommitException(Exception cause)
  {
    // The cause's message is reused. A null cause throws NullPointerException here.
    super(cause.getMessage(), cause);
  }

  /**
   * This lets subclasses supply their own message while keeping the cause.
   */
  CommitException(String message, Exception cause)
  {
    super(message, cause);
  }
}
