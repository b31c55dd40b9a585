package oracle.olapi.metadata;

import oracle.olapi.xml.XMLProcessor;

/**
 * A property value to set once the document is read, with the place it was
 * read from, so that errors report that place.
 */
public class MetadataXMLReaderDeferredPropertyState extends BaseMetadataXMLReaderState {

	/**
	 * The object the deferred value will be set on. getMetadataObject returns this same object.
	 */
	private final BaseMetadataObject m_Container;

	private final XMLTag m_Tag;

	private final Object m_Value;

	private final XMLReaderPropertyAction m_Action;

	/**
	 * The element path, taken when the value was read. It is needed because the reader's state
	 * chain has moved on by the time the value is applied.
	 */
	private final String m_TagPath;

	public MetadataXMLReaderDeferredPropertyState(BaseMetadataObject container, XMLTag tag, Object value,
			XMLReaderPropertyAction action, String tagPath) {
		m_Container = container;
		m_Tag = tag;
		m_Value = value;
		m_Action = action;
		m_TagPath = tagPath;
	}

	public BaseMetadataObject getContainerObject() {
		return m_Container;
	}

	public XMLTag getPropertyTag() {
		return m_Tag;
	}

	public Object getPropertyValue() {
		return m_Value;
	}

	public XMLReaderPropertyAction getPropertyAction() {
		return m_Action;
	}

	/**
	 * The processor is not used. The path was fixed at construction.
	 */
	public String getFullXmlTagName(XMLProcessor processor) {
		return m_TagPath;
	}

	public BaseMetadataObject getMetadataObject() {
		return m_Container;
	}
}
