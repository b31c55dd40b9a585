/*
 * A primary dimension that stores no member list: getMembers gathers the measures from all objects
 * registered with the provider, and the Value type's calculation model is read from the
 * VALUE_CALC_MODEL property.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * The dimension whose members are the measures of the provider.
 */
public class MdmMeasureDimension extends MdmPrimaryDimension
{
  MdmMeasureDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.MEASURE_DIMENSION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    // Only VALUE_CALC_MODEL is resolved here; any other name and version go to the primary
    // dimension's lookup.
    return MdmXMLTags.VALUE_CALC_MODEL.matches(name, version) ?
      MdmXMLTags.VALUE_CALC_MODEL : super.getPropertyXMLTag(name, version);
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    return visitor.visitMdmMeasureDimension(this, aux);
  }

  /**
   * Gets the calculation model of the Value type.
   */
  public MdmDimensionCalculationModel getValueCalcModel()
  {
    return (MdmDimensionCalculationModel)getPropertyObjectValue(MdmXMLTags.VALUE_CALC_MODEL);
  }

  /**
   * Gets the measures the provider holds.
   */
  List getMembers()
  {
    List measures = new ArrayList();
    // The list is rebuilt on each call in the provider's iteration order, so only objects already
    // registered appear, and it is empty when none are measures.
    Iterator iter = getMetadataProvider().getRegisteredObjects().iterator();
    while (iter.hasNext())
    {
      Object obj = iter.next();
      if (obj instanceof MdmMeasure)
        measures.add(obj);
    }
    return measures;
  }
}
