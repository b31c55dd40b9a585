package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;
import oracle.olapi.xml.XMLProcessor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A state of a MetadataXMLReader for one element, linked to the state of its
 * enclosing element.
 */
public abstract class MetadataXMLReaderState extends BaseMetadataXMLReaderState {

	private MetadataXMLReaderState m_OuterState = null;

	private XMLTag m_PropertyTag = null;

	/**
	 * Goes back to the state of the enclosing element.
	 */
	protected MetadataXMLReaderState exit(TagHandler handler) throws SAXException {
		MetadataXMLReaderState outer = getOuterState();
		// The link is cleared after exit, so this state no longer reaches the chain. After that,
		// getFullXmlTagName gives only this element's name.
		setOuterState(null);
		return outer;
	}

	protected abstract MetadataXMLReaderState transition(String elementName, Attributes atts, TagHandler handler)
			throws SAXException;

	public MetadataXMLReaderState getOuterState() {
		return m_OuterState;
	}

	public void setOuterState(MetadataXMLReaderState outer) {
		m_OuterState = outer;
	}

	/**
	 * Gets the tag of this element: for an object element, its object tag.
	 */
	public XMLTag getPropertyTag() {
		return m_PropertyTag;
	}

	public void setPropertyTag(XMLTag tag) {
		m_PropertyTag = tag;
	}

	/**
	 * The path of element names from the root, e.g. "Metadata/Cube/Measures".
	 */
	public String getFullXmlTagName(XMLProcessor processor) {
		// Builds the path recursively up the chain. A state with no outer state gives only its own
		// name.
		return null == m_OuterState ? getElementName() : m_OuterState.getFullXmlTagName(processor) + "/"
				+ getElementName();
	}

	/**
	 * The object of the nearest enclosing object element.
	 */
	public BaseMetadataObject getMetadataObject() {
		// This version only delegates outward. It returns null when no enclosing state supplies an
		// object.
		return null == m_OuterState ? null : m_OuterState.getMetadataObject();
	}
}
