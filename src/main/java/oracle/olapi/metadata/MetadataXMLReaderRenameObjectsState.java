package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state of the rename element under the root. Renames come from the
 * caller's callback, so its content is accepted and skipped.
 */
public class MetadataXMLReaderRenameObjectsState extends MetadataXMLReaderState {

	protected MetadataXMLReaderState transition(String elementName, Attributes atts, TagHandler handler)
			throws SAXException {
		// Every child gets a new state of this same kind. Content at any depth is therefore
		// accepted and skipped, and each exit returns to the enclosing state.
		MetadataXMLReaderState skip = new MetadataXMLReaderRenameObjectsState();
		skip.setOuterState(this);
		return skip;
	}
}
