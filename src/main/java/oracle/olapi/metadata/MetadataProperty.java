package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One property of a metadata object state, keyed by its tag. Values that are
 * metadata objects are kept as their holders.
 */
public abstract class MetadataProperty {

	private final XMLTag m_Tag;

	/** True when the value was set in this state rather than inherited from a parent state. */
	private boolean m_Local = false;

	protected MetadataProperty(XMLTag tag) {
		m_Tag = tag;
	}

	public XMLTag getPropertyTag() {
		return m_Tag;
	}

	public boolean isLocal() {
		return m_Local;
	}

	public void setLocal(boolean local) {
		m_Local = local;
	}

	/**
	 * Told when the value is fixed by the server (a name or a container read
	 * from persistent metadata). Nothing asks whether a value is fixed, so the
	 * mark is not kept.
	 */
	public void setIsFixedValue(boolean fixed) {
	}

	/**
	 * Copies the property: as it is with true, or as a non-local clone
	 * inherited from a parent state with false.
	 */
	public MetadataProperty cloneProperty(boolean keepLocal) {
		MetadataProperty clone = copy();
		// A clone is local only when asked for and the source was local; otherwise it follows its
		// parent through updateFromParent.
		clone.m_Local = keepLocal && m_Local;
		return clone;
	}

	/** A new property of the same kind, tag and value. */
	abstract MetadataProperty copy();

	/** Takes the value of the other property of the same kind. */
	abstract void setValueFrom(MetadataProperty other);

	/** Tells whether the other property of the same kind holds the same value. */
	abstract boolean hasSameValue(MetadataProperty other);

	/**
	 * Merges the property of a committed child state into this one.
	 */
	public void updateFromChild(MetadataProperty child) {
		setValueFrom(child);
		// A local mark in either state survives the merge; committing never clears one.
		m_Local = m_Local || child.m_Local;
	}

	/**
	 * Follows the parent state's property unless the value was set here.
	 */
	public void updateFromParent(MetadataProperty parent) {
		// A value set in this state overrides the parent's; only inherited values are refreshed.
		if (!m_Local) {
			setValueFrom(parent);
		}
	}

	/**
	 * Tells whether this property differs from the other one (null when the
	 * other state lacks it).
	 */
	public boolean isServerSendable(MetadataProperty other) {
		// A property of another class always counts as different, so hasSameValue only ever sees
		// its own kind, which its cast needs.
		return null == other || other.getClass() != getClass() || !hasSameValue(other);
	}

	/**
	 * Adds the objects this property holds or refers to to the document list,
	 * when they are not in it yet.
	 * 
	 * @return true if any was added
	 */
	public boolean addChildrenToXMLWriter(MetadataToXMLConverter converter, List masterDocument) {
		boolean added = false;
		for (Object value : getValues()) {
			if (value instanceof MetadataObjectHolder) {
				MetadataObject obj = ((MetadataObjectHolder) value).getMetadataObject();
				// Only loaded objects of this provider are added, each once; objects of other
				// kinds and unloaded holders are passed over.
				if (obj instanceof BaseMetadataObject && !masterDocument.contains(obj)) {
					masterDocument.add(obj);
					added = true;
				}
			}
		}
		return added;
	}

	/** Gets the raw values: holders, strings or plain objects. */
	abstract List getValues();

	/**
	 * Tells whether the property is written as an attribute of its object's
	 * element.
	 */
	public boolean isAttribute(MetadataToXMLConverter converter, BaseMetadataObject client) {
		return getPropertyTag().canUseAsXMLAttribute() || isPrivateNameID(converter, client);
	}

	/**
	 * An object with a private name is identified by the reference its class
	 * names; outside the oldest format mode (which writes IDs) it is written as
	 * an attribute, so that the reader can build the ID before reading the
	 * content.
	 */
	boolean isPrivateNameID(MetadataToXMLConverter converter, BaseMetadataObject client) {
		return null != client && client.hasPrivateName() && getPropertyTag() == client.getObjRefIDAttribute()
				&& !converter.getXMLFormat().is10gMode();
	}

	/**
	 * Tells whether the property has something to write: a value, or in an
	 * incremental document a value cleared since its base.
	 */
	public boolean isXMLWriteable(MetadataToXMLConverter converter, BaseMetadataObject client) {
		XMLTag tag = getPropertyTag();
		// The ID tag is never written here; a tag that is neither an attribute nor a sub-element
		// has nowhere to go.
		if (tag == BaseMetadataXMLTags.ID_NAME || !(tag.canUseAsXMLAttribute() || tag.canUseAsXMLSubElement())) {
			return false;
		}
		// The reader refuses a name on objects whose name is private, so none is written.
		if (tag == BaseMetadataXMLTags.NAME && null != client && client.hasPrivateName()) {
			return false;
		}
		for (Object value : getValues()) {
			// A null or empty value counts as nothing to write.
			if (null != value && !"".equals(value)) {
				return true;
			}
		}
		// The reader clears the value only if the document says so.
		return converter.getXMLFormat().is11gPartialXMLMode() && isLocal();
	}

