package oracle.olapi.metadata;

import oracle.olapi.metadata.mdm.MdmSchema;

/**
 * The XML tags that every metadata object shares. The tag classes of the
 * metadata packages extend this class, so that NAME, OWNER and NAMESPACE are
 * the same instances wherever they are named: properties are keyed by tag
 * identity.
 */
public class BaseMetadataXMLTags {

	/**
	 * Protected so only tag classes build on it. These static tags initialize before a subclass's
	 * own, so subclass tags may use them.
	 */
	protected BaseMetadataXMLTags() {
	}

	/** The object ID attribute of documents in the oldest format mode. */
	public static final XMLTag ID_NAME = XMLTag.newStringTag("Id", null);

	/** The name of an object; its identity attribute. */
	public static final XMLTag NAME = XMLTag.newIDTag("Name");

	/** The owner schema of a top-level object, written as its name. */
	public static final XMLTag OWNER = XMLTag.newOwnerTag("Owner", MdmSchema.class);

	/**
	 * Like every tag here, it is matched by identity, so another instance with this name would not
	 * match.
	 */
	public static final XMLTag NAMESPACE = XMLTag.newStringTag("Namespace", null);

	/** The reference attribute of documents in the oldest format mode: the global ID of the target. */
	public static final XMLTag REF_ID = XMLTag.newStringTag("RefId", null);

	/** The default link from a contained object to its container. */
	public static final XMLTag CONTAINER_OBJECT = XMLTag.newContainerTag("ContainedBy", BaseMetadataObject.class);

	/** The format version attribute of the root element. */
	public static final XMLTag METADATA_VERSION = XMLTag.newStringTag("MetadataVersion", null);

	/** The root element of a document. */
	public static final XMLTag ROOT_TAG = XMLTag.newRootTag("Metadata");

	public static final XMLTag RENAME_OBJECTS_TAG = XMLTag.newStringListTag("RenameObjects");
}
