package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * The description of an Mdm object of one type in one language.
 */
public class MdmDescription extends BaseMetadataObject
{
  private static final XMLTag[] LOCAL_TAGS =
    {MdmXMLTags.NAME, MdmXMLTags.DESC_TYPE, MdmXMLTags.LANGUAGE, MdmXMLTags.DESCRIPTION_VALUE};

  MdmDescription(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * The constructor of findOrCreateContainedObject; the container is the described object.
   */
  MdmDescription(String id, String name, short persistenceType, BaseMetadataObject container)
  {
    // The superclass takes no name, so the name is stored as the NAME property with the same
    // persistence type.
    super(container.getBaseMetadataProvider(), id, persistenceType, container);
    MdmXMLTags.NAME.initializeProperty(this, name, persistenceType);
  }

  /**
   * Gets the language a description is kept under: the language without a character set
   * suffix, so "AMERICAN_AMERICA.UTF8" is kept as "AMERICAN_AMERICA". The dots of such a suffix
   * would otherwise end up in the description's ID.
   */
  public static String stripLanguage(String language)
  {
    if (null == language)
      return null;
    // The string is cut at the first dot, so everything after it, further dots included, is
    // dropped. A leading dot gives the empty string.
    int dot = language.indexOf('.');
    return (dot < 0) ? language : language.substring(0, dot);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DESCRIPTION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    // Local tags are looked up first and win over the parent's for the same name and version.
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  /**
   * Gets the description type's name.
   */
  public String getType()
  {
    return getPropertyStringValue(MdmXMLTags.DESC_TYPE);
  }

  public String getLanguage()
  {
    return getPropertyStringValue(MdmXMLTags.LANGUAGE);
  }

  public String getValue()
  {
    return getPropertyStringValue(MdmXMLTags.DESCRIPTION_VALUE);
  }

  public void setValue(String value)
  {
    setPropertyStringValue(MdmXMLTags.DESCRIPTION_VALUE, value);
  }
}
