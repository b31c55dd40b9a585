package oracle.olapi.metadata;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.xml.TagHandler;
import oracle.olapi.xml.XMLState;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads metadata XML documents into metadata objects: each object element
 * finds or creates its object, its attributes and sub-elements set the
 * object's properties, and object references are resolved once the whole
 * document is read.
 */
public class MetadataXMLReader extends BaseMetadataXMLReader {

	/** Object references read, resolved at the end of the document. */
	private List<MetadataXMLReaderDeferredPropertyState> m_DeferredElements;

	public MetadataXMLReader(short persistenceType, BaseMetadataProvider provider) {
		super(persistenceType, provider);
	}

	/**
	 * Initializes the tag classes, so that every object tag is known.
	 */
	protected void loadXMLTags() {
		// Runs inside the super constructor: it may touch no field of this class.
		// Naming an inherited constant would not initialize the subclass, so initialize by name.
		for (Class tags : new Class[] { MdmXMLTags.class, DeploymentXMLTags.class, MappingXMLTags.class }) {
			try {
				Class.forName(tags.getName(), true, tags.getClassLoader());
			} catch (ClassNotFoundException e) {
				// Without a tag class its object tags would be unknown, so reading does not go on.
				throw new IllegalStateException(tags.getName(), e);
			}
		}
	}

	protected XMLState getInitialState() {
		MetadataXMLReaderState initial = new MetadataXMLReaderMetadataInitialState();
		initial.setPropertyTag(BaseMetadataXMLTags.ROOT_TAG);
		return initial;
	}

	protected void resetState() {
		super.resetState();
		// References of an earlier document are not resolved against this one.
		m_DeferredElements = null;
	}

	public MetadataXMLReaderState getRenameObjectsState() {
		return new MetadataXMLReaderRenameObjectsState();
	}

	/**
	 * Gets the state of a top-level object element, linked to the current
	 * state.
	 */
	public MetadataXMLReaderState getNextElementState() {
		// Without a container the element is a top-level object.
		MetadataXMLReaderState next = new ElementState(null, null);
		next.setOuterState((MetadataXMLReaderState) getState());
		return next;
	}

	/**
	 * Resolves the object references read in the document.
	 */
	public void resolveDeferredElements() {
		if (null == m_DeferredElements) {
			return;
		}
		// Each reference is resolved in its own state, so errors carry its location; the current
		// state is restored after.
		XMLState postResolveState = getState();
		for (MetadataXMLReaderDeferredPropertyState deferred : m_DeferredElements) {
			setState(deferred);
			try {
				resolveReference(deferred);
			} catch (Exception e) {
				processException(e);
			}
		}
		setState(postResolveState);
		// Cleared, so a second call does nothing.
		m_DeferredElements = null;
	}

	private void resolveReference(MetadataXMLReaderDeferredPropertyState deferred) {
		BaseMetadataObject obj = deferred.getContainerObject();
		XMLTag tag = deferred.getPropertyTag();
		// Candidates in order of likelihood; the first match wins, and a null candidate is
		// skipped.
		String[] candidates = (String[]) deferred.getPropertyValue();
		String found = null;
		// Registered objects first; then the provider may fetch the object from elsewhere.
		for (int pass = 0; pass < 2 && null == found; pass++) {
			for (int i = 0; i < candidates.length && null == found; i++) {
				String id = null == candidates[i] ? null : applyRenameForID(obj, candidates[i], tag);
				MetadataObject target = null == id ? null : 0 == pass ? getMetadataProvider()
						.fetchClientMetadataObject(id, getPersistenceType(), null) : getMetadataProvider()
						.fetchMetadataObject(id);
				// An object of another class under a candidate ID does not match.
				if (null != target && tag.getObjectClass().isInstance(target)) {
					found = target.getID();
				}
			}
		}
		if (null == found) {
			String elementName = tag.getVersionedValue(getXMLVersion());
			// The callback is given the first candidate.
			int action = getMetadataCallback().processError(elementName, candidates[0], obj.getID());
			// For a list nothing is set; a single reference replaces the value set when it was
			// recorded, with the first candidate or null.
			if (!tag.isList()) {
				// Answer 3 keeps the reference unresolved.
				initializeProperty(obj, tag, 3 == action ? candidates[0] : null, deferred.getPropertyAction());
			}
			// Answers 2 and 3 suppress the error; any other answer reports it, naming the last
			// candidate.
			if (2 != action && 3 != action) {
				reportError("InvalidXMLObjectRef", new String[] { candidates[candidates.length - 1], elementName });
			}
			return;
		}
		initializeProperty(obj, tag, found, deferred.getPropertyAction());
	}

