package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A schema: the root schema, a database schema or an organizational schema.
 */
public abstract class MdmSchema extends MdmObject
{
  /**
   * These are the properties this class resolves itself; other names fall to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = {MdmXMLTags.OWNER, MdmXMLTags.MEASURE_DIMENSION};

  MdmSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmSchema(MdmMetadataProvider provider, String name, String id, short persistenceType)
  {
    // A schema has no container, so null is passed.
    super(provider, name, id, persistenceType, null);
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);
    return (null == xmlTag) ? super.getPropertyXMLTag(name, version) : xmlTag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    return visitor.visitMdmSchema(this, aux);
  }

  /**
   * Gets the schema that owns this one: the OWNER set on it, or else the root schema.
   */
  public MdmSchema getOwner()
  {
    MdmSchema owner = (MdmSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    // When no OWNER is set, the superclass decides the owner.
    return (null == owner) ? super.getOwner() : owner;
  }

  /**
   * Gets the measure dimension of this schema, whose members are the measures.
   */
  public MdmMeasureDimension getMeasureDimension()
  {
    return (MdmMeasureDimension)getPropertyObjectValue(MdmXMLTags.MEASURE_DIMENSION);
  }

  /**
   * Schemas are top-level objects.
   */
  public static XMLTag classGetContainedByPropertyTag()
  {
    // No property ties a schema to a container.
    return null;
  }
}
