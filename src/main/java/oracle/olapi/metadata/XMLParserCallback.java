package oracle.olapi.metadata;

/**
 * Lets a caller decide what the XML import does with an error. Actions: 0 =
 * default, 1 = report the error, 2 = skip the item, 3 = keep it unresolved
 * and continue.
 */
public interface XMLParserCallback {

	/**
	 * Decides what to do with an invalid attribute or element.
	 */
	int processError(String tag, String attrName, String attrValue);

	/**
	 * Decides what to do with a syntax value that names unknown objects.
	 */
	int processSyntaxIdentifiersError(String tag, String attrName, String attrValue, String[] invalidIds);

	/**
	 * The same decision as the four-argument form, but given only the value and the unknown IDs.
	 */
	int processSyntaxIdentifiersError(String attrValue, String[] invalidIds);
}
