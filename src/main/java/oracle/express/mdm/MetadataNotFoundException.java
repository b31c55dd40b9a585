package oracle.express.mdm;

/**
 * Signals that a metadata object could not be found.
 */
public class MetadataNotFoundException extends RuntimeException
{
    public MetadataNotFoundException(String msg)
    {
        // The message is used as given, not looked up in ExceptionBundle like the other
        // exceptions.
        super(msg);
    }
}
