package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals invalid metadata objects.
 */
public class InvalidMetadataException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it.
	 */
	public InvalidMetadataException(String id) {
		// Built with no reason, so the object's ID alone follows the header.
		super(ExceptionBundle.formatMessage("MetadataErrorHeader", null) + id);
	}
}
