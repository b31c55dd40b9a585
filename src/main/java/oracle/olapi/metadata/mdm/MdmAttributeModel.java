/*
 * Links an attribute model to its owning attribute through the container-attribute property, and
 * derives automatic assignments from that attribute. getAutoAssignments takes the model's first
 * dimension and asks hasAutoAssignments whether the owning attribute is one of that dimension's
 * built-in attributes: short and full description, local value, level, level depth or parent, plus
 * end date and time span for time dimensions. If it is, getAutoAssignments builds one assignment
 * per member, with its value from createAssignedSource. Both helpers check the same list of
 * dimension accessors, so a change to one must be made in the other.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.LiteralQualification;
import oracle.olapi.data.source.Qualification;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.XMLTag;

/**
 * The model of an attribute in MDM.
 */
public class MdmAttributeModel
  extends MdmDimensionedObjectModel
{
  public MdmAttributeModel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /** override from BaseMetadataObject **/
  protected XMLTag getXMLTag()
  {
    // Element name used when this model is written to or read from metadata XML.
    return MdmXMLTags.ATTRIBUTE_MODEL_TAG;
  }

  /**
   * {@inheritDoc}
   */
  public Object acceptVisitor(MdmObjectVisitor vis, Object aux)
  {
    Mdm10_1_0_3_ObjectVisitor visitor10103;
    try
    {
      // Only visitors of this interface are dispatched to; for any other visitor the method
      // returns null and visits nothing.
      visitor10103 = (Mdm10_1_0_3_ObjectVisitor)vis;
    }
    catch (ClassCastException cce)
    {
      // Visitors not implementing Mdm10_1_0_3_ObjectVisitor lack this method
      return null;
    }
    return visitor10103.visitMdmAttributeModel(this, aux);
  }

  /**
   * Gets the {@linkplain MdmAttribute}.
   * @return the {@linkplain MdmAttribute} 
   */
  public final MdmAttribute getMdmAttribute()
  {
    return 
      (MdmAttribute)
        getPropertyObjectValue(MdmXMLTags.CONTAINER_ATTRIBUTE);
  }

  /**
   * {@inheritDoc}
   */  
  public final MdmDimensionedObject getMdmDimensionedObject()
  {
    return getMdmAttribute();
  }
  
  /** 
   * {@inheritDoc}
   */
  public final List getParentModels()
  {
    // Attributes do not have parent models.
    return new ArrayList();
  }
  
  /** set the containedBy Attribute property **/
  public final void setMdmAttribute(MdmAttribute attribute)
  {
    // Stores the owning attribute that getMdmAttribute returns and that both auto-assignment
    // helpers compare against the dimension's attributes.
    setPropertyObjectValue(MdmXMLTags.CONTAINER_ATTRIBUTE, attribute);
  }

  /** return the tag to be used for the put/get container accessor
    * required for reimplemented getPropertyXMLTag method **/
  public final static XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_ATTRIBUTE;
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    // Resolves the container-attribute element here so that reading XML can set the owning
    // attribute; any other element name goes to the superclass.
    if (MdmXMLTags.CONTAINER_ATTRIBUTE.matches(localName, version))
      return MdmXMLTags.CONTAINER_ATTRIBUTE;
    else
      return super.getPropertyXMLTag(localName, version);
  }
  
  /**
   * Creates one assignment per member of the first dimension when this
   * model's attribute has automatic values for that dimension.
   */
  public List getAutoAssignments()
  {
    List assigns = new ArrayList();
    // The data provider comes from the model's type and is used to build every constant source
    // below.
    DataProvider dp = getType().getDataProvider();
    // Only the first dimension is used, so the dimension list must not be empty: get(0) on an
    // empty list throws.
    MdmPrimaryDimension dimension = (MdmPrimaryDimension)getDimensions().get(0);
    
    // An attribute that is not a built-in one gets an empty list, not null.
    if (!hasAutoAssignments(dimension))
      return assigns;
    
    Iterator mbrs = dimension.getMembers().iterator();
      while (mbrs.hasNext())
    {
      MdmMember mbr = (MdmMember)mbrs.next();
      Qualification qualification[] = new Qualification[1];
      // Each assignment is limited to one member by a literal qualification on the dimension's
      // source, using that member's value.
      LiteralQualification literalQual =
        new LiteralQualification(dimension.getSource(), mbr.getValue());
      qualification[0] = literalQual;
      // The assigned value is a constant read from the member, and the member's precedence is
      // carried into the assignment; for example, for the parent attribute, a member whose parent
      // value is P gets a constant source of P.
      Assignment assign =
        new Assignment(
          this,
          qualification,
          createAssignedSource(dp, dimension, mbr),
          mbr.getPrecedence());
      assigns.add(assign);
    }
    
    return assigns;
  }
  
  private boolean hasAutoAssignments(MdmPrimaryDimension dim)
  {
    boolean assignMbrs = false;
    
    // Comparison is by identity, so the attribute must be the very object the dimension returns,
    // not an equal copy.
    if (getMdmAttribute() == dim.getShortValueDescriptionAttribute() ||
        getMdmAttribute() == dim.getValueDescriptionAttribute() ||
        getMdmAttribute() == dim.getLocalValueAttribute() ||
        getMdmAttribute() == dim.getLevelAttribute() ||
        getMdmAttribute() == dim.getLevelDepthAttribute() ||
        getMdmAttribute() == dim.getParentAttribute())
    {
      // These attributes always have auto assignments.
      assignMbrs = true;
    }
    else if (dim instanceof MdmTimeDimension)
    {
      // Time dimensions additionally have auto assignments for these
      // two attributes.
      MdmTimeDimension timeDim = (MdmTimeDimension)dim;
      assignMbrs =
        (getMdmAttribute() == timeDim.getEndDateAttribute() ||
        getMdmAttribute() == timeDim.getTimeSpanAttribute()) ? true : false;
    }
    
    return assignMbrs;
  }
  
  private Source createAssignedSource(
    DataProvider dp,
    MdmPrimaryDimension dim,
    MdmMember mbr)
  {
    Source assignSrc = null;
    // Branches follow the order used in hasAutoAssignments, and the first match chooses which
    // member value becomes the constant; the level branch stores the level's ID. The result is
    // null only when no branch matches, which the hasAutoAssignments check prevents.
    if (getMdmAttribute() == dim.getShortValueDescriptionAttribute())
      assignSrc = dp.createConstantSource(mbr.getShortDescription());
    else if (getMdmAttribute() == dim.getValueDescriptionAttribute())
      assignSrc = dp.createConstantSource(mbr.getDescription());
    else if (getMdmAttribute() == dim.getLocalValueAttribute())
      assignSrc = dp.createConstantSource(mbr.getLocalValue());
    else if (getMdmAttribute() == dim.getLevelAttribute())
      assignSrc = dp.createConstantSource(mbr.getLevel().getID());
    else if (getMdmAttribute() == dim.getLevelDepthAttribute())
      assignSrc = dp.createConstantSource(mbr.getLevelDepth());
    else if (getMdmAttribute() == dim.getParentAttribute())
      assignSrc = dp.createConstantSource(mbr.getParentValue());
    else if (dim instanceof MdmTimeDimension)
    {
      MdmTimeDimension timeDim = (MdmTimeDimension)dim;
      // Members of a time dimension are cast to time members so that their end date and time span
      // can be read.
      MdmTimeMember timeMbr = (MdmTimeMember)mbr;
      
      if (getMdmAttribute() ==  timeDim.getEndDateAttribute())
        assignSrc = dp.createConstantSource(timeMbr.getEndDate());
      else if (getMdmAttribute() == timeDim.getTimeSpanAttribute())
        assignSrc = dp.createConstantSource(timeMbr.getTimeSpan());
    }
  
    return assignSrc; 
  }
}
