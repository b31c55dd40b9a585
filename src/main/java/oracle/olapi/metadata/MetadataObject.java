package oracle.olapi.metadata;

/**
 * A metadata object, identified by its global ID.
 */
public interface MetadataObject {

	/**
	 * Gets the global ID of the object.
	 */
	String getID();
}
