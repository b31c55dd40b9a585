package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.internal.ObjectHolder;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An object whose values are dimensioned by primary dimensions: a cube, a measure or an
 * attribute.
 */
public abstract class MdmDimensionedObject extends MdmSource
{
  private static final XMLTag[] LOCAL_TAGS =
    {MdmXMLTags.DIMENSIONALITY, MdmXMLTags.CONTAINER_DIMENSIONALITY, MdmXMLTags.IS_BOOLEAN_VALUED};

  MdmDimensionedObject(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmDimensionedObject(String name, String id, short persistenceType, BaseMetadataProvider provider,
                       BaseMetadataObject container)
  {
    super(name, id, persistenceType, provider, container);
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  /**
   * A description type read from XML arrives as its name; it is stored as the type itself,
   * which is what MdmAttribute.getDescriptionType reads.
   */
  protected boolean verifySetProperty(XMLTag key, ObjectHolder valueHolder)
  {
    // This tests tag identity. Returning false skips the default store, so the type replaces the
    // string, and a name that valueOf does not know is stored as null.
    if (MdmXMLTags.DESCRIPTION_TYPE == key && valueHolder.getObject() instanceof String)
    {
      setPropertyObjectValue(key, MdmDescriptionType.valueOf((String)valueHolder.getObject()));
      return false;
    }
    return super.verifySetProperty(key, valueHolder);
  }

  /**
   * Gets a new list of the dimensionalities of this object, which the caller may extend.
   */
  public List getDimensionality()
  {
    // The list is a copy, so the caller's changes never reach the property; use add or
    // removeDimensionality to change it.
    return new ArrayList(getPropertyListValues(MdmXMLTags.DIMENSIONALITY));
  }

  public void addDimensionality(MdmDimensionality dimensionality)
  {
    addToListProperty(MdmXMLTags.DIMENSIONALITY, dimensionality);
  }

  public void removeDimensionality(MdmDimensionality dimensionality)
  {
    removeFromListProperty(MdmXMLTags.DIMENSIONALITY, dimensionality);
  }

  /**
   * Gets the primary dimension of each dimensionality, in dimensionality order.
   */
  public List getDimensions()
  {
    List dims = new ArrayList();
    Iterator iter = getDimensionality().iterator();
    while (iter.hasNext())
    {
      MdmDimension dim = ((MdmDimensionality)iter.next()).getDimension();
      // Dimensionalities without a dimension are skipped, so this list can be shorter than
      // getDimensionality.
      if (null != dim)
        dims.add(dim.getPrimaryDimension((short)0));
    }
    return dims;
  }

  /**
   * Finds or creates the single dimensionality held under the given tag.
   */
  protected MdmDimensionality findOrCreateDimensionality(XMLTag tag, String name, short persistenceType)
  {
    // The ID is derived from this object and the name, so the same name finds the existing
    // dimensionality.
    return (MdmDimensionality)findOrCreateContainedObject(generateID(this, name), name, persistenceType,
      tag, MdmDimensionality.class);
  }

  public boolean isBooleanValued()
  {
    return getPropertyBooleanValue(MdmXMLTags.IS_BOOLEAN_VALUED);
  }

  /**
   * Gets the model that calculates this object's values; none by default.
   */
  public MdmModel getModel()
  {
    // The base setter keeps nothing, so this stays null unless a subclass overrides both methods.
    return null;
  }

  public void setModel(MdmModel model)
  {
  }
}
