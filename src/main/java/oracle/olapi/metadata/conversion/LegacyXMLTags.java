/*
 * Holds the tags of the legacy XML format as static constants, added to those inherited from
 * BaseMetadataXMLTags. The private constructor keeps the class from being instantiated.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.XMLTag;

/**
 * The tags of the legacy XML format.
 */
final class LegacyXMLTags
  extends BaseMetadataXMLTags
{
  private LegacyXMLTags()
  {
  }

  static final XMLTag AGG_INDEX = XMLTag.newStringTag( "AggIndex", null );
  static final XMLTag CACHE_STORE = XMLTag.newStringTag( "CacheStore", null );
  static final XMLTag CACHE_NA = XMLTag.newStringTag( "CacheNA", null );
  /**
   * The two contained tags hold lists of legacy calculation specifications and solve-definition
   * dimension references.
   */
  static final XMLTag CALCULATION_SPECIFICATIONS =
    XMLTag.newContainedTag( "CalculationSpecifications", LegacyXMLCalculationSpecification.class, true );
  static final XMLTag SOLVE_DEF_DIM_REFS =
    XMLTag.newContainedTag( "SolveDefDimRefs", LegacyXMLSolveDefDimRef.class, true );
  static final XMLTag AGGREGATION_DEFINITION_TAG =
    XMLTag.newObjectTag( "AggregationDefinition", LegacyXMLAggregationDefinition.class );
}
