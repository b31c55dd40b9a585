package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals that the server does not accept renaming metadata objects.
 */
public class MetadataRenameNotSupportedException extends RuntimeException {

	public MetadataRenameNotSupportedException() {
		// The message comes from the exception bundle under this key, with no parameters.
		super(ExceptionBundle.formatMessage("MetadataRenameNotSupported", null));
	}
}
