package oracle.olapi.internal;

/**
 * Signals that a metadata object could not be copied.
 */
public class CopyException extends Exception
{
    /**
     * Checked, so every caller of copyLocal or of a CopyPolicy must catch or declare it.
     */
    public CopyException(String message)
    {
        super(message);
    }
}
