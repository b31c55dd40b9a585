package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A dimension reference of a legacy solve definition.
 */
abstract class LegacyXMLSolveDefDimRef
  extends LegacyXMLObject
{
  /**
   * Only subclasses are created; the provider is passed up unchanged.
   */
  protected LegacyXMLSolveDefDimRef( BaseMetadataProvider provider )
  {
    super( provider );
  }
}
