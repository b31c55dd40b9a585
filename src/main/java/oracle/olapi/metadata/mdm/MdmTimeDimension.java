/*
 * A primary dimension that holds its time members in the MEMBERS list and references two
 * attributes, one giving each member's end date and one its time span; all three properties are
 * resolved through LOCAL_TAGS before the superclass's tags.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension of time members, with the attributes that give each member's end date and
 * time span.
 */
public class MdmTimeDimension extends MdmPrimaryDimension
{
  /**
   * The names this class resolves itself; findXMLTag returns null for any other, which sends the
   * lookup on to MdmPrimaryDimension.
   */
  private static final XMLTag[] LOCAL_TAGS =
    {MdmXMLTags.MEMBERS, MdmXMLTags.END_DATE_ATTRIBUTE, MdmXMLTags.TIME_SPAN_ATTRIBUTE};

  MdmTimeDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmTimeDimension(String name, String id, short persistenceType, BaseMetadataProvider provider)
  {
    super(name, id, persistenceType, provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.TIME_DIMENSION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    return visitor.visitMdmTimeDimension(this, aux);
  }

  public MdmAttribute getEndDateAttribute()
  {
    // The cast requires the stored END_DATE_ATTRIBUTE reference to be an MdmAttribute; the
    // time-span getter below has the same rule.
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.END_DATE_ATTRIBUTE);
  }

  public MdmAttribute getTimeSpanAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.TIME_SPAN_ATTRIBUTE);
  }

  /**
   * Gets the time members of this dimension.
   */
  List getMembers()
  {
    return getPropertyListValues(MdmXMLTags.MEMBERS);
  }
}
