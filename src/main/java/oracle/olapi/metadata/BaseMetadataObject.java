package oracle.olapi.metadata;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.internal.ObjectHolder;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Branch;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.WriteLockException;
import oracle.olapi.transaction.metadataStateManager.IncrementalMetadataState;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

import org.xml.sax.SAXException;

/**
 * Base class for all olapi metadata objects. All metadata objects must react
 * properly to being deleted, modified or referenced by other objects. We will
 * form relationships between these objects that will have to be maintained
 * appropriately.
 */
public abstract class BaseMetadataObject implements MetadataObject, TransactionalObject, MetadataStateOwner {

	// Properties defined in this base class

	private static final XMLTag[] LOCAL_TAGS = { BaseMetadataXMLTags.ID_NAME };

	private BaseMetadataObjectState m_PersistentState = null;

	private MetadataStateManager m_MetadataStateManager = null;

	private BaseMetadataProvider m_MetadataProvider = null;

	/**
	 * Cache for get102ID(), cleared whenever the ID changes.
	 */
	private String m_102ID = null;

	private String m_InternalID = null;

	private boolean m_Deleted = false;

	private MetadataObjectHolder m_Holder = null;

	/**
	 * -1 until a persistence type is set; both -1 and 0 read as non-persistent.
	 */
	private short m_PersistenceType = -1;

	/**
   * Constructor for the class: associate the metadata provider with the
   * new object so that it can later retrieve information from it
   * @param provider The BaseMetadataProvider to associate the object with.
	 */
	protected BaseMetadataObject(BaseMetadataProvider provider) {
		setMetadataProvider(provider);
	}

	protected BaseMetadataObject(BaseMetadataProvider provider, String internalID, short localPersistenceType,
			BaseMetadataObject containedByObject) {
		this(provider, internalID, localPersistenceType, containedByObject, null, null);
	}

	protected BaseMetadataObject(BaseMetadataProvider provider, String internalID, short localPersistenceType,
			BaseMetadataObject containedByObject, XMLTag[] tags, String[] values) {
		// call the general constructor that will associate the object with the
		// metadata provider
		this(provider);
		// This has to follow this(provider), because type 0 obtains a write state through the
		// provider.
		setInitialPersistenceType(localPersistenceType);
		setInternalID(internalID);

		// The container link is set before registration and before the tag values, so isolation
		// and ID-related setup can see the container.
		if (null != containedByObject) {
			// ensure that the containing object is actually linked to this
			// object
			internalSetObjectProperty(getContainedByPropertyTag(), containedByObject.getHolder(),
					localPersistenceType);
			verifyIsolationState();
		}

		// make sure that the object is registered with the metadata provider
		provider.registerMetadataObject(internalID, this);

		if (null != tags) {
			// set chainable property values if they were supplied.
			for (int i = 0; i < tags.length; i++) {
				// tags and values are parallel arrays, so values needs at least as many entries as
				// tags.
				tags[i].initializeProperty(this, values[i], localPersistenceType);
			}
		}

		// Runs last, after registration and the initial property values.
		finishObjectCreation();
	}

	/**
   * this gets called in the constructor after the object is initialized -
   * subclasses can override to provide different behavior.
	 */
	protected void finishObjectCreation() {
		// default implementation --- no additional initialization.
	}

	/**
   * This method causes the object to add all of its non-locally named children
   * (e.g. attributes and contained objects) to the supplied converter in
   * order to generate a complete XML document for the object
   * 
   * @param writer
   *            The converter to add the children to
   * @return the result reported by the current state of the object
	 */
	final boolean addAllChildrenToXMLWriter(MetadataToXMLConverter writer, List masterDocument) {
		// This reads the state of the writer's transaction, not the current system transaction.
		return ((BaseMetadataObjectState) getCurrentStateForRead(writer.getTransaction()))
				.addAllChildrenToXMLWriter(writer, masterDocument);
	}

	/**
   * This method causes the object to add all of its non-locally named contained
   * children (e.g. contained objects) to the supplied converter in order to
   * generate a complete XML document for the object
   * 
   * @param writer
   *            The converter to add the children to
   * @return the result reported by the current state of the object
	 */
	final boolean addContainedChildrenToXMLWriter(MetadataToXMLConverter writer, List masterDocument) {
		return ((BaseMetadataObjectState) getCurrentStateForRead(writer.getTransaction()))
				.addContainedChildrenToXMLWriter(writer, masterDocument);
	}

	/**
   * Adds a value to a list property for this metadata object.
   * 
   * @param key
   *            the tag for the property to manipulate
   * @param value
   *            the value to add to the property
	 */
	protected final void addToListProperty(XMLTag key, Object value) {
		addToListProperty(key, value, -1);
	}

	/**
   * Adds a value to a list property for this metadata object.
   * 
   * @param key
   *            the tag for the property to manipulate
   * @param value
   *            the object to add to the property list
   * @param propertyPosition
   *            the position in the list for the new value.
	 */
	protected final void addToListProperty(XMLTag key, Object value, int propertyPosition) {
		// if we're adding a BaseMetadataObject to the list, we'll need a Holder
		// to send to the state instead
		Object objectOrHolder = value;
		if (objectOrHolder instanceof BaseMetadataObject) {
			if (((BaseMetadataObject) objectOrHolder).isDeleted()) {
				throw new TransactionalObjectInvalidException();
			}
			objectOrHolder = ((BaseMetadataObject) objectOrHolder).getHolder();
		}
		// The duplicate check runs against the read state first, so adding a value already present
		// creates no write state. Objects are compared and stored as their holders.
		if (!(getCurrentStateForRead().listPropertyContainsValue(key, objectOrHolder))) {
			getCurrentStateForWrite().addToListProperty(key, objectOrHolder, propertyPosition, this);
		}
	}

	/**
   * Removes a value from a list property for this metadata object.
   * 
   * @param key
   *            the tag for the property to manipulate
   * @param value
   *            the object to remove.
	 */
	protected final void removeFromListProperty(XMLTag key, Object value) {
		// The write state is taken even if the value is not in the list. Unlike adding, a deleted
		// object is not rejected here.
		BaseMetadataObjectState state = getCurrentStateForWrite();

		// If the object passed in is a MetadataObject, get it's Holder and use
		// that within the property maps
		if (value instanceof BaseMetadataObject) {
			state.removeFromListProperty(key, ((BaseMetadataObject) value).getHolder(), this);
		} else {
			state.removeFromListProperty(key, value, this);
		}
	}

	/**
   * Clears a list property of this metadata object.
   * 
   * @param key
   *            the tag for the property whose list should be cleared
	 */
	protected final void clearListProperty(XMLTag key) {
		getCurrentStateForWrite().clearListProperty(key, this);
	}

	/**
   * This ensures that the name is set properly: the NAME value is set if the
   * object isn't persistent and has no name or the same name; otherwise the
   * NEWNAME value is set, and an exception is thrown if the server doesn't
   * support renaming.
	 */
	protected final void setNameOrNewName(String nameValue) {
		String currentName = getPropertyStringValue(MdmXMLTags.NAME);

		// nameValue must be non-null. A persistent object always gets NEW_NAME, even for an
		// unchanged name, and that fails when the server cannot rename.
		if (!isPersistent() && (null == currentName || currentName.length() <= 0 || nameValue.equals(currentName))) {
			setPropertyStringValue(MdmXMLTags.NAME, nameValue);
		} else {
			if (!(getBaseMetadataProvider().getDataProvider().getServerVersion().supportsRenaming())) {
				throw new MetadataRenameNotSupportedException();
			}
			setPropertyStringValue(MdmXMLTags.NEW_NAME, nameValue);
		}
	}

	/**
   * Gather any deleted children into the provided Set.
   * 
   * @param state
   *            the object state
   * @param deletes
   *            the set of BaseMetadataObjects that should be deleted.
   */
	public final void getDeletedChildren(Object state, Set deletes) {
		// A null state adds nothing to the set.
		if (null == state) {
			return;
		}
		((BaseMetadataObjectState) state).getDeletedChildren(deletes);
	}

	/**
   * Gathers the nested sub-objects of this object from its current state.
   * 
   * @param deleteObjects
   *            the list the nested objects are added to.
   * @param recursive
   *            passed on to the current state.
   */
	public final void getNestedSubObjects(List deleteObjects, boolean recursive) {
		getCurrentStateForRead().getNestedSubObjects(deleteObjects, recursive);
	}

	/**
   * Allows for a metadata object to be locked within the timeout period (in ms)
   * 
   * @param timeoutms
   *            timeout in milliseconds
   * @throws WriteLockException
   *             if the lock could not be obtained
	 */
	public final void acquireLock(long timeoutms) throws WriteLockException {
		// make sure that the state manager exists
		if (null == getMetadataStateManager()) {
			// The manager is created on demand so that a lock can be held even on an object that
			// has only been read.
			createMetadataStateManager();
		}

		getMetadataStateManager().acquireLock(getCurrentSystemTransaction(), timeoutms);
	}

