package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when the write lock of an object cannot be had.
 */
public class WriteLockException extends Exception
{
  /**
   * Creates the exception with the "WriteLock" message.
   * @param context the context that asked for the lock; may be null
   * @param lockContext the context that holds the lock; may be null
   * @param lockedObject the object locked; may be null
   */
  public WriteLockException(MetadataContext context, MetadataContext lockContext, Object lockedObject)
  {
    // No arguments are passed to the message, so the contexts and the object are not part of its
    // text.
    super(ExceptionBundle.formatMessage("WriteLock", null));
  }
}
