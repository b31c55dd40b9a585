package oracle.olapi.metadata;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.SyntaxObject;

/**
 * The descriptor of one XML element or attribute and of the metadata property
 * behind it. Tags are compared by identity, so each constant is built once.
 * The static factories below are the only way to build one.
 */
public class XMLTag {

	// XML types: how the property is written.
	static final int XML_ATTRIBUTE = 1;
	static final int XML_STRING_LIST = 2;
	static final int XML_ID_ATTRIBUTE = 3;
	static final int XML_CONTAINED_OBJECT = 4;
	static final int XML_CONTAINER = 5;
	static final int XML_OBJECT_REFERENCE = 6;
	static final int XML_OBJECT_ELEMENT = 7;

	// Relationship types; 3 and 4 make association properties fixed.
	static final int REL_NONE = 0;
	static final int REL_CONTAINED = 1;
	static final int REL_REFERENCE = 2;
	static final int REL_CONTAINER = 3;
	static final int REL_OWNER = 4;

	// Data types; 0 makes lists drop null values.
	static final int DATA_METADATA_OBJECT = 0;
	static final int DATA_STRING = 1;
	static final int DATA_SYNTAX = 2;

	/** Every object tag, so that documents in the oldest format mode can name any of them. */
	private static final List<XMLTag> s_ObjectTags = new ArrayList<XMLTag>();

	private static final Factory s_Factory = new Factory();

	private final String m_Name;
	private final int m_XMLType;
	private final int m_RelationshipType;
	private final int m_DataType;
	private final Class m_ObjectClass;
	private final boolean m_IsList;
	/**
	 * Tags that hold no contained objects keep an empty array, so findObjectTag finds nothing for
	 * them.
	 */
	private XMLTag[] m_ObjectTags = new XMLTag[0];
	private String m_DefaultValue;
	private String[] m_AcceptableValues;

	private XMLTag(String name, int xmlType, int relationshipType, int dataType, Class objectClass, boolean isList) {
		m_Name = name;
		m_XMLType = xmlType;
		m_RelationshipType = relationshipType;
		m_DataType = dataType;
		m_ObjectClass = objectClass;
		m_IsList = isList;
	}

	/**
	 * Creates the element tag of a metadata object class and registers it
	 * among all object tags.
	 */
	public static XMLTag newObjectTag(String name, Class objectClass) {
		XMLTag tag = new XMLTag(name, XML_OBJECT_ELEMENT, REL_NONE, DATA_METADATA_OBJECT, objectClass, false);
		// The list is shared, and findInAllObjectTags reads it under the same lock. Registration
		// order is search order.
		synchronized (s_ObjectTags) {
			s_ObjectTags.add(tag);
		}
		return tag;
	}

	/**
	 * Creates a string, boolean or integer property written as an attribute.
	 * 
	 * @param defaultValue
	 *            the value read when the property is missing, or null
	 * @param acceptableValues
	 *            the allowed values, if the property is restricted to them
	 */
	public static XMLTag newStringTag(String name, String defaultValue, String... acceptableValues) {
		XMLTag tag = new XMLTag(name, XML_ATTRIBUTE, REL_NONE, DATA_STRING, String.class, false);
		tag.m_DefaultValue = defaultValue;
		// An empty list of values means no restriction. It is stored as null, so
		// validateStringValue passes any value.
		tag.m_AcceptableValues = acceptableValues.length == 0 ? null : acceptableValues;
		return tag;
	}

	/**
	 * Creates the identity attribute of objects (the name).
	 */
	static XMLTag newIDTag(String name) {
		return new XMLTag(name, XML_ID_ATTRIBUTE, REL_NONE, DATA_STRING, String.class, false);
	}

	/**
	 * Creates a list of strings, written as one child element per value.
	 */
	public static XMLTag newStringListTag(String name) {
		return new XMLTag(name, XML_STRING_LIST, REL_NONE, DATA_STRING, String.class, true);
	}