	/**
	 * Reports an invalid attribute or sub-element, unless the caller's
	 * callback chooses to skip it or to go on.
	 */
	private void reportInvalid(String key, String[] params, String tag, String attr, String value) {
		// As for references: answers 2 and 3 suppress the error.
		int action = getMetadataCallback().processError(tag, attr, value);
		if (2 != action && 3 != action) {
			reportError(key, params);
		}
	}

	/**
	 * Makes sure the schema of the owner name exists, since the owner
	 * property refers to it by ID.
	 */
	private void findOrCreateOwner(String owner) {
		// Nothing is done unless the root schema is an MdmRootSchema.
		MetadataObject root = getMetadataProvider().fetchMetadataObject(BaseMetadataProvider.ROOT_SCHEMA_ID);
		if (root instanceof MdmRootSchema) {
			((MdmRootSchema) root).getDatabaseSchema(owner);
		}
	}

	/**
	 * Unregisters the objects the object contains, and theirs.
	 */
	private void unregisterContained(BaseMetadataObject obj) {
		// Depth first: an object's contained objects are unregistered before the object itself.
		// Unloaded holders are skipped.
		for (MetadataObjectHolder holder : obj.getContainedChildren()) {
			if (holder.getMetadataObject() instanceof BaseMetadataObject) {
				unregisterContained((BaseMetadataObject) holder.getMetadataObject());
				getMetadataProvider().unregisterMetadataObject((BaseMetadataObject) holder.getMetadataObject());
			}
		}
	}

	private BaseMetadataObject createObject(Class cls) throws Exception {
		// Walks up from the provider's class, so a constructor that takes a superclass of the
		// provider is found too; the constructor may be non-public.
		for (Class type = getMetadataProvider().getClass(); null != type; type = type.getSuperclass()) {
			try {
				Constructor ctor = cls.getDeclaredConstructor(type);
				ctor.setAccessible(true);
				return (BaseMetadataObject) ctor.newInstance(getMetadataProvider());
			} catch (NoSuchMethodException e) {
				// try the constructor of the provider's superclass
			}
		}
		throw new NoSuchMethodException(cls.getName());
	}

	/**
	 * The state of an object element: it finds or creates the object, links it
	 * to its container and sets the properties its attributes give.
	 */
	private final class ElementState extends MetadataXMLReaderState {

		private final BaseMetadataObject m_Container;

		private final XMLTag m_ContainerPropertyTag;

		private BaseMetadataObject m_Object = null;

		ElementState(BaseMetadataObject container, XMLTag containerPropertyTag) {
			m_Container = container;
			m_ContainerPropertyTag = containerPropertyTag;
		}

		public BaseMetadataObject getMetadataObject() {
			// Before the object is made, or when making it failed, properties go to the container.
			return null == m_Object ? m_Container : m_Object;
		}

