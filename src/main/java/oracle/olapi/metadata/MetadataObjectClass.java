package oracle.olapi.metadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import oracle.olapi.syntax.parser.Identifier;

import org.xml.sax.SAXException;

/**
 * The per-class facts of a metadata class. They come from the public static
 * "class methods" that metadata classes hide in their subclasses, so they are
 * read by reflection on the class itself.
 */
public final class MetadataObjectClass {

	/**
	 * Entries are never removed, so every class looked up stays referenced.
	 */
	private static final Map<Class, MetadataObjectClass> s_Classes = new HashMap<Class, MetadataObjectClass>();

	private final Class m_Class;

	private MetadataObjectClass(Class cls) {
		m_Class = cls;
	}

	/**
	 * Gets the one instance for the class.
	 */
	public static MetadataObjectClass getMetadataObjectClass(Class cls) {
		// Lookup and insert happen under one lock, so two threads always get the same instance.
		synchronized (s_Classes) {
			MetadataObjectClass moc = s_Classes.get(cls);
			if (null == moc) {
				moc = new MetadataObjectClass(cls);
				s_Classes.put(cls, moc);
			}
			return moc;
		}
	}

	public Class getObjectClass() {
		return m_Class;
	}

	private Object invoke(String name, Class[] types, Object[] args) throws InvocationTargetException {
		try {
			// getMethod finds public methods, inherited ones included, so a static hidden in this
			// class wins over its superclass's. The null receiver fits static methods.
			Method m = m_Class.getMethod(name, types);
			m.setAccessible(true);
			return m.invoke(null, args);
		} catch (NoSuchMethodException e) {
			// A missing or inaccessible method is a programming error and is thrown unchecked.
			throw new IllegalStateException(m_Class.getName() + "." + name, e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(m_Class.getName() + "." + name, e);
		}
	}

	private Object invoke(String name, Class type, Object arg) {
		try {
			// A null type means the method takes no arguments.
			return null == type ? invoke(name, new Class[0], new Object[0]) : invoke(name, new Class[] { type },
					new Object[] { arg });
		} catch (InvocationTargetException e) {
			// What the method threw becomes the cause, not the reflection wrapper.
			throw new IllegalStateException(m_Class.getName() + "." + name, e.getCause());
		}
	}

	/**
	 * Gets the tag of the link to the container; null for top-level classes.
	 */
	public XMLTag getContainedByPropertyTag() {
		return (XMLTag) invoke("classGetContainedByPropertyTag", (Class) null, null);
	}

	public boolean hasPrivateName() {
		return ((Boolean) invoke("classHasPrivateName", (Class) null, null)).booleanValue();
	}

	/**
	 * Gets the attribute that identifies a reference to an object of this
	 * class, or null when references use the name.
	 */
	public XMLTag getObjRefIDAttribute() {
		return (XMLTag) invoke("classGetObjRefIDAttribute", (Class) null, null);
	}

	public boolean isSubClassOf(Class cls) {
		return cls.isAssignableFrom(m_Class);
	}

	/**
	 * Gets the class that an ID names; this class when the class cannot tell.
	 */
	public MetadataObjectClass getSubClassForID(Identifier id) {
		Class sub = (Class) invoke("getSubClassForID", Identifier.class, id);
		// A null answer means the ID names this class.
		return null == sub ? this : getMetadataObjectClass(sub);
	}

	/**
	 * Gets the class of the container; null for top-level classes.
	 */
	public MetadataObjectClass getContainerClass() {
		// Renames also walk up from classes that are no metadata objects (query columns).
		XMLTag tag = isSubClassOf(BaseMetadataObject.class) ? getContainedByPropertyTag() : null;
		// A top-level class has no container tag, so it gives null.
		return null == tag ? null : getMetadataObjectClass(tag.getObjectClass());
	}

	/**
	 * Builds the global ID of an object of this class read from XML.
	 */
	public String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name, String owner,
			String namespace, MetadataXMLReader reader) throws SAXException {
		try {
			return (String) invoke("generateIDFromXML", new Class[] { BaseMetadataObject.class, XMLTag.class,
					String.class, String.class, String.class, MetadataXMLReader.class }, new Object[] { container, tag,
					name, owner, namespace, reader });
		} catch (InvocationTargetException e) {
			// SAX and runtime failures are rethrown as they are; any other checked failure is
			// wrapped in a SAXException.
			if (e.getCause() instanceof SAXException) {
				throw (SAXException) e.getCause();
			}
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new SAXException((Exception) e.getCause());
		}
	}
}