	/**
	 * Creates a property holding a syntax object (expression, condition, SQL
	 * data type...), written as its syntax text in an attribute.
	 */
	public static XMLTag newSyntaxTag(String name, Class valueClass) {
		return new XMLTag(name, XML_ATTRIBUTE, REL_NONE, DATA_SYNTAX, valueClass, false);
	}

	/**
	 * Creates a reference (or a list of references) to metadata objects that
	 * live elsewhere.
	 */
	public static XMLTag newReferenceTag(String name, Class objectClass, boolean isList) {
		return new XMLTag(name, XML_OBJECT_REFERENCE, REL_REFERENCE, DATA_METADATA_OBJECT, objectClass, isList);
	}

	/**
	 * Creates a property holding contained objects (one, or a list), written as
	 * an element around the object elements.
	 * 
	 * @param objectTags
	 *            the element tags the contained objects may have
	 */
	public static XMLTag newContainedTag(String name, Class objectClass, boolean isList, XMLTag... objectTags) {
		XMLTag tag = new XMLTag(name, XML_CONTAINED_OBJECT, REL_CONTAINED, DATA_METADATA_OBJECT, objectClass, isList);
		// The array is kept as passed. Its order decides which tag findObjectTag returns first.
		tag.m_ObjectTags = objectTags;
		return tag;
	}

	/**
	 * Creates the link from a contained object to its container. It is implied
	 * by the nesting of the XML, so it is never written.
	 */
	public static XMLTag newContainerTag(String name, Class objectClass) {
		return new XMLTag(name, XML_CONTAINER, REL_CONTAINER, DATA_METADATA_OBJECT, objectClass, false);
	}

	/**
	 * Creates the link from a top-level object to its owner schema, written as
	 * an attribute holding the owner's name.
	 */
	static XMLTag newOwnerTag(String name, Class objectClass) {
		return new XMLTag(name, XML_OBJECT_REFERENCE, REL_OWNER, DATA_METADATA_OBJECT, objectClass, false);
	}

	/**
	 * Creates the root element tag of a document, whose object tags are those
	 * of the top-level classes.
	 */
	static XMLTag newRootTag(String name) {
		// A null class marks the root. findObjectTag then searches all object tags and keeps only
		// the top-level ones.
		return new XMLTag(name, XML_CONTAINED_OBJECT, REL_NONE, DATA_METADATA_OBJECT, null, true);
	}

	/**
	 * Sets a property of the object from its string form: a string value, or the
	 * global ID of a referenced object.
	 */
	public void initializeProperty(BaseMetadataObject obj, String valueOrID, short persistenceType) {
		Object value = valueOrID;
		// Object-valued properties store holders, so the ID is resolved through the provider. A
		// null ID stays null.
		if (isObjectValued() && null != valueOrID) {
			value = obj.getBaseMetadataProvider().getObjectHolder(valueOrID);
		}
		setProperty(obj, value, persistenceType);
	}

	/**
	 * Sets a property of the object with the persistence type and operation of
	 * the reader action.
	 */
	public void initializeProperty(BaseMetadataObject obj, Object value, XMLReaderPropertyAction action) {
		// Strings become holders only for object-valued tags. Objects always become their holders.
		// Any other value, such as a parsed syntax object, passes unchanged.
		if (value instanceof String && isObjectValued()) {
			value = obj.getBaseMetadataProvider().getObjectHolder((String) value);
		} else if (value instanceof BaseMetadataObject) {
			value = ((BaseMetadataObject) value).getHolder();
		}
		short persistenceType = action.getPersistenceType();
		if (action.isRemove()) {
			// A list removes only the given value. A single-valued property is cleared, whatever
			// value was read.
			if (m_IsList) {
				obj.internalRemoveFromListProperty(this, value, persistenceType);
			} else {
				setProperty(obj, null, persistenceType);
			}
		} else {
			setProperty(obj, value, persistenceType);
		}
	}

