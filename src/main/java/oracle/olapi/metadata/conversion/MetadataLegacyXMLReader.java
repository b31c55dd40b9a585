package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.BaseMetadataXMLReader;
import oracle.olapi.metadata.MetadataXMLReaderRenameObjectsState;
import oracle.olapi.xml.XMLState;

/**
 * The reader of legacy XML documents. Conversion from the legacy format is
 * refused, so it reads no document; it holds the context schema and the
 * collected errors of the converter.
 */
final class MetadataLegacyXMLReader
  extends BaseMetadataXMLReader
{
  MetadataLegacyXMLReader( BaseMetadataProvider provider )
  {
    // The version argument is 0; this reader reads no document.
    super( (short)0, provider );
  }

  /**
   * Empty: no document is read, so no tags are needed.
   */
  protected void loadXMLTags()
  {
  }

  /**
   * Skips every element.
   */
  protected XMLState getInitialState()
  {
    return new MetadataXMLReaderRenameObjectsState();
  }
}
