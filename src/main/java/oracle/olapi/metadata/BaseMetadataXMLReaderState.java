package oracle.olapi.metadata;

import oracle.olapi.xml.XMLState;

/**
 * A state of a metadata XML reader.
 */
public abstract class BaseMetadataXMLReaderState extends XMLState {

	/**
	 * Gets the object this state is reading.
	 */
	public abstract BaseMetadataObject getMetadataObject();
}
