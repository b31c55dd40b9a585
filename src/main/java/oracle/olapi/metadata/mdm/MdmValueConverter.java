package oracle.olapi.metadata.mdm;

/**
 * Turns the local value of a dimension member (its value within a level or
 * a value hierarchy) into the unique value that names it across the whole
 * dimension. The provider picks one converter from its ODBOMode property.
 */
public interface MdmValueConverter
{
  /**
   * Gets the unique value of a member of a level.
   *
   * @param provider the provider of the member
   * @param level the level of the member
   * @param localValue the member's value within the level
   * @return the unique value
   */
  String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                        MdmLevel level, String localValue);

  /**
   * Gets the unique value of a member of a value hierarchy.
   *
   * @param provider the provider of the member
   * @param hierarchy the value hierarchy of the member
   * @param localValue the member's value within the hierarchy
   * @return the unique value
   */
  String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                        MdmValueHierarchy hierarchy,
                                        String localValue);
}
