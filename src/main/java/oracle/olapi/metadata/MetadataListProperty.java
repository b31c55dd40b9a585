package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An ordered list of holders of metadata objects, or of plain values.
 */
public class MetadataListProperty extends MetadataProperty {

	private final List<Object> m_Values = new ArrayList<Object>();

	/** Holders removed from the list, reported as deleted children. */
	private final List<MetadataObjectHolder> m_Removed = new ArrayList<MetadataObjectHolder>();

	public MetadataListProperty(XMLTag tag) {
		super(tag);
	}

	/**
	 * Adds a value at the index, or at the end when the index is -1.
	 */
	public void addObject(Object value, int index, BaseMetadataObject client) {
		if (index < 0 || index > m_Values.size()) {
			m_Values.add(value);
		} else {
			m_Values.add(index, value);
		}
		m_Removed.remove(value);
		// A change made in a state is its own: it is kept against the parent and sent as a change.
		setLocal(true);
	}

	public void removeObject(Object value, BaseMetadataObject client) {
		if (m_Values.remove(value) && value instanceof MetadataObjectHolder) {
			m_Removed.add((MetadataObjectHolder) value);
		}
		setLocal(true);
	}

	public void clearObjects(BaseMetadataObject client) {
		for (Object value : new ArrayList<Object>(m_Values)) {
			removeObject(value, client);
		}
	}

	public boolean containsObject(Object value) {
		return m_Values.contains(value);
	}

	/**
	 * Adds the values to the list, resolving holders to their objects.
	 */
	public void getObjects(List out, BaseMetadataProvider provider) {
		for (Object value : m_Values) {
			if (value instanceof MetadataObjectHolder) {
				out.add(provider.fetchMetadataObject((MetadataObjectHolder) value));
			} else {
				out.add(value);
			}
		}
	}

	public boolean isMetadataObjectList() {
		return getPropertyTag().isObjectValued();
	}

	public void getRemovedElements(Set set) {
		for (MetadataObjectHolder holder : m_Removed) {
			if (holder.getMetadataObject() instanceof BaseMetadataObject) {
				set.add(holder.getMetadataObject());
			}
		}
	}

	MetadataProperty copy() {
		MetadataListProperty copy = new MetadataListProperty(getPropertyTag());
		copy.m_Values.addAll(m_Values);
		return copy;
	}

	void setValueFrom(MetadataProperty other) {
		m_Values.clear();
		m_Values.addAll(((MetadataListProperty) other).m_Values);
	}

	boolean hasSameValue(MetadataProperty other) {
		return m_Values.equals(((MetadataListProperty) other).m_Values);
	}

	List getValues() {
		return m_Values;
	}
}