	/**
	 * The reader's entry: syntax values are parsed from their text first; a
	 * value that does not parse is dropped.
	 */
	public void initializeProperty(BaseMetadataObject obj, Object value, XMLReaderPropertyAction action,
			MetadataXMLParserCallback callback) {
		if (isSyntaxDataType() && value instanceof String) {
			String text = (String) value;
			// Only text is parsed. A syntax object passed in is used as it is.
			value = SyntaxObject.fromSyntax(text, (MdmMetadataProvider) obj.getBaseMetadataProvider(), callback
					.getXMLReader().getCurrentOwner(obj), false, null, callback);
			if (null == value) {
				// Nothing is changed at all, not even a requested removal.
				return;
			}
		}
		initializeProperty(obj, value, action);
	}

	private void setProperty(BaseMetadataObject obj, Object value, short persistenceType) {
		if (m_IsList) {
			// Null values are never added to a list.
			if (null != value) {
				obj.internalAddToListProperty(this, value, -1, persistenceType);
			}
		} else if (value instanceof String || (null == value && !isObjectValued() && !isSyntaxDataType())) {
			obj.internalSetStringProperty(this, (String) value, persistenceType);
		} else {
			obj.internalSetObjectProperty(this, value, persistenceType);
		}
	}

	/** True when the property holds metadata objects by their holders. */
	final boolean isObjectValued() {
		// An object element tag describes the object itself, not a property holding one, so it is
		// excluded.
		return DATA_METADATA_OBJECT == m_DataType && XML_OBJECT_ELEMENT != m_XMLType;
	}

	/**
	 * Tells whether the name matches this tag in the given format version.
	 */
	public boolean matches(String name, String version) {
		// A null name never matches.
		return null != name && name.equals(getVersionedValue(version));
	}

	/**
	 * Finds the object tag of the given name among all object tags.
	 */
	public static XMLTag findInAllObjectTags(String name, String version) {
		synchronized (s_ObjectTags) {
			for (XMLTag tag : s_ObjectTags) {
				// When names collide, the first registered tag wins.
				if (tag.matches(name, version)) {
					return tag;
				}
			}
		}
		return null;
	}

	/**
	 * Finds the object tag of the given name among the object tags that this
	 * property may contain.
	 */
	public XMLTag findObjectTag(String name, String version) {
		if (null == m_ObjectClass) {
			// The root of a document holds the top-level objects.
			XMLTag tag = findInAllObjectTags(name, version);
			// A top-level class is one with no contained-by property tag.
			return null != tag && null == tag.getMetadataObjectClass().getContainedByPropertyTag() ? tag : null;
		}
		for (XMLTag tag : m_ObjectTags) {
			if (tag.matches(name, version)) {
				return tag;
			}
		}
		return null;
	}

	/**
	 * Gets the XML name of this tag in the given format version.
	 */
	public String getVersionedValue(String formatVersion) {
		// The name is the same in every format version.
		return m_Name;
	}

	/**
	 * Tells whether the tag may be read in the reader's format version.
	 */
	public boolean isReadableForVersion(BaseMetadataXMLReader reader) {
		return true;
	}

	/**
	 * Gets the last format version in which the tag was valid, when it is valid
	 * only in earlier versions; otherwise null.
	 */
	public String getPriorValidXmlVersion(BaseMetadataXMLReader reader) {
		return null;
	}

	public boolean isXMLExternalObjectReference() {
		return false;
	}

	public boolean isXMLObjectReference() {
		return XML_OBJECT_REFERENCE == m_XMLType;
	}

	public boolean isXMLContainedObject() {
		return XML_CONTAINED_OBJECT == m_XMLType;
	}

	public boolean isRelationshipContainedObject() {
		return REL_CONTAINED == m_RelationshipType;
	}

	/** True when the property holds objects that are part of the owner. */
	public boolean isNestedSubObject() {
		return REL_CONTAINED == m_RelationshipType;
	}