		protected void enter(String elementName, Attributes atts, TagHandler handler) throws SAXException {
			XMLTag objectTag = getPropertyTag();
			MetadataObjectClass moc = objectTag.getMetadataObjectClass();
			String version = getXMLVersion();
			String id = null;
			// Only the oldest format carries the ID; otherwise it is built from name, owner and
			// namespace.
			if (getXMLFormat().is10gMode()) {
				id = atts.getValue(BaseMetadataXMLTags.ID_NAME.getVersionedValue(version));
			}
			if (null == id) {
				String name = atts.getValue(BaseMetadataXMLTags.NAME.getVersionedValue(version));
				String owner = atts.getValue(BaseMetadataXMLTags.OWNER.getVersionedValue(version));
				if (null == owner) {
					// Without an owner attribute the owner comes from the container or the
					// context.
					owner = getCurrentOwner(m_Container);
				}
				String namespace = atts.getValue(BaseMetadataXMLTags.NAMESPACE.getVersionedValue(version));
				if (null == name && moc.hasPrivateName()) {
					// A private name is never written: the name the identifying reference gives
					// (written as an attribute) stands in for it, else the element name.
					name = null == moc.getObjRefIDAttribute() ? null : atts.getValue(moc.getObjRefIDAttribute()
							.getVersionedValue(version));
					name = null == name ? "$" + elementName : name;
				}
				id = moc.generateIDFromXML(m_Container, objectTag, name, owner, namespace, MetadataXMLReader.this);
				// Only IDs of top-level objects go through renameObject.
				if (null != id && null == m_Container) {
					id = renameObject(objectTag, id);
				}
			}
			if (null == id) {
				reportError("InvalidXMLObjectID", new String[] { elementName });
				return;
			}

			XMLReaderPropertyAction action = getPropertyAction(m_ContainerPropertyTag, atts, false);
			if (null != m_Container && null != action && action.isRemove()) {
				// A contained object removed in an incremental document only leaves its container.
				initializeProperty(m_Container, m_ContainerPropertyTag, id, action);
				return;
			}
			// In create-only mode an object is never reused, always created.
			MetadataObject existing = isCreateOnly() ? null : getMetadataProvider().fetchClientMetadataObject(id,
					getPersistenceType(), null);
			// An ID already held by an object of another class is a duplicate, and the element is
			// not read.
			if (null != existing && !objectTag.getObjectClass().isInstance(existing)) {
				processException(new DuplicateMetadataIDException(id));
				return;
			}
			boolean created = null == existing;
			try {
				m_Object = created ? createObject(objectTag.getObjectClass()) : (BaseMetadataObject) existing;
			} catch (Exception e) {
				processException(e);
				return;
			}
			setIsNewObject(created);
			if (created) {
				// An object replaced under its ID takes its contained objects' IDs with it.
				MetadataObject replaced = getMetadataProvider().fetchClientMetadataObject(id, getPersistenceType(),
						null);
				if (replaced instanceof BaseMetadataObject) {
					unregisterContained((BaseMetadataObject) replaced);
				}
				// Registered before its attributes and sub-elements are read, so that they can
				// find it by ID.
				registerObject(m_Object, id, false);
			}
			if (null != m_Container) {
				if (null != moc.getContainedByPropertyTag()) {
					m_Object.initializeContainedByProperty(m_Container, getDefaultPropertyAction());
				}
				// The container's property takes the ID whether the object is new or found.
				m_ContainerPropertyTag.initializeProperty(m_Container, id, getPersistenceType());
			}
			addParsedObject(m_Object, created);

			boolean hasOwner = false;
			for (int i = 0; i < atts.getLength(); i++) {
				String attrName = atts.getQName(i);
				String value = atts.getValue(i);
				XMLTag tag = m_Object.getPropertyXMLTag(attrName, version);
				// The ID and the action attribute are not properties.
				if (BaseMetadataXMLTags.ID_NAME == tag || XMLReaderPropertyAction.ACTION_ATTRIBUTE.equals(attrName)) {
					continue;
				}
				if (null != tag && tag == moc.getObjRefIDAttribute() && moc.hasPrivateName()) {
					// The identifying reference of a private-named object is resolved with the
					// other references.
					deferReference(this, m_Object, tag, value, getCurrentOwner(m_Object), null, atts, elementName);
					continue;
				}
				// An invalid attribute is reported unless it may be skipped; either way it sets
				// nothing.
				if (!isValidPropertyXMLTag(tag, m_Object, true)) {
					if (!canSkipPropertyXMLTag(tag, m_Object)) {
						reportInvalid("InvalidXMLAttr", new String[] { attrName, value, elementName }, elementName,
								attrName, value);
					}
					continue;
				}
				if (suppressXMLAttribute(tag, attrName, tag.getObjectClass(), value, m_Object.getID())) {
					continue;
				}
				if (BaseMetadataXMLTags.NAME == tag) {
					// A name goes through the rename map before it is set.
					value = applyRename(m_Object, value);
				} else if (BaseMetadataXMLTags.OWNER == tag) {
					findOrCreateOwner(value);
					hasOwner = true;
				}
				try {
					// A bad value goes to processException; the remaining attributes are still
					// read.
					initializeProperty(m_Object, tag, value, getPropertyAction(tag, atts, true));
				} catch (RuntimeException e) {
					processException(e);
				}
			}
			// A top-level object without an owner attribute belongs to the context schema.
			if (!hasOwner && null == m_Container && null == moc.getContainedByPropertyTag()
					&& !(m_Object instanceof MdmRootSchema || m_Object instanceof MdmDatabaseSchema)) {
				String owner = getCurrentOwner(null);
				if (null != owner) {
					findOrCreateOwner(owner);
					initializeProperty(m_Object, BaseMetadataXMLTags.OWNER, owner, getDefaultPropertyAction());
				}
			}
		}

