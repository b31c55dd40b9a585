package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.version.Version;

/**
 * Writes a metadata XML document: the root element with the format version,
 * then each top-level object of the added objects, with the objects they
 * depend on unless a context schema was given.
 */
public class MetadataToFileXMLConverter extends MetadataToXMLConverter {

	private final List m_Objects = new ArrayList();

	private final List<MdmDatabaseSchema> m_ContextSchemas = new ArrayList<MdmDatabaseSchema>();

	private Map m_BindVariables = null;

	public MetadataToFileXMLConverter(DataProvider dp, Version serverVersion) {
		// The format follows the server's metadata XML version; dp is not kept.
		super(new MetadataXMLFormat(serverVersion.getMetadataXMLVersion()));
	}

	/**
	 * Sets the bind values, written as entity declarations in the document
	 * type.
	 */
	public void setBindVariables(Map bindVariables) {
		m_BindVariables = bindVariables;
	}

	/**
	 * The export asks the callback nothing, so it is not kept.
	 */
	public void setUserCallback(XMLWriterCallback callback) {
	}

	public void addMetadataObject(BaseMetadataObject obj) {
		// Objects keep the order they were first added in, without duplicates.
		if (!m_Objects.contains(obj)) {
			m_Objects.add(obj);
		}
	}

	/**
	 * Adds a schema the objects are written within; with one, the objects
	 * they depend on are not added.
	 */
	public void addContextSchema(MdmDatabaseSchema schema) {
		if (!m_ContextSchemas.contains(schema)) {
			m_ContextSchemas.add(schema);
		}
	}

	public void generateXML(XMLWriter writer) {
		setXMLWriter(writer);
		if (null != m_BindVariables && !m_BindVariables.isEmpty()) {
			StringBuilder doctype = new StringBuilder("<!DOCTYPE ");
			doctype.append(BaseMetadataXMLTags.ROOT_TAG.getVersionedValue(getXMLFormat().getVersion())).append(" [");
			for (Object key : m_BindVariables.keySet()) {
				// The ampersand is escaped first; escaping it later would escape again the
				// ampersands of the references added for % and the quote. Keys are written as
				// given.
				String value = String.valueOf(m_BindVariables.get(key)).replace("&", "&#38;").replace("%", "&#37;")
						.replace("\"", "&#34;");
				doctype.append("<!ENTITY ").append(key).append(" \"").append(value).append("\">");
			}
			// The document type goes out before the root element, as XML requires.
			writer.writeRaw(doctype.append("]>").toString());
		}

		// A copy, so that the added list stays the same whatever this call adds.
		List objects = new ArrayList(m_Objects);
		if (m_ContextSchemas.isEmpty()) {
			// The list grows while it is walked, so the dependents' dependents are added too.
			for (int i = 0; i < objects.size(); i++) {
				// Schema containers pull in nothing, or every object they hold would be added.
				if (!isSchemaContainer(objects.get(i))) {
					((BaseMetadataObject) objects.get(i)).addAllChildrenToXMLWriter(this, objects);
				}
			}
		}

		beginElement(BaseMetadataXMLTags.ROOT_TAG);
		appendAttribute(BaseMetadataXMLTags.METADATA_VERSION, getXMLFormat().getVersion(), null);
		closeTag();
		// Contained objects are written inside their top-level object, so each top-level object once.
		Set written = new LinkedHashSet();
		for (Object o : objects) {
			BaseMetadataObject top = ((BaseMetadataObject) o).getTopLevelObject();
			// Objects with no top-level object are not written.
			if (null != top && !isSchemaContainer(top) && written.add(top)) {
				top.appendXMLString(this, null);
			}
		}
		endElement(BaseMetadataXMLTags.ROOT_TAG);
	}

	/**
	 * The root and database schemas hold every object of theirs, so they are never written;
	 * organizational schemas are top-level objects like any other.
	 */
	private static boolean isSchemaContainer(Object obj) {
		return obj instanceof MdmRootSchema || obj instanceof MdmDatabaseSchema;
	}
}