	/**
   * Releases a held lock for a metadata object
   * 
   * @throws WriteLockException
   *             if the lock could not be released.
	 */
	public final void releaseLock() throws WriteLockException {
		// Without a state manager no lock can have been taken, so there is nothing to release.
		if (null == getMetadataStateManager()) {
			return;
		}

		getMetadataStateManager().releaseLock(getCurrentSystemTransaction());
	}

	public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name, String ownerName,
			String namespace, MetadataXMLReader reader) throws SAXException {
		return generateIDFromXML(container, tag, name, ownerName, namespace, reader, null);
	}

	/**
   * Method that determines the ID to use for an object currently being built by
   * the XMLParser.
   * 
   * @param container
   *            reference to the object that contains the object currently being
   *            built.
   * @param elementTag
   *            the XMLTag of the XML element being processed.
   * @param name
   *            the name of the object being created.
   * @param ownerName
   *            the value of the OWNER attribute of the current XML construct.
   * @param namespace
   *            the value of the NAMESPACE attribute of the current XML
   *            construct.
   * @param reader
   *            reference to the XML reader used to read the input XML document.
   * @param extraNameValues
   *            additional name values to append to the ID.
   * @return the ID to use for the object currently being built, or null if
   *         one of the name values is missing or empty.
   * @throws SAXException
   *             if there was an error creating a reference to the owning object
   *             of the current object
	 */
	protected static String generateIDFromXML(BaseMetadataObject container, XMLTag elementTag, String name,
			String ownerName, String namespace, MetadataXMLReader reader, List<String> extraNameValues)
			throws SAXException {
		boolean containerRelative;

		// When containerRelative is true the ID is built from the container's internal ID. When false
		// it is built from the namespace, and the owner name becomes the first name value.
		if (elementTag.isXMLExternalObjectReference()) {
			containerRelative = false;
		} else if (elementTag.isXMLObjectReference()) {
			containerRelative = true;
		} else if (null == container) {
			containerRelative = false;
		} else {
			containerRelative = true;
		}

		List<String> limitedNameValues = new ArrayList<String>();
		if (!containerRelative)
			limitedNameValues.add(ownerName);

		String idToUse = null;
		// Returning here happens before the owner name is checked, so a reference with neither a
		// name nor extra values yields null.
		if (null == name && null == extraNameValues)
			return null;

		if (null != name)
			limitedNameValues.add(name);
		if (null != extraNameValues) {
			limitedNameValues.addAll(extraNameValues);
		}

		String[] nameValues = new String[limitedNameValues.size()];
		for (int i = 0; i < nameValues.length; i++) {
			nameValues[i] = limitedNameValues.get(i);
			// Any null or empty value, including a missing owner name in the namespace form, makes
			// the whole ID null rather than a partial one.
			if (null == nameValues[i] || nameValues[i].length() == 0)
				return null;

		}

		// For example, container ID "S.CUBE" with name "M" gives "S.CUBE.M". Namespace "NS" with
		// owner "S" and name "M" gives "NS..S.M", or "S.M" when the namespace is empty.
		if (containerRelative) {
			idToUse = generateID(container, nameValues);
		} else {
			idToUse = generateNamespaceID(namespace, nameValues);
		}

		return idToUse;
	}

	/**
   * Method that, if overridden, will append attributes to the opening tag for
   * the object in the XML document
   */
	protected void appendAdditionalXMLAttributes(MetadataToXMLConverter writer) {
		// default implementation
	}

	/**
   * Method that, if overridden, will append subobject children to the XML
   * document as part of the XML representation for this object.
   */
	protected void appendAdditionalXMLSubobjects(MetadataToXMLConverter writer) {
		// default implementation
	}

	protected void appendXMLString(MetadataToXMLConverter writer, XMLTag nameIdentifier) {
		if (null == nameIdentifier) {
			nameIdentifier = getXMLTag();
		}

		writer.beginElement(nameIdentifier);

		// The ID attribute is written only in 10g mode. Partial 11g XML writes the writer's
		// incremental send state instead of the current state.
		if (writer.getXMLFormat().is10gMode()) {
			writer.appendAttribute(BaseMetadataXMLTags.ID_NAME, getID(), this);
		}

		appendAdditionalXMLAttributes(writer);

		BaseMetadataObjectState state = null;

		if (writer.getXMLFormat().is11gPartialXMLMode()) {
			state = writer.getIncrementalSendState(this);
		} else {
			state = getCurrentStateForRead();
		}

		// Attributes must be added before the state writes its content, and additional subobjects
		// come after it, before the element is closed.
		state.appendXMLString(writer, this);

		appendAdditionalXMLSubobjects(writer);
		writer.endElement(nameIdentifier);
	}

	/**
   * If this MetadataObject is being used as part of an XML representation for
   * another metadata object (the container object), add the attributes that
   * will identify this MetadataObject relative to the other metadata object.
   * 
   * @param container
   *            reference to the containing metadataObject (or null if this
   *            object has no container)
   * @param objRefIDAttribute
   *            the tag for the ID attribute to append.
   * @param writer
   *            reference to the XML writer object.
	 */
	public final void appendObjectRefXMLString(BaseMetadataObject container, XMLTag objRefIDAttribute,
			MetadataToXMLConverter writer) {
		if (null == objRefIDAttribute) {
			objRefIDAttribute = getXMLTag();
		}

		// Inside an attribute list no element is opened or closed, so only attributes are added to
		// the enclosing element.
		if (!writer.isInAttributes()) {
			writer.beginElement(objRefIDAttribute);
		}

		if (writer.getXMLFormat().is10gMode()) {
			writer.appendAttribute(BaseMetadataXMLTags.REF_ID, getID(), this);
		} else {
			appendObjectRefXMLAttributes(container, objRefIDAttribute, writer);
		}
		if (!writer.isInAttributes()) {
			writer.endElement();
		}
	}

	/**
   * Appends the attributes/subelements that are needed in order to identify
   * this metadata object as part of another metadata object's XML
   * representation.
	 */
	protected final void appendObjectRefXMLAttributes(BaseMetadataObject container, XMLTag objRefIDAttribute,
			MetadataToXMLConverter writer) {
		BaseMetadataObject topLevelContainer = null;
		XMLTag idAttribute = null;

		// An explicit tag is used as given only while the writer is in attributes. Otherwise a
		// contained-object tag uses the class's ref-ID attribute when it has one, else NAME.
		if (null != objRefIDAttribute && writer.isInAttributes()) {
			idAttribute = objRefIDAttribute;
		} else if (objRefIDAttribute.isXMLContainedObject() && null != getObjRefIDAttribute()) {
			idAttribute = getObjRefIDAttribute();
		} else {
			idAttribute = BaseMetadataXMLTags.NAME;
		}

		// Attempt to add the ID attributes for this object reference. If this
		// object isn't actually contained within the container object, in some
		// circumstances this may fall back to putting only the "Name" in
		// the attribute
		appendIDAttrsForXMLObjectRef(container, idAttribute, writer);

		topLevelContainer = getTopLevelObject();

		// Owner and namespace are written only for a standalone reference, or one from a different
		// top-level object. The owner is omitted when this object is the owner or the container
		// shares it.
		if (!(writer.isInAttributes()) && (null == container || container.getTopLevelObject() != topLevelContainer)) {

			MdmSchema owner = topLevelContainer.getOwner();

			if (owner != this && (null == container || container.getOwner() != owner)) {
				writer.appendIDAttribute(BaseMetadataXMLTags.OWNER, owner.getName(), owner);
			}

			String namespace = topLevelContainer.getPropertyStringValue(BaseMetadataXMLTags.NAMESPACE);
			if (null != namespace && namespace.length() > 0 && writer.supportsNamespaces()) {
				writer.appendAttribute(BaseMetadataXMLTags.NAMESPACE, namespace, this);
			}
		}
	}

	/**
   * If there is a MetadataObject that is a unique container for this
   * MetadataObject, add the attributes that will identify this MetadataObject
   * relative to that container. If no container exists, add the attributes that
   * will identify this MetadataObject relative to the provided container
   * object.
   * 
   * @param container
   *            reference to the containing metadataObject
   * @param objRefIDAttribute
   *            the tag for the ID attribute to append.
   * @param writer
   *            reference to the XML writer object
	 */
	protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject container, XMLTag objRefIDAttribute,
			MetadataToXMLConverter writer) {
		// if the container != null, use its public ID as the attribute for the
		// element
		if (null != container
				&& (container.getTopLevelObject() != getTopLevelObject() || objRefIDAttribute
						.isXMLExternalObjectReference())) {
			List aNameVector = new LinkedList();
			BaseMetadataObject containedObject;

			// walk up to the root of the containership chain
			for (containedObject = this; containedObject != null; containedObject = containedObject.getContainedByObject()) {
				String idValue = writer.getIDValue(containedObject.getName(), containedObject);

				// if a container along the way doesn't produce a name, no
				// attribute is appended.
				if (null == idValue || idValue.length() == 0) {
					// One container without a name suppresses the attribute entirely; the
					// name-only form is not used as a fallback.
					return;
				}

				aNameVector.add(0, idValue);

				if (containedObject.isTopLevelObject())
					break;
			}

			String[] nameValues = new String[aNameVector.size()];
			aNameVector.toArray(nameValues);

			String itsInternalID = generateID(nameValues);
			writer.appendAttribute(objRefIDAttribute, itsInternalID, container, false);

			return;

		}
		// otherwise, just use the object's name
		appendNameForXMLObjectRef(container, objRefIDAttribute, writer);
	}

	/**
   * Appends the name attribute that is needed in order to identify this
   * metadata object as part of another metadata object's XML representation.
	 */
	protected final void appendNameForXMLObjectRef(BaseMetadataObject container, XMLTag objRefIDAttribute,
			MetadataToXMLConverter writer) {
		// add the name of the object to the reference.
		if (null != getName() && getName().length() > 0) {
			// objects with a private name space don't get their name written
			// as the "Name" attribute.
			if (!hasPrivateName() || BaseMetadataXMLTags.NAME != objRefIDAttribute)
				writer.appendIDAttribute(objRefIDAttribute, getName(), this);

		}
	}

	/**
   * Sets a value for a String property in the state selected by the
   * persistence type.
   * 
   * @param key
   *            property tag for this property
   * @param value
   *            String value to set
   */
	final void internalSetStringProperty(XMLTag key, String value, int persistenceType) {
		internalSetStringProperty(key, value, persistenceType, false);
	}

	/**
   * Sets a value for a String property in the state selected by the
   * persistence type.
   * 
   * @param key
   *            property tag for this property
   * @param value
   *            String value to set
   */
	final void internalSetStringProperty(XMLTag key, String value, int persistenceType, boolean verifyChange) {
		// The target state follows getTransientOrPersistentState, so the same call may write the
		// persistent state or an incremental one.
		ObjectHolder valueHolder = new ObjectHolder(value);
		if (verifySetProperty(key, valueHolder)) {
			getTransientOrPersistentStateForWrite(persistenceType).setPropertyStringValue(key, (String) valueHolder.getObject(),
					getBaseMetadataProvider(), this, verifyChange);
		}
	}

	/**
	 * Hook for subclasses. Returning false drops the write, and the value inside the holder may be
	 * replaced before it is stored.
	 */
	protected boolean verifySetProperty(XMLTag key, ObjectHolder valueHolder) {
		return true;
	}

	/**
	 * objectValue must be a MetadataObjectHolder.
	 */
	final void internalMapProperty(XMLTag key, Object objectValue, Object keyValue, short persistenceType) {
		MetadataObjectHolder objHolder = (MetadataObjectHolder) objectValue;

		BaseTransaction transaction = (BaseTransaction) getCurrentSystemTransaction();

		getTransientOrPersistentStateForWrite(persistenceType).mapObject(key, objHolder, keyValue, this);
	}

	/**
   * Adds a value to a list property for this metadata object.
   * 
   * @param key
   *            the tag for the property to manipulate
   * @param value
   *            the value to add to the property
   * @param propertyPosition
   *            the position in the list for the new value.
	 */
	final void internalAddToListProperty(XMLTag key, Object value, int propertyPosition, short persistenceType) {
		// Values are stored exactly as given. There is no holder conversion or deleted check,
		// unlike addToListProperty.
		if (!(getTransientOrPersistentStateForRead(persistenceType).listPropertyContainsValue(key, value))) {
			getTransientOrPersistentStateForWrite(persistenceType).addToListProperty(key, value, propertyPosition,
					this);
		}
	}

	/**
   * Removes a value from a list property for this metadata object.
   * 
   * @param key
   *            the tag for the property to manipulate
   * @param value
   *            the object to remove.
	 */
	final void internalRemoveFromListProperty(XMLTag key, Object value, short persistenceType) {
		getTransientOrPersistentStateForWrite(persistenceType).removeFromListProperty(key, value, this);
	}

	/**
   * Clears a list property of this metadata object.
   * 
   * @param key
   *            the tag for the property whose list should be cleared
	 */
	final void internalClearListProperty(XMLTag key, short persistenceType) {
		getTransientOrPersistentStateForWrite(persistenceType).clearListProperty(key, this);
	}

	/**
   * Sets a value for an Object property in the state selected by the
   * persistence type.
   * 
   * @param key
   *            property tag for this property
   * @param value
   *            value to set
   * @param persistenceType
   *            the persistence type that selects the state to write to
   */
	final void internalSetObjectProperty(XMLTag key, Object value, short persistenceType) {
		internalSetObjectProperty(key, value, persistenceType, false);
	}

	final void internalSetObjectProperty(XMLTag key, Object value, short persistenceType, boolean verifyChange) {
		ObjectHolder valueHolder = new ObjectHolder(value);
		if (verifySetProperty(key, valueHolder)) {
			getTransientOrPersistentStateForWrite(persistenceType).setPropertyObjectValue(key, valueHolder.getObject(),
					getBaseMetadataProvider(), this, verifyChange);
		}
	}

	/**
   * Gets the incremental transaction of the transaction provider of this
   * metadata object's data provider.
	 */
	private final Transaction getIncrementalTransaction() {
		return getBaseMetadataProvider().getDataProvider().getBaseTransactionProvider().getIncrementalTransaction();
	}

	/**
   * Gets the current system transaction of the transaction provider of this
   * metadata object's data provider.
	 */
	private final Transaction getCurrentSystemTransaction() {
		return getBaseMetadataProvider().getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();
	}

	/**
   * This sets up the metadata state manager with state and context
   * information.
	 */
	private final void createMetadataStateManager() {
		// A manager built over an existing persistent state is seeded with that state and no
		// transaction. Otherwise it starts from the provider's initial state, tied to the current
		// system transaction.
		BaseMetadataObjectStateProvider provider = BaseMetadataObjectStateProvider.INSTANCE;
		BaseMetadataObjectState state = getPersistentState();

		if (null != state) {
			setMetadataStateManager(new MetadataStateManager(provider, state, null, this));
		} else {
			IncrementalMetadataState newState = provider.getInitialState(null);
			setMetadataStateManager(new MetadataStateManager(provider, newState, getCurrentSystemTransaction(), this));
		}
	}

	/**
   * returns a reference to the BaseMetadataProvider that created this metadata
   * object.
   * 
   * @return the BaseMetadataProvider that created this metadata object.
	 */
	public final BaseMetadataProvider getBaseMetadataProvider() {
		return m_MetadataProvider;
	}

	final BaseMetadataObjectState getIncrementalChangesSinceState(MetadataContext oldContext, MetadataContext newContext) {
		checkRefetchPersistentState();
		if (null != getPersistentState() && null == getMetadataStateManager()) {
			return getPersistentState();
		}

		if (null == getMetadataStateManager()) {
			createMetadataStateManager();
		}

		BaseMetadataObjectState state = (BaseMetadataObjectState) getMetadataStateManager().getIncrementalStateSince(
				newContext, oldContext);

		if (null == state)
			state = getPersistentState();

		if (null == state)
			throw new TransactionalObjectInvalidException();

		return state;
	}

	/**
   * Accesses the IncrementalMetadataState for this metadata object for the
   * given transaction.
   * 
   * @return the IncrementalMetadataState for this object applicable for the
   *         given transaction.
   * @throws TransactionalObjectInvalidException
   *             if the object has no state.
	 */
	final Object getCurrentStateForRead(Transaction context) {
		return getCurrentStateForRead(context, true);
	}

	/**
	 * An object that has a persistent state but no state manager is served straight from the
	 * persistent state. No manager is created, so objects that were only read stay lightweight.
	 */
	private final Object getCurrentStateForRead(Transaction context, boolean throwException) {
		checkRefetchPersistentState();
		if (null != getPersistentState() && null == getMetadataStateManager()) {
			return getPersistentState();
		}

		if (null == getMetadataStateManager()) {
			createMetadataStateManager();
		}

		// With throwException false this returns null instead of throwing when neither an
		// incremental nor a persistent state exists; hasState() relies on that.
		Object state = getMetadataStateManager().getIncrementalStateForRead(context);

		// The manager may have no incremental state for this context; the persistent state is then
		// the answer.
		if (null == state)
			state = getPersistentState();

		if (null == state && throwException)
			throw new TransactionalObjectInvalidException();

		return state;
	}

	private final BaseMetadataObjectState getCurrentStateForRead() {
		return (BaseMetadataObjectState) getCurrentStateForRead(getCurrentSystemTransaction(), true);
	}

	/**
	 * Writes always go to the incremental transaction, while getCurrentStateForRead() uses the
	 * current system transaction. A write is therefore read back only where the manager resolves
	 * the system transaction to that state.
	 */
	private final BaseMetadataObjectState getCurrentStateForWrite() {
		// Always use the incremental state when writing
		return getStateForWrite(getIncrementalTransaction(), false);
	}

	private final void verifyIsolationState() {
		if (null == getContainedByObject()) {
			return;
		}

		// don't bother if there is no branch
		Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
		// A child that also exists outside a branch that holds its container gets its own isolation
		// state there, so it stays isolated along with the container. A child new in the branch has
		// no state outside it to isolate.
		if (null != branch && isPersistent() && branch.containsObject(getContainedByObject())) {
			createIsolationState(branch);
		}
	}

	public final void createIsolationState(MetadataContext context) {
		getStateForWrite(context, true);
	}

	/**
	 * The update-support check comes first, so a read-only provider fails before a state manager
	 * is created. The deleted check follows manager creation, and a manager that cannot produce a
	 * state also throws.
	 */
	private final BaseMetadataObjectState getStateForWrite(MetadataContext context, boolean isolation) {
		  if(!getBaseMetadataProvider().supportsMetadataUpdate())
		     throw new MetadataUpdateNotSupportedException("UpdateNotSupported");

		checkRefetchPersistentState();
		if (null == getMetadataStateManager()) {
			createMetadataStateManager();
		}

		if (isDeleted()) {
			throw new TransactionalObjectInvalidException();
		}

		BaseMetadataObjectState state = (BaseMetadataObjectState) getMetadataStateManager().findOrCreateIncrementalStateForWrite(
				context, isolation);

		if (null == state) {
			throw new TransactionalObjectInvalidException();
		}

		return state;
	}

	/**
   * Gets the MetadataObjectHolder for the MetadataObject.
   * 
   * @return the MetadataObjectHolder
	 */
	final MetadataObjectHolder getHolder() {
		return m_Holder;
	}

	/**
   * Gets the ID for a MetadataObject.
   * 
   * @return String containing the ID for a MetadataObject
   */
	public String getID() {
		return getInternalID();
	}

	/**
   * Gets the internal ID for a MetadataObject.
   * 
   * @return String containing the internal ID for a MetadataObject
   */
	public final String getInternalID() {
		return m_InternalID;
	}

	/**
   * returns the Name value of the object
   * 
   * @return String - Name value of the object
	 */
	public String getName() throws MetadataNotFoundException {
		return getPropertyStringValue(BaseMetadataXMLTags.NAME);
	}

	public String getNewName() {
		return getPropertyStringValue(MdmXMLTags.NEW_NAME);
	}

	/**
   * Gets the MetadataStateManager associated with this object.
   * 
   * @return the MetadataStateManager associated with this object.
	 */
	private final MetadataStateManager getMetadataStateManager() {
		return m_MetadataStateManager;
	}

	public void updatePersistentState(short persistenceType) {
		if (isDeleted()) {
			return;
		}

		// The state is updated first; changePersistenceType then makes the current state the
		// persistent one if the type changed. Deleted objects are skipped.
		getCurrentStateForRead().updatePersistentState(persistenceType);

		// make sure that the persistence state has the correct
		// persistence type after being updated
		changePersistenceType(persistenceType, true);
	}

	/**
   * Gets the active transaction associated with this object in this session.
   * 
   * @return the active transaction (null if no state manager exists)
	 */
	public Transaction getActiveTransaction() {
		if (null == getMetadataStateManager()) {
			return null;
		}

		Transaction systemTransaction = getCurrentSystemTransaction();

		return getMetadataStateManager().getActiveTransaction(systemTransaction);
	}

	public Transaction getActiveTransaction(Transaction systemTransaction) {
		if (null == getMetadataStateManager()) {
			return null;
		}

		return getMetadataStateManager().getActiveTransaction(systemTransaction);
	}

	/**
   * Gets the persistent state.
   * 
   * @return the persistent state.
	 */
	final BaseMetadataObjectState getPersistentState() {
		return m_PersistentState;
	}

	private final BaseMetadataObjectState getPersistentStateForWrite() {
		if (null == getMetadataStateManager()) {
			return getPersistentState();
		} else {
			return (BaseMetadataObjectState) (getMetadataStateManager().findOrCreateIncrementalStateForWrite(
					PersistentMetadataContext.INSTANCE));
		}
	}

	/**
   * checks to see if a property value has been set for this object
   * 
   * @param key
   *            the property tag for which the request is being made.
   * @return true if the specified property has been set, false if not
	 */
	protected final synchronized boolean hasProperty(XMLTag key) {
		return getCurrentStateForRead().hasProperty(key);
	}

	public final synchronized boolean hasState() {
		return getCurrentStateForRead(getCurrentSystemTransaction(), false) != null;
	}

	/**
   * Gets the values of a list property
   * 
   * @param key
   *            the tag for the property request
   * @return a list of the values contained in the list property
	 */
	protected final synchronized List getPropertyListValues(XMLTag key) {
		return getCurrentStateForRead().getPropertyListValues(key, getBaseMetadataProvider());
	}

	/**
   * Provides the value of a MetadataObject property
   * 
   * @param key
   *            the tag for the requested property
   * @return Object containing the value of the property
	 */
	protected final synchronized Object getPropertyObjectValue(XMLTag key) {
		return getCurrentStateForRead().getPropertyObjectValue(key, getBaseMetadataProvider());
	}

	/**
	 * Types 0 and 3 read the current state. Any other type reads the persistent state directly, so
	 * the object must have one.
	 */
	protected final synchronized Object getPropertyObjectValue(XMLTag key, short persistenceType) {
		if (persistenceType == 0
				|| persistenceType == 3) {
			return getCurrentStateForRead().getPropertyObjectValue(key, getBaseMetadataProvider());
		} else {
			return getPersistentState().getPropertyObjectValue(key, getBaseMetadataProvider());
		}
	}

	private final synchronized MetadataObjectHolder getPropertyObjectHolder(XMLTag key, short persistenceType) {
		if (persistenceType == 0
				|| persistenceType == 3) {
			return getCurrentStateForRead().getPropertyObjectHolder(key);
		} else {
			return getPersistentState().getPropertyObjectHolder(key);
		}
	}

	/**
   * Provides the value of a String property
   * 
   * @param key
   *            the tag for the requested property
   * @return String containing the value of the property
	 */
	protected final synchronized String getPropertyStringValue(XMLTag key) {
		return getCurrentStateForRead().getPropertyStringValue(key);
	}

	/**
   * Provides the value of a String property
   * 
   * @param key
   *            the tag for the requested property
   * @return String containing the value of the property
	 */
	protected final synchronized String getPropertyStringValue(XMLTag key, short persistenceType) {
		if (persistenceType == 0
				|| persistenceType == 3) {
			return getCurrentStateForRead().getPropertyStringValue(key);
		} else {
			return getPersistentState().getPropertyStringValue(key);
		}
	}

	/**
   * Provides the value of a String property as an int.
   * 
   * @param key the tag for the requested property
   * @param defaultValue the value to return if the specified property value
   * is unavailable.
   * @return the int value of the propery.
	 */
	protected final synchronized int getPropertyIntegerValue(XMLTag key, int defaultValue) {
		return getCurrentStateForRead().getPropertyIntegerValue(key, defaultValue);
	}

	/**
   * Provides the value of a boolean property
   * 
   * @param key
   *            the tag for the requested property
   * @return true if the property value is "True"
	 */
	protected final synchronized boolean getPropertyBooleanValue(XMLTag key) {
		// Only the exact string "True" is true; null, "true" and "False" all read as false.
		return "True".equals(getPropertyStringValue(key));
	}

	/**
   * Gets the XMLTag for this MetadataObject.
   * 
   * @return the XMLTag
	 */
	protected abstract XMLTag getXMLTag();

	/**
   * Initializes the contained-by property of this object from the given value.
   * 
   * @param container
   *            the value for the contained-by property
   * @param action
   *            the reader action for the property
   * @return always true
	 */
	protected boolean initializeContainedByProperty(Object container, XMLReaderPropertyAction action) {
		getContainedByPropertyTag().initializeProperty(this, container, action);

		// The container is known only once the property is set, so the isolation check has to come
		// after it.
		verifyIsolationState();

		return true;
	}

	/**
   * Gets the Property Tag used to identify the property that indicates
   * containership of this Metadata Object.
   * 
   * @return the tag that would be used to denote the container object
	 */
	public final XMLTag getContainedByPropertyTag() {
		return getMetadataObjectClass().getContainedByPropertyTag();
	}

	public static XMLTag classGetContainedByPropertyTag() {
		return BaseMetadataXMLTags.CONTAINER_OBJECT;
	}

	/**
   * Gets the locally defined XMLTag that matches the name in the given format
   * version, or null if there is none.
	 */
	protected XMLTag getPropertyXMLTag(String name, String version) {
		return findXMLTag(name, version, LOCAL_TAGS);
	}

	/**
   * returns the XMLTag that maps to the specifed name in the given format
   * version in the array of XMLTags
   * 
   * @param name
   *            name to be mapped to an XMLTag
   * @param version
   *            the format version the name is read in
   * @param map
   *            an array of XMLTags to be checked for an XMLTag that maps to
   *            the name.
   * @return the XMLTag that maps to the name. Returns null if there is no
   *         match.
	 */
	protected final XMLTag findXMLTag(String name, String version, XMLTag[] map) {
		for (int i = 0; i < map.length; i++) {
			// The first tag that matches wins.
			if (map[i].matches(name, version))
				return map[i];
		}

		return null;
	}

	/**
   * Get the BaseMetadataObject that is directly containing this
   * BaseMetadataObject.
   * 
   * @return the BaseMetadataObject that is directly containing this
   *         BaseMetadataObject.
	 */
	public final BaseMetadataObject getContainedByObject() {
		return (BaseMetadataObject) getPropertyObjectValue(getContainedByPropertyTag());
	}

	/**
   * Get the BaseMetadataObject that is directly containing this
   * BaseMetadataObject.
   * 
   * @param persistenceType
   * @return the BaseMetadataObject that is directly containing this
   *         BaseMetadataObject.
	 */
	public final BaseMetadataObject getContainedByObject(short persistenceType) {
		return (BaseMetadataObject) getPropertyObjectValue(getContainedByPropertyTag(), persistenceType);
	}

	protected final void setContainedByObject(BaseMetadataObject container) {
		setPropertyObjectValue(getContainedByPropertyTag(), container);
	}

	/**
   * Accesses the deletion status of a MetadataObject
   * 
   * @return true if the MetadataObject has been deleted, false if not
	 */
	public final boolean isDeleted() {
		return m_Deleted;
	}

	/**
   * Gets the modification status of an object change based on the provided
   * states.
   * 
   * @param persistedChange
   * @param incrementalChange
	 */
	protected boolean isModified(Object persistedChange, Object incrementalChange, Transaction systemTransaction) {
		// Both comparisons are by identity: a change is a state other than both the persistent
		// state and the incremental one.
		return (persistedChange != getPersistentState() && persistedChange != incrementalChange);
	}

	/**
   * Gets the modification status of an object change based on the provided
   * generation numbers.
   * 
   * @param oldGen
   * @param newGen
	 */
	protected boolean isModified(long oldGen, long newGen, Transaction systemTransaction) {
		// A type-2 object whose new generation is 0 always counts as modified. An object still
		// served only from its persistent state never does.
		if (2 == getPersistenceType() && 0L == newGen) {
			return true;
		}

		if (null != getPersistentState() && null == getMetadataStateManager()) {
			// there is no isolation state
			return false;
		}

		return (oldGen != newGen);
	}

	/**
   * Gets the modification status of an object change based on the start and
   * end system transactions.
	 */
	final boolean isModifiedBetween(Transaction systemTransactionStart, Transaction systemTransactionEnd) {
		if (null == getMetadataStateManager()) {
			return false; // no state. it was non-existant
		}

		Transaction startContext = getMetadataStateManager().getActiveTransaction(systemTransactionStart);

		if (startContext == null) {
			return false; // it was nonexistant
		}

		// Modified means the state active at the start is not an ancestor of the end transaction.
		// No manager, or no state at the start, means not modified.
		if (!startContext.isAncestorOf(systemTransactionEnd)) {
			return true;
		}

		return false;
	}

	/**
   * Gets the persistent status of this MetadataObjectInterface
   * 
   * @return persistent status
	 */
	public final boolean isPersistent() {
		return isPersistent(true);
	}

	/**
	 * The false form skips the refetch check. It is used on paths that only need the stored type,
	 * such as rollback, revert and choosing a state by persistence type.
	 */
	private boolean isPersistent(boolean forceCheck) {
		if (forceCheck) {
			checkRefetchPersistentState();
		}

		// Both 0 and the initial -1 count as non-persistent. Every other stored type (1, 2) counts
		// as persistent.
		return getPersistenceType() != 0
				&& getPersistenceType() != -1;
	}

	private final void setPersistenceType(short persistenceType) {
		m_PersistenceType = persistenceType;
	}

	protected final short getPersistenceType() {
		return m_PersistenceType;
	}

	final boolean isPersistent(Transaction context) {
		if (null == getPersistentState())
			return false;

		// if the persistent state is the current state, the object doesn't have
		// isolation state and is persistent

		return (getCurrentStateForRead() == getPersistentState());
	}

	/**
   * Sets a reference to another property
   * 
   * @param key
   *            the reference tag to use for this reference
   * @param associatedObject
   *            the MetadataObjectInterface for this reference
   * @param referencedObject
   *            the target MetadataObjectInterface for this reference
	 */
	protected final synchronized void mapObject(XMLTag key, MetadataObject associatedObject,
			MetadataObject referencedObject) {
		// A null associated object makes this a no-op. Holders are looked up by ID from the
		// provider, and a null referenced object maps to a null holder.
		if (null == associatedObject) {
			return;
		}

		// create a new isolation state for this object
		BaseMetadataObjectState state = getCurrentStateForWrite();
		MetadataObjectHolder referencedObjectHolder = null;

		MetadataObjectHolder associatedObjectHolder = getBaseMetadataProvider().getObjectHolder(
				associatedObject.getID());

		if (null != referencedObject) {
			referencedObjectHolder = getBaseMetadataProvider().getObjectHolder(referencedObject.getID());
		}

		state.mapObject(key, associatedObjectHolder, referencedObjectHolder, this);
	}

	/**
   * Sets a reference to another property using a string value.
   * 
   * @param key
   *            the reference tag to use for this reference
   * @param associatedObject
   *            the MetadataObjectInterface for this reference
   * @param referencedObject
   *            the string value for this reference
	 */
	protected final synchronized void mapValue(XMLTag key, MetadataObject associatedObject, String referencedObject) {
		if (null == associatedObject) {
			return;
		}

		// create a new isolation state for this object
		BaseMetadataObjectState state = getCurrentStateForWrite();

		MetadataObjectHolder associatedObjectHolder = getBaseMetadataProvider().getObjectHolder(
				associatedObject.getID());

		state.mapObject(key, associatedObjectHolder, referencedObject, this);
	}

	/**
   * retrieve a reference to some other aspect of the database that corresponds
   * directly to this textual element.
   * 
   * @param key
   *            the reference tag being retrieved.
   * @param associatedObject
   *            the other object holding the aspect of the database schema that
   *            corresponds directly to this textual element.
   * @return a reference to the associatedObject
	 */
	protected final MetadataObject getMappedObject(XMLTag key, MetadataObject associatedObject) {
		if (null == associatedObject) {
			return null;
		}

		return getCurrentStateForRead().getMappedObject(key, associatedObject, getBaseMetadataProvider());
	}

	/**
   * retrieve the string value mapped for the given object.
   * 
   * @param key
   *            the reference tag being retrieved.
   * @param associatedObject
   *            the object the value is mapped for.
   * @return the mapped value
	 */
	protected final String getMappedValue(XMLTag key, MetadataObject associatedObject) {
		if (null == associatedObject) {
			return null;
		}

		return getCurrentStateForRead().getMappedValue(key, associatedObject, getBaseMetadataProvider());
	}

	/**
   * This method allows a subclass of BaseMetadataObject to determine whether or
   * not the version of the server is a version that is later than some other
   * version.
   * 
   * @param serverVersion
   *            the version to compare against
   * @return a boolean reflecting whether or not the version of the server is
   *         later than the version represented by serverVersion.
	 */
	protected boolean isServerVersionLaterThan(int[] serverVersion) {

		return (this.getBaseMetadataProvider().getDataProvider().isServerVersionLaterThan(serverVersion));
	}

	/**
	 * @param persistenceType
	 *            the persistenceType to set
	 */
	protected final void setInitialPersistenceType(short persistenceType) {
		// The object starts at -1, so during construction case 2 always gets a fresh persistent
		// state. Its 0 branch applies only when this is called again on an object created with
		// type 0; the incremental state already written then becomes the persistent state.
		switch (persistenceType) {
		case 0:
			// create the state for write up front
			getCurrentStateForWrite();
			break;
		case 1:
		case 3:
			setPersistentState(new BaseMetadataObjectState());
			break;

		case 2:
			if (0 == getPersistenceType()) {
				setPersistentState(getCurrentStateForRead());
			} else if (-1 == getPersistenceType()) {
				setPersistentState(new BaseMetadataObjectState());
			}

		default:
			break;
		}

		// Type 3 is only a creation-time choice: it is always stored as 1, so getPersistenceType()
		// never returns 3.
		if (persistenceType == 3) {
			persistenceType = 1;
		}
		setPersistenceType(persistenceType);
	}

	/**
   * Sets the deletion status of a MetadataObject
   * 
   * @param deletionStatus
   *            deletion status (true = deleted)
	 */
	private final void setDeleted(boolean deletionStatus) {
		m_Deleted = deletionStatus;
	}

	/**
   * Sets the holder of the MetadataObjectInterface
   * 
   * @param holder
   *            holder for the MetadataObjectInterface
	 */
	final void setHolder(MetadataObjectHolder holder) {
		m_Holder = holder;
	}

	/**
   * Sets the internal ID of this object
   * 
   * @param id
   *            the internal ID
	 */
	protected final void setInternalID(String id) {
		m_InternalID = id;
	}

	/**
   * returns the internal ID built from the owner or container ID and the
   * name, or null if the name is empty or the ID is unchanged.
	 */
	protected String generateInternalID() {
		// getName() and getInternalID() must both be non-null here. An empty name yields null, so
		// the ID is left alone.
		if (getName().length() == 0) {
			return null;
		}

		StringBuffer aBuffer = new StringBuffer(getInternalID().length());

		// A top-level object is prefixed by its owner name, e.g. "SCOTT.SALES". A contained object
		// is prefixed by its container's ID, e.g. "SCOTT.SALES.AMOUNT"; with neither, the name is
		// used alone.
		if (isTopLevelObject()) {
			String ownerName = getOwnerName();

			if (null != ownerName && ownerName.length() > 0) {
				aBuffer.append(ownerName);
				aBuffer.append(".");
			}
		} else if (null != getContainedByObject()) {
			aBuffer.append(getContainedByObject().getID());
			aBuffer.append(".");
		}

		aBuffer.append(getName());

		String internalID = aBuffer.toString();

		// Null for an unchanged ID lets updateIDsOfSelfAndChildren skip the re-registration.
		if (internalID.equals(getInternalID())) {
			return null;
		}

		return internalID;
	}

	/**
   * associates the metadata object with the metadata provider it exists
   * within.
   * 
   * @param provider
   *            the metadata provider that this metadata object exists within.
	 */
	private final void setMetadataProvider(BaseMetadataProvider provider) {
		m_MetadataProvider = provider;
	}

	private final void setMetadataStateManager(MetadataStateManager stateManager) {
		m_MetadataStateManager = stateManager;
	}

	private final void setPersistentState(BaseMetadataObjectState persistentState) {
		m_PersistentState = persistentState;
	}

	/**
   * sets the value of a MetadataObject property
   * 
   * @param key
   *            the tag for the requested property
   * @param value
   *            value to be set as a property - will be converted appropriately
	 */
	protected final synchronized void setPropertyObjectValue(XMLTag key, Object value) {
    // A deleted object is rejected before verifySetProperty runs.
    if (value instanceof BaseMetadataObject && ((BaseMetadataObject) value).isDeleted()) {
      throw new TransactionalObjectInvalidException();
    }
		ObjectHolder valueHolder = new ObjectHolder(value);

		if (!verifySetProperty(key, valueHolder)) {
			return;
		}

		BaseMetadataObjectState state = getCurrentStateForWrite();

		// The check is on the value after verifySetProperty, which may have replaced it. Any
		// MetadataObject is stored as the provider's holder for its ID.
		if (valueHolder.getObject() instanceof MetadataObject) {
			MetadataObject anObject = (MetadataObject) valueHolder.getObject();

			state.setPropertyObjectValue(key, getBaseMetadataProvider().getObjectHolder(anObject.getID()),
					getBaseMetadataProvider(), this);
		} else {
			state.setPropertyObjectValue(key, valueHolder.getObject(), getBaseMetadataProvider(), this);
		}
	}

	/**
   * sets the value of a String property
   * 
   * @param key
   *            the tag for the requested property
   * @param stringValue
   *            String value to set as a property
   * @param verifyChange
   *            if true, will actually check to see if the value has changed
	 */
	protected final synchronized void setPropertyStringValue(XMLTag key, String stringValue, boolean verifyChange) {
		ObjectHolder valueHolder = new ObjectHolder(stringValue);
		if (verifySetProperty(key, valueHolder)) {
			getCurrentStateForWrite().setPropertyStringValue(key, (String) valueHolder.getObject(),
					getBaseMetadataProvider(), this, verifyChange);
		}
	}

	/**
	 * Sets the value of a String property
	 * 
	 * @param key
	 *            the tag for the requested property
	 * @param stringValue
	 *            String value to set as a property
	 */
	protected final synchronized void setPropertyStringValue(XMLTag key, String stringValue) {
		setPropertyStringValue(key, stringValue, false);
	}

	/**
   * sets the value of a String property as an int
   * 
   * @param key
   *            the tag for the requested property
   * @param intValue
   *            integer value to set as the property
	 */
	protected final synchronized void setPropertyIntegerValue(XMLTag key, int intValue) {
		getCurrentStateForWrite().setPropertyIntegerValue(key, intValue, getBaseMetadataProvider(), this);
	}

	/**
   * sets the value of a Boolean String property
   * 
   * @param key
   *            the tag for the requested property
   * @param booleanValue
   *            boolean value to set as the property
	 */
	protected final synchronized void setPropertyBooleanValue(XMLTag key, boolean booleanValue) {
		// pass in as a String "True" for true and "False" for false

		BaseMetadataObjectState state = getCurrentStateForWrite();

		if (booleanValue) {
			// Booleans are stored as the strings "True" and "False" that getPropertyBooleanValue
			// compares against.
			state.setPropertyStringValue(key, "True", getBaseMetadataProvider(), this);
		} else {
			state.setPropertyStringValue(key, "False", getBaseMetadataProvider(), this);
		}
	}

	/**
   * copies a property from one metadata object to another - the property to
   * copy is specified by its tag.
   * 
   * @param destination
   *            the MetadataObjectInterface to copy to
   * @param key
   *            the tag for the property to be copied.
	 * @throws CopyException
   *             if the copy fails
	 */
	public void copyPropertyTo(BaseMetadataObject destination, XMLTag key, CopyPolicy policy,
			CopyPolicy.CopyReferenceType mask) throws CopyException {
		BaseMetadataObjectState source = getCurrentStateForRead();
		// The destination's incremental write state receives the copy, so the destination must be
		// writable and not deleted.
		BaseMetadataObjectState copy = destination.getCurrentStateForWrite();
		source.copyPropertyTo(copy, key, getBaseMetadataProvider(), policy, mask);
	}

	/**
   * copies all properties from one object to another.
   * 
   * @param destination
   *            the destination for the property copy.
   * @param policy
   *            the copy policy to use.
   * @param mask
   *            the reference types to copy.
	 * @throws CopyException
   *             if the copy fails
	 */
	public void copyAllPropertiesTo(BaseMetadataObject destination, CopyPolicy policy,
			CopyPolicy.CopyReferenceType mask) throws CopyException {
		BaseMetadataObjectState source = getCurrentStateForRead();
		BaseMetadataObjectState copy = destination.getCurrentStateForWrite();
		source.copyAllPropertiesTo(copy, getBaseMetadataProvider(), policy, mask);
	}

	/**
   * Gets all the Source based MetadataObjects that are referenced by the
   * MetadataObject.
   * 
   * @param destinationVector
   *            List to add the referenced Sources to.
	 */
	public void gatherReferencedSources(List destinationVector, Transaction context) {
		BaseMetadataObjectState state = (BaseMetadataObjectState) getCurrentStateForRead(context);

		state.gatherReferencedSources(destinationVector);
	}

	/**
   * Gets all the Source based MetadataObjects that are referenced by the
   * MetadataObject.
   * 
   * @param destinationVector
   *            List to add the referenced Sources to.
	 */
	public void gatherReferencedSources(List destinationVector) {
		// The active transaction is null when no state manager exists yet.
		gatherReferencedSources(destinationVector, this.getActiveTransaction());
	}

	public Object getTransactionalState(Transaction context) {
		return getCurrentStateForRead(context);
	}

	/**
	 * Generation numbers: 0 when only a persistent state exists, 1 when the object has neither a
	 * persistent state nor a manager, otherwise the manager's number for the context.
	 */
	final long getStateGenerationNumber(Transaction context) {
		checkRefetchPersistentState();
		if (null != getPersistentState() && null == getMetadataStateManager()) {
			return 0L;
		}

		if (null == getMetadataStateManager()) {
			return 1L;
		}

		return getMetadataStateManager().getIncrementalStateGenerationNumber(context);
	}

	private final long getCurrentStateGenerationNumber() {
		return getStateGenerationNumber(getCurrentSystemTransaction());
	}

	/**
   * generates a dotted string based on the name values passed into the method,
   * this typically results in an ID that composed of the container object ID as
   * well as the names of the objects being created by the current object: e.g.
   * 
   * <P>
   * &nbsp;&lt;Cube name="SALES" dimRefs="SET1 SET2 SET3"&gt/<P>
   * </P>
   * "SET1.SET2.SET3" would be the object ID for this cube reference pattern.
   * 
   * @param nameValues
   *            the array of name values to append as type of object being
   *            described.
   * @return the string created from the concatenation of name values.
	 */
	protected static String generateID(String[] nameValues) {
		StringBuffer aBuffer = new StringBuffer();

		// The loop stops at the first null entry, so {"A","B",null,"D"} gives "A.B" and an empty
		// array gives "".
		for (int i = 0; i < nameValues.length && nameValues[i] != null; i++) {
			if (i != 0) {
				aBuffer.append(".");
			}

			aBuffer.append(nameValues[i]);
		}

		return aBuffer.toString();
	}

	/**
   * generate an identifier string given the calling object and a
   * previously generated identifier string that describes the structure of the
   * current object.
   * 
   * @param callingObject
   *            the object whose internal ID starts the identifier.
   * @param previousName
   *            the previously generated string.
   * @return the dotted concatination of the internal ID and previousName
	 */
	protected static String generateID(BaseMetadataObject callingObject, String previousName) {
		StringBuffer aBuffer = new StringBuffer();

		// The result is the calling object's internal ID, a dot, then the given string, e.g.
		// "S.CUBE" and "M" give "S.CUBE.M".
		aBuffer.append(callingObject.getInternalID());
		aBuffer.append(".");
		aBuffer.append(previousName);

		return aBuffer.toString();
	}

	/**
   * generate an identifier string given the calling object and the name
   * values.
   * 
   * @param callingObject
   *            the object whose internal ID starts the identifier.
   * @param nameValues
   *            the name values to append.
   * @return the dotted concatination of the internal ID and the name values
	 */
	protected static String generateID(BaseMetadataObject callingObject, String[] nameValues) {
		return generateID(callingObject, generateID(nameValues));
	}

	/**
   * generate an identifier string given the name of the owner object and the
   * name values.
   * 
   * @param ownerName
   *            the value of the name of the object's owner
   * @param nameValues
   *            the name values of the object itself
   * @return the ownerName, followed by two dots and the dotted name values
	 */
	protected static String generateNamespaceID(String ownerName, String[] nameValues) {
		StringBuffer aBuffer = new StringBuffer();

		// The owner is separated by two dots and the names by one: "OWN", {"X","Y"} gives
		// "OWN..X.Y". A null or empty owner leaves just "X.Y".
		if (null != ownerName && ownerName.length() > 0) {
			aBuffer.append(ownerName);
			aBuffer.append("..");
		}

		for (int i = 0; i < nameValues.length && nameValues[i] != null; i++) {
			if (i != 0) {
				aBuffer.append(".");
			}

			aBuffer.append(nameValues[i]);
		}

		return aBuffer.toString();
	}

	/**
   * Gets the schema owning this object. An object without a container
   * belongs to the root schema of an Mdm metadata provider.
   * 
   * @return the owning schema or <code>null</code> if there is none.
	 */
	public MdmSchema getOwner() {
		// Containers are followed recursively. An object with no container gets the root schema
		// for an Mdm provider and null for any other provider.
		BaseMetadataObject container = getContainedByObject();
		if (container == null) {
			if (getBaseMetadataProvider() instanceof MdmMetadataProvider) {
				return ((MdmMetadataProvider) getBaseMetadataProvider()).getRootSchema();
			} else {
				return null;
			}
		}
		return container.getOwner();
	}

	/**
   * Determines whether the current Metadata Object is "Top Level", meaning that
   * its class defines no contained-by property tag.
   * 
   * @return true if the object is a top level object.
	 */
	public final boolean isTopLevelObject() {
		// This is decided by the class's tag, not by whether a container is set at run time.
		if (null == getContainedByPropertyTag()) {
			return true;
		}
		return false;
	}

	/**
   * Get the top level object in the containment chain of this object.
   * 
   * @return the top containing object.
	 */
	public final BaseMetadataObject getTopLevelObject() {
		// Type 0 makes this walk the current containers rather than the persistent ones.
		return getTopLevelObject((short) 0);
	}

	/**
   * Gets the topLevelObject using the getContainedObject(persistenceType)
   * rather than getContainedObject().
   * 
   * @param persistenceType
   * @return the top containing object.
	 */
	public final BaseMetadataObject getTopLevelObject(short persistenceType) {
		BaseMetadataObject currentObject = this;

		while (null != currentObject) {
			if (currentObject.isTopLevelObject()) {
				return currentObject;
			}

			// The walk ends at the first object whose class has no contained-by tag. Running out
			// of containers before that throws InvalidMetadataException.
			currentObject = currentObject.getContainedByObject(persistenceType);
		}

		// if we got here, there is a problem with the metadata. Containment is
		// used to determine the owner.
		throw new InvalidMetadataException(this.getID());
	}

	/**
   * Get the top object from the containment hierarchy. It may not necessarily
   * be the owner object. Therefore caution must be exercised when calling this
   * method.
   * 
   * @return the last object in the containership chain.
	 */
	public final BaseMetadataObject getTopContainedByObject() {
		BaseMetadataObject aContainer = null;
		BaseMetadataObject aBaseContainer = this;

		// Unlike getTopLevelObject this ignores top-level classes and never returns null; at least
		// this object is returned.
		while (null != aBaseContainer) {
			aContainer = aBaseContainer;
			aBaseContainer = aContainer.getContainedByObject();
		}

		return aContainer;
	}

	/**
   * return the name of the Owner object (if present)
   * 
   * @return the name of the owner object
	 */
	public final String getOwnerName() {
		return getOwnerName((short) 0);
	}

	/**
   * Gets the name of the Owner object (if present).
   * 
   * @param from the persistence type from which the owner should be obtained.
   * @return the name of the owner object
	 */
	public final String getOwnerName(short from) {
		BaseMetadataObject currentObject = this;
		BaseMetadataObject aContainer = null;

		while (null != currentObject) {
			aContainer = currentObject;
			currentObject = aContainer.getContainedByObject(from);

			if (null == currentObject) {
				// Only the outermost container is asked for an OWNER. Without one only the root
				// schema is accepted, and its own internal ID is the owner name.
				MetadataObjectHolder parentHolder = aContainer.getPropertyObjectHolder(BaseMetadataXMLTags.OWNER, from);

				if (null == parentHolder) {
					if (aContainer instanceof MdmRootSchema)
						return aContainer.getInternalID();

					// if we got here, there is a problem with the metadata.
					// Containment is used to determine the owner.
					throw new InvalidMetadataException(aContainer.getID());
				} else {
					// A database schema with an owner is named by its own internal ID, not its
					// owner's.
					if (aContainer instanceof MdmDatabaseSchema)
						return aContainer.getInternalID();

					return parentHolder.getObjectID();
				}
			}
		}

		return null;
	}

	public final void update(Transaction systemTransaction) {
	}

	/**
   * Unregisters the metadata object from its metadata provider if it isn't
   * persistent.
	 */
	public final void rollbackPersistentState() {
		// Persistent objects stay registered; only non-persistent ones are removed from the
		// provider.
		if (isPersistent(false)) {
			return;
		}

		getBaseMetadataProvider().unregisterMetadataObject(this);
	}

	/**
   * Function to revert the metadata object's persistent state to the last
   * saved state set of changes.
	 */
	public final void revertPersistentState() {
		if (!isPersistent(false)) {
			// Can't revert changes if the object isn't persistent
			return;
		}

		getPersistentState().revertPersistentState();

		// Without a manager the persistent state is replaced by an empty one. With a manager,
		// states are reverted to the persistent context and its state becomes the persistent
		// state.
		if (null == getMetadataStateManager()) {
			setPersistentState(new BaseMetadataObjectState());
		} else {
			// revert all states in the isolation state list from the current
			// context to persistent
			getMetadataStateManager().revert(PersistentMetadataContext.INSTANCE);
			setPersistentState(getPersistentStateForWrite());
		}
	}

	public final void revertIsolationState(MetadataContext context) {
		// A state manager must already exist here.
		getMetadataStateManager().revert(context);
	}

	/**
	 * A holder whose fetch status is 2 is re-read from the provider before any state is used.
	 * Every state accessor calls this first, so reads and writes see the refetched persistent
	 * state.
	 */
	private void checkRefetchPersistentState() {
		if (null != getHolder() && 2 == getHolder().getFetchStatus()) {
			getBaseMetadataProvider().fetchMetadataObject(getHolder());
		}
	}

	/**
   * Updates the persistence behavior of this object.
   * 
   * @param persistenceType
   *            the new persistence behavior for this object.
   * @param useCurrentState
   *            if true, the current state becomes the persistent state.
	 */
	final void changePersistenceType(short persistenceType, boolean useCurrentState) {
		// Type 3 is folded into 1 before the equality check, so a change from 1 to 3 (or back) is
		// treated as no change and returns early.
		if (persistenceType == 3) {
			persistenceType = 1;
		}

		if (persistenceType == getPersistenceType()) {
			return; // nothing to do
		}

		// The new type is stored before any state is touched. In the -1 branch this matters:
		// rollbackPersistentState() calls isPersistent(false), which then sees -1, reports "not
		// persistent" and unregisters the object.
		setPersistenceType(persistenceType);

		// With useCurrentState the state that reads currently see becomes the persistent state.
		// Without it, the state manager supplies the persistent-context state, or a fresh empty
		// state is used if no manager exists.
		if (persistenceType == 1) {
			if (useCurrentState)
				setPersistentState(getCurrentStateForRead());
			else if (null != getMetadataStateManager()) {
				setPersistentState(getPersistentStateForWrite());
			} else {
				setPersistentState(new BaseMetadataObjectState());
			}
		} else if (persistenceType == 0) {
			// clear some aspects of the memory footprint of this object
			setPersistentState(null);

			// and remove all the persistent state from all metadata states
			if (null != getMetadataStateManager()) {
				// Afterwards the object keeps only incremental states, so isPersistent() returns
				// false and reads go through the state manager.
				getMetadataStateManager().clearPersistentState();
			}

		} else if (persistenceType == -1) {
			// clear some aspects of the memory footprint of this object
			setPersistentState(null);
			// The deleted flag is set before the states are cleared. From here on every write path
			// throws TransactionalObjectInvalidException, and
			// addToListProperty/setPropertyObjectValue refuse this object as a value.
			setDeleted(true);

			// and remove all the persistent state from all metadata states
			if (null != getMetadataStateManager()) {
				getMetadataStateManager().clearStates();
			} else {
				// With no state manager there are no incremental states to clear, so the object is
				// unregistered from its provider instead.
				rollbackPersistentState();
			}
		}
	}

	/**
   * @param internalID
   * @param nameValue
   * @param localPersistenceType
   * @param elementTag
   * @param objectClass
	 */
	protected final BaseMetadataObject findOrCreateContainedObject(String internalID, String nameValue,
			short localPersistenceType, XMLTag elementTag, Class objectClass) {
		return findOrCreateContainedObject(internalID, nameValue, localPersistenceType, elementTag, objectClass, null,
				null);
	}

	/**
   * @param internalID
   * @param nameValue
   * @param localPersistenceType
   * @param elementTag
   * @param objectClass
   * @param tags
   * @param values
	 */
	protected final BaseMetadataObject findOrCreateContainedObject(String internalID, String nameValue,
			short localPersistenceType, XMLTag elementTag, Class objectClass, XMLTag[] tags, String[] values) {
		BaseMetadataObject curObject = null;

		// Without an explicit class the element tag decides which class to create or accept.
		if (null == objectClass) {
			objectClass = elementTag.getObjectClass();
		}

		BaseMetadataObject topLevelObject = this.getTopLevelObject();
		MetadataObject foundObject = getBaseMetadataProvider().fetchClientMetadataObject(internalID,
				localPersistenceType, topLevelObject);

		// if the object doesn't yet exist in any namespace, create it.
		if (null == foundObject) {
			// The lookup is repeated under the provider lock so that two threads cannot both
			// create an object with the same ID.
			synchronized (getBaseMetadataProvider()) {
				foundObject = getBaseMetadataProvider().fetchClientMetadataObject(internalID,
						localPersistenceType, topLevelObject);

				if (null == foundObject) {
					try {
						curObject = elementTag.getFactory().createMetadataObject(objectClass, internalID, nameValue,
								localPersistenceType, this, tags, values);
					} catch (NoSuchMethodException e) {
						throw new RuntimeException(objectClass.getName(), e);
					} catch (InstantiationException e) {
						throw new RuntimeException(objectClass.getName(), e);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(objectClass.getName(), e);
					} catch (InvocationTargetException e) {
						// The exception is rethrown with the constructor's own failure as the
						// cause rather than the reflective wrapper.
						throw new RuntimeException(objectClass.getName(), (Exception) e.getCause());
					}
					// The new object is linked into this container through the element tag, just
					// as a found object is below.
					elementTag.initializeProperty(this, curObject.getInternalID(), localPersistenceType);
					return curObject;
				}
			}
		}

		// At this point the object exists. We need to make sure that an
		// object that we found is exactly the type expected at this point
		// (e.g. a DIMENSION instead of a CUBE)

		if (objectClass.isInstance(foundObject)) {
			curObject = (BaseMetadataObject) foundObject;
			elementTag.initializeProperty(this, curObject.getInternalID(), localPersistenceType);
		} else if (null != foundObject) {
			// An object with the same ID but another class is a conflict, not a match.
			throw new DuplicateMetadataIDException(foundObject.getID());
		}

		return curObject;
	}

	/**
   * Gets the appropriate state for write for the specified persistence type.
   * 
   * @param persistenceType
   *            the stateType to be retrieved.
   * @return the BaseMetadataObjectState for the specific write state.
	 */
	private BaseMetadataObjectState getTransientOrPersistentStateForWrite(int persistenceType) {
		return getTransientOrPersistentState(persistenceType, true);
	}

	/**
   * Gets the appropriate state for read for the specified persistence type.
   * 
   * @param persistenceType
   *            the stateType to be retrieved.
   * @return the BaseMetadataObjectState for the specific read state.
	 */
	private BaseMetadataObjectState getTransientOrPersistentStateForRead(int persistenceType) {
		return getTransientOrPersistentState(persistenceType, false);
	}

	/**
	 * The committing-transaction state is used only when three things hold: the system transaction
	 * is committing, it has no parent, and the type is 3. Otherwise a persistent object writes its
	 * persistent state for any non-zero type, and everything else uses the current incremental
	 * state.
	 */
	private BaseMetadataObjectState getTransientOrPersistentState(int persistenceType, boolean forWriteAccess) {
		BaseTransaction systemTransaction = (BaseTransaction) getCurrentSystemTransaction();

		// The current system transaction has to be committing in order to set
		// the ISOLATION state AND this object must be defined in the committing
		// transaction rather than a parent transaction.
		if (systemTransaction.isCommitting()
				&& null == systemTransaction.getParent()
				&& 3 == persistenceType) {
			if (forWriteAccess) {
				return getStateForWrite(systemTransaction, false);
			} else {
				return (BaseMetadataObjectState) getCurrentStateForRead(systemTransaction);
			}
		} else if (isPersistent(false)
				&& 0 != persistenceType) {
			// Type 3 outside such a commit lands here too when the object is persistent.
			return getPersistentState();
		} else {
			if (forWriteAccess) {
				return getCurrentStateForWrite();
			} else {
				return getCurrentStateForRead();
			}
		}
	}

	protected List<MetadataObjectHolder> getContainedChildren() {
		List<MetadataObjectHolder> holders = new ArrayList<MetadataObjectHolder>();
		gatherContainedChildren(holders);

		return holders;
	}

	/**
   * adds the holders of the children (contains relationships) of the current
   * object to the list. This is used in the process of recreating the IDs of
   * the contained objects.
   * 
   * @param holderList
	 */
	protected void gatherContainedChildren(List<MetadataObjectHolder> holderList) {
		getCurrentStateForRead().gatherContainedChildren(holderList);
	}

	protected void updateName() {
		String newName = getCurrentStateForRead().getPropertyStringValue(MdmXMLTags.NEW_NAME);

		// NEW_NAME replaces NAME only if NAME already has a value. NEW_NAME is cleared in either
		// case once it was set.
		if (null != newName && newName.length() > 0) {
			String oldName = getCurrentStateForRead().getPropertyStringValue(MdmXMLTags.NAME);

			if (null != oldName && oldName.length() > 0) {
				internalSetStringProperty(MdmXMLTags.NAME, newName, 3, true);
			}

			internalSetStringProperty(MdmXMLTags.NEW_NAME, null, 3, true);
		}
	}

	protected void updateID(String newID) {
		String oldID = getInternalID();
		// The cached 102 ID is cleared so get102ID() rebuilds it from the new ID. Re-registration
		// goes last and needs the old ID to find the previous entry.
		setInternalID(newID);
		set102ID(null);
		this.getHolder().updateID();
		getBaseMetadataProvider().reregisterMetadataObject(this, oldID);
	}

	/**
   * updates the ID of this object, then the IDs of all the contained
   * children recursively.
	 */
	public final void updateIDsOfSelfAndChildren() {
		// The parent's ID is updated before recursing, because each child builds its new ID from
		// its container's ID. Children are visited even when this object's ID did not change.
		String id = generateInternalID();

		if (null != id) {
			updateID(id);
		}

		for (MetadataObjectHolder holder : getContainedChildren()) {
			MetadataObject anObject = holder.getMetadataObject();

			// Holders whose object is not loaded are skipped.
			if (null != anObject && anObject instanceof BaseMetadataObject) {
				((BaseMetadataObject) anObject).updateIDsOfSelfAndChildren();
			}
		}
	}

	/**
   * Gets the "API" representation of the ID
   * 
   * @return the ID
	 */
	public final String get102ID() {
		// The value is cached once generated. While generate102ID() returns null, as this default
		// does, it is regenerated on every call.
		if (null == m_102ID) {
			set102ID(generate102ID());
		}

		return m_102ID;
	}

	private final void set102ID(String newValue) {
		m_102ID = newValue;
	}

	protected String generate102ID() {
		return null;
	}

	protected final boolean hasPrivateName() {
		return getMetadataObjectClass().hasPrivateName();
	}

	public static boolean classHasPrivateName() {
		return false;
	}

	protected final XMLTag getObjRefIDAttribute() {
		return getMetadataObjectClass().getObjRefIDAttribute();
	}

	public static XMLTag classGetObjRefIDAttribute() {
		return null;
	}

	public static Class getSubClassForID(Identifier identifier) {
		return null;
	}

	protected final MetadataObjectClass getMetadataObjectClass() {
		return MetadataObjectClass.getMetadataObjectClass(this.getClass());
	}

}
