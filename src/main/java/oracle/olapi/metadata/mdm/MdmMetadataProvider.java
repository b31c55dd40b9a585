package oracle.olapi.metadata.mdm;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.express.ObjectClosedException;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.ClientXMLMetadataFetcher;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataProvider;
import oracle.olapi.metadata.MetadataToFileXMLConverter;
import oracle.olapi.metadata.MetadataXMLFormat;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.XMLWriterCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mtm.MtmCustomObjectFactory;
import oracle.olapi.metadata.mtm.MtmDataTypeConverter;
import oracle.olapi.metadata.mtm.MtmObjectFactory;
import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.version.Version;
import oracle.olapi.xml.XMLException;

import org.xml.sax.SAXException;

/**
 * MdmMetadataProvider is the root class in the MDM portion of Java Metadata Manager
 */
public class MdmMetadataProvider
   extends BaseMetadataProvider
   implements MetadataProvider
{
   private static final String DEFAULT_TRANSIENT_OWNER_NAME = "TRANSIENT";
   public static final String NAMESPACE_DELIMITER = "..";
   public static final String DEFAULT_NAMESPACE = "";
   /** Namespace for AWXML cube metadata*/
   public static final String AWXML_CUBE_NAMESPACE = "AWXML_CUBE";
   /** Namespace for AWXML dimension metadata*/
   public static final String AWXML_DIMENSION_NAMESPACE = "AWXML_DIMENSION";
   /** Namespace for AWXML folder metadata*/
   public static final String AWXML_FOLDER_NAMESPACE = "AWXML_FOLDER";
   /** Namespace for CWM cube metadata*/
   public static final String CWM_CUBE_NAMESPACE = "CWM_CUBE";
   /** Namespace for CWM dimension metadata*/
   public static final String CWM_DIMENSION_NAMESPACE = "CWM_DIMENSION";
   /** Namespace for CWM folder metadata*/
   public static final String CWM_FOLDER_NAMESPACE = "CWM_FOLDER";

   private MdmObjectFactory m_MdmObjectFactory = null;
   private MtmObjectFactory m_MtmObjectFactory = null;
   private MdmCustomObjectFactory m_MdmCustomObjectFactory = null;
   private MtmCustomObjectFactory m_MtmCustomObjectFactory = null;
   
   private List m_MtmPartitionedCubes = new ArrayList();

   private MdmValueConverter m_valueConverter = null;
   private MdmNamingConvention m_MdmNamingConvention = null;
   private MtmDataTypeConverter m_MtmDataTypeConverter = null;
   private Mdm102IDToObjectConverter m_Mdm102IDToObjectConverter = null;
   
   private int m_exprCounter = 0;


   /**
    * The MdmMetadataProvider class requires a data provider and an optional ClientXMLMetadataFetcher.
    * @param dataProvider type of data provider used
    * @see DataProvider
    * @throws ObjectClosedException if the data provider closes
    */
   public MdmMetadataProvider(DataProvider dataProvider)
      throws ObjectClosedException
   {
      this(dataProvider, null);
   }

   /**
    * The MdmMetadataProvider class requires a data provider and an optional ClientXMLMetadataFetcher.
    * @param dataProvider type of data provider used
    * @see DataProvider
    * @param fetcher ClientXMLMetadata fetcher
    * @see ClientXMLMetadataFetcher
    * @throws ObjectClosedException if the data provider closes
    */
   public MdmMetadataProvider(DataProvider dataProvider, ClientXMLMetadataFetcher fetcher)
      throws ObjectClosedException
   {
      // The data provider is told about this provider before the factories exist, so anything it
      // calls back on during registration must not rely on them.
      super(dataProvider, fetcher);
      dataProvider.registerMetadataProvider(this);
      m_MdmObjectFactory = new MdmObjectFactory(this);
      m_MtmObjectFactory = new MtmObjectFactory(this);
      m_MdmCustomObjectFactory = new MdmCustomObjectFactory(this);
      m_MtmCustomObjectFactory = new MtmCustomObjectFactory(this);      
      // Passing null installs the 9i naming convention with the TRANSIENT owner, so a naming
      // convention is always present after construction.
      setMdmNamingConvention(null);
   }

   /**
    * Given the global ID to an object, this method will return the object without creating children.
    * This is mainly useful for looking up AWs, cubes and schemas.
    * @see MetadataObject
    * @param globalID global ID of object
    * @return the metadata object if it exists in the metadata provider
    * @throws ObjectClosedException if the metadata provider was closed during the call
    */
   public final MdmObject getMetadataObject(String globalID)
      throws ObjectClosedException
   {
      return (MdmObject)fetchMetadataObject(globalID);
   }

   /**
    * Given an array of global IDs to objects, this method will return a list of the objects
    * (or null if one of the objects is not in the metadata provider).  This method will not
    * create children.
    * For a more powerful, parsing more robust way of getting a metadata object, look at getMdmObject(Identifier).
    * This is mainly useful for looking up AWs, cubes and schemas.
    * @see MetadataObject
    * @param globalIDs global IDs of objects
    * @return the metadata object if it exists in the metadata provider
    * @throws ObjectClosedException if the metadata provider was closed during the call
    */
   public final List getMetadataObjects(String[] globalIDs)
      throws ObjectClosedException
   {
      return fetchMetadataObjects(globalIDs);
   }

   /**
    * Convinience method to get the parent schema for all schemas.
    * @return the root schema used by this provider
    */
   public MdmSchema getRootSchema()
   {
      // Looks up the root by the fixed global ID "RootSchema".
      return (MdmSchema)getMetadataObject("RootSchema");
   }

   /**
    * Given the global ID to an object, this method will return the source object in the
    * OLAPI source-target mapping vocabulary, if it exists.
    * @param globalID global ID of object
    * @see MetadataObject
    * @see MdmSource
    * @return the source object if it exists in the metadata provider and can be found by the global ID, otherwise thisly returns null
    * @throws ObjectClosedException if the metadata provider was closed during the call
    */
   public final Source getSource(String globalID)
      throws ObjectClosedException
   {
      MetadataObject someObj = fetchMetadataObject(globalID);
      // Objects that are not MdmSource, and IDs that match nothing, both give null.
      if (someObj instanceof MdmSource)
      {
         return ((MdmSource)someObj).getSource();
      }
      return null;
   }

  /**
    * Get a metadata object by its logical ID (Identifier). The namespace and content of the indentifier matter.
    * @see MdmObject
    * @return the object referenced by the Identifier, returns null if nothing in the metadata repository is referred to by the identifier.
    * @param identifier a logical ID used to address an object
    */
   public MdmObject getMdmObject(Identifier identifier)
   {
      // With 11g metadata the identifier is resolved step by step: owner component to database
      // schema, the next component to a top-level object in the namespace, and only deeper
      // identifiers fall back to a lookup by the full ID string. For example, OWNER.CUBE returns
      // the cube directly, while OWNER.CUBE.MEASURE is fetched by global ID.
      if(getDataProvider().read11gMetadata())
      {
         MdmRootSchema rootSchema = (MdmRootSchema)this.getRootSchema();

         
         // A null namespace is passed on when the identifier has none; getTopLevelObject treats
         // null and the empty default namespace alike.
         String namespace = null;
         if(identifier.hasNamespace())
         {
            namespace = identifier.getNamespace();
         }
         
         MdmDatabaseSchema dbSchema = rootSchema.getDatabaseSchema(identifier.getComponent(identifier.getOwnerIndex()));
         if(null == dbSchema)
         {
            return null;
         }

         // An identifier that ends at the owner component names the database schema itself.
         if((identifier.getOwnerIndex() + 1) == identifier.getNumComponents())
         {
            return dbSchema;
         }

         BaseMetadataObject topLevelObject = dbSchema.getTopLevelObject(namespace, identifier.getComponent(identifier.getOwnerIndex() + 1));
         if(null == topLevelObject)
         {
            return null;
         }
         else if((identifier.getOwnerIndex() + 2) == identifier.getNumComponents())
         {
            return (MdmObject)topLevelObject;
         }
   
         // Anything found that is not an MdmObject yields null rather than a cast failure.
         MetadataObject someDependent = fetchMetadataObject(identifier.toString());  
         if(someDependent instanceof MdmObject)
         {
            return (MdmObject)someDependent;
         }
      }
      else
      {
         // Before 11g metadata the whole identifier string is the global ID.
         MetadataObject someDependent = fetchMetadataObject(identifier.toString());  
         if(someDependent instanceof MdmObject)
         {
            return (MdmObject)someDependent;
         }
      }

      return null;
   }
   
   /**
    * Builds a dotted global ID from the first size components. A non-empty namespace is wrapped in
    * single dots as a prefix and a null owner is omitted; for example namespace "CWM_CUBE", owner
    * "SCOTT" and components ["SALES","UNITS"] with size 2 give ".CWM_CUBE.SCOTT.SALES.UNITS". size
    * must not exceed components.size().
    */
   private String generateID(String namespace, String owner, List<String> components, int size)
   {
      StringBuffer buffer = new StringBuffer();
      if ((null != namespace) && (namespace.length() > 0))
      {
         buffer.append('.');
         buffer.append(namespace);
         buffer.append('.');
      }
      if (null != owner)
      {
         buffer.append(owner);
         buffer.append('.');
      }
      for (int ii = 0; ii < size; ii++)
      {
         if (0 != ii)
         {
            buffer.append('.');
         }
         buffer.append(components.get(ii));
      }
      return buffer.toString();
   }

   /**
    * Get a list of the partitioned cubes previously registered using registerCube(cube).
    */
   public List getPartitionedCubes()
   {
      // Returns the live list, not a copy, so changes made by the caller change the registered
      // set.
      return m_MtmPartitionedCubes;
   }

   /**
    * Register a partitioned cube.
    */
   public void registerCube(MtmPartitionedCube cube)
   {
      // No duplicate check: registering the same cube twice keeps two entries, and one unregister
      // removes only the first.
      m_MtmPartitionedCubes.add(cube);
   }

   /**
    * Unregister a partitioned cube.  
    */
   public void unregisterCube(MtmPartitionedCube cube)
   {
      m_MtmPartitionedCubes.remove(cube);
   }

   /**
    * This method is used to get the Custom MDM object factory for this metadata provider.
    * @see MdmCustomObjectFactory
    * @return the MDM custom object factory used by this provider
    */
   public final MdmCustomObjectFactory getMdmCustomObjectFactory()
   {
      return m_MdmCustomObjectFactory;
   }

   /**
    * This method is used to get the Custom MTM object factory for this metadata provider.
    * @see MtmCustomObjectFactory
    * @return the MTM custom object factory used by this provider
    */
   public final MtmCustomObjectFactory getMtmCustomObjectFactory()
   {
      return m_MtmCustomObjectFactory;
   }

   /**
    * This method is used to get the MDM object factory for this metadata provider.
    * @return the MDM object factory used by this provider
    */
   public final MdmObjectFactory getMdmObjectFactory()
   {
      return m_MdmObjectFactory;
   }

   /**
    * This method is used to get the MTM object factory for this metadata provider.
    * @return the MTM object factory used by this provider
    */
   public final MtmObjectFactory getMtmObjectFactory()
   {
      return m_MtmObjectFactory;
   }

   private boolean isPropertyEqual(String property, String value)
   {
      Object property_value = getDataProvider().getProperty(property);
      // The property value may be null; the comparison then returns false because value is the
      // receiver, so value itself must be non-null.
      return value.equals(property_value);
   }
  
   /** Method is not meant to be used generally */
   MdmValueConverter getValueConverter()
   {
      // Chosen once on first use from the ODBOMode property; later changes to that property do not
      // replace the cached converter.
      if (m_valueConverter == null)
      {
         if (isPropertyEqual("ODBOMode", "YES"))
         {
            m_valueConverter = new MdmODBOValueConverter();
         }
         else
         {
            m_valueConverter = new MdmDefaultValueConverter();
         }
      }
      return m_valueConverter;
   }  

   /** Method is not meant to be used generally */
   boolean usingUniqueValues()
   {
      // Unique hierarchy values are used either when asked for explicitly or whenever ODBO mode is
      // on.
      return isPropertyEqual("HierarchyValueType", "unique") ||
             isPropertyEqual("ODBOMode", "YES");
   }

   /**
    *  Return list of named representations of the namespaces that are recognized by this
    *  metadata provider.  Here is a table of all of the namespaces, what objects they see
    *  and the notation for each.
    <table BORDER COLS=3 WIDTH="100%" >
 <tr>
   <td><b><u>Namespace ID</u></b></td><td><b><u>Interface</u></b></td><td><b><u>Namespace Constant</u></b></td>
 </tr>
 <tr>
   <td>AWXML_CUBE</td><td>AWXML cube, AWXML measure</td><td>MdmMetadataProvider.AWXML_CUBE_NAMESPACE</td>
 </tr>
 <tr>
   <td>AWXML_DIMENSION</td><td>AWXML dimension, AWXML hierarchy, AWXML attribute</td><td>MdmMetadataProvider.AWXML_DIMENSION_NAMESPACE</td>
 </tr>
 <tr>
   <td>AWXML_FOLDER</td><td>AWXML schema</td><td>MdmMetadataProvider.AWXML_FOLDER_NAMESPACE</td>
 </tr>
 <tr>
   <td>CWM_CUBE</td><td>CWM multidim cube, CWM measure</td><td>MdmMetadataProvider.CWM_CUBE_NAMESPACE</td>
 </tr>
 <tr>
   <td>CWM_DIMENSION</td><td>CWM multidim dimensionality, CWM dimension, CWM hierarchy,
           CWM multidim attribute, CWM level_based_hierarchy, CWM level, CWM attribute, CWM category, CWM member</td>
   <td>MdmMetadataProvider.CWM_DIMENSION_NAMESPACE</td>
 </tr>
 <tr>
   <td>CWM_FOLDER</td><td>CWM schema</td><td>MdmMetadataProvider.CWM_FOLDER_NAMESPACE</td>
 </tr>
 </table>
    */
   public String[] getValidNamespaces()
   {
      // A new array is built on each call, so callers may change the result freely; the default
      // namespace comes first.
      String[] nameSpaces = {DEFAULT_NAMESPACE, AWXML_CUBE_NAMESPACE, AWXML_DIMENSION_NAMESPACE, AWXML_FOLDER_NAMESPACE, CWM_CUBE_NAMESPACE, CWM_DIMENSION_NAMESPACE, CWM_FOLDER_NAMESPACE};
      return nameSpaces;
   }

   /** 
    * Get the MDM Naming Convention that controls how MDM Objects will have their global IDs and their
    * textual names constructed
    */
   MdmNamingConvention getMdmNamingConvention()
   {
      return m_MdmNamingConvention;
   }

   /**
    * Set the MDM Naming Convention used to give names and global IDs to transient metadata objects retrieved
    * from a data provider.
    * The MDM naming convention controls how the names and global IDs for objects are constructed when read
    * from a connection to the data provider.  This is a hook for changing the default naming scheme.
    * @param convention the name convention that should be followed when constructing and interpreting
    * global IDs and names for transient objects.
    * If passed null, the MetadataProvider will use an Mdm9iNamingConvention with the schema name "TRANSIENT"
    *
    */
   public void setMdmNamingConvention(MdmNamingConvention convention)
   {
      // Null never leaves the field empty; it restores the default 9i convention with owner
      // TRANSIENT.
      if(null == convention)
      {
         //default to nine i
         m_MdmNamingConvention = new Mdm9iNamingConvention(DEFAULT_TRANSIENT_OWNER_NAME, this);
      }
      else
      {
         m_MdmNamingConvention = convention;
      }
   }

   /** Get the converter that this metadata provider uses for converting between MTM and SQL data types */
   public MtmDataTypeConverter getMtmDataTypeConverter()
   {
      // Built lazily from the data provider; a converter set earlier is kept, and setting null
      // makes the next call build a new default one.
      if(null == m_MtmDataTypeConverter)
      {
         m_MtmDataTypeConverter = new MtmDataTypeConverter(getDataProvider());
      }
      return m_MtmDataTypeConverter;
   }

   /**
    * Sets the MTM data type converter used by this MDM metadata provider to map MTM data
    * types to SQL data types.
    * @param typeConverter the data type converter used to map metadata types to SQL types
    */
   public void setMtmDataTypeConverter(MtmDataTypeConverter typeConverter)
   {
      m_MtmDataTypeConverter = typeConverter;
   }

   /** Method is not meant to be used generally */
   public String getUniqueNumberString()
   {
      // Starts at 1 and increases by one per call for the life of this provider; the counter is an
      // unsynchronized int, so concurrent callers may get the same number and it wraps after
      // Integer.MAX_VALUE.
      m_exprCounter ++;
      return (new Integer(m_exprCounter).toString());
   }

   /** Method is not meant to be used generally */
   public boolean supportsBulkSend()
   {
      return getDataProvider().supportsBulkSend();
   }

   /** Method is not meant to be used generally */
   public void bulkSend()
   {
      // Does nothing when the data provider cannot bulk send, so callers need not check first.
      if(supportsBulkSend())
      {
         getDataProvider().bulkSendMetadata();
      }
   }

///////////////////// EXPORT APIs ////////////////////////////////////////////

   /** 
    * Exports the entire metadata set passed in to the specified Writer in an XML format.
    * The generated XML can be opened in iExpress or deployed to any Oracle Analytic Workspace.
    * 
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    */
   public final void exportFullXML(Writer writer, List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform, String serverVersion) throws IOException
   {
      exportObjectListXML(writer, objects, null, objectRenameMap, 
                          bindVariableValues, recurse, groupTransform,
                          MetadataXMLFormat.MODE_11G_FULL_XML,
                          serverVersion);
   }

   /**
    * Exports the entire metadata set passed in to the specified Writer in an XML format.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    */
   public final void exportFullXML(Writer writer, List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform) throws IOException
   {
      exportFullXML(writer, objects, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports the entire metadata set passed in to the specified Writer in an XML format.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final void exportFullXML(Writer writer, List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues) throws IOException
   {
      exportFullXML(writer, objects, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports the entire metadata set passed in to the specified Writer in an XML format.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    */
   public final void exportFullXML(Writer writer, List objects, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      exportFullXML(writer, objects, objectRenameMap, recurse, null);
   }

   /**
    * Exports the entire metadata set passed in to the specified Writer in an XML format.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.         
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    */
   public final void exportFullXML(Writer writer, List objects, Map objectRenameMap)
      throws IOException
   {
      exportFullXML(writer, objects, objectRenameMap, false);
   }

   /** 
    * Exports the entire metadata set passed in to a String containing the XML.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    * 
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.    
    */
   public final String exportFullXML(List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform, String serverVersion) throws IOException
   {
      // The String variants write into a StringWriter and return its contents; nothing is returned
      // if the export throws.
      StringWriter writer = new StringWriter();
      exportFullXML(writer, objects, objectRenameMap, recurse, bindVariableValues, groupTransform,
                    serverVersion);
      return writer.getBuffer().toString();
   }

   /**
    * Exports the entire metadata set passed in to a String containing the XML.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    */
   public final String exportFullXML(List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform) throws IOException
   {
      return exportFullXML(objects, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports the entire metadata set passed in to a String containing the XML.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final String exportFullXML(List objects, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues) throws IOException
   {
      return exportFullXML(objects, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports the entire metadata set passed in to a String containing the XML.
    * The generated XML can be opened in Oracle data warehouse builder and iExpress or deployed
    * to an Oracle Analytic Workspace.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the input list.
    */
   public final String exportFullXML(List objects, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      return exportFullXML(objects, objectRenameMap, recurse, null);
   }

   /**
    * Exports the entire metadata set of a transaction to the specified Writer in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback, String) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform)} in MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    * 
    */
   public final void exportFullXML(Writer writer, Transaction trans, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform, String serverVersion)
      throws IOException
   {
      exportModifiedObjectsXML(writer, trans, objectRenameMap, bindVariableValues, recurse,
                               groupTransform, MetadataXMLFormat.MODE_11G_FULL_XML, serverVersion);
   }

   /**
    * Exports the entire metadata set of a transaction to the specified Writer in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform)} in MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.    
    */
   public final void exportFullXML(Writer writer, Transaction trans, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues, XMLWriterCallback groupTransform) throws IOException
   {
      exportFullXML(writer, trans, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports the entire metadata set of a transaction to the specified Writer in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform)} in MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final void exportFullXML(Writer writer, Transaction trans, Map objectRenameMap, boolean recurse,
                                   Map bindVariableValues) throws IOException
   {
      exportFullXML(writer, trans, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports the entire metadata set of a transaction to the specified Writer in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform)} in MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    */
   public final void exportFullXML(Writer writer, Transaction trans, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      exportFullXML(writer, trans, objectRenameMap, recurse, null);
   }

   /**
    * Exports the entire metadata set of a transaction to the specified Writer in an XML format.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    */
   public final void exportFullXML(Writer writer, Transaction trans, Map objectRenameMap)
      throws IOException
   {
      exportFullXML(writer, trans, objectRenameMap, false);
   }

   /**
    * Exports the entire metadata set of a transaction to a String in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback, String) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform )} in MdmMetadataProvider.
    *
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    *    
    */
   public final String exportFullXML(Transaction trans, Map objectRenameMap, boolean recurse,
                                     Map bindVariableValues, XMLWriterCallback groupTransform, 
                                     String serverVersion) throws IOException
   {
      StringWriter writer = new StringWriter();
      exportFullXML(writer, trans, objectRenameMap, recurse, bindVariableValues, groupTransform,
                    serverVersion);
      return writer.getBuffer().toString();
   }

   /**
    * Exports the entire metadata set of a transaction to a String in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform )} in MdmMetadataProvider.
    *
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.  
    */
   public final String exportFullXML(Transaction trans, Map objectRenameMap, boolean recurse,
                                     Map bindVariableValues, XMLWriterCallback groupTransform) throws IOException
   {
      return exportFullXML(trans, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports the entire metadata set of a transaction to a String in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform )} in MdmMetadataProvider.
    *
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final String exportFullXML(Transaction trans, Map objectRenameMap, boolean recurse,
                                     Map bindVariableValues) throws IOException
   {
      return exportFullXML(trans, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports the entire metadata set of a transaction to a String in an XML format.
    * For more information on exporting all the metadata objects of a transaction, see
    * {@link #exportFullXML(Writer, List, Map, boolean, Map, XMLWriterCallback) exportFullXML(Writer writer, List objects, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform )} in MdmMetadataProvider.
    *
    * @param trans Specifies the transaction whose metadata set needs to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    */
   public final String exportFullXML(Transaction trans, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      return exportFullXML(trans, objectRenameMap, recurse, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to the Writer object passed in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform  allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    */
   public final void exportIncrementalXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues, XMLWriterCallback groupTransform,
                                          String serverVersion)
      throws IOException
   {
      exportObjectListXML(writer, objects, since, objectRenameMap, 
                          bindVariableValues, recurse, groupTransform,
                          MetadataXMLFormat.MODE_11G_PARTIAL_XML,
                          serverVersion);
   }
   /**
    * Exports incremental changes to the specified set of objects to the Writer object passed in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.    
    */
   public final void exportIncrementalXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues, XMLWriterCallback groupTransform)
      throws IOException
   {
      exportIncrementalXML(writer, objects, since, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to the Writer object passed in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final void exportIncrementalXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues)
      throws IOException
   {
      exportIncrementalXML(writer, objects, since, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to the Writer object passed in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    */
   public final void exportIncrementalXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse)
      throws IOException
   {
      exportIncrementalXML(writer, objects, since, objectRenameMap, recurse, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to the Writer object passed in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    */
   public final void exportIncrementalXML(Writer writer, List objects, Transaction since, Map objectRenameMap)
      throws IOException
   {
      exportIncrementalXML(writer, objects, since, objectRenameMap, false);
   }

   /**
    * Exports incremental changes to the specified set of objects to a String object in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    */
   public final String exportIncrementalXML(List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues, XMLWriterCallback groupTransform,
                                          String serverVersion)
      throws IOException
   {
      StringWriter writer = new StringWriter();
      exportIncrementalXML(writer, objects, since, objectRenameMap, recurse, bindVariableValues, groupTransform,
                           serverVersion);
      return writer.getBuffer().toString();      
   }

   /**
    * Exports incremental changes to the specified set of objects to a String object in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    */
   public final String exportIncrementalXML(List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues, XMLWriterCallback groupTransform)
      throws IOException
   {
      return exportIncrementalXML(objects, since, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to a String object in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final String exportIncrementalXML(List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse, Map bindVariableValues)
      throws IOException
   {
      return exportIncrementalXML(objects, since, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports incremental changes to the specified set of objects to a String object in an XML format.
    * The output contains only the incremental changes to the specified set of objects and not the
    * entire set itself.
    *
    * @param objects Specifies the list of objects that need to be exported.
    * If only Dimensions, Facts, Cubes, Maps or Hierarchies are specified in the list,
    * Java Metadata Manager exports the schemas that these objects belong to, and
    * the output will be limited to the top-level objects in those schemas.
    * @param since Specifies the transaction (usually a previous transaction)
    * that will be used to generate the incremental changes XML output.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * specified set.
    */
   public final String exportIncrementalXML(List objects, Transaction since, Map objectRenameMap,
                                          boolean recurse)
      throws IOException
   {
      return exportIncrementalXML(objects, since, objectRenameMap, recurse, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction to the specified Writer
    * object in an XML format. The output contains only the incremental changes to the
    * entire metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.    
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    */
   public final void exportIncrementalXML(Writer writer, Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues, XMLWriterCallback groupTransform, String serverVersion)
      throws IOException
   {
      exportModifiedObjectsXML(writer, since, objectRenameMap, bindVariableValues, recurse,
                               groupTransform, MetadataXMLFormat.MODE_11G_PARTIAL_XML, serverVersion);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction to the specified Writer
    * object in an XML format. The output contains only the incremental changes to the
    * entire metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.    
    */
   public final void exportIncrementalXML(Writer writer, Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues, XMLWriterCallback groupTransform)
      throws IOException
   {
      exportIncrementalXML(writer, since, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction to the specified Writer
    * object in an XML format. The output contains only the incremental changes to the
    * entire metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final void exportIncrementalXML(Writer writer, Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues) throws IOException
   {
      exportIncrementalXML(writer, since, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction to the specified Writer
    * object in an XML format. The output contains only the incremental changes to the
    * entire metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    */
   public final void exportIncrementalXML(Writer writer, Transaction since, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      exportIncrementalXML(writer, since, objectRenameMap, recurse, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction to the specified Writer
    * object in an XML format. The output contains only the incremental changes to the
    * entire metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since, Map objectRenameMap,
    * boolean recurse, Map bindVariableValues, GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param writer Specifies the destination Writer object for the resulting XML file.
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    */
   public final void exportIncrementalXML(Writer writer, Transaction since, Map objectRenameMap)
      throws IOException
   {
      exportIncrementalXML(writer, since, objectRenameMap, false);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction
    * to a String object in an XML format. The output contains only the incremental
    * changes to the complete metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since,
    * Map objectRenameMap, boolean recurse, Map bindVariableValues,
    * GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.   
    * @param serverVersion is the version of the server to which a corresponding OLAPI XML is generated. 
    * It is messaged with the current version of the server and must be lower than it.
    */
   public final String exportIncrementalXML(Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues, XMLWriterCallback groupTransform, String serverVersion)
      throws IOException
   {
      StringWriter writer = new StringWriter();
      exportIncrementalXML(writer, since, objectRenameMap, recurse, bindVariableValues, groupTransform, serverVersion);
      return writer.getBuffer().toString();
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction
    * to a String object in an XML format. The output contains only the incremental
    * changes to the complete metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since,
    * Map objectRenameMap, boolean recurse, Map bindVariableValues,
    * GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    * @param groupTransform allows animated groups to be expanded or collapsed, or to alter the members
    * based on the member filter assigned to the group.
    */
   public final String exportIncrementalXML(Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues, XMLWriterCallback groupTransform)
      throws IOException
   {
      return exportIncrementalXML(since, objectRenameMap, recurse, bindVariableValues, groupTransform, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction
    * to a String object in an XML format. The output contains only the incremental
    * changes to the complete metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since,
    * Map objectRenameMap, boolean recurse, Map bindVariableValues,
    * GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    * @param bindVariableValues Specifies a map of string value pairs of the bind variables'
    * names and their values. If a bind variable does not have an entry in the map, the default value as
    * specified in the metadata is used.
    */
   public final String exportIncrementalXML(Transaction since, Map objectRenameMap, boolean recurse,
                                          Map bindVariableValues)
      throws IOException
   {
      return exportIncrementalXML(since, objectRenameMap, recurse, bindVariableValues, null);
   }

   /**
    * Exports incremental changes to the entire metadata set of a transaction
    * to a String object in an XML format. The output contains only the incremental
    * changes to the complete metadata set and not the entire set itself. This method uses
    * the transaction passed in to this method as the starting point to look for changes.
    * The output of this method is the same as calling exportIncrementalXML(Writer writer, ITransaction since,
    * Map objectRenameMap, boolean recurse, Map bindVariableValues,
    * GroupTransform groupTransform) on MdmMetadataProvider.
    *
    * @param since Specifies the transaction whose objects that need to be exported.
    * @param objectRenameMap Specifies the map of global IDs to the new names for renaming while exporting.
    * @param recurse If true, the XML will include all dependent objects of the objects in the
    * entire metadata set.
    */
   public final String exportIncrementalXML(Transaction since, Map objectRenameMap, boolean recurse)
      throws IOException
   {
      return exportIncrementalXML(since, objectRenameMap, recurse, null);
   }

   /**
    * Expands container objects before export: a database schema becomes its schema objects, and an
    * AW becomes its dimensions, cubes and organizational schemas followed by the AW itself. Other
    * objects pass through unchanged and the root schema is dropped. The objects list must be
    * non-null and hold only BaseMetadataObject instances, or the cast throws.
    */
   private void exportObjectListXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                                    Map bindVariableValues, boolean recurse, XMLWriterCallback groupTransform,
                                    int mode, String serverVersion)
      throws IOException
   {
      List filtered = new ArrayList();
      Iterator it = objects.iterator();
      while(it.hasNext())
      {
         BaseMetadataObject someObject = (BaseMetadataObject)it.next();
         if(someObject instanceof MdmDatabaseSchema)
         {
            filtered.addAll(((MdmDatabaseSchema)someObject).getSchemaObjects());
         }
         else if(someObject instanceof AW)
         {
            AW someAW = (AW)someObject;
            filtered.addAll(someAW.getDimensions());
            filtered.addAll(someAW.getCubes());
            filtered.addAll(someAW.getOrganizationalSchemas());

            // The AW is added after its contents, so the export list holds the dimensions, cubes
            // and schemas ahead of the AW that owns them.
            filtered.add(someAW);
         }
         else if(someObject instanceof MdmRootSchema)
         {
           //the root schema is never exported
         }
         else
         {
            filtered.add(someObject);
         }
      }

      exportXML(writer, filtered, since, objectRenameMap,
                bindVariableValues,
                recurse, groupTransform,
                mode,
                serverVersion);


   }

   /**
    * The set to export is every metadata object the current system transaction reports as modified
    * since the given transaction; both the full and incremental transaction exports use this,
    * differing only in mode.
    */
   private void exportModifiedObjectsXML(Writer writer, Transaction since, Map objectRenameMap,
                                   Map bindVariableValues, boolean recurse, XMLWriterCallback groupTransform,
                                   int mode, String serverVersion)
      throws IOException
   {

      // The current system transaction is read at call time, so changes made later are not
      // included.
      BaseTransaction trans = getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();

      List modifiedMetadataObjects = new ArrayList();

      trans.getModifiedMetadataObjectsSince(since, modifiedMetadataObjects);
      exportXML(writer, modifiedMetadataObjects, since, objectRenameMap,
                bindVariableValues,
                recurse, groupTransform,
                mode,
                serverVersion);
   }

   private void exportXML(Writer writer, List objects, Transaction since, Map objectRenameMap,
                          Map bindVariableValues,
                          boolean recurse, XMLWriterCallback groupTransform,
                          int mode,
                          String serverVersion) throws IOException
   {
      Version version = null;
      // With no serverVersion the connected server's own version is used and no minimum check is
      // made; an explicit version string is parsed and must produce XML above the minimum metadata
      // version, otherwise XMLException("XMLWriteVersionBelowMin") is thrown before anything is
      // written.
      if(null == serverVersion)
      {
         version = getDataProvider().getServerVersion();
      }
      else
      {
         version = new Version(serverVersion);
         //reject versions at the minimum metadata XML version
         if(MetadataXMLFormat.VERSION_0_1 == version.getMetadataXMLVersion())
         {
            throw new XMLException("XMLWriteVersionBelowMin");
         }
      }
      MetadataToFileXMLConverter mtfxml = new MetadataToFileXMLConverter(getDataProvider(), version);

      // The converter always reads from the current system transaction; the since transaction set
      // below only bounds which changes count as incremental.
      mtfxml.setTransaction(getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction());
      mtfxml.setRenameMap(objectRenameMap);
      mtfxml.setBindVariables(bindVariableValues);
      // MODE_11G_FULL_XML is the full export and MODE_11G_PARTIAL_XML the incremental export,
      // matching the values passed by exportFullXML and exportIncrementalXML.
      mtfxml.getXMLFormat().setMode(mode);
      mtfxml.setSinceTransaction(since);
      mtfxml.setUserCallback(groupTransform);

      // Root schemas are always dropped, and database schemas are written only in 11g partial XML
      // mode; every other object in the list is added as given, so duplicates in the list are
      // passed through to the converter.
      Iterator it = objects.iterator();
      while (it.hasNext())
      {
         BaseMetadataObject modifiedObject = (BaseMetadataObject)it.next();
         //ignore the root schema on export in all cases
         if(!(modifiedObject instanceof MdmRootSchema))
         {
            //don't add schemas unless we are in 11g partial mode
            if(!(modifiedObject instanceof MdmDatabaseSchema) ||
                (mtfxml.getXMLFormat().is11gPartialXMLMode()))
            {
               mtfxml.addMetadataObject(modifiedObject);
               // Without recursion the dependents are not written, so the owning database schema
               // is added as context to let the output name its objects within that schema.
               if(!recurse)
               {
                  MetadataObject parent = modifiedObject.getOwner();
                  if(parent instanceof MdmDatabaseSchema)
                  {
                     mtfxml.addContextSchema((MdmDatabaseSchema)parent);
                  }
               }
            }
         }
      }

      // XML is built fully in memory before anything reaches the writer, so a failure during
      // generation leaves the writer untouched.
      XMLWriter xmlOut = new XMLWriter();
      mtfxml.generateXML(xmlOut);
      xmlOut.writeXML(writer);
   }
/////////////////////// END OF EXPORT APIS ///////////////////////////////////


///////////////////// IMPORT APIs ///////////////////////////////////////////

   /**
    * Loads an iExpress XML document from a java.io.Reader object into the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    *
    * @param reader
    *          Specifies the Reader object that contains the metadata to be loaded.
    * @param schema
    *          Specifies the contextual MdmSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If true, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If false, then a new cache entry is created.
    * @return the parsed objects added to the cache.
    * @param bindValues
    *          Specifies a map of string value pairs of the bind variables' names
    *          and their values. If a bind variable does not have an entry in the
    *          map, the default value as specified in the metadata is used.
    * @param userCallback
    *          A callback interface that enables the user to reshape or transform
    *          the metadata
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(Reader reader, MdmDatabaseSchema schema, boolean updateExisting, Map<String, String> bindValues,
                               XMLParserCallback userCallback) throws IOException, SAXException
   {
      // Import always uses the reader with persistence type 0 and this provider; a null schema is
      // handed to the reader as the context, which then defaults to the root schema.
      MetadataXMLReader xmlReader = new MetadataXMLReader((short) 0, this);
      xmlReader.setContextSchema(schema);
      // Create-only is the inverse of updateExisting: with false, existing objects with matching
      // global IDs are not reused.
      xmlReader.setCreateOnly(!updateExisting);
      xmlReader.setBindValues(bindValues);
      xmlReader.setUserCallback(userCallback);
      xmlReader.parse(reader);

      // The parsed objects are copied into a new list, so the caller may change it without
      // affecting the reader.
      List objects = new ArrayList();
      objects.addAll(xmlReader.getParsedObjects());

      return objects;
   }

   /**
    * Loads an iExpress XML document from a java.io.Reader object into the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    *
    * @param reader
    *          Specifies the Reader object that contains the metadata to be loaded.
    * @param schema
    *          Specifies the contextual MdmSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If true, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If false, then a new cache entry is created.
    * @return the parsed objects added to the cache.
    * @param bindValues
    *          Specifies a map of string value pairs of the bind variables' names
    *          and their values. If a bind variable does not have an entry in the map,
    *          the default value as specified in the metadata is used.
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(Reader reader, MdmDatabaseSchema schema, boolean updateExisting,
                               Map<String, String> bindValues) throws IOException, SAXException
   {
      return importXML(reader, schema, updateExisting, bindValues, null);
   }

   /**
    * Loads an iExpress XML document from a java.io.Reader object into the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    * For more details, see {@link #importXML(Reader, MdmDatabaseSchema, boolean, Map)
    * importXML(Reader reader, MdmDatabaseSchema schema, boolean updateExisting,Map bindValues)}.
    *
    * @param reader
    *          Specifies the Reader object that contains the metadata to be loaded.
    * @param schema
    *          Specifies the contextual MdmSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If {@code true}, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If {@code false}, then a new cache entry is created.
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(Reader reader, MdmDatabaseSchema schema, boolean updateExisting)
      throws IOException, SAXException
   {
      return importXML(reader, schema, updateExisting, null);
   }

   /**
    * Loads an iExpress XML document from a String to the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    * For more details, see {@link #importXML(Reader, MdmDatabaseSchema, boolean, Map)
    * importXML(Reader reader, MdmDatabaseSchema schema, boolean updateExisting, Map bindValues,
    * GroupTransform groupTransform)}.
    *
    * @param xmlString
    *          Specifies the String that contains the metadata to be read.
    * @param schema
    *          Specifies the contextual IDatabaseSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If {@code true}, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If {@code false}, then a new cache entry is created.
    * @return the parsed objects added to the cache.
    * @param bindValues
    *          Specifies a map of string value pairs of the bind variables' names
    *          and their values. If a bind variable does not have an entry in the map,
    *          the default value as specified in the metadata is used.
    * @param userCallback
    *          A callback interface that enables the user to reshape or transform
    *          the metadata
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(String xmlString, MdmDatabaseSchema schema, boolean updateExisting,
                               Map<String, String> bindValues, XMLParserCallback userCallback)
                                  throws IOException, SAXException
   {
      Reader reader = new StringReader(xmlString);
      return importXML(reader, schema, updateExisting, bindValues, userCallback);
   }

   /**
    * Loads an iExpress XML document from a String to the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    *
    * @param xmlString
    *          Specifies the String that contains the metadata to be read.
    * @param schema
    *          Specifies the contextual IDatabaseSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If {@code true}, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If {@code false}, then a new cache entry is created.
    * @return the parsed objects added to the cache.
    * @param bindValues
    *          Specifies a map of string value pairs of the bind variables' names
    *          and their values. If a bind variable does not have an entry in the map,
    *          the default value as specified in the metadata is used.
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(String xmlString, MdmDatabaseSchema schema, boolean updateExisting,
                               Map<String, String> bindValues) throws IOException, SAXException
   {
      return importXML(xmlString, schema, updateExisting, bindValues, null);
   }

   /**
    * Loads an iExpress XML document from a String to the
    * metadata cache. This method is not supported for transient AWs.
    * <p>
    * The metadata provider automatically places all imported objects into all required
    * namespaces, using the default conventions.
    * Note that deployed AW models  may have a more complex namespace structure.
    *
    * @param xmlString
    *          Specifies the String that contains the metadata to be read.
    * @param schema
    *          Specifies the contextual IDatabaseSchema object for this method's operation.
    *          It is used as the default schema for any initially ambiguous
    *          OLAP DML expressions that might be contained in the XML file.
    *          If {@code schema} is null, the root schema (the schema AW,
    *          usually named "RootSchema") becomes the default schema.
    * @param updateExisting
    *          If {@code true}, this method searches the cache for an object that matches the
    *          global ID of each object in the import stream, and uses that existing
    *          object to persist its contents. If {@code false}, then a new cache entry is created.
    * @return the parsed objects added to the cache.
    * @exception IOException
    *              Thrown if an error occurs from the associated I/O stream.
    * @exception SAXException
    *              Thrown if an error occurs
    */
   public final List importXML(String xmlString, MdmDatabaseSchema schema, boolean updateExisting)
      throws IOException, SAXException
   {
      return importXML(xmlString, schema, updateExisting, null);
   }
///////////////////// END OF IMPORT APIs /////////////////////////////

//////////////////////// STUFF TO DEAL WITH 102 OLAPUTIL ///////////////////
/*CODE TO ACCEPT 102 IDs*/
   /**
    * Get a metdata object from its 102 global ID
    * @param global102ID 102 global ID for the object
    */
   public final MdmObject getObjectFrom102ID(String global102ID)
   {
      // Wraps the single ID in a one-element array and takes element 0; a null entry there means
      // the ID did not match.
      return getObjectsFrom102IDs(new String[]{global102ID}).get(0);
   }

   /**
    * Get a list of metadata objects from their 102 global IDs
    * @param global102IDs 102 global IDs
    * @return a list matching the list of inputs.  Any ID which cannot be matched will be replaced with null
    */
   public final List<MdmObject> getObjectsFrom102IDs(String[] global102IDs)
   {
      if(!getDataProvider().isServerVersionLaterThan(new int[]{11,0,0,0}))
      {
         return getMetadataObjects(global102IDs);
      }
      else
      {
         return get102IDToObjectConverter().convertIDs(global102IDs);
      }
   }

   /**
    * Created on first use and then reused for the life of this provider.
    */
   private Mdm102IDToObjectConverter get102IDToObjectConverter()
   {
      if(null == m_Mdm102IDToObjectConverter)
      {
         m_Mdm102IDToObjectConverter = new Mdm102IDToObjectConverter(this);
      }
      return m_Mdm102IDToObjectConverter;
   }
   
//////////////////////// END OF STUFF TO DEAL WITH 102 OLAPUTIL ////////////
}
