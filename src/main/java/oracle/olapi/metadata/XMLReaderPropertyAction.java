package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tells XMLTag.initializeProperty how to apply a value read from XML: into
 * which state (the persistence type), and whether it is set or removed.
 */
public class XMLReaderPropertyAction {

	/** The attribute that marks a changed element of an incremental document. */
	static final String ACTION_ATTRIBUTE = "Action";

	static final String ACTION_REMOVE = "Remove";

	private short m_PersistenceType = 0;

	private boolean m_Remove = false;

	public XMLReaderPropertyAction() {
	}

	/**
	 * @param replace
	 *            true when an existing value is bound again; how a value is
	 *            set does not depend on it, so it is not kept
	 */
	public XMLReaderPropertyAction(short persistenceType, boolean replace) {
		m_PersistenceType = persistenceType;
	}

	public void setPersistenceType(short persistenceType) {
		m_PersistenceType = persistenceType;
	}

	public short getPersistenceType() {
		return m_PersistenceType;
	}

	public boolean isRemove() {
		return m_Remove;
	}

	/**
	 * Reads the action markup of the element.
	 * 
	 * @return false when the element has none
	 */
	public boolean populate(XMLTag tag, Attributes attributes, BaseMetadataXMLReader reader) throws SAXException {
		// Null attributes count as having no action attribute.
		String action = null == attributes ? null : attributes.getValue(ACTION_ATTRIBUTE);
		if (null == action) {
			// The remove flag is left as it was. setToDefault clears it.
			return false;
		}
		// Only the exact, case-sensitive value "Remove" removes. Any other value sets.
		m_Remove = ACTION_REMOVE.equals(action);
		return true;
	}

	public void setToDefault() {
		// Only the remove flag is reset. The persistence type keeps its last value.
		m_Remove = false;
	}
}
