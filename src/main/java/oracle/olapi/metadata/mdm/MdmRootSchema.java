package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * The schema above every database schema, with the ID "RootSchema".
 */
public class MdmRootSchema extends MdmSchema
{
  public MdmRootSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ROOT_SCHEMA_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmRootSchema(this, aux);
    return visitor.visitMdmSchema(this, aux);
  }

  /**
   * Gets the database schema of the given owner, creating it when the provider holds none. Its
   * ID is the owner name. Null when that ID belongs to an object of another kind.
   */
  public MdmDatabaseSchema getDatabaseSchema(String ownerName)
  {
    // This first fetch takes no lock and covers the case where the schema already exists.
    MetadataObject schema = getMetadataProvider().fetchMetadataObject(ownerName);
    if (null == schema)
    {
      // Locking the provider and fetching again means a schema made by another thread in the
      // meantime is found, not made a second time.
      synchronized (getMetadataProvider())
      {
        schema = getMetadataProvider().fetchMetadataObject(ownerName);
        if (null == schema)
          schema = new MdmDatabaseSchema(ownerName, this);
      }
    }
    // An object of another kind under the owner's ID gives null rather than a cast error.
    return (schema instanceof MdmDatabaseSchema) ? (MdmDatabaseSchema)schema : null;
  }
}