	public boolean isSyntaxDataType() {
		return DATA_SYNTAX == m_DataType;
	}

	public boolean canUseAsXMLAttribute() {
		// An owner tag is an object reference but is written as an attribute. It is therefore
		// included here and left out of canUseAsXMLSubElement.
		return XML_ATTRIBUTE == m_XMLType || XML_ID_ATTRIBUTE == m_XMLType || REL_OWNER == m_RelationshipType;
	}

	public boolean canUseAsXMLSubElement() {
		// Container tags are in neither list because they are never written. ID attributes are
		// attributes only.
		return XML_STRING_LIST == m_XMLType || XML_CONTAINED_OBJECT == m_XMLType
				|| (XML_OBJECT_REFERENCE == m_XMLType && REL_OWNER != m_RelationshipType);
	}

	/** Syntax values are resolved after everything else is read. */
	public boolean canDeferOnParse() {
		return isSyntaxDataType();
	}

	/**
	 * Whether the caller's callback may drop the attribute on import: any
	 * value attribute, but not the identity of the object.
	 */
	public boolean allowsSuppression() {
		// Syntax tags are XML_ATTRIBUTE too, so they may also be dropped. Owner references and ID
		// attributes may not.
		return XML_ATTRIBUTE == m_XMLType;
	}

	/**
	 * Gets the class of the objects or values of the property, or of the
	 * object of an object tag.
	 */
	public Class getObjectClass() {
		return m_ObjectClass;
	}

	public MetadataObjectClass getMetadataObjectClass() {
		return MetadataObjectClass.getMetadataObjectClass(getObjectClass());
	}

	public Factory getFactory() {
		return s_Factory;
	}

	public int getXMLType() {
		return m_XMLType;
	}

	public int getRelationshipType() {
		return m_RelationshipType;
	}

	public int getDataType() {
		return m_DataType;
	}

	/** True for list properties. */
	final boolean isList() {
		return m_IsList;
	}

	public String getDefaultStringValue() {
		return m_DefaultValue;
	}

	/**
	 * Checks a value before it is stored: null means the value is not stored.
	 */
	public String validateStringValue(String value) {
		// With no restriction, or a null value, the value passes unchanged.
		if (null == m_AcceptableValues || null == value) {
			return value;
		}
		for (String acceptable : m_AcceptableValues) {
			if (acceptable.equals(value)) {
				return value;
			}
		}
		// The match is exact and case-sensitive. With acceptable values "YES" and "NO", "yes"
		// gives null.
		return null;
	}

	public String[] getAcceptableValues() {
		return m_AcceptableValues;
	}

	/**
	 * Creates metadata objects of a class by reflection, for
	 * findOrCreateContainedObject and the XML reader.
	 */
	public static final class Factory {

		private Factory() {
		}

		/**
		 * Creates the object through the class's constructor (String id, String
		 * name, short persistenceType, BaseMetadataObject container), then sets
		 * the given tags to the given values.
		 */
		public BaseMetadataObject createMetadataObject(Class objectClass, String internalID, String name,
				short persistenceType, BaseMetadataObject container, XMLTag[] tags, String[] values)
				throws NoSuchMethodException, InstantiationException, IllegalAccessException,
				InvocationTargetException {
			// The constructor must be declared by the class itself with exactly these parameter
			// types. If not, NoSuchMethodException is thrown.
			Constructor ctor = objectClass.getDeclaredConstructor(String.class, String.class, short.class,
					BaseMetadataObject.class);
			// This lets a non-public constructor be called.
			ctor.setAccessible(true);
			BaseMetadataObject obj = (BaseMetadataObject) ctor.newInstance(internalID, name,
					Short.valueOf(persistenceType), container);
			if (null != tags) {
				// values must have an entry for each tag, paired by index. Each value is set with
				// the object's own persistence type.
				for (int i = 0; i < tags.length; i++) {
					tags[i].initializeProperty(obj, values[i], persistenceType);
				}
			}
			return obj;
		}
	}
}
