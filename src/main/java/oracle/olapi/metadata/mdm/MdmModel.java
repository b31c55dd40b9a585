package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.Model;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A model: the assignments that calculate the values of a dimension, measure or attribute.
 */
public abstract class MdmModel extends MdmObject implements Model
{
  MdmModel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Note the order: the ID comes before the name. A model made without a name (the calculation
   * models of a dimension) is named after the end of its ID, e.g. "CALCMODEL.String", so that
   * its XML names it and reading gives back the same ID.
   */
  MdmModel(String id, String name, short persistenceType, BaseMetadataObject container)
  {
    // A static helper works out the name inside the super call, since no statement can run before
    // it.
    super(container.getBaseMetadataProvider(), nameFromID(name, id, container), id, persistenceType,
      container);
  }

  /**
   * With container ID "SALES" and ID "SALES.CALC", a null or empty name becomes "CALC". An ID
   * without the container's prefix keeps the given name, even when that name is null.
   */
  private static String nameFromID(String name, String id, BaseMetadataObject container)
  {
    String prefix = container.getID() + ".";
    if ((null == name || name.length() == 0) && id.startsWith(prefix))
      return id.substring(prefix.length());
    return name;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    return MdmXMLTags.ASSIGNMENTS.matches(name, version) ?
      MdmXMLTags.ASSIGNMENTS : super.getPropertyXMLTag(name, version);
  }

  /**
   * Gets the type of the values the model calculates.
   */
  public abstract Source getType();

  /**
   * Gets the object whose values the model calculates.
   */
  public abstract MdmSource getMdmSource();

  public abstract List getParentModels();

  public abstract List getAutoAssignments();

  /**
   * Finds or creates the assignment of the given name.
   */
  public MdmAssignment findOrCreateAssignment(String name)
  {
    // The ID is generated from this model and the name. The assignment is held under this model's
    // ASSIGNMENTS property.
    return (MdmAssignment)findOrCreateContainedObject(generateID(this, name), name, (short)0,
      MdmXMLTags.ASSIGNMENTS, MdmAssignment.class);
  }
}
