package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.LiteralQualification;
import oracle.olapi.data.source.Qualification;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

/**
 * MdmDimensionCalculationModel contains the calculated members added to the
 * dimension in which this object is stored.
 */
public class MdmDimensionCalculationModel extends MdmModel
{
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] 
  {MdmXMLTags.DATA_TYPE, MdmXMLTags.CONTAINER_DIMENSION, MdmXMLTags.EXPLICIT_DIMENSION, 
    MdmXMLTags.INCLUDED_AW_MODEL};

  /**
   * Constructs an instance of a placeholder MdmDimensionCalculationModel.
   */
  public MdmDimensionCalculationModel(MdmMetadataProvider provider)
  {
    super( provider );
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
    return tag==null ? super.getPropertyXMLTag(name, version) : tag;
  }

  /**
   * Constructs an instance of an MdmDimensionCalculationModel with the
   * given parameters.
   */
  MdmDimensionCalculationModel(String name,
                       String id,
             short persistenceType,
             MdmPrimaryDimension dim)
  {
    // Parameters arrive name first, but the superclass constructor takes ID first, so the order is
    // swapped here.
    super( id,
         name,
         persistenceType,
         dim);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DIMENSION_CALC_MODEL_TAG;
  }

  /**
   * Set the data type for this calculation model.
   * @param type the <code>FundamentalMetadataObject</code> to set as the type.
   */
  public void setDataType(FundamentalMetadataObject type)
  {
    setPropertyObjectValue(MdmXMLTags.DATA_TYPE, type);
  }

  /**
   * Set the owning Mdm dimension.
   * @param dim the <code>MdmDimension</code> Mdm dimension which contains this dimension calc model.
   */
  public void setMdmDimension(MdmPrimaryDimension dim)
  {
    setPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSION, dim);
  }

  public static final XMLTag classGetContainedByPropertyTag()
  {
    // The containing dimension property links this model to the dimension that owns it.
    return MdmXMLTags.CONTAINER_DIMENSION;
  }

  /**
   * Override to redirect the ID generation to the top level object of the
   * given object instead.
   *
   * @param obj the object whose top level object is used for ID generation
   * @param propertyXMLTag the current XML tag being parsed
   * @param name the name of the referenced object
   * @param ownerName the value of the OWNER attribute of the reference
   * @param namespace the value of the NAMESPACE attribute of the reference
   * @param reader the MetadataXMLReader that is fetching new objects
   * by ID reference
   *
   * @return the reference ID to use to fetch/create the object
   */
  public static String generateIDFromXML(BaseMetadataObject obj,
                                         XMLTag propertyXMLTag,
                                         String name,
                                         String ownerName,
                                         String namespace,
                                         MetadataXMLReader reader)
    throws SAXException
  {
    // Force string contvert of dim calcmodel to dimension ID for ID gen:
    return MdmModel.generateIDFromXML
      (obj.getTopLevelObject(reader.getPersistenceType()),
       propertyXMLTag, name, ownerName, namespace, reader);
  }


  /**
   * Override super to check argument as well, and append extra dim name
   * attribute in explicit dimension(s) for metadata XML versions before
   * 1.2.  We can't assume containing dim calcmodel name will be used in
   * this case, and we can't use a relative ID since in a cross-model
   * reference it's ambiguous hence the extra name attr.
   */
  protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject obj,
                                                XMLTag propertyXMLTag,
                                                MetadataToXMLConverter w)
  {
    // Explicit dim, need to add DIMENSION_NAME attr
    if (w.isMetadataXMLVersionSameOrLaterThan("1.2")
      || obj == null || obj.getTopLevelObject() == getTopLevelObject())
    {
      super.appendIDAttrsForXMLObjectRef(obj, propertyXMLTag, w);
    }
    else
    {
      // This path requires a containing dimension; getName is called on it directly.
      MdmPrimaryDimension dim = getMdmDimension();
      // Append a DIMENSION_NAME attr, then the name
      w.appendIDAttribute(MdmXMLTags.DIMENSION_NAME, dim.getName(), dim);
      appendNameForXMLObjectRef(obj, propertyXMLTag, w);
    }
  }


  /**
   * Accepts the visitor if it is a Mdm10_1_0_3_ObjectVisitor, otherwise
   * returns null.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    Object ret = null;
    // Any visitor that is not Mdm10_1_0_3_ObjectVisitor is rejected through the failed cast and
    // gets null.
    Mdm10_1_0_3_ObjectVisitor visitor10103 = null;
    try{
      visitor10103 = (Mdm10_1_0_3_ObjectVisitor)visitor;
    } catch(ClassCastException e){
      return ret;
    }
    ret = visitor10103.visitMdmDimensionCalculationModel(this, aux);
    return ret;
  }


  /**
   * Get the dimension which contains this calculation model.
   *
   * @return the dimension containing this calculation model, or null.
   *
   * @stereotype get
   */
  public final MdmPrimaryDimension getMdmDimension()
  {
    return (MdmPrimaryDimension) getPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSION);
  }

  /**
   * Get the primary Mdmsource which this MdmModel is associated with.
   *
   * @return The primary MdmSource for this MdmModel
   *
   * @stereotype get
   */
  public final MdmSource getMdmSource()
  {
    return getMdmDimension();
  }

  /**
   * Get the Data Type which this calc model creates members of.
   *
   * @return The data type of this calc model.
   *
   * @stereotype get
   */
  public final FundamentalMetadataObject getDataType()
  {
    return (FundamentalMetadataObject) getPropertyObjectValue(MdmXMLTags.DATA_TYPE);
  }

  /**
   * Get the Source type which this calc model creates members of.
   *
   * @return The type of this calc model.
   *
   * @stereotype get
   */
  public final Source getType()
  {
    return getDataType().getSource();
  }

  //-------------------------------- From ExpressionSource Methods
  /**
   * Method to override from ExpressionSource.
   * Get the list of objects which this model takes as input.
   *
   * @return a list of input objects for this model.
   *
   * @clientCardinality 0..*
   * @supplierCardinality 1
   *
   * @stereotype Get
   */
  public final List getInputs()
  {
    List list = new ArrayList();
    // The result always holds exactly one input, the owning dimension's source; a model without a
    // dimension cannot supply it.
    list.add(getMdmDimension().getSource());

    return list;
  }

  /**
   * Method getParentModels returns all the parent models for this
   * dimension calculation model.
   *
   * @return a <code>List</code> of MdmDimensionCalculationModel's
   *
   * @stereotype Get
   */
  public final List getParentModels()
  {
        List list = new ArrayList();
        // Only the value-typed model has parents: the boolean, string, date and number calc models
        // of the same dimension, in that order. Models of every other type return an empty list.
        if (getDataType() ==
            getType().getDataProvider().getFundamentalMetadataProvider().getValueDataType())
        {
            // Add other calcmodels
            list.add(getMdmDimension().getBooleanCalcModel());
            list.add(getMdmDimension().getStringCalcModel());
            list.add(getMdmDimension().getDateCalcModel());
            list.add(getMdmDimension().getNumberCalcModel());
        }
        return list;
  }

  /**
   * Method to override from ExpressionSource.
   * Returns a list of assignments for the members of the dimension whose
   * data type is, or is a subtype of, the data type of this model.
   *
   * @return a list of assignments, one for each matching member.
   *
   * @clientCardinality 0..*
   * @supplierCardinality 1
   *
   * @stereotype Get
   */
  public List getAutoAssignments()
  {
        List assignments = new ArrayList();
        getType().getDataProvider().getFundamentalMetadataProvider();
        MdmPrimaryDimension dimension = getMdmDimension();

        Iterator members = dimension.getMembers().iterator();
        Assignment assignment;
        while(members.hasNext())
        {
            MdmMember member = (MdmMember) members.next();
            // A member qualifies when its data type is the model's type object itself, or a
            // subtype of the model type's source.
            if (getDataType() == member.getDataType() ||
                member.getDataType().getSource().isSubtypeOf(getDataType().getSource()))
            {
                // Each assignment qualifies the dimension to the member's own value and assigns
                // the member's source at the member's precedence, following the order of
                // getMembers.
                LiteralQualification lit = new LiteralQualification(dimension.getSource(),
                                                                    member.getValue());
                assignment = new Assignment(this, new Qualification[]{ lit },
                    member.getSource(),
                    member.getPrecedence());
                assignments.add(assignment);
            }
        }
        return assignments;
  }


  /**
   * Add a CustomMember to this dimension calculation model.
   *
   * @param cm the custom member to add to this dimension calc model
   * @return MdmAssignment for the custom member.
   *
   * @stereotype add
   */
  public MdmAssignment addCustomMember( MdmCustomMember cm)
  {
    // The assignment is keyed only by the custom member's name, so adding a member with an
    // existing name reuses that assignment.
    MdmAssignment mdmAssignment = findOrCreateAssignment(cm.getName());
    // The member expression is always reset to null, including on a reused assignment.
    mdmAssignment.setMemberExpression( null);

    return mdmAssignment;
  }

  /**
   * Get the explicit dimensions which are analytic dependencies of this
   * calculation model.  For a given <code>MdmPrimaryDimension</code> if the model contains an
   * assignment for a <code>Qualification</code> which qualifies by values of
   * this dimension, this dimension must be added to the model as an explicit
   * dimension.
   *
   * @return the list of explicit dimensions used as analytic dependencies for
   * this calculation model.
   *
   * @stereotype get
   */
  public final List getExplicitDimensions()
  {
    return getPropertyListValues(MdmXMLTags.EXPLICIT_DIMENSION);
  }

  /**
   * Add an explicit dimension to this dimension calculation model.
   *
   * @param dim the explicit dimension to add to this model
   *
   * @stereotype add
   */
  public final void addExplicitDimension(MdmPrimaryDimension dim)
  {
    // Needed whenever an assignment in this model qualifies by values of another dimension.
    addToListProperty(MdmXMLTags.EXPLICIT_DIMENSION, dim);
  }

  /**
   * Remove an explicit dimension from this dimension calculation model.
   *
   * @param dim the explicit dimension of a dimension to remove from this calc
   * model
   *
   * @stereotype remove
   */
  public final void removeExplicitDimension(MdmPrimaryDimension dim)
  {
    removeFromListProperty(MdmXMLTags.EXPLICIT_DIMENSION, dim);
  }

  /**
   * Sets the Included AW Model for this dim calc model
   *
   * @param includedAWModel - the Included AW Model
   * @stereotype set
   */
  public final void setIncludedAWModel( String includedAWModel)
  {
    setPropertyStringValue(MdmXMLTags.INCLUDED_AW_MODEL, includedAWModel);
  }

  /**
   * Gets the Included AW Model for this dim calc model
   *
   * @return - the Included AW Model
   * @stereotype Get
   */
  public final String getIncludedAWModel()
  {
    return getPropertyStringValue(MdmXMLTags.INCLUDED_AW_MODEL);
  }

}
