/*
 * Abstract legacy dimension whose constructor passes the metadata provider up to LegacyXMLObject;
 * subclasses supply its MdmPrimaryDimension.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A legacy dimension.
 */
abstract class LegacyXMLDimension
  extends LegacyXMLObject
{
  protected LegacyXMLDimension( BaseMetadataProvider provider )
  {
    super( provider );
  }

  abstract MdmPrimaryDimension getMdmPrimaryDimension();
}