		protected MetadataXMLReaderState transition(String elementName, Attributes atts, TagHandler handler)
				throws SAXException {
			MetadataXMLReaderState next = null;
			if (null != m_Object) {
				XMLTag tag = m_Object.getPropertyXMLTag(elementName, getXMLVersion());
				// A sub-element that is not a valid property, or that has no state of its own,
				// gets the rename-objects state.
				if (!isValidPropertyXMLTag(tag, m_Object, false)) {
					if (!canSkipPropertyXMLTag(tag, m_Object)) {
						reportInvalid("InvalidXMLSubElement", new String[] { elementName, getElementName() },
								getElementName(), elementName, null);
					}
				} else if (tag.isXMLContainedObject()) {
					next = new ContainedState(m_Object);
				} else if (tag.isXMLObjectReference()) {
					next = new ReferenceState(m_Object);
				} else if (tag.canUseAsXMLSubElement()) {
					next = new ValueState(m_Object);
				}
				if (null != next) {
					next.setPropertyTag(tag);
				}
			}
			// Also when the object was not made, so the sub-elements of a failed element still get
			// a state.
			if (null == next) {
				next = new MetadataXMLReaderRenameObjectsState();
			}
			next.setOuterState(this);
			return next;
		}
	}

	/**
	 * The base of the states of an object's property elements.
	 */
	private abstract class PropertyState extends MetadataXMLReaderState {

		final BaseMetadataObject m_Object;

		PropertyState(BaseMetadataObject obj) {
			m_Object = obj;
		}

		public BaseMetadataObject getMetadataObject() {
			return m_Object;
		}

		protected MetadataXMLReaderState transition(String elementName, Attributes atts, TagHandler handler)
				throws SAXException {
			// A property element has no sub-elements, unless a subclass accepts them.
			reportInvalid("InvalidXMLSubElement", new String[] { elementName, getElementName() }, getElementName(),
					elementName, null);
			MetadataXMLReaderState skip = new MetadataXMLReaderRenameObjectsState();
			skip.setOuterState(this);
			return skip;
		}
	}

	/**
	 * The element around contained objects: each child is an object element.
	 */
	private final class ContainedState extends PropertyState {

		ContainedState(BaseMetadataObject obj) {
			super(obj);
		}

		protected MetadataXMLReaderState transition(String elementName, Attributes atts, TagHandler handler)
				throws SAXException {
			// A child that is not an object tag of this property is an invalid sub-element.
			XMLTag objectTag = getPropertyTag().findObjectTag(elementName, getXMLVersion());
			if (null == objectTag) {
				return super.transition(elementName, atts, handler);
			}
			MetadataXMLReaderState next = new ElementState(m_Object, getPropertyTag());
			next.setPropertyTag(objectTag);
			next.setOuterState(this);
			return next;
		}
	}

	/**
	 * A reference to an object; it is resolved at the end of the document.
	 */
	private final class ReferenceState extends PropertyState {

		ReferenceState(BaseMetadataObject obj) {
			super(obj);
		}

