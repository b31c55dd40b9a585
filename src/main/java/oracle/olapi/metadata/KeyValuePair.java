package oracle.olapi.metadata;

/**
 * One entry of a map property: a key object and its value, which is an object
 * holder or a string.
 */
public class KeyValuePair {

	private final MetadataObjectHolder m_Key;
	private final Object m_Value;

	/**
	 * Package-private: map properties make the pairs, and callers only read them.
	 */
	KeyValuePair(MetadataObjectHolder key, Object value) {
		m_Key = key;
		m_Value = value;
	}

	public MetadataObjectHolder getKeyHolder() {
		return m_Key;
	}

	/**
	 * Gets the value holder when the map holds objects, otherwise null.
	 */
	public MetadataObjectHolder getValueHolder() {
		// For a string value this gives null, so use getValue.
		return m_Value instanceof MetadataObjectHolder ? (MetadataObjectHolder) m_Value : null;
	}

	/**
	 * Gets the raw value: a holder or a string.
	 */
	public Object getValue() {
		return m_Value;
	}
}
