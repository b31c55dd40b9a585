package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmAttributeMap;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

/**
 * Base of all attributes. Where the primary dimension lives depends on the data provider: with 11g
 * metadata it is the containedBy object, otherwise it is the first entry of getDimensions().
 */
public abstract class MdmAttribute
  extends MdmDimensionedObject
{
  /**
   * Tags resolved here before getPropertyXMLTag defers to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.DESCRIPTION_TYPE,
    MdmXMLTags.IS_VISIBLE_FOR_ALL,
    MdmXMLTags.TARGET_DIMENSION,
    MdmXMLTags.TARGET_ATTRIBUTE,
    MdmXMLTags.IS_LEVEL_UNIQUE
  };

  /**
   * Fixed name of the dimensionality that finishObjectCreation creates to hold the primary
   * dimension.
   */
  private static final String CONTAINER_DIMENSIONALITY_NAME =
    "AttributeDimensionality";

  /** 
   * Accessor that returns the attributemap associated with this attribute.
   **/

  public MtmAttributeMap getAttributeMap()
    throws MetadataNotFoundException
  {
    return (MtmAttributeMap) getSourceMap();
  }

  /**
   * Override of BaseMetadataObject.finishObjectCreation that creates a 
   * dimensionality object used to store the primary dimension when
   * reading 11g metadata.
   **/

  protected void finishObjectCreation()
  {
    super.finishObjectCreation();

    // Outside 11g mode the primary dimension comes from the dimension list, so no container
    // dimensionality is built.
    if (!getMetadataProvider().getDataProvider().read11gMetadata())
      return;

    // In 11g mode this is the containedBy object, which may not be set yet; nothing is recorded
    // then.
    MdmPrimaryDimension pdim = getPrimaryDimension();
    if (pdim == null)
      return;

    // Stored under CONTAINER_DIMENSIONALITY with this object's persistence type; getDimensionality
    // appends it later.
    MdmDimensionality dimensionality =
        findOrCreateDimensionality(
          MdmXMLTags.CONTAINER_DIMENSIONALITY,
          CONTAINER_DIMENSIONALITY_NAME,
          getPersistenceType());

    // Records the primary dimension by internal ID, not by object reference.
    MdmXMLTags.DIMENSION_REF.initializeProperty(
      dimensionality,
      pdim.getInternalID(),
      getPersistenceType());
  }

  /** 
   * Implementation of BaseMetadataObject.getPropertyXMLTag that will find any
   * local tag or delegate to our superclass if none is found.
   * @param localName the name of the XML tag
   * @param version the metadata XML format version
   * @return the XMLTag
   **/

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    // A local tag wins over a superclass tag of the same name.
    XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);

    if (null == tag)
      return super.getPropertyXMLTag(localName, version);
    else
      return tag;
  }

  /**
   * Generate the ID that is going to be associated with this element.
   * Note: this is done by delegation to the parent, so the top of this
   * object's level is used, not this object's actual container.
   *
   * @param curObj the MetadataObject that is the one having the property
   *               set on it
   * @param destinationTag the XMLTag for the property the ID is being 
   *                       generated on
   * @param name the name of the new object
   * @param ownerName the value of the OWNER attribute for the new object
   * @param namespace the value of the NAMESPACE attribute for the new object
   * @param reader the MetadataReader that is calling this whole thing
   * @return the internal ID to be associated with the new object.
   **/
  public static String generateIDFromXML (
    BaseMetadataObject curObj,
    XMLTag destinationTag,
    String name,
    String ownerName,
    String namespace,
    MetadataXMLReader reader)
    throws SAXException
  {
    // The ID is generated against the top-level object of curObj, so an attribute nested under
    // another object gets an ID scoped to that top-level object.
    return
      MdmDimensionedObject.generateIDFromXML(
        curObj.getTopLevelObject(reader.getPersistenceType()),
        destinationTag,
        name,
        ownerName,
        namespace,
        reader);
  }

  MdmAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmAttribute(
    String name,
    String id,
    short persistenceType,
    MdmPrimaryDimension pdim)
  {
    super(
      name,
      id,
      persistenceType,
      pdim.getBaseMetadataProvider(),
      pdim);
  }

  public final MdmPrimaryDimension getTargetDimension()
  {
    return
      (MdmPrimaryDimension)
      getPropertyObjectValue(MdmXMLTags.TARGET_DIMENSION);
  }

  public final void setTargetDimension(MdmPrimaryDimension dimension)
  {
    setPropertyObjectValue(MdmXMLTags.TARGET_DIMENSION, dimension);
  }

  public final MdmBaseAttribute getTargetAttribute()
  {
    return (MdmBaseAttribute)getPropertyObjectValue(MdmXMLTags.TARGET_ATTRIBUTE);
  }

  public final void setTargetAttribute(MdmBaseAttribute attribute)
  {
    setPropertyObjectValue(MdmXMLTags.TARGET_ATTRIBUTE, attribute);
  }


  public final MdmDescriptionType getDescriptionType()
  {
    return
      (MdmDescriptionType)
      getPropertyObjectValue(MdmXMLTags.DESCRIPTION_TYPE);
  }

  public final void setDescriptionType(MdmDescriptionType type)
  {
    setPropertyObjectValue(MdmXMLTags.DESCRIPTION_TYPE, type);
  }

  public final boolean isVisibleForAll()
  {
    return getPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL);
  }

  public final void setIsVisibleForAll(boolean visible)
  {
    setPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL, visible);
  }

