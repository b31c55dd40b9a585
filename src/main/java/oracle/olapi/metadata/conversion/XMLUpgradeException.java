package oracle.olapi.metadata.conversion;

import oracle.olapi.xml.XMLException;

/**
 * An error in converting metadata from the legacy XML format.
 */
public class XMLUpgradeException extends XMLException
{
  /**
   * key names the message of the error.
   */
  public XMLUpgradeException( String key )
  {
    super( key );
  }

  /**
   * params fill the placeholders of the message named by key.
   */
  public XMLUpgradeException( String key, String[] params )
  {
    super( key, params );
  }
}
