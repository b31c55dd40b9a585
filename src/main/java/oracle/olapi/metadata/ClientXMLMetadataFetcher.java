package oracle.olapi.metadata;

/**
 * A source of metadata XML that the caller hands to a metadata provider: the
 * provider asks it for the objects it does not hold, and reads them as
 * persistent metadata.
 */
public interface ClientXMLMetadataFetcher {

	/**
	 * Gets the XML document that describes the object of the given global ID
	 * (the document of its top-level object will do).
	 * 
	 * @return the XML text, or null when the fetcher does not know the ID
	 */
	String fetchXML(String id);
}
