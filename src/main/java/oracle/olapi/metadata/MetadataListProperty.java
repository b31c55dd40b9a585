package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An ordered list of holders of metadata objects, or of plain values.
 */
public class MetadataListProperty extends MetadataProperty {

	private final List<Object> m_Values = new ArrayList<Object>();

	/** Values removed from the list: holders are reported as deleted children; all are written as removals. */
	private final List<Object> m_Removed = new ArrayList<Object>();

	public MetadataListProperty(XMLTag tag) {
		super(tag);
	}

	/**
	 * Adds a value at the index, or at the end when the index is -1.
	 */
	public void addObject(Object value, int index, BaseMetadataObject client) {
		// Any index out of range appends, not only -1; for example, index 5 on a 3-element list
		// adds at the end.
		if (index < 0 || index > m_Values.size()) {
			m_Values.add(value);
		} else {
			m_Values.add(index, value);
		}
		// Adding a value back cancels one recorded removal of it.
		m_Removed.remove(value);
		// A change made in a state is its own: it is kept against the parent and sent as a change.
		setLocal(true);
	}

	public void removeObject(Object value, BaseMetadataObject client) {
		// Only the first equal value is removed. A value not in the list is not recorded, yet the
		// property is still marked local.
		if (m_Values.remove(value)) {
			m_Removed.add(value);
		}
		setLocal(true);
	}

	public void clearObjects(BaseMetadataObject client) {
		// Iterates a copy, since removeObject changes m_Values.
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
		for (Object value : m_Removed) {
			if (value instanceof MetadataObjectHolder
					&& ((MetadataObjectHolder) value).getMetadataObject() instanceof BaseMetadataObject) {
				set.add(((MetadataObjectHolder) value).getMetadataObject());
			}
		}
	}

	/**
	 * Merges the child's values and the removals it made, so that the state
	 * of the changes since a transaction still knows what left the list.
	 */
	public void updateFromChild(MetadataProperty child) {
		super.updateFromChild(child);
		// Removals from both states are merged without repeats.
		for (Object value : ((MetadataListProperty) child).m_Removed) {
			if (!m_Removed.contains(value)) {
				m_Removed.add(value);
			}
		}
		// A value present again after the merge is no longer a removal.
		m_Removed.removeAll(m_Values);
	}

	/**
	 * A list that removals emptied still has them to write.
	 */
	public boolean isXMLWriteable(MetadataToXMLConverter converter, BaseMetadataObject client) {
		// Written despite no other change when removals exist and the tag may be a sub-element.
		return super.isXMLWriteable(converter, client)
				|| (!m_Removed.isEmpty() && getPropertyTag().canUseAsXMLSubElement());
	}

	/**
	 * Writes the property if it changed, then each value removed from it in
	 * an element marked with the remove action that the reader applies: a
	 * contained object by its name within the property's element, a reference
	 * by its name, a value as its text.
	 */
	public void appendIncrementalXMLString(MetadataToXMLConverter converter, BaseMetadataObject client) {
		super.appendIncrementalXMLString(converter, client);
		XMLTag tag = getPropertyTag();
		// Removals cannot be written as attributes.
		if (m_Removed.isEmpty() || converter.isInAttributes()) {
			return;
		}
		// Contained objects share one wrapper element of the property, and each removal is named
		// by its object's own tag inside it.
		if (tag.isXMLContainedObject()) {
			converter.beginElement(tag);
			converter.closeTag();
		}
		for (Object value : m_Removed) {
			Object obj = value instanceof MetadataObjectHolder ? ((MetadataObjectHolder) value).getMetadataObject()
					: value;
			if (obj instanceof BaseMetadataObject) {
				converter.beginElement(tag.isXMLContainedObject() ? ((BaseMetadataObject) obj).getXMLTag() : tag);
				((BaseMetadataObject) obj).appendObjectRefXMLAttributes(client, tag, converter);
				converter.appendRemoveAction();
				converter.endElement();
			} else if (!(value instanceof MetadataObjectHolder)) {
				converter.beginElement(tag);
				converter.appendRemoveAction();
				converter.closeTag();
				converter.appendText(converter.getValueText(obj));
				converter.endElement(tag);
			}
		}
		if (tag.isXMLContainedObject()) {
			converter.endElement(tag);
		}
	}

	MetadataProperty copy() {
		MetadataListProperty copy = new MetadataListProperty(getPropertyTag());
		// The copy takes the values, not the removals; the values themselves are shared.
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
		// The live list, not a copy.
		return m_Values;
	}
}
