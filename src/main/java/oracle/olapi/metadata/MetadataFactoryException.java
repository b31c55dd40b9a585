package oracle.olapi.metadata;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Signals that a metadata object could not be made or set as asked.
 */
public class MetadataFactoryException extends RuntimeException {

	public MetadataFactoryException(String key, String p0, String p1) {
		super(ExceptionBundle.formatMessage(key, new Object[] { p0, p1 }));
	}
}
