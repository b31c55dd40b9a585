package oracle.olapi.metadata;

import java.util.Collections;
import java.util.List;

/**
 * A string property; booleans and integers are stored here as their text.
 */
public class MetadataStringProperty extends MetadataProperty {

	private String m_Value;

	public MetadataStringProperty(XMLTag tag, String value) {
		super(tag);
		// Null is stored as "", so getPropertyValue and hasSameValue never meet null.
		m_Value = null == value ? "" : value;
	}

	/**
	 * Gets the value; never null, a missing value is "".
	 */
	public String getPropertyValue() {
		return m_Value;
	}

	public void setPropertyValue(String value, boolean verifyChange, BaseMetadataObject client) {
		// verifyChange and client do not affect the stored value.
		m_Value = null == value ? "" : value;
	}

	public void setPropertyValue(String value, BaseMetadataObject client) {
		setPropertyValue(value, false, client);
	}

	MetadataProperty copy() {
		return new MetadataStringProperty(getPropertyTag(), m_Value);
	}

	void setValueFrom(MetadataProperty other) {
		// The other property must be a string property; any other kind fails the cast.
		m_Value = ((MetadataStringProperty) other).m_Value;
	}

	boolean hasSameValue(MetadataProperty other) {
		return m_Value.equals(((MetadataStringProperty) other).m_Value);
	}

	List getValues() {
		return Collections.singletonList(m_Value);
	}
}
