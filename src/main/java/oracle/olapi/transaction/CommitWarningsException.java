package oracle.olapi.transaction;

import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown after a commit that succeeded but reported invalid metadata.
 */
public class CommitWarningsException extends CommitException
{
  /**
   * Creates the exception with the "CommitWarnings" message for the given warnings.
   */
  public CommitWarningsException(InvalidMetadataException warnings)
  {
    // The warnings' message goes into the text, and the warnings themselves are kept as the cause.
    super(ExceptionBundle.formatMessage("CommitWarnings", new Object[] {warnings.getMessage()}),
          warnings);
  }
}
