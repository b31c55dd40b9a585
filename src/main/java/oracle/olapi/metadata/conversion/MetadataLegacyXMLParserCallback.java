package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.XMLParserCallback;

/**
 * Provides an implementation of XMLParserCallback used as part of convert
 * metadata in legacy format.
 * 
 * This class is used only as part of the process for forward conversion of
 * metadata in legacy XML.
 */
final class MetadataLegacyXMLParserCallback
  implements XMLParserCallback
{
  // the invalid identifiers from the last syntax identifiers error
  String[] m_Identifiers = null;

  String[] getInvalidIdentifiers()
  {
    return m_Identifiers;
  }

  // Begin XMLParserCallback interface implementation

  public int processError( String tag, String attrName, String attrValue )
  {
    // Returning 0 leaves the choice to the default handling.
    return 0;
  }

  public int processSyntaxIdentifiersError( String tag, String attrName,
                                            String attrValue,
                                            String[] invalidIds )
  {
    return 0;
  }

  public int processSyntaxIdentifiersError( String attrValue,
                                            String[] invalidIds )
  {
    // Only this overload records the identifiers, and each call replaces the previous ones, so
    // getInvalidIdentifiers reflects the most recent error only.
    m_Identifiers = invalidIds;
    return 3;
  }

  // End XMLParserCallback interface implementation.
}
