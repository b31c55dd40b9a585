package oracle.express;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals that the object (for example a data provider) has been closed.
 */
public class ObjectClosedException extends RuntimeException
{
    /**
     * Uses the "ObjectClosed" message. The other constructor puts msg into
     * "ObjectClosedWithMessage".
     */
    public ObjectClosedException()
    {
        super(ExceptionBundle.formatMessage("ObjectClosed", null));
    }

    public ObjectClosedException(String msg)
    {
        super(ExceptionBundle.formatMessage("ObjectClosedWithMessage", new Object[] { msg }));
    }
}
