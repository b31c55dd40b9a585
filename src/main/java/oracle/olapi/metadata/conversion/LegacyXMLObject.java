package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An object read from the legacy XML format, which converts itself to the
 * metadata object it stands for.
 */
abstract class LegacyXMLObject
  extends BaseMetadataObject
{
  /**
   * This stays false until validate runs. After that it holds the latest result.
   */
  private boolean m_Valid = false;

  protected LegacyXMLObject( BaseMetadataProvider provider )
  {
    super( provider );
  }

  /**
   * Gets the rank of this object in the conversion order.
   */
  int getConvertOrderNumber( LegacyXMLConverter converter )
  {
    // The one-argument forms treat the object as top-level.
    return getConvertOrderNumber( converter, true );
  }

  int getConvertOrderNumber( LegacyXMLConverter converter, boolean bTopLevel )
  {
    // This version ignores bTopLevel. Subclasses may override either method.
    return getBaseConvertOrderNumber( converter );
  }

  protected int getBaseConvertOrderNumber( LegacyXMLConverter converter )
  {
    // The base rank is 0.
    return 0;
  }

  boolean isValid()
  {
    return m_Valid;
  }

  boolean validate( LegacyXMLConverter converter )
  {
    return validate( converter, true );
  }

  boolean validate( LegacyXMLConverter converter, boolean bTopLevel )
  {
    // Each call overwrites the flag, so a later failing validation cancels an earlier success.
    m_Valid = validateState( converter );
    return m_Valid;
  }

  protected boolean validateState( LegacyXMLConverter converter )
  {
    return true;
  }

  protected void convertToMdm( LegacyXMLConverter converter )
  {
  }

  /**
   * Gets the metadata object this object was converted to: null, since the
   * conversion from the legacy format is refused.
   */
  BaseMetadataObject getConvertToObject()
  {
    return null;
  }
}
