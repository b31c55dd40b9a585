package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

/**
 * The schema of a database user. Its ID is the user name, and it owns the top-level objects whose
 * owner it is.
 */
public class MdmDatabaseSchema extends MdmSchema
{
  public MdmDatabaseSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Creates the schema of a database user, owned by the root schema. It is persistent, as the
   * user it stands for exists outside any transaction.
   */
  MdmDatabaseSchema(String name, MdmRootSchema root)
  {
    // The name is both name and ID, the same ID that generateIDFromXML gives, so a schema built
    // here and one read from XML register under one ID.
    super(root.getMetadataProvider(), name, name, (short)1);
    // The owner property holds the root schema's internal ID.
    MdmXMLTags.OWNER.initializeProperty(this, root.getInternalID(), (short)1);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DATABASE_SCHEMA_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmDatabaseSchema(this, aux);
    // Visitors without the 11g methods see it as a plain schema.
    return visitor.visitMdmSchema(this, aux);
  }

  /**
   * The ID of a schema read from XML is its name alone.
   */
  public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                         String ownerName, String namespace, MetadataXMLReader reader)
    throws SAXException
  {
    return name;
  }

  /**
   * Gets the top-level objects this schema owns.
   */
  public List getSchemaObjects()
  {
    List objects = new ArrayList();
    // This scans every registered object, so the cost follows the provider's whole object set, not
    // this schema's.
    Iterator iter = getMetadataProvider().getRegisteredObjects().iterator();
    while (iter.hasNext())
    {
      BaseMetadataObject obj = (BaseMetadataObject)iter.next();
      // The schema itself is excluded, and ownership is tested by identity.
      if (obj != this && obj.isTopLevelObject() && obj.getOwner() == this)
        objects.add(obj);
    }
    return objects;
  }

  /**
   * Gets the top-level object with the given namespace (null for the default one) and name, or
   * null. It is looked up by its ID "NS..OWNER.NAME", then among the schema's objects.
   */
  public BaseMetadataObject getTopLevelObject(String namespace, String name)
  {
    // The ID lookup is a fast path; a hit that is not top-level is ignored and the scan runs
    // instead.
    MetadataObject obj =
      getMetadataProvider().fetchMetadataObject(generateNamespaceID(namespace, new String[]{getInternalID(), name}));
    if (obj instanceof BaseMetadataObject && ((BaseMetadataObject)obj).isTopLevelObject())
      return (BaseMetadataObject)obj;

    Iterator iter = getSchemaObjects().iterator();
    while (iter.hasNext())
    {
      BaseMetadataObject candidate = (BaseMetadataObject)iter.next();
      // A null name throws NullPointerException here as soon as the schema owns any object.
      if (name.equals(candidate.getName()) && sameNamespace(namespace, getNamespace(candidate)))
        return candidate;
    }
    return null;
  }

  private static String getNamespace(BaseMetadataObject obj)
  {
    if (obj instanceof MdmCube)
      return ((MdmCube)obj).getNamespace();
    if (obj instanceof MdmPrimaryDimension)
      return ((MdmPrimaryDimension)obj).getNamespace();
    // Only cubes and primary dimensions carry a namespace, and other objects match only the
    // default one.
    return null;
  }

  /**
   * Null and the empty string both stand for the default namespace.
   */
  private static boolean sameNamespace(String namespace1, String namespace2)
  {
    String ns1 = (null == namespace1) ? "" : namespace1;
    String ns2 = (null == namespace2) ? "" : namespace2;
    return ns1.equals(ns2);
  }
}
