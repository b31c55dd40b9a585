package oracle.olapi.metadata.mdm;

/**
 * Thrown when a value is not one of the values a property accepts.
 */
public class MdmInvalidValueException extends RuntimeException
{
  public MdmInvalidValueException()
  {
    // An unchecked exception, so callers are not forced to catch it.
    super();
  }
}
