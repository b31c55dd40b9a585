package oracle.olapi.metadata.mdm;

/**
 * The unique value of a member in the bracketed form of ODBO clients: the
 * name of its level or value hierarchy and the local value, each between
 * square brackets and joined by a period, e.g. "[CITY].[Paris]".
 */
public class MdmODBOValueConverter implements MdmValueConverter
{
  /**
   * Creates the converter.
   */
  public MdmODBOValueConverter()
  {
  }

  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                               MdmLevel level,
                                               String localValue)
  {
    // Levels and value hierarchies share one format, built from the component's name.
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
    // A level named "A]B" with local value "x" gives "[A]]B].[x]".
    return bracket(component.getName()) + "." + bracket(localValue);
  }

  // A closing bracket inside a name is doubled, so the brackets still delimit it.
  private static String bracket(String name)
  {
    return "[" + name.replace("]", "]]") + "]";
  }
}
