package oracle.olapi;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when an operation is not supported by the object it is asked of.
 */
public class UnsupportedOperationException extends RuntimeException
{
  /**
   * Creates the exception with the "UnsupportedOperation" message.
   */
  public UnsupportedOperationException()
  {
    // Shares its simple name with java.lang.UnsupportedOperationException, so the imports decide
    // which one is thrown or caught.
    super(ExceptionBundle.formatMessage("UnsupportedOperation", null));
  }
}
