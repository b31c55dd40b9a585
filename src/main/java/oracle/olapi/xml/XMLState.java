package oracle.olapi.xml;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A state of the XML state machine that an XMLProcessor drives: it is entered
 * on its element, gives the state of each child element, and is left at the
 * end of its element. It keeps the location of its element for messages.
 */
public abstract class XMLState
{
    private String m_ElementName = null;
    /**
     * -1 until setLocationInfo gets a locator. The processor then falls back to the parser's
     * position.
     */
    private int m_Line = -1;
    private int m_Column = -1;

    protected void enter(String elementName, Attributes atts, TagHandler handler) throws SAXException
    {
    }

    /**
     * Returns the state of a child element, or null when it is not valid here.
     */
    protected XMLState transition(String elementName, Attributes atts, TagHandler handler) throws SAXException
    {
        // By default no child element is valid, so every child is reported and skipped.
        return null;
    }

    /**
     * Returns the state to go back to.
     */
    protected XMLState exit(TagHandler handler) throws SAXException
    {
        // By default null, which leaves the processor without a state, as after the root. A nested
        // state must return its parent's state here.
        return null;
    }

    /**
     * Gets the path of element names to this state, for messages.
     */
    public String getFullXmlTagName(XMLProcessor processor)
    {
        // By default only the element name. Subclasses may build a longer path.
        return m_ElementName;
    }

    public String getElementName()
    {
        return m_ElementName;
    }

    /**
     * Records the element name and copies the locator's position, since the
     * locator keeps moving.
     */
    public void setLocationInfo(String elementName, Locator locator, Attributes atts)
    {
        m_ElementName = elementName;
        // Without a locator the previous position stays.
        if (null != locator)
        {
            m_Line = locator.getLineNumber();
            m_Column = locator.getColumnNumber();
        }
    }

    public int getLineNumber()
    {
        return m_Line;
    }

    public int getColumnNumber()
    {
        return m_Column;
    }
}
