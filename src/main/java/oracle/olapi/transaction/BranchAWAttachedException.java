package oracle.olapi.transaction;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when an AW is attached to a Branch again with another attach type.
 */
public class BranchAWAttachedException extends Exception
{
  /**
   * Creates the exception with the "BranchAWAttached" message.
   */
  public BranchAWAttachedException(String awName, String attachType, String oldAttachType)
  {
    // The arguments fill the message in this order: the AW name, the new attach type, then the old
    // one.
    super(ExceptionBundle.formatMessage("BranchAWAttached", new Object[] {awName, attachType, oldAttachType}));
  }
}