	/**
	 * Writes the property.
	 */
	public void appendXMLString(MetadataToXMLConverter converter, BaseMetadataObject client) {
		XMLTag tag = getPropertyTag();
		boolean contained = tag.isXMLContainedObject();
		List values = getValues();
		if (contained) {
			// The list is rebuilt with the writable children only, so the wrapper element is
			// written only when at least one goes in it.
			values = new ArrayList();
			for (Object value : getValues()) {
				// Values of a contained tag are taken as holders; anything else fails the cast.
				MetadataObject obj = client.getBaseMetadataProvider().fetchMetadataObject((MetadataObjectHolder) value);
				// An object with no name could not be found again on reading, so it is left out.
				if (obj instanceof BaseMetadataObject
						&& (((BaseMetadataObject) obj).getName().length() > 0 || ((BaseMetadataObject) obj)
								.hasPrivateName())) {
					values.add(value);
				}
			}
			if (values.isEmpty()) {
				return;
			}
			converter.beginElement(tag);
			converter.closeTag();
		}
		for (Object value : values) {
			// Holders are written as objects or references; other values as attribute or element
			// text, depending on whether a start tag is open.
			if (value instanceof MetadataObjectHolder) {
				MetadataObject obj = client.getBaseMetadataProvider().fetchMetadataObject((MetadataObjectHolder) value);
				if (obj instanceof BaseMetadataObject) {
					if (contained) {
						((BaseMetadataObject) obj).appendXMLString(converter, null);
					} else {
						((BaseMetadataObject) obj).appendObjectRefXMLString(client, tag, converter);
					}
				} else if (null != obj && !converter.isInAttributes()) {
					// Objects of other providers (data types) are named by their global ID.
					converter.beginElement(tag);
					converter.appendAttribute(BaseMetadataXMLTags.NAME, obj.getID(), client);
					converter.endElement();
				}
			} else if (null != value) {
				String text = converter.getValueText(value);
				// A name written as an attribute goes through the rename map.
				if (converter.isInAttributes() && BaseMetadataXMLTags.NAME == tag) {
					converter.appendIDAttribute(tag, text, client);
				} else if (converter.isInAttributes()) {
					converter.appendAttribute(tag, text, client);
				} else {
					converter.beginElement(tag);
					converter.closeTag();
					converter.appendText(text);
					converter.endElement(tag);
				}
			}
		}
		if (contained) {
			converter.endElement(tag);
		}
	}

	/**
	 * Writes the property if it changed since the converter's base (it is
	 * local to the incremental state). The identity of the object and its
	 * contained objects, which may hold changes, are always written.
	 */
	public void appendIncrementalXMLString(MetadataToXMLConverter converter, BaseMetadataObject client) {
		XMLTag tag = getPropertyTag();
		if (isLocal() || tag == BaseMetadataXMLTags.NAME || tag == BaseMetadataXMLTags.OWNER
				|| tag == BaseMetadataXMLTags.NAMESPACE || tag.isXMLContainedObject()
				|| isPrivateNameID(converter, client)) {
			appendXMLString(converter, client);
		}
	}

	/**
	 * Adds the loaded objects that this property refers to.
	 */
	public void gatherReferencedSources(List list) {
		if (!getPropertyTag().isXMLObjectReference()) {
			return;
		}
		for (Object value : getValues()) {
			// Holders whose object is not loaded add nothing.
			if (value instanceof MetadataObjectHolder && null != ((MetadataObjectHolder) value).getMetadataObject()) {
				list.add(((MetadataObjectHolder) value).getMetadataObject());
			}
		}
	}

	/**
	 * Adds the holders this property holds.
	 */
	public void gatherMetadataObjects(List<MetadataObjectHolder> list) {
		for (Object value : getValues()) {
			if (value instanceof MetadataObjectHolder) {
				list.add((MetadataObjectHolder) value);
			}
		}
	}

	/**
	 * Adds the holders this property holds.
	 */
	public void getAssociatedObjects(List list) {
		gatherMetadataObjects(list);
	}

	/**
	 * Adds the objects removed from this property.
	 */
	public void getRemovedElements(Set set) {
	}

	/**
	 * Passes the change of persistence on to the held objects.
	 */
	public void updatePersistentState(short persistenceType) {
		// Only loaded objects of this provider are told; unloaded holders are passed over.
		for (Object value : getValues()) {
			if (value instanceof MetadataObjectHolder) {
				MetadataObject obj = ((MetadataObjectHolder) value).getMetadataObject();
				if (obj instanceof BaseMetadataObject) {
					((BaseMetadataObject) obj).updatePersistentState(persistenceType);
				}
			}
		}
	}

	/**
	 * Passes the revert on to the held objects.
	 */
	public void revertPersistentState() {
		for (Object value : getValues()) {
			if (value instanceof MetadataObjectHolder) {
				MetadataObject obj = ((MetadataObjectHolder) value).getMetadataObject();
				if (obj instanceof BaseMetadataObject) {
					((BaseMetadataObject) obj).revertPersistentState();
				}
			}
		}
	}
}
