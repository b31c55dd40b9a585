package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A dimension member belonging either to a level or, when it has no level, to a value hierarchy.
 */
public class MdmStandardMember extends MdmSource implements MdmMember {

/**
 * Create a new MdmStandardMember
 */
  public MdmStandardMember(MdmMetadataProvider metadataProvider)
  //------------------------------------------------------------
  {
    super(metadataProvider);
  }

  protected XMLTag getXMLTag()
  // --------------------------
  {
    return(MdmXMLTags.STANDARD_MEMBER_TAG);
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
    return visitor.visitMdmStandardMember(this, pParam);
  }

  protected XMLTag getPropertyXMLTag (String name, String version)
  // ---------------------------------
  {
    // These member-specific tags are checked before the superclass lookup.
    if (MdmXMLTags.PARENT.matches(name, version))
      return (MdmXMLTags.PARENT);
    if (MdmXMLTags.PRECEDENCE.matches(name, version))
      return (MdmXMLTags.PRECEDENCE);
    if (MdmXMLTags.LEVEL_REF.matches(name, version))
      return (MdmXMLTags.LEVEL_REF);
    if (MdmXMLTags.VALUE_HIER_REF.matches(name, version))
      return (MdmXMLTags.VALUE_HIER_REF);
    if (MdmXMLTags.PARENT_LEVEL_REF.matches(name, version))
      return (MdmXMLTags.PARENT_LEVEL_REF);
    return (super.getPropertyXMLTag(name, version));
  }

  public int getPrecedence ()
  // --------------------------
  {
    // Returns 10 when no precedence has been set.
    return getPropertyIntegerValue(MdmXMLTags.PRECEDENCE, 10);
  }

  public void setPrecedence (int value)
  // --------------------------
  {
    setPropertyIntegerValue(MdmXMLTags.PRECEDENCE, value);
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
    // A member without a level reports depth 0.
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
    MdmMetadataProvider mdm = this.getMetadataProvider();
    String parentVal = this.getParentLocalValue();
    // A null parent, meaning a top member, is returned unchanged. A non-null parent is converted
    // against the parent level, not the member's own level.
    if(parentVal != null && mdm.usingUniqueValues())
    {

      if(mdm.usingUniqueValues())
        parentVal = mdm.getValueConverter().convertLocalValueToUniqueValue
			(mdm,getParentLevel(),parentVal);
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

  public final MdmStandardDimension getStandardDimension()
  // ------------------------------------
  {
    // The containing object is expected to be a standard dimension. Any other container fails the
    // cast.
    return (MdmStandardDimension)this.getContainedByObject();
  }

  void initializeSourceDefinition()
  {
  }
  public MetadataObject getType() {
      return null;
  }
}
