package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals that the provider does not accept changes to metadata.
 */
public class MetadataUpdateNotSupportedException extends RuntimeException {

	public MetadataUpdateNotSupportedException(String key) {
		// key names the message in the exception bundle; no parameters are filled in.
		super(ExceptionBundle.formatMessage(key, null));
	}
}
