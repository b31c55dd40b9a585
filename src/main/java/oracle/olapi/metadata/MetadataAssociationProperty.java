package oracle.olapi.metadata;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A property holding one value: the holder of a metadata object, or a plain
 * object such as a syntax object.
 */
public class MetadataAssociationProperty extends MetadataProperty {

	/**
	 * A holder, a plain object, or null once the reference is cleared.
	 */
	private Object m_Value;

	/** The holder this property held before it was changed, until the change is reported. */
	private MetadataObjectHolder m_Removed = null;

	public MetadataAssociationProperty(XMLTag tag, Object value) {
		super(tag);
		m_Value = value;
		// Set in this state, like every changed value (a copy's flag is set by cloneProperty).
		setLocal(true);
	}

	/**
	 * Gets the value, resolving a holder to its object.
	 */
	public Object getObjectValue(BaseMetadataProvider provider) {
		if (m_Value instanceof MetadataObjectHolder) {
			return provider.fetchMetadataObject((MetadataObjectHolder) m_Value);
		}
		return m_Value;
	}

	/**
	 * Gets the holder, or null when the value is not a metadata object.
	 */
	public MetadataObjectHolder getObjectHolder() {
		return m_Value instanceof MetadataObjectHolder ? (MetadataObjectHolder) m_Value : null;
	}

	public void setObject(Object value, boolean verifyChange, BaseMetadataObject client) {
		// Setting the same holder again records nothing. Any other change replaces the record with
		// the holder just left, and a plain previous value is never recorded.
		if (m_Value instanceof MetadataObjectHolder && m_Value != value) {
			m_Removed = (MetadataObjectHolder) m_Value;
		}
		m_Value = value;
		setLocal(true);
	}

	/**
	 * Gets the raw value.
	 */
	public Object getObject() {
		return m_Value;
	}

	public boolean isMetadataObject() {
		return m_Value instanceof MetadataObjectHolder;
	}

	public void getRemovedElements(Set set) {
		// A removal is reported only while its holder still has a BaseMetadataObject bound.
		if (null != m_Removed && m_Removed.getMetadataObject() instanceof BaseMetadataObject) {
			set.add(m_Removed.getMetadataObject());
		}
	}

	/**
	 * Merges the child's value, keeping the holder held before the first
	 * change unless the value came back to it, so that the state of the
	 * changes since a transaction still knows which reference was cleared.
	 */
	public void updateFromChild(MetadataProperty child) {
		// The holder held before the merge counts as removed unless a removal is already recorded.
		if (null == m_Removed && m_Value instanceof MetadataObjectHolder) {
			m_Removed = (MetadataObjectHolder) m_Value;
		}
		super.updateFromChild(child);
		// If the merge brought back the removed holder, nothing was removed.
		if (m_Removed == m_Value) {
			m_Removed = null;
		}
	}

	/**
	 * Writes the property if it changed; a reference cleared since the
	 * converter's base is written as the removal of the one it held, which the
	 * reader applies.
	 */
	public void appendIncrementalXMLString(MetadataToXMLConverter converter, BaseMetadataObject client) {
		super.appendIncrementalXMLString(converter, client);
		// The removal can only be a sub-element, and is written only when the value is now null
		// and was changed in this state.
		if (null == m_Value && isLocal() && !converter.isInAttributes() && null != m_Removed
				&& m_Removed.getMetadataObject() instanceof BaseMetadataObject) {
			converter.beginElement(getPropertyTag());
			((BaseMetadataObject) m_Removed.getMetadataObject()).appendObjectRefXMLAttributes(client,
					getPropertyTag(), converter);
			converter.appendRemoveAction();
			converter.endElement();
		}
	}

	MetadataProperty copy() {
		// The new property shares the holder, and its constructor marks it local.
		return new MetadataAssociationProperty(getPropertyTag(), m_Value);
	}

	void setValueFrom(MetadataProperty other) {
		m_Value = ((MetadataAssociationProperty) other).m_Value;
	}

	boolean hasSameValue(MetadataProperty other) {
		Object o = ((MetadataAssociationProperty) other).m_Value;
		// Values are compared with equals, with null matching only null.
		return null == m_Value ? null == o : m_Value.equals(o);
	}

	List getValues() {
		// A cleared value gives a one-element list holding null, never an empty list.
		return Collections.singletonList(m_Value);
	}
}