		protected void enter(String elementName, Attributes atts, TagHandler handler) throws SAXException {
			XMLTag tag = getPropertyTag();
			String version = getXMLVersion();
			// In the oldest format a refID attribute gives the ID directly.
			if (getXMLFormat().is10gMode() && null != atts.getValue(BaseMetadataXMLTags.REF_ID.getVersionedValue(version))) {
				deferReference(this, m_Object, tag, null, null, null, atts, elementName);
				return;
			}
			MetadataObjectClass moc = tag.getMetadataObjectClass();
			XMLTag idTag = BaseMetadataXMLTags.NAME;
			// A contained object is referenced by its identifying reference attribute instead of
			// its name.
			if (moc.isSubClassOf(BaseMetadataObject.class) && tag.isXMLContainedObject()
					&& null != moc.getObjRefIDAttribute()) {
				idTag = moc.getObjRefIDAttribute();
			}
			String name = atts.getValue(idTag.getVersionedValue(version));
			String owner = atts.getValue(BaseMetadataXMLTags.OWNER.getVersionedValue(version));
			if (null == owner) {
				owner = getCurrentOwner(m_Object);
			}
			String namespace = atts.getValue(BaseMetadataXMLTags.NAMESPACE.getVersionedValue(version));
			if (null == name) {
				// No reference is recorded without a name.
				getAttributeValue(atts, idTag, true);
				return;
			}
			deferReference(this, m_Object, tag, name, owner, namespace, atts, elementName);
		}
	}

	/**
	 * Records a reference of the object, resolved at the end of the document:
	 * by the given name, or by refID alone when name is null.
	 */
	private void deferReference(MetadataXMLReaderState state, BaseMetadataObject obj, XMLTag tag, String name,
			String owner, String namespace, Attributes atts, String elementName) throws SAXException {
		MetadataObjectClass moc = tag.getMetadataObjectClass();
		String[] candidates;
		if (null == name) {
			// Null when the refID attribute is absent; resolving then finds nothing.
			candidates = new String[] { atts.getValue(BaseMetadataXMLTags.REF_ID.getVersionedValue(getXMLVersion())) };
		} else {
			// The writer gives the bare name of an object in the same top-level object, the
			// dotted path from the top-level object otherwise, and the global ID of an object
			// that is not a metadata object of this provider (a data type).
			candidates = !moc.isSubClassOf(BaseMetadataObject.class) ? new String[] { name } : new String[] {
					moc.generateIDFromXML(obj, tag, name, owner, namespace, this),
					BaseMetadataObject.generateID(obj.getTopLevelObject(), name),
					BaseMetadataObject.generateNamespaceID(namespace, new String[] { owner, name }), name };
		}
		MetadataXMLReaderDeferredPropertyState deferred = new MetadataXMLReaderDeferredPropertyState(obj, tag,
				candidates, getPropertyAction(tag, atts, true), state.getFullXmlTagName(this));
		deferred.setLocationInfo(elementName, getLocator(), null);
		if (null == m_DeferredElements) {
			m_DeferredElements = new ArrayList<MetadataXMLReaderDeferredPropertyState>();
		}
		m_DeferredElements.add(deferred);
		// A single reference takes its place among the properties now, with the likeliest ID,
		// so that the properties keep the order of the document.
		if (!tag.isList() && null != candidates[0]) {
			// A null first candidate sets nothing until the reference is resolved.
			initializeProperty(obj, tag, candidates[0], deferred.getPropertyAction());
		}
	}

	/**
	 * A value written as the text of its element.
	 */
	private final class ValueState extends PropertyState {

		private XMLReaderPropertyAction m_Action;

		ValueState(BaseMetadataObject obj) {
			super(obj);
		}

		protected void enter(String elementName, Attributes atts, TagHandler handler) throws SAXException {
			// The action is read at the start tag, where the attributes are; the value is set at
			// the end tag, once the text is complete.
			m_Action = getPropertyAction(getPropertyTag(), atts, true);
		}

		protected MetadataXMLReaderState exit(TagHandler handler) throws SAXException {
			try {
				initializeProperty(m_Object, getPropertyTag(), getText(), m_Action);
			} catch (RuntimeException e) {
				processException(e);
			}
			return super.exit(handler);
		}
	}
}
