package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals that an object with the same ID already exists.
 */
public class DuplicateMetadataIDException extends RuntimeException {

	public DuplicateMetadataIDException(String id) {
		// Fills the "DuplicateMetadataID" message with the ID as its only argument.
		super(ExceptionBundle.formatMessage("DuplicateMetadataID", new Object[] { id }));
	}
}
