package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.syntax.ConsistentSolveSpecification;

/**
 * A legacy solve definition.
 */
abstract class LegacyXMLSolveDefinition
  extends LegacyXMLObject
{
  /**
   * Abstract: each kind of legacy solve definition is a subclass built on the same provider.
   */
  protected LegacyXMLSolveDefinition( BaseMetadataProvider provider )
  {
    super( provider );
  }

  /**
   * Nothing reads the solve specification the definition converts to, so it
   * is not kept.
   */
  void setSynConsistentSolveSpecification( ConsistentSolveSpecification spec )
  {
  }
}
