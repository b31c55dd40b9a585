package oracle.olapi.syntax;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Raised for an invalid syntax tree or text. It is unchecked, because node constructors and
 * helpers throw it without a throws clause. The message is rendered from the message ID and its
 * arguments.
 */
public class SyntaxException extends RuntimeException
{
    private String m_MessageID;

    /**
     * Constructs the exception from a message ID and its arguments.
     * @param messageID the key of the message in the exception bundle
     * @param args the arguments of the message
     */
    public SyntaxException(String messageID, Object... args)
    {
        // The message is rendered once, at construction, from the ID and the arguments.
        super(ExceptionBundle.formatMessage(messageID, args));
        // The ID is kept so callers can tell errors apart without parsing the rendered text.
        m_MessageID = messageID;
    }

    /**
     * Returns the message ID.
     * @return the key of the message in the exception bundle
     */
    public String getMessageID()
    {
        return m_MessageID;
    }
}
