/*
 * Abstract legacy cube whose constructor passes the metadata provider up to LegacyXMLObject;
 * subclasses supply its default aggregation definition and its MdmCube.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * A legacy cube.
 */
abstract class LegacyXMLCube
  extends LegacyXMLObject
{
  protected LegacyXMLCube( BaseMetadataProvider provider )
  {
    super( provider );
  }

  abstract LegacyXMLAggregationDefinition getDefaultAggregationDefinition();

  abstract MdmCube getMdmCube();
}
