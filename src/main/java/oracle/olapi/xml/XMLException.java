package oracle.olapi.xml;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.resource.ExceptionBundle;

/**
 * An error found while reading or writing XML. The root exception of a parse
 * collects the errors and warnings of the whole document, and its message
 * lists theirs.
 */
public class XMLException extends RuntimeException
{
    /**
     * Filled by addException. getErrors and getWarnings hand out these lists themselves.
     */
    private final List<Exception> m_Errors = new ArrayList<Exception>();
    private final List<Exception> m_Warnings = new ArrayList<Exception>();

    public XMLException(String key)
    {
        this(key, (Object[])null);
    }

    protected XMLException(String key, Object[] params)
    {
        super(ExceptionBundle.formatMessage(key, params));
    }

    /**
     * Creates an exception with an already rendered message.
     */
    protected XMLException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Adds an error or a warning to this (root) exception.
     */
    public void addException(Exception e, boolean isWarning)
    {
        if (isWarning)
            m_Warnings.add(e);
        else
            m_Errors.add(e);
    }

    /**
     * The live list, not a copy; hasErrors in XMLProcessor tests whether it is empty.
     */
    public List<Exception> getErrors()
    {
        return m_Errors;
    }

    public List<Exception> getWarnings()
    {
        return m_Warnings;
    }

    /**
     * The message, followed by the messages of the collected errors.
     */
    public String getMessage()
    {
        // String.valueOf keeps a null message from failing. Warnings are not part of the message.
        StringBuilder b = new StringBuilder(String.valueOf(super.getMessage()));
        for (Exception e : m_Errors)
            b.append('\n').append(e.getMessage());
        return b.toString();
    }
}
