package oracle.olapi.metadata;

/**
 * Parser callback used on the server side; answers every error with a
 * fixed action.
 */
public final class ServerXMLParserCallback
  implements XMLParserCallback
{
  // Begin XMLParserCallback interface implementation

  public int processError( String tag, String attrName, String attrValue )
  {
    // Errors always get action 2 and identifier errors get action 3, which matches the set allowed
    // for server-side persistence types.
    return 2;
  }

  public int processSyntaxIdentifiersError( String tag, String attrName,
                                            String attrValue,
                                            String[] invalidIds )
  {
    return 3;
  }

  public int processSyntaxIdentifiersError( String attrValue,
                                            String[] invalidIds )
  {
    return 3;
  }

  // End XMLParserCallback interface implementation.
}
