package oracle.olapi.metadata.mdm;

/**
 * The unique value of a member is the name of its level or value hierarchy,
 * the dimension's value separation string, then the local value, e.g.
 * "CITY::Paris".
 */
public class MdmDefaultValueConverter implements MdmValueConverter
{
  /**
   * Creates the converter.
   */
  public MdmDefaultValueConverter()
  {
  }

  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                               MdmLevel level,
                                               String localValue)
  {
    return toUniqueValue(level, localValue);
  }

  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                               MdmValueHierarchy hierarchy,
                                               String localValue)
  {
    return toUniqueValue(hierarchy, localValue);
  }

  private static String toUniqueValue(MdmSubDimension component,
                                      String localValue)
  {
    // Plain concatenation with no escaping. Level CITY, separator "::" and local value Paris give
    // "CITY::Paris", and a null local value gives "CITY::null".
    return component.getName() + component.getPrimaryDimension().getValueSeparationString()
      + localValue;
  }
}
