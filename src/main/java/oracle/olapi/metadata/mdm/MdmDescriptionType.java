package oracle.olapi.metadata.mdm;

/**
 * The kind of a description (long, short...). Descriptions of a type with a default type fall
 * back to a description of the default type when none of their own type exists.
 */
public class MdmDescriptionType
{
  /**
   * This must be declared before s_ShortDescription, which takes it as its default; otherwise
   * static initialization would give the short type a null default.
   */
  private static final MdmDescriptionType s_Description =
    new MdmDescriptionType("Description", null);

  private static final MdmDescriptionType s_ShortDescription =
    new MdmDescriptionType("ShortDescription", s_Description);

  private final String m_DescriptiveType;
  private final MdmDescriptionType m_Default;

  /**
   * The constructor is private, so these two constants are the only instances and types can be
   * compared with ==.
   */
  private MdmDescriptionType(String descriptiveType, MdmDescriptionType defaultType)
  {
    m_DescriptiveType = descriptiveType;
    m_Default = defaultType;
  }

  public static MdmDescriptionType getDescriptionDescriptionType()
  {
    return s_Description;
  }

  public static MdmDescriptionType getShortDescriptionDescriptionType()
  {
    return s_ShortDescription;
  }

  /**
   * Gets the name of the type; names compare without regard to case.
   */
  public String getDescriptiveType()
  {
    return m_DescriptiveType;
  }

  /**
   * Gets the type of the given name, compared without regard to case, or null. It reads back the
   * text form that toString writes.
   */
  static MdmDescriptionType valueOf(String descriptiveType)
  {
    // Null input returns null, since equalsIgnoreCase is false for null.
    if (s_Description.getDescriptiveType().equalsIgnoreCase(descriptiveType))
      return s_Description;
    if (s_ShortDescription.getDescriptiveType().equalsIgnoreCase(descriptiveType))
      return s_ShortDescription;
    return null;
  }

  /**
   * Gets the text form of the type: its name.
   */
  public String toString()
  {
    return m_DescriptiveType;
  }

  /**
   * Gets the type whose description stands in for a missing one of this type, or null.
   */
  public MdmDescriptionType getDescriptiveTypeDefault()
  {
    return m_Default;
  }
}