/**
 * @olapi.directive ignoreInheritance 
 **/

  public final void setPrimaryDimension(MdmPrimaryDimension primaryDimension)
  {
    // Ignored outside 11g mode, where the primary dimension is always the first dimension in
    // getDimensions().
    if (getMetadataProvider().getDataProvider().read11gMetadata())
      setContainedByObject(primaryDimension);
  }

  public final List getDimensionality() 
  {
    List dimensionalities = super.getDimensionality();
    // Null unless finishObjectCreation built one, which happens only in 11g mode with a primary
    // dimension.
    MdmDimensionality containerDimensionality = getContainerDimensionality();

    // Added after the superclass dimensionalities, so it is always the last entry.
    if (containerDimensionality != null)
      dimensionalities.add(containerDimensionality);

    return dimensionalities;
  }

  private MdmDimensionality getContainerDimensionality()
  {
    return
      (MdmDimensionality)getPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSIONALITY);
  }

  private void setContainerDimensionality(MdmDimensionality val)
  {
    setPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSIONALITY, val);
  }

  /**
   * Gets the attribute model.
   * @return the attribute model 
   */
  public MdmAttributeModel getAttributeModel()
  {
    // Subclasses that carry a model override this; here getModel() returns null.
    return null;
  }
  
  /**
   * {@inheritDoc}
   */
  public final MdmModel getModel()
  {
    return getAttributeModel();
  }
  
  /**
   * Sets the attribute model.
   */
  public void setAttributeModel(MdmAttributeModel attributeModel)
  {}
  
  /**
   * {@inheritDoc}
   */
  public final void setModel(MdmModel model)
  {
    // A model of any other type is dropped without error.
    if (model instanceof MdmAttributeModel)
    {
      setAttributeModel((MdmAttributeModel)model);
    }
  }

  /**
   * Gets the {@linkplain MdmPrimaryDimension} associated with this object
   * @return the {@linkplain MdmPrimaryDimension} 
   */
  public final MdmPrimaryDimension getPrimaryDimension()
  {
    if (!getMetadataProvider().getDataProvider().read11gMetadata())
    {
      List dims = getDimensions();
      // No dimensions means no primary dimension.
      if (dims.size() == 0)
        return null;
      
      return (MdmPrimaryDimension)dims.get(0);
    }
    else
    {
      return (MdmPrimaryDimension)getContainedByObject();
    }
  }
  
  protected final Set getInputDefinitions()
  {
    Set defs = new ArraySet();
    // One definition per dimension, in getDimensions() order.
    Iterator iter =
      getDimensions().iterator();
    while (iter.hasNext())
    {
      MdmPrimaryDimension dim = (MdmPrimaryDimension)iter.next();
      defs.add(dim.getSource().getDefinition());
    }
    
    return defs;
  }

  protected final SourceDefinition getTypeDefinition()
  {
    return getDataType().getSource().getDefinition();
  }
  
  public final MetadataObject getType()
  {
    // The boolean flag lets a boolean-valued attribute map to a different old-style type than its
    // SQL type alone would give.
    return convertSQLDataTypeToOldDataType(getSQLDataType(), isBooleanValued());
  }

  public abstract SQLDataType getSQLDataType();

  /**
   * Returns a tag identifying the "containedBy" property of the class.  
   * Gets & Sets would also be normal on the referenced Object itself
   */
  public static XMLTag classGetContainedByPropertyTag()
  {
    // For attributes the container is the primary dimension.
    return MdmXMLTags.CONTAINER_PRIMARY_DIM;
  }

  public final boolean isLevelUnique()
  {
    return getPropertyBooleanValue(MdmXMLTags.IS_LEVEL_UNIQUE);
  }

  public final void setIsLevelUnique(boolean isLevelUnique)
  {
    setPropertyBooleanValue(MdmXMLTags.IS_LEVEL_UNIQUE, isLevelUnique);
  }
}
