package oracle.olapi.metadata;

/**
 * An XMLParserCallback that may also drop attributes and rename top-level
 * objects during an import.
 */
public interface XML11_2_ParserCallback extends XMLParserCallback {

	/**
	 * Tells whether the attribute should be left out of the import.
	 */
	boolean suppressXMLAttribute(String tagName, Class expectedType, String value, String objectID);

	/**
	 * Gets the new name of an imported object; null or the current name keeps
	 * it.
	 */
	String renameObject(String xmlID, String currentName, Class referenceType);
}
