package oracle.olapi.metadata;

import java.util.HashMap;
import java.util.Map;

import oracle.olapi.syntax.parser.Identifier;

/**
 * The renames of one import: the original XML ID of each renamed object and
 * its new ID, both ways.
 */
public class XMLRenameMap {

	private final Map<String, Identifier> m_NewIDs = new HashMap<String, Identifier>();

	private final Map<String, Identifier> m_XmlIDs = new HashMap<String, Identifier>();

	public XMLRenameMap() {
	}

	/**
	 * Records that the object of the XML ID now has the new ID.
	 */
	public void addRename(Identifier xmlID, Identifier newID, MetadataObjectClass moc) {
		// Both maps are keyed by the IDs' string forms, so different Identifier instances with
		// equal text match. If the same XML ID is renamed twice, its new ID is replaced, but the
		// reverse entry for the earlier new ID stays.
		m_NewIDs.put(xmlID.toString(), new Identifier(newID));
		m_XmlIDs.put(newID.toString(), new Identifier(xmlID));
	}

	public boolean containsXmlId(Identifier xmlID) {
		return m_NewIDs.containsKey(xmlID.toString());
	}

	/**
	 * Gets the new ID of the XML ID, or null.
	 */
	public Identifier getNewIdFromXmlId(Identifier xmlID, MetadataObjectClass moc) {
		// Returns null when the XML ID was not renamed.
		return m_NewIDs.get(xmlID.toString());
	}

	public boolean containsNewId(Identifier newID) {
		return m_XmlIDs.containsKey(newID.toString());
	}

	public Identifier getXmlIdFromNewId(Identifier newID) {
		return m_XmlIDs.get(newID.toString());
	}
}
