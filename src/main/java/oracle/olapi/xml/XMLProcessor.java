package oracle.olapi.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Drives a state machine over the SAX events of a document: the root element
 * enters the initial state, every other element is handed to the current
 * state's transition, and the end of an element exits its state. Errors are
 * collected in a root exception, which parse throws at the end.
 */
public abstract class XMLProcessor extends DefaultHandler implements TagHandler
{
    private XMLState m_State = null;
    private Locator m_Locator = null;
    private Attributes m_CurrentAttributes = null;
    private XMLException m_RootException = null;
    /** Depth inside an element that is being skipped because it was invalid. */
    private int m_SkipDepth = 0;
    private boolean m_InDocument = false;
    private final StringBuilder m_Text = new StringBuilder();
    /** True from the start of an element until its state is entered: errors then are about it. */
    private boolean m_Starting = false;

    /**
     * Gets the state the root element enters.
     */
    protected abstract XMLState getInitialState();

    protected abstract XMLException createXMLException(String key, String[] params, boolean calledFromParse,
                                                       int line, int column);

    protected abstract XMLException createXMLException(Exception e, boolean calledFromParse, int line, int column);

    /**
     * Parses the document, then throws the root exception if any error was
     * reported.
     */
    public void parse(Reader reader) throws IOException, SAXException
    {
        // Clears the state, errors and depth a previous parse left, so a processor can parse again
        // without throwing old errors.
        resetState();
        try
        {
            // Errors the SAX parser throws itself pass straight out. Only errors reported through
            // reportError or processException wait for the end.
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), this);
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        // Warnings alone do not throw; they stay readable through getRootException.
        if (hasErrors())
            throw getRootException();
    }

    public XMLState getState()
    {
        return m_State;
    }

    public void setState(XMLState state)
    {
        m_State = state;
    }

    public Locator getLocator()
    {
        return m_Locator;
    }

    public void setDocumentLocator(Locator locator)
    {
        m_Locator = locator;
    }

    /**
     * Gets the attributes of the element being started.
     */
    public Attributes getCurrentAttributes()
    {
        return m_CurrentAttributes;
    }

    /**
     * Gets the text read since the start of the current element.
     */
    public String getText()
    {
        return m_Text.toString();
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // A parser without namespace processing may pass an empty localName, so qName is used
        // then.
        String name = (null == localName || localName.length() == 0) ? qName : localName;
        m_CurrentAttributes = atts;
        // Text belongs to one element: starting a child drops the text its parent had read so far.
        m_Text.setLength(0);
        // Inside a skipped element only depth is counted. Its children get no transitions and no
        // errors of their own.
        if (m_SkipDepth > 0)
        {
            m_SkipDepth++;
            return;
        }
        // Errors reported from here until the new state is entered are placed at the parser's
        // position, the end of this start tag, not at the parent's element.
        m_Starting = true;
        XMLState next;
        if (!m_InDocument)
        {
            m_InDocument = true;
            next = getInitialState();
        }
        else if (null == m_State)
        {
            // Everything below the root was left: only one root element exists.
            reportError("InvalidXMLTopElement", name);
            // Depth 1 skips this element. Its end tag brings the depth back to 0, and the sibling
            // after it is handled again.
            m_SkipDepth = 1;
            return;
        }
        else
        {
            // transition may report errors itself. They still get the parser's position, since
            // m_Starting is true.
            next = m_State.transition(name, atts, this);
            if (null == next)
            {
                reportError("InvalidXMLSubElement", new String[] { name, m_State.getElementName() });
                m_SkipDepth = 1;
                return;
            }
        }
        // Cleared before enter, so errors reported in enter use the new state's saved position.
        m_Starting = false;
        // The locator stands at this start tag now. setLocationInfo copies its position because
        // the locator moves on.
        next.setLocationInfo(name, m_Locator, null);
        m_State = next;
        next.enter(name, atts, this);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // After a skipped start tag m_Starting was left true. The end tag clears it.
        m_Starting = false;
        if (m_SkipDepth > 0)
        {
            m_SkipDepth--;
            return;
        }
        // exit gives the state to go back to. Once the root is left it is null, and any later
        // element is reported as a second root.
        if (null != m_State)
            m_State = m_State.exit(this);
        m_Text.setLength(0);
    }

    /**
     * One text node may arrive in several calls, so the chunks are appended.
     */
    public void characters(char[] ch, int start, int length)
    {
        m_Text.append(ch, start, length);
    }

    /**
     * Reports an error at the location of the current state's element, or of
     * the parser when the state has none or a new element has no state yet.
     */
    public void reportError(String key)
    {
        reportError(key, (String[])null);
    }

    public void reportError(String key, String param)
    {
        // The second parameter names the current element, for the messages that show it (a missing
        // attribute); a message without it ignores it.
        reportError(key, new String[] { param, null == m_State ? null : m_State.getElementName() });
    }

    public void reportError(String key, String[] params)
    {
        getRootException(true).addException(createLocatedException(key, params), false);
    }

    public void reportWarning(String key, String[] params)
    {
        getRootException(true).addException(createLocatedException(key, params), true);
    }

    /**
     * The current state's saved position is used unless an element is being started or that state
     * has none. Otherwise the parser's current position is used, and without a locator no position
     * at all.
     */
    private XMLException createLocatedException(String key, String[] params)
    {
        if (null != m_State && m_State.getLineNumber() >= 0 && !m_Starting)
            return createXMLException(key, params, true, m_State.getLineNumber(), m_State.getColumnNumber());
        if (null != m_Locator)
            return createXMLException(key, params, true, m_Locator.getLineNumber(), m_Locator.getColumnNumber());
        return createXMLException(key, params, false, -1, -1);
    }

    /**
     * Records an exception as an error, without throwing it.
     */
    public void processException(Exception e)
    {
        XMLException xe;
        // An XMLException is kept as it is, with whatever position it already carries.
        if (e instanceof XMLException)
            xe = (XMLException)e;
        else if (null != m_State && m_State.getLineNumber() >= 0)
            xe = createXMLException(e, true, m_State.getLineNumber(), m_State.getColumnNumber());
        else
            xe = createXMLException(e, false, -1, -1);
        getRootException(true).addException(xe, false);
    }

    public XMLException getRootException()
    {
        return getRootException(false);
    }

    public XMLException getRootException(boolean create)
    {
        // Made at the first error or warning. Its own message comes from the key "InvalidXML", and
        // the collected errors follow it.
        if (null == m_RootException && create)
            m_RootException = new XMLException("InvalidXML");
        return m_RootException;
    }

    public boolean hasErrors()
    {
        // Warnings alone do not count as errors.
        return null != m_RootException && !m_RootException.getErrors().isEmpty();
    }

    public boolean hasWarnings()
    {
        return null != m_RootException && !m_RootException.getWarnings().isEmpty();
    }

    /**
     * Clears what a previous parse left.
     */
    protected void resetState()
    {
        m_State = null;
        m_RootException = null;
        m_SkipDepth = 0;
        m_InDocument = false;
        m_Text.setLength(0);
    }

    /**
     * Tells whether object-reference elements may be resolved at the end of
     * the document instead of where they are read.
     */
    protected boolean canDeferElement()
    {
        // Subclasses override this to make references resolve where they are read.
        return true;
    }
}
