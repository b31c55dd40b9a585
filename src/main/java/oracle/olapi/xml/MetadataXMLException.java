package oracle.olapi.xml;

import oracle.olapi.resource.ExceptionBundle;

/**
 * An error in a metadata XML document, located by line and column and by the
 * ID of the object being read.
 */
public class MetadataXMLException extends XMLException
{
    public MetadataXMLException(String key, String[] params, boolean calledFromParse, int line, int column,
                                String objectID)
    {
        // The message is rendered from the resource key before locate adds the position and the
        // object ID.
        super(locate(ExceptionBundle.formatMessage(key, params), calledFromParse, line, column, objectID),
              (Throwable)null);
    }

    public MetadataXMLException(Exception cause, boolean calledFromParse, int line, int column, String objectID)
    {
        // String.valueOf turns a cause without a message into "null", so locate always has text to
        // extend.
        super(locate(String.valueOf(cause.getMessage()), calledFromParse, line, column, objectID), cause);
    }

    /**
     * The position goes before the message and the object ID after it. The position is added only
     * when calledFromParse is true.
     */
    private static String locate(String message, boolean calledFromParse, int line, int column, String objectID)
    {
        // Line and column go as strings, so that they are not grouped ("1,202").
        if (calledFromParse)
            message = ExceptionBundle.formatMessage("XMLLineColumn", new Object[] { String.valueOf(line),
                                                                                     String.valueOf(column) })
                      + message;
        if (null != objectID)
            message = message + ExceptionBundle.formatMessage("XMLObjectID", new Object[] { objectID });
        return message;
    }
}
