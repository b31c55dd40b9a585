package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals invalid metadata objects.
 */
public class InvalidMetadataException extends RuntimeException {

	public InvalidMetadataException(String id) {
		super(ExceptionBundle.formatMessage("MetadataErrorHeader", null)
				+ ExceptionBundle.formatMessage("MetadataError_2", new Object[] { id, "" }));
	}
}
