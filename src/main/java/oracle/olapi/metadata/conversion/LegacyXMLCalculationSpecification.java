package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;

/**
 * One calculation of a legacy aggregation definition.
 */
abstract class LegacyXMLCalculationSpecification
  extends LegacyXMLObject
{
  /**
   * Only subclasses build it. The provider is passed up to BaseMetadataObject unchanged.
   */
  protected LegacyXMLCalculationSpecification( BaseMetadataProvider provider )
  {
    super( provider );
  }

  /**
   * Each subclass supplies the order of its own calculation.
   */
  abstract int getCalculationOrder();

  /**
   * Gets the solve command of this calculation, or null.
   */
  abstract ConsistentSolveCommand createConsistentSolveCommand();

  /**
   * Gets the precompute condition of this calculation, or null.
   */
  abstract Condition createPrecomputeCondition();

  abstract LegacyXMLDimension getAggregationDimension();
}
