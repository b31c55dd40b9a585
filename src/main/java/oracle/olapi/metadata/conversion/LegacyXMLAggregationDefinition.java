/*
 * Holds an aggregation definition read from legacy XML and converts it to a consistent solve
 * specification. Its properties are looked up through local tags first. Validation requires at
 * least one calculation specification and validates each one. Conversion sorts the calculation
 * specifications by calculation order and builds one solve command per specification. For the
 * cube's default aggregation definition, it also sets the spec on the MdmCube and sets a
 * precompute condition on the cube's organization. Its conversion order is the highest order of
 * its calculation specifications, so the aggregation definition is placed after all of them.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * Represents a legacy XML aggregation definition.
 * 
 * This class is used only as part of the process for forward conversion of
 * metadata in legacy XML.
 *
 *
 */
final class LegacyXMLAggregationDefinition
  extends LegacyXMLSolveDefinition
{
  /**
   * Tags searched before the superclass's tags when a property tag is resolved.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.AGG_INDEX, LegacyXMLTags.CACHE_STORE,
    LegacyXMLTags.CACHE_NA, LegacyXMLTags.CALCULATION_SPECIFICATIONS,
    LegacyXMLTags.SOLVE_DEF_DIM_REFS
  };

  protected LegacyXMLAggregationDefinition( BaseMetadataProvider provider )
  {
    super( provider );
  }

  String getAggIndex()
  {
    return getPropertyStringValue( LegacyXMLTags.AGG_INDEX );
  }

  String getCacheStore()
  {
    return getPropertyStringValue( LegacyXMLTags.CACHE_STORE );
  }

  String getCacheNa()
  {
    return getPropertyStringValue( LegacyXMLTags.CACHE_NA );
  }

  List<LegacyXMLCalculationSpecification> getCalculationSpecifications()
  {
    return getPropertyListValues( LegacyXMLTags.CALCULATION_SPECIFICATIONS );
  }

  List<LegacyXMLSolveDefDimRef> getSolveDefDimRefs()
  {
    return getPropertyListValues( LegacyXMLTags.SOLVE_DEF_DIM_REFS );
  }

  LegacyXMLCube getCube()
  {
    // Assumes the containing object is a LegacyXMLCube; any other container throws
    // ClassCastException.
    return (LegacyXMLCube)getContainedByObject();
  }

  List<LegacyXMLCalculationSpecification> getSortedCalculationSpecifications()
  {
    List<LegacyXMLCalculationSpecification> calcSpecs =
      getCalculationSpecifications();
    // Sorts the returned list in place, in ascending calculation order; for example, orders 3, 1,
    // 2 become 1, 2, 3. Collections.sort is stable, so specifications with equal orders keep their
    // relative order.
    Collections.sort( calcSpecs, new Comparator()
    {
      public int compare( Object o1, Object o2 )
      {
        int o1Order =
          ((LegacyXMLCalculationSpecification)o1).getCalculationOrder();
        int o2Order =
          ((LegacyXMLCalculationSpecification)o2).getCalculationOrder();
        // Compares directly instead of subtracting, which could overflow for widely separated int
        // values.
        return (o1Order > o2Order) ? 1 : ((o1Order < o2Order) ? (-1) : 0);
      }
    } );

    return calcSpecs;
  }

  protected XMLTag getPropertyXMLTag( String tag, String version )
  {
    XMLTag xmlTag = findXMLTag( tag, version, LOCAL_TAGS );
    if( null == xmlTag )
    {
      return super.getPropertyXMLTag( tag, version );
    }

    return xmlTag;
  }

  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.AGGREGATION_DEFINITION_TAG;
  }

  /**
   * An aggregation definition must have one or more calculation specifications.
   */
  protected boolean validateState( LegacyXMLConverter converter )
  {
    // If the superclass validation fails, the calculation specifications are not checked.
    boolean bVal = super.validateState( converter );

    if( bVal == false )
    {
      return bVal;
    }

    List<LegacyXMLCalculationSpecification> calcSpecs =
      getCalculationSpecifications();
    converter.validateRequiredProperty( LegacyXMLTags.CALCULATION_SPECIFICATIONS,
                                        calcSpecs, this );

    // Stops at the first invalid specification, and the method returns that result.
    for( LegacyXMLCalculationSpecification calcSpec : calcSpecs )
    {
      bVal = calcSpec.validate( converter, false );
      if( bVal == false )
      {
        break;
      }
    }

    return bVal;
  }

  protected void convertToMdm( LegacyXMLConverter converter )
  {
    // Create a consistent solve specification
    ConsistentSolveSpecification spec = createConsistentSolveSpecification();

    // For the default aggregation definition, set the solve specification on
    // the cube and create the precompute condition
    if( getCube().getDefaultAggregationDefinition() == this )
    {
      MdmCube mdmCube = getCube().getMdmCube();
      mdmCube.setConsistentSolveSpecification( spec );

      SymmetricCondition condition = createPrecomputeCondition();

      if( null != condition )
      {
        // Assumes the cube's organization is an AWCubeOrganization.
        AWCubeOrganization org =
          (AWCubeOrganization)mdmCube.getOrganization();
        org.setPrecomputeCondition( condition );
      }
    }

    // Finally, record the consistent solve specification on the syntax object
    setSynConsistentSolveSpecification( spec );
  }

  protected int getBaseConvertOrderNumber( LegacyXMLConverter converter )
  {
    // -1 marks that no specification gave an order. For orders 4, 7 and 2 the result is 7; with no
    // specifications, it falls back to the superclass order.
    int baseConvertOrderNumber = -1;
    List<LegacyXMLCalculationSpecification> calcSpecs =
      getCalculationSpecifications();
    // Set the convert order to greatest convert order of all of the calculations
    for( LegacyXMLCalculationSpecification calcSpec : calcSpecs )
    {
      int convertOrder = calcSpec.getConvertOrderNumber( converter, false );
      if( convertOrder > baseConvertOrderNumber )
      {
        baseConvertOrderNumber = convertOrder;
      }
    }

    if( -1 == baseConvertOrderNumber )
    {
      baseConvertOrderNumber = super.getBaseConvertOrderNumber( converter );
    }

    return baseConvertOrderNumber;
  }

  /**
   * Creates a consistent solve specification that implements the aggregation.
   */
  private ConsistentSolveSpecification createConsistentSolveSpecification()
  {
    List<LegacyXMLCalculationSpecification> calcSpecs =
      getSortedCalculationSpecifications();
    List<ConsistentSolveCommand> commands =
      new ArrayList<ConsistentSolveCommand>( calcSpecs.size() );
    for( LegacyXMLCalculationSpecification calcSpec : calcSpecs )
    {
      ConsistentSolveCommand command =
          calcSpec.createConsistentSolveCommand();
      // Specifications that produce no command are skipped, so the command list can be empty.
      if( null != command )
      {
        commands.add( command );
      }
    }

    return new ConsistentSolveSpecification( commands );
  }

  private SymmetricCondition createPrecomputeCondition()
  {
    List<LegacyXMLCalculationSpecification> calcSpecs =
      getSortedCalculationSpecifications();
    List<Condition> conditions =
      new ArrayList<Condition>( calcSpecs.size() );
    // Kept parallel to conditions: entry i of each comes from the same calculation specification.
    List dimensions =
      new ArrayList( calcSpecs.size() );

    for( LegacyXMLCalculationSpecification calcSpec : calcSpecs )
    {
      Condition condition = calcSpec.createPrecomputeCondition();
      if( null != condition )
      {
        conditions.add( condition );
        dimensions.add( calcSpec.getAggregationDimension().getMdmPrimaryDimension() );
      }
    }

    if( conditions.size() == 0 )
    {
      // With no conditions, convertToMdm leaves the organization's precompute condition unchanged.
      return null;
    }

    return new SymmetricCondition( dimensions, conditions );

  }

}
