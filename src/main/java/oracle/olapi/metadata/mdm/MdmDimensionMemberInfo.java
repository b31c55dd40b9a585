package oracle.olapi.metadata.mdm;

/**
 * Identifies a member of a dimension: the ID of the level or hierarchy it is found in, and its
 * local value.
 */
public class MdmDimensionMemberInfo
{
  /**
   * Joins the two parts in the text form, which the XML holds.
   */
  private static final String SEPARATOR = "::";

  private final String m_SubDimensionID;
  private final String m_LocalValue;

  public MdmDimensionMemberInfo(String subDimensionID, String localValue)
  {
    m_SubDimensionID = subDimensionID;
    m_LocalValue = localValue;
  }

  /**
   * Gets the text form, e.g. "SCOTT.TIME.CAL.YEAR::2009", read back by valueOf.
   */
  public String toString()
  {
    return m_SubDimensionID + SEPARATOR + m_LocalValue;
  }

  /**
   * Reads the text form that toString writes; the local value is what follows the first
   * separator.
   */
  static MdmDimensionMemberInfo valueOf(String text)
  {
    // Only the first separator splits, so "A::B::C" gives the ID "A" and the local value "B::C".
    int split = text.indexOf(SEPARATOR);
    // With no separator, the whole text becomes the ID and the local value is null.
    if (split < 0)
      return new MdmDimensionMemberInfo(text, null);
    return new MdmDimensionMemberInfo(text.substring(0, split), text.substring(split + SEPARATOR.length()));
  }
}
