package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when a transaction cannot be prepared for commit.
 */
public class NotCommittableException extends Exception
{
  /**
   * Creates the exception with the message of the given ID.
   */
  public NotCommittableException(String messageID)
  {
    // For a message ID whose text has no placeholders.
    super(ExceptionBundle.formatMessage(messageID, null));
  }

  /**
   * Creates the exception with the message of the given ID and its one argument.
   */
  public NotCommittableException(String messageID, String arg0)
  {
    // The one argument fills the message's single placeholder.
    super(ExceptionBundle.formatMessage(messageID, new Object[] {arg0}));
  }
}
