package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.Source;

/**
 * The model of a dimensioned object: a measure or an attribute.
 */
public abstract class MdmDimensionedObjectModel extends MdmModel
{
  MdmDimensionedObjectModel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Gets the object whose values this model calculates.
   */
  public abstract MdmDimensionedObject getMdmDimensionedObject();

  /**
   * This is final, so the source is always the dimensioned object, which subclasses supply through
   * getMdmDimensionedObject.
   */
  public final MdmSource getMdmSource()
  {
    return getMdmDimensionedObject();
  }

  /**
   * Gets the dimensions of the object.
   */
  public List getDimensions()
  {
    // Each call builds a fresh list from the object's dimensionalities.
    return getMdmDimensionedObject().getDimensions();
  }

  /**
   * Gets the Source of the object's data type.
   */
  public Source getType()
  {
    return getMdmDimensionedObject().getDataType().getSource();
  }
}
