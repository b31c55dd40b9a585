package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from metadata objects (their holders) to holders or strings.
 */
public class MetadataMapProperty extends MetadataProperty {

	/**
	 * Insertion order is kept, so getPairs lists keys in the order first put; putting a key again
	 * keeps its place.
	 */
	private final LinkedHashMap<MetadataObjectHolder, Object> m_Map = new LinkedHashMap<MetadataObjectHolder, Object>();

	public MetadataMapProperty(XMLTag tag) {
		super(tag);
	}

	/**
	 * Maps the key to a holder or a string; null removes the key.
	 */
	public void putObject(MetadataObjectHolder key, Object value, BaseMetadataObject client) {
		// A null value removes the key, so the map never holds null values.
		if (null == value) {
			m_Map.remove(key);
		} else {
			m_Map.put(key, value);
		}
		// A change made in a state is its own: it is kept against the parent and sent as a change.
		setLocal(true);
	}

	public MetadataObject getMetadataObjectValue(MetadataObject key, BaseMetadataProvider provider) {
		// Looking up the key's holder creates one for an ID not seen before.
		Object value = m_Map.get(provider.getObjectHolder(key.getID()));
		return value instanceof MetadataObjectHolder ? provider.fetchMetadataObject((MetadataObjectHolder) value)
				: null;
	}

	public String getStringValue(MetadataObject key, BaseMetadataProvider provider) {
		Object value = m_Map.get(provider.getObjectHolder(key.getID()));
		// An object-valued entry gives null here.
		return value instanceof String ? (String) value : null;
	}

	/**
	 * Gets the entries as KeyValuePairs.
	 */
	public List getPairs() {
		List pairs = new ArrayList();
		for (Map.Entry<MetadataObjectHolder, Object> e : m_Map.entrySet()) {
			pairs.add(new KeyValuePair(e.getKey(), e.getValue()));
		}
		return pairs;
	}

	public boolean isMetadataObjectMap() {
		return XMLTag.DATA_METADATA_OBJECT == getPropertyTag().getDataType();
	}

	/** Maps are not part of the XML documents. */
	public boolean isXMLWriteable(MetadataToXMLConverter converter, BaseMetadataObject client) {
		// Never written, so map changes never appear in the XML.
		return false;
	}

	MetadataProperty copy() {
		MetadataMapProperty copy = new MetadataMapProperty(getPropertyTag());
		// The copy shares the key and value holders.
		copy.m_Map.putAll(m_Map);
		return copy;
	}

	void setValueFrom(MetadataProperty other) {
		m_Map.clear();
		m_Map.putAll(((MetadataMapProperty) other).m_Map);
	}

	boolean hasSameValue(MetadataProperty other) {
		return m_Map.equals(((MetadataMapProperty) other).m_Map);
	}

	List getValues() {
		return new ArrayList(m_Map.values());
	}
}
