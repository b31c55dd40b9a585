package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.syntax.ConsistentSolveSpecification;

/**
 * A legacy solve definition; it keeps the solve specification it converts to.
 */
abstract class LegacyXMLSolveDefinition
  extends LegacyXMLObject
{
  private ConsistentSolveSpecification m_SynConsistentSolveSpecification = null;

  protected LegacyXMLSolveDefinition( BaseMetadataProvider provider )
  {
    super( provider );
  }

  void setSynConsistentSolveSpecification( ConsistentSolveSpecification spec )
  {
    m_SynConsistentSolveSpecification = spec;
  }
}
