package oracle.olapi.metadata;

import java.util.Map;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.Transaction;

/**
 * The writer that metadata objects write their XML into, in the format and
 * with the renames of one export.
 */
public abstract class MetadataToXMLConverter {

	private final MetadataXMLFormat m_XMLFormat;

	private XMLWriter m_Writer = null;

	private Transaction m_Transaction = null;

	/**
	 * Null when incremental XML is to hold every change.
	 */
	private Transaction m_SinceTransaction = null;

	/** Global ID to new name. */
	private Map m_RenameMap = null;

	/**
	 * True while a start tag is open; properties then write attributes and must not begin
	 * elements.
	 */
	private boolean m_InAttributes = false;

	protected MetadataToXMLConverter(MetadataXMLFormat format) {
		m_XMLFormat = format;
	}

	/**
	 * Sets the writer the elements go to.
	 */
	protected void setXMLWriter(XMLWriter writer) {
		m_Writer = writer;
	}

	/**
	 * Gets the transaction whose state is written.
	 */
	public Transaction getTransaction() {
		return m_Transaction;
	}

	public void setTransaction(Transaction transaction) {
		m_Transaction = transaction;
	}

	/**
	 * Sets the transaction that incremental XML writes the changes since; may
	 * be null.
	 */
	public void setSinceTransaction(Transaction since) {
		m_SinceTransaction = since;
	}

	/**
	 * Sets the new names, by global ID, to write objects under.
	 */
	public void setRenameMap(Map renameMap) {
		m_RenameMap = renameMap;
	}

	public MetadataXMLFormat getXMLFormat() {
		return m_XMLFormat;
	}

	private String getName(XMLTag tag) {
		// Element and attribute names depend on the format version.
		return tag.getVersionedValue(m_XMLFormat.getVersion());
	}

	/**
	 * Opens an element and leaves its start tag open for attributes.
	 */
	public void beginElement(XMLTag tag) {
		m_Writer.beginElement(getName(tag));
	}

	/**
	 * Ends the open start tag.
	 */
	public void closeTag() {
		m_Writer.closeStartTag();
	}

	public void endElement(XMLTag tag) {
		m_Writer.endElement();
	}

	/**
	 * Ends the current element, as an empty element when nothing was put in it.
	 */
	public void endElement() {
		m_Writer.endElement();
	}

	public void appendAttribute(XMLTag tag, String value, BaseMetadataObject owner) {
		m_Writer.attribute(getName(tag), value);
	}

	/**
	 * @param applyRename
	 *            false when the value is already built from renamed names
	 */
	public void appendAttribute(XMLTag tag, String value, BaseMetadataObject owner, boolean applyRename) {
		appendAttribute(tag, value, owner);
	}

	/**
	 * Writes the name of the object, or its new name.
	 */
	public void appendIDAttribute(XMLTag tag, String name, BaseMetadataObject obj) {
		appendAttribute(tag, getIDValue(name, obj), obj);
	}

	/**
	 * Marks the open element as a removal of an incremental document.
	 */
	void appendRemoveAction() {
		m_Writer.attribute(XMLReaderPropertyAction.ACTION_ATTRIBUTE, XMLReaderPropertyAction.ACTION_REMOVE);
	}

	/**
	 * Writes a value as the text of the current element.
	 */
	void appendText(String text) {
		m_Writer.text(text);
	}

	/**
	 * Gets the text of a property value: syntax objects as their syntax.
	 */
	String getValueText(Object value) {
		if (value instanceof SyntaxObject) {
			StringBuffer b = new StringBuffer();
			((SyntaxObject) value).toSyntax(b, null, null, false, this);
			return b.toString();
		}
		return value.toString();
	}

	/**
	 * Gets the new name of the object from the rename map, or the name.
	 */
	public String getIDValue(String name, BaseMetadataObject obj) {
		// The map is keyed by global ID; with no map or no object the name is written as given.
		Object newName = null == m_RenameMap || null == obj ? null : m_RenameMap.get(obj.getID());
		return null == newName ? name : newName.toString();
	}

	/**
	 * Gets the state holding the object's changes since the since-transaction.
	 */
	public BaseMetadataObjectState getIncrementalSendState(BaseMetadataObject obj) {
		return obj.getIncrementalChangesSinceState(m_SinceTransaction, m_Transaction);
	}

	public boolean isInAttributes() {
		return m_InAttributes;
	}

	public void setInAttributes(boolean inAttributes) {
		m_InAttributes = inAttributes;
	}

	public boolean supportsNamespaces() {
		// Namespaces are written from format 1.2 on.
		return isMetadataXMLVersionSameOrLaterThan(MetadataXMLFormat.VERSION_1_2);
	}

	public boolean isMetadataXMLVersionSameOrLaterThan(String version) {
		return getXMLFormat().isSameOrLaterThan(version);
	}

	/**
	 * Gets the identifier with its object's new name, or null when the object
	 * is not renamed.
	 */
	public Identifier getRenamedIDFromXMLID(Identifier id) {
		if (null == m_RenameMap) {
			return null;
		}
		// The nearest renamed object on the path gives its new name; the rest of the path follows.
		for (Identifier work = new Identifier(id); work.getNumComponents() > 0; work.removeLastComponent()) {
			Object newName = m_RenameMap.get(work.toString());
			if (null != newName) {
				Identifier renamed = new Identifier(work);
				renamed.setName(newName.toString());
				// Adds back the components dropped from the end, in their order.
				while (renamed.getNumComponents() < id.getNumComponents()) {
					renamed.addComponent(id.getComponent(renamed.getNumComponents()));
				}
				return renamed;
			}
		}
		return null;
	}
}
