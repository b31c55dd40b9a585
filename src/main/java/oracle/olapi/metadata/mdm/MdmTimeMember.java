package oracle.olapi.metadata.mdm;

import java.util.Date;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A time dimension member. Like a standard member, it also carries an end date and a time span.
 */
public class MdmTimeMember extends MdmSource implements MdmMember {
  private static final XMLTag[] LOCAL_TAGS = {MdmXMLTags.PARENT,
                                              MdmXMLTags.LEVEL_REF,
                                              MdmXMLTags.VALUE_HIER_REF,
                                              MdmXMLTags.PARENT_LEVEL_REF,
                                              MdmXMLTags.TIMESPAN,
                                              MdmXMLTags.END_DATE,
                                              MdmXMLTags.PRECEDENCE};

/**
 * Create a new MdmTimeMember
 */
  public MdmTimeMember(MdmMetadataProvider metadataProvider)
  //------------------------------------------------------------
  {
    super(metadataProvider);
  }

  public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pParam)
  // --------------------------
  {
    // Visitors that are not Mdm10_1_0_3_ObjectVisitor instances get null instead of an exception.
    Mdm10_1_0_3_ObjectVisitor visitor = null;
    try
    {
      visitor = (Mdm10_1_0_3_ObjectVisitor)pVisitor;
    } catch(ClassCastException e)
    {
      return (null);
    }
    return visitor.visitMdmTimeMember(this, pParam);
  }

  protected XMLTag getXMLTag()
  // --------------------------
  {
    return(MdmXMLTags.TIME_MEMBER_TAG);
  }

  public Date getEndDate()
  // --------------------------
  {
    // END_DATE is stored as whole seconds since the epoch. For example, 86400 becomes 86,400,000
    // ms, which is one day after the epoch. If the date is unset, the default 0 yields the epoch
    // itself.
    return( new Date ( getPropertyIntegerValue(MdmXMLTags.END_DATE, 0) * 1000L ));
  }

  public int getTimeSpan()
  // --------------------------
  {
    return getPropertyIntegerValue(MdmXMLTags.TIMESPAN, 0);
  }

  public int getPrecedence ()
  // --------------------------
  {
    // Returns 10 when no precedence has been set, the same default as in MdmStandardMember.
    return getPropertyIntegerValue(MdmXMLTags.PRECEDENCE, 10);
  }

  protected XMLTag getPropertyXMLTag (String name, String version)
  // ---------------------------------
  {
    XMLTag xmlTag = findXMLTag (name, version, LOCAL_TAGS);
    if (null == xmlTag)
      return super.getPropertyXMLTag (name, version);
    return xmlTag;
  }

  public void setPrecedence (int value)
  // --------------------------
  {
    setPropertyIntegerValue(MdmXMLTags.PRECEDENCE, value);
  }

  public void setEndDate(Date value)
  // --------------------------
  {
    // A null date leaves the stored end date unchanged. Milliseconds are truncated to seconds and
    // narrowed to int, so the value must fit in int seconds.
    if (null != value)
      setPropertyIntegerValue(MdmXMLTags.END_DATE, (int)(value.getTime() / 1000));
  }

  public void setTimeSpan(int value)
  // --------------------------
  {
    // Zero or negative spans are ignored, leaving the previous value, or the default 0 from
    // getTimeSpan.
    if (value > 0)
      setPropertyIntegerValue(MdmXMLTags.TIMESPAN, value);
  }

  public MdmPrimaryDimension getOwnerDimension ()
  {
    // The level takes priority. The value hierarchy is consulted only when no level is set.
    if(getLevel()!=null)
    {
      return this.getLevel().getPrimaryDimension();
    }
    else
    {
      return this.getValueHierarchy().getPrimaryDimension();
    }
  }
/**
 * Gets the basevalue attribute of the member. The base value is
 * always the unique value if unique values are being used or the local value
 * if unique values are not being used
 *
 * @return The basevalue value
 */
  public String getValue()
  {
    String localValue = this.getLocalValue();
    MdmMetadataProvider mdm = this.getMetadataProvider();
    // With unique values on, the local value (the name) is converted against the level, or against
    // the value hierarchy when there is no level.
    if(mdm.usingUniqueValues())
    {
      if(getLevel() != null)
        return mdm.getValueConverter().convertLocalValueToUniqueValue(mdm,this.getLevel(),localValue);
      else
        return mdm.getValueConverter().convertLocalValueToUniqueValue(mdm,this.getValueHierarchy(),localValue);
    }
    else return localValue;
  }

  public String getLocalValue()
  {
    return this.getName();
  }
/**
 * Gets the level attr of the member
 *
 * @return The level value
 */
  public MdmLevel getLevel()
  {
    return (MdmLevel)this.getPropertyObjectValue(MdmXMLTags.LEVEL_REF);
  }
/**
 * Sets the level
 *
 * @param value The new level value
 */
  public void setLevel(MdmLevel value)
  {
    this.setPropertyObjectValue(MdmXMLTags.LEVEL_REF, value);
  }
/**
 * Gets the hierarchy attr of the member
 *
 * @return The hierarchy value
 */
  public MdmValueHierarchy getValueHierarchy()
  {
    return (MdmValueHierarchy)this.getPropertyObjectValue(MdmXMLTags.VALUE_HIER_REF);
  }
/**
 * Sets the hierarchy
 *
 * @param value The new hierarchy value
 */
  public void setValueHierarchy(MdmValueHierarchy value)
  {
    this.setPropertyObjectValue(MdmXMLTags.VALUE_HIER_REF, value);
  }

  public int getLevelDepth()
  {
    if(getLevel() == null)
      return 0;
    else
      return getLevel().getLevelDepth();
  }
/**
 * Gets the parent attribute of the member
 *
 * @return The parent value
 */
  public String getParentValue()
  {
    String parentVal = this.getParentLocalValue();
    MdmMetadataProvider mdm;
    // A null parent, meaning a top member, is returned unchanged. A non-null parent is converted
    // against the parent level.
    if(parentVal != null)
    {
      mdm = this.getMetadataProvider();
      if(mdm.usingUniqueValues())
      {
        if (mdm.usingUniqueValues())
          parentVal = mdm.getValueConverter().convertLocalValueToUniqueValue
			(mdm,getParentLevel(),parentVal);
      }
    }
    return parentVal;
  }

/**
 * Get the local parent for this member value.
 *
 * @return The parentLocalValue value
 */
  public String getParentLocalValue()
  {
    return(getPropertyStringValue(MdmXMLTags.PARENT));

  }
/**
 * Set the local parent value
 *
 * @param value The new parentLocalValue value
 */
  public void setParentLocalValue(String value)
  {
    setPropertyStringValue(MdmXMLTags.PARENT, value);
  }
/**
 * Get the parent level of this memberValue
 *
 * @return The parentLevel value
 */
  public MdmLevel getParentLevel()
  {
    return (MdmLevel)getPropertyObjectValue(MdmXMLTags.PARENT_LEVEL_REF);
  }
/**
 * Sets the parent level of this memberValue
 *
 * @param value The new parentLevel value
 */
  public void setParentLevel(MdmLevel value)
  {
    setPropertyObjectValue(MdmXMLTags.PARENT_LEVEL_REF, value);
  }

  public final MdmTimeDimension getTimeDimension()
  // ------------------------------------
  {
    // The containing object is expected to be a time dimension. Any other container fails the
    // cast.
    return (MdmTimeDimension)this.getContainedByObject();
  }

  void initializeSourceDefinition()
  {
  }

  public MetadataObject getType() {
      return null;
  }
}
