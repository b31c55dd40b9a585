package oracle.olapi.metadata;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.xml.MetadataXMLException;
import oracle.olapi.xml.XMLException;
import oracle.olapi.xml.XMLProcessor;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is the base class for the XML reading classes that import metadata objects from
 * XML representations to metadata objects.
 */
public abstract class BaseMetadataXMLReader
  extends XMLProcessor
{
  /**
   * Set once by the constructor from its argument; initializeXMLFormat reads it right afterwards,
   * so it must not be null when the constructor runs.
   */
  private BaseMetadataProvider m_MetadataProvider = null;
  private MetadataXMLFormat m_XMLFormat = null;
  private short m_PersistenceType;
  /**
   * Holds only the objects registered or added with bCreated true, so it is always a subset of
   * m_ParsedObjects; resetState empties both lists.
   */
  private List m_CreatedObjects = new ArrayList();
  private List m_ParsedObjects = new ArrayList();
  private MdmDatabaseSchema m_ContextSchema = null;
  private boolean m_CreateOnly = false;
  private boolean m_IsNewObject = false;
  private XMLReaderPropertyAction m_DefaultPropertyAction = null;
  /**
   * Allocated lazily by the first registerDeferredProperty, together with
   * m_DeferredPropSyntaxStates, so a null check on this list covers both lists.
   */
  private ArrayList<MetadataXMLReaderDeferredPropertyState> m_DeferredPropStates = null;
  private ArrayList<MetadataXMLReaderDeferredPropertyState> m_DeferredPropSyntaxStates = null;
  /**
   * Read only by resolveEntity; null means the bind entity resolves to an empty declaration set.
   */
  private Map<String,String> m_BindValues = null;
    
  private MetadataXMLParserCallback      m_MetadataCallback = null;

  /**
   * Created on the first addRename or lookup; a null map is how isForRenameOnImport tells that no
   * rename has happened yet, and resetState puts it back to null.
   */
  private XMLRenameMap                   m_RenameMap = null;

  private boolean                        m_InAttributes = false;
    
  /**
   * Returns a java.util.List of metadata objects that have been created and parsed.
   */
  public final List getCreatedObjects()
  {
    return m_CreatedObjects;
  }

  /**
   * Returns a java.util.List of metadata objects that been parsed.
   */
  public final List getParsedObjects()
  {
    return m_ParsedObjects;
  }

  /**
   * Returns the persistence type of the objects being parsed.
   */
  public final short getPersistenceType()
  {
    return m_PersistenceType;
  }

  /**
   * Returns the metadata provider for the object being parsed.
   */
  public final BaseMetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  /**
   * Returns the value for the specified XML tag attribute of the current element.
   */
  public final String getAttributeValue(XMLTag attrTag)
    throws SAXException
  {
    return getAttributeValue(attrTag, true);
  }

  /**
   * Returns the value for the specified XML tag attribute of the current element.
   */
  public final String getAttributeValue(XMLTag attrTag, boolean required)
    throws SAXException
  {      
    // Uses the attributes of the element currently being processed, so it is only meaningful while
    // a start element is being handled.
    return getAttributeValue(getCurrentAttributes(), attrTag, required);
  }

  /**
   * Returns the value for the specified XML tag attribute from the specified Attributes.
   */
  public final String getAttributeValue(Attributes attributes, XMLTag attrTag)
    throws SAXException
  {
    return getAttributeValue(attributes, attrTag, true);
  }
  
  /**
   * Returns the value for the specified XML tag attribute from the specified Attributes.
   */
  public final String getAttributeValue(Attributes attributes, XMLTag attrTag, boolean required)
    throws SAXException
  {
    // The attribute name depends on the document's format version, so the same tag can map to
    // different attribute names in different files.
    String attrName = attrTag.getVersionedValue(getXMLVersion());
    String attrValue = attributes.getValue(attrName);
    if ((null == attrValue) && required)
    {
      // With required true a missing attribute is reported as an error; the null value is still
      // returned so that callers must cope with null when reporting does not throw.
      reportError("MissingXMLAttr", attrName);
    }
    return attrValue;
  }

  /**
   * Sets the context schema.
   * Its name is used as the owner when the current object does not provide one.
   */
  public final void setContextSchema(MdmDatabaseSchema rSchema)
  {
    m_ContextSchema = rSchema;
  }

  /**
   * @see oracle.olapi.metadata.BaseMetadataXMLReader#setContextSchema
   */
  public final MdmDatabaseSchema getContextSchema()
  {
    return m_ContextSchema;
  }

  /**
   * Sets/clears whether or not the XML parser will attempt to read only new objects.
   * The default is false if setCreateOnly is not called.
   */
  public final void setCreateOnly(boolean bCreateOnly)
  {
    m_CreateOnly = bCreateOnly;
  }

  /**
   * Returns whether or not the XML parser will attempt to read only new metadata objects.
   * Returns false if setCreateOnly is not called.
   */
  public final boolean isCreateOnly()
  {
    return m_CreateOnly;
  }
    
  /**
   * Sets the bind value map (map(bind names, bind values)).
   * @param bindValues A map(bind name, bind value)
   */
  @SuppressWarnings("unchecked")
  public final void setBindValues(Map<String, String> bindValues)
  {
    m_BindValues = bindValues;
  }

  public final void setUserCallback(XMLParserCallback userCallback)
  {
    // Needs m_MetadataCallback, which is only assigned at the end of the constructor, so this must
    // not run from inside construction.
    getMetadataCallback().setUserCallback(userCallback);
  }

  public final MetadataXMLParserCallback getMetadataCallback()
  {
    return m_MetadataCallback;
  }

  /**
   * Protected constructor.
   */ 
  protected BaseMetadataXMLReader(short nPersistenceType, BaseMetadataProvider metadataProvider)
  {
    // Initialize members
    m_PersistenceType = nPersistenceType;
    // Must come before initializeXMLFormat, which reads the format from this provider's data
    // provider.
    setMetadataProvider(metadataProvider);
    // Determine the XML file format & initialize the XML Tags objects.
    initializeXMLFormat();
    // Subclasses load their tags here, while the constructor is still running and the format is
    // already known, but before the subclass's own fields are initialized.
    loadXMLTags();
    // Creates the default action eagerly through the overridable factory, so it is built before
    // m_MetadataCallback exists.
    setDefaultPropertyAction(getDefaultPropertyAction());
	m_MetadataCallback = new MetadataXMLParserCallback(this);
  }

  final void registerObject(BaseMetadataObject metadataObject, 
                                     String internalID, 
                                     boolean bAddToParsedObjects)
  {
    // Order matters: the persistence type and internal ID are set before the provider registers
    // the object under that ID.
    metadataObject.setInitialPersistenceType(getPersistenceType());
    metadataObject.setInternalID(internalID);
    getMetadataProvider().registerMetadataObject(internalID, metadataObject);
    if (bAddToParsedObjects)
    {
      addParsedObject(metadataObject, true);
    }
  }

  /**
   * Adds a parsed object to the list of parsed objects and then adds the object to the
   * list of created objects list if it was created.
   */
  public final void addParsedObject(BaseMetadataObject metadataObject, boolean bCreated)
  {
    getParsedObjects().add(metadataObject);
    if (bCreated)
    {
      getCreatedObjects().add(metadataObject);
    }
  }
    
  /**
   * Returns the object that represents the format of the XML metadata file.
   */
  public final MetadataXMLFormat getXMLFormat()
  {
    return m_XMLFormat;
  }

  /**
   * Returns the version of the XML file being parsed.
   */  
  public final String getXMLVersion()
  {
    return getXMLFormat().getVersion();
  }

  final void setIsNewObject(boolean bNew)
  {
    m_IsNewObject = bNew;
  }

  final boolean isNewObject()
  {
    return m_IsNewObject;
  }

  /**
   * Returns a fresh action when the tag's attributes describe one; otherwise returns the shared
   * default or null, depending on bUseDefault.
   */
  final XMLReaderPropertyAction getPropertyAction(XMLTag propertyTag, Attributes attributes, boolean bUseDefault)
    throws SAXException
  {
    XMLReaderPropertyAction newAction = new XMLReaderPropertyAction();
    newAction.setPersistenceType(getPersistenceType());
    if (!newAction.populate(propertyTag, attributes, this))
    {
      if (bUseDefault)
      {
        return getDefaultPropertyAction();
      }
      return null;
    }
    return newAction;
  }

  /**
   * Returns the default property action, creating it on first use.
   */
  public final XMLReaderPropertyAction getDefaultPropertyAction()
  {
    // Lazy creation with no locking; it assumes the reader is used from a single thread.
    XMLReaderPropertyAction defaultPropertyAction = m_DefaultPropertyAction;
    if (null == defaultPropertyAction)
    {
      m_DefaultPropertyAction = defaultPropertyAction = createDefaultPropertyAction();
    }
    return defaultPropertyAction;
  }

  /**
   * Sets a property value (e.g., IsHidden) to the specified property value.
   */
  public final void initializeProperty(BaseMetadataObject containerObj, XMLTag propertyTag, Object propertyValue, XMLReaderPropertyAction action)
  {
    initializeProperty(containerObj, propertyTag, propertyValue, action, true);
  }

  public final void registerDeferredProperty(BaseMetadataObject containerObj, XMLTag propertyTag, Object propertyValue, XMLReaderPropertyAction action)
  {
    if (null == m_DeferredPropStates)
    {
      m_DeferredPropStates = new ArrayList<MetadataXMLReaderDeferredPropertyState>();
      m_DeferredPropSyntaxStates = new ArrayList<MetadataXMLReaderDeferredPropertyState>();
    }
    // The tag path and locator are captured now, because by the time the property is resolved the
    // parser will have moved past this element.
    String tagPath = getState().getFullXmlTagName(this);
    MetadataXMLReaderDeferredPropertyState state = new MetadataXMLReaderDeferredPropertyState(containerObj,
                                                                                              propertyTag,
                                                                                              propertyValue,
                                                                                              action,
                                                                                              tagPath);
    state.setLocationInfo(getState().getElementName(), getLocator(), null);

    // Syntax-typed properties go to a separate list, which resolveDeferredProperties resolves only
    // after every other deferred property.
    if (propertyTag.isSyntaxDataType())
    {
      m_DeferredPropSyntaxStates.add(state);
    }
    else
    {
      m_DeferredPropStates.add(state);
    }
  }

  /**
   * Resolves all deferred property values.
   */
  public final void resolveDeferredProperties()
  {
    if (null == m_DeferredPropStates)
    {
      return;
    }

    // Each deferred state is installed as the current state so that errors report the original
    // location; the state in force before the loop is restored afterwards.
    BaseMetadataXMLReaderState postResolveState = (BaseMetadataXMLReaderState)getState();

    int n = 0;
    int nSyntax = 0;
    boolean bDone = false;
    // Sizes are checked again on every pass, so states added while resolving are processed in the
    // same call. For example, with 2 plain and 1 syntax state the order is plain0, plain1,
    // syntax0, and then the loop ends.
    while (!bDone)
    {
      MetadataXMLReaderDeferredPropertyState state = null;
      if (n < m_DeferredPropStates.size())
      {
        state = m_DeferredPropStates.get(n++);
      }
      else
      {
        if (nSyntax < m_DeferredPropSyntaxStates.size())
        {
          state = m_DeferredPropSyntaxStates.get(nSyntax++);
        }
        else
        {
          bDone = true;
          continue;
        }
      }
      BaseMetadataObject obj = state.getContainerObject();
      XMLTag tag = state.getPropertyTag();
      Object value = state.getPropertyValue();
      XMLReaderPropertyAction action = state.getPropertyAction();
      try
      {
        setState(state);
        initializeDeferredProperty(obj, tag, value, action);
      }
      catch (Exception ex)
      {
        // A failure in one property is passed to processException and the loop goes on with the
        // next property rather than stopping.
        processException(ex);
      }
    }

    setState(postResolveState);
    m_DeferredPropStates.clear();
    m_DeferredPropSyntaxStates.clear();
  }

  public final void validateRequiredProperty(XMLTag propertyTag, Object propertyValue,
                                             BaseMetadataObject metadataObject)
  {
    // Null, an empty string and an empty list all count as missing.
    if ((null == propertyValue) ||
        ((propertyValue instanceof String) && ((String)propertyValue).length() == 0) ||
        ((propertyValue instanceof List) && ((List)propertyValue).size() == 0))
    {
      String sXMLTagName = propertyTag.getVersionedValue(getXMLVersion());
      reportError("MissingRequiredProp", new String[]{sXMLTagName, metadataObject.getID()} );
    }
  }

  public final void reportIgnoredProperty(XMLTag propertyTag, Object propertyValue,
                                          BaseMetadataObject sourceObject)
  {
    reportIgnoredProperty("UnsupportedProperty", propertyTag, propertyValue, sourceObject, true);
  }

  public final void reportIgnoredProperty(String msgKey, XMLTag propertyTag, Object propertyValue,
                                          BaseMetadataObject sourceObject, boolean bWarn)
  {
    // The test is the reverse of validateRequiredProperty: empty values are dropped silently, so
    // only real values produce a message.
    if ((null != propertyValue) &&
        (!(propertyValue instanceof String) || (((String)propertyValue).length() != 0)) &&
        (!(propertyValue instanceof List) || (((List)propertyValue).size() != 0)))
    {
      String value = null;
      if (propertyValue instanceof BaseMetadataObject)
        value = ((BaseMetadataObject)propertyValue).getID();
      else
        value = propertyValue.toString();

      String sXMLTagName = propertyTag.getVersionedValue(getXMLVersion());
      String[] rArgs = new String[] { sXMLTagName, value, sourceObject.getID() };

      if (bWarn)
      {
        reportWarning(msgKey, rArgs);
      }
      else
      {
        reportError(msgKey, rArgs);
      }
    }
  }

  public final String getCurrentObjectID()
  {
    String sCurrentObjectID = null;
    BaseMetadataXMLReaderState currentState = (BaseMetadataXMLReaderState)getState();
    if (null != currentState)
    {
      BaseMetadataObject currentMetadataObject = currentState.getMetadataObject();
      if ((null != currentMetadataObject) && (null != currentMetadataObject.getID()) && 
          (currentMetadataObject.getID().length() > 0))
      {
        sCurrentObjectID = currentMetadataObject.getID();
      }
    }
    return sCurrentObjectID;
  }
    
  /**
   * This is true only outside 10g mode, for tags that cannot be read in this version but were
   * valid in an earlier one. Such tags can be skipped without reporting an error.
   */
  final boolean canSkipPropertyXMLTag(XMLTag propertyTag, BaseMetadataObject containerObj)
  {
    if (getXMLFormat().getMode() != MetadataXMLFormat.MODE_10G)
    {
      if ((null != propertyTag) && !propertyTag.isReadableForVersion(this))
      {
        if (null != propertyTag.getPriorValidXmlVersion(this))
        {
          return true;
        }
      }
    }
    return false;
  }

  final boolean isValidPropertyXMLTag(XMLTag propertyTag, BaseMetadataObject containerObj, boolean bIsAttr)
  {
    // In 10g mode every tag is accepted, including a null one; the checks below apply only to 11g
    // formats.
    if (getXMLFormat().getMode() == MetadataXMLFormat.MODE_10G)
    {
      return true;
    }

    if (null == propertyTag)
    {      
      return false;
    }

    if (!propertyTag.isReadableForVersion(this))
    {
      return false;
    }

    // An object with a private name must not receive a new name or a plain name from XML, so its
    // current name is kept.
    if ((null != containerObj) && containerObj.hasPrivateName() &&
        (MdmXMLTags.NEW_NAME == propertyTag))
    {
      return false;
    }

    if (bIsAttr)
    {
      if (!propertyTag.canUseAsXMLAttribute())
      {
        return false;
      }
    }
    else
    {
      if (!propertyTag.canUseAsXMLSubElement())
      {
        return false;
      }
    }

    // if the object has hidden name, make sure we don't over-write the name
    if ((BaseMetadataXMLTags.NAME == propertyTag) &&
        (null != containerObj) && (containerObj.hasPrivateName()))
    {
      return false;
    }

    return true;
  }

  public final boolean isForRenameOnImport()
  {
    XMLRenameMap renameMap = getRenameMap(false);
    return (null != renameMap);
  }  
  
  /**
   * Determines if the XML attribute being imported is to be suppressed.
   * See XMLTag.allowsSuppression for more details.
   */
  protected final boolean suppressXMLAttribute(XMLTag xmlTagSuppress,
                                               String xmlTagName, Class xmlTagAttrClass,
                                               String value, String id)
  {
    if (xmlTagSuppress.allowsSuppression())
    {
      return getMetadataCallback().suppressXMLAttribute(xmlTagName, xmlTagAttrClass, value, id);
    }
    return false;
  }

  /**
   * Renames the object, if necessary, during import but also builds a XMLRenameMap entry to
   * keep track of the renames.
   */
  protected final String renameObject(XMLTag objectTag, String xmlTagId)
  {
    // Objects with private names keep their ID, and no rename entry is recorded for them.
    if (objectTag.getMetadataObjectClass().hasPrivateName())
    {
      // objects with private names are not renamed
      return xmlTagId;
    }

    Class xmlTagClass = objectTag.getObjectClass();
    Identifier xmlID = Identifier.parseID(xmlTagId, xmlTagClass);

    // A null result from the callback means the object keeps its XML name.
    String newName = getMetadataCallback().renameObject(xmlID, xmlTagClass);

    if (null != newName)
    {
      xmlID = addRename(xmlID, newName, objectTag);
    }

    return xmlID.toString();
  }

  final String applyRename(BaseMetadataObject metadataObject, String xmlTagId)
  {
    if (!isForRenameOnImport())
    {
      return xmlTagId;
    }
    // When renames are active, the name is taken from the object's current ID, which may already
    // be renamed, instead of the XML value.
    Identifier metadataObjectID = Identifier.parseID(metadataObject.getID(), metadataObject.getClass());
    return metadataObjectID.getName();
  }

  final String applyRenameForID(BaseMetadataObject contextObject, String xmlTagId, XMLTag xmlTag)
  {
    if (!isForRenameOnImport())
    {
      return xmlTagId;
    }
    Identifier xmlID = Identifier.parseID(xmlTagId, xmlTag.getObjectClass());
    Identifier contextID = null;
    if (null != contextObject)
      contextID = Identifier.parseID(contextObject.getID(), contextObject.getClass());
    
    return applyRenameForID(xmlID, contextID, xmlTag.getMetadataObjectClass(), xmlTag.isXMLExternalObjectReference()).toString();
  }
  
  final Identifier applyRenameForID(Identifier identifier, Identifier contextID, MetadataObjectClass moc, boolean bExternal)
  {
    if (!isForRenameOnImport())
    {
      return identifier;
    }

    Identifier containerID = null;

    if (null != contextID)
    {
      // Components shared with the context ID tell how much of the XML ID lies inside the context
      // object. The ID is first mapped back to its pre-rename form using those components.
      int num = identifier.getNumCommonComponents(contextID);
      
      // The XML ID could already contain a rename (e.g., the cube ID for a cube measure)
      // so we need to convert the xml id we were passed to the original xml id before we started doing renames.
      Identifier originalXmlID = getXMLIDFromRenamedID(identifier, num);
      
      // The context is used as the container only when the shared part reaches past the owner plus
      // one more component, and only for non-external references.
      if (!bExternal && (num >= (contextID.getOwnerIndex() + 2)))
      {
        if (num == contextID.getNumComponents())
        {
          containerID = contextID;
        }
        else
        {
          containerID = contextID.getParentID(num);
        }
      }
      
      identifier = originalXmlID;
    }
    
    // Now that we have the original xml id, resolve it to its renamed object id (if applicable)
    return getRenamedIDFromXMLID(identifier, moc, containerID);
  }
  
  /* Run renaming common to V11 properties that have a character value that stores an object ID,
   * but also have an object ID attribute that stores the ID of the container object (e.g., hierarchy level it belonged to).
   */
  public final String applyRenameWithIDAttribute(BaseMetadataObject metadataObject, String valueMetadataObjectID, String xmlTagIdAttribute, XMLTag valueXmlTag, XMLTag idAttributeXmlTag)
  {
    if (isForRenameOnImport())
    {
      Identifier originalIdAttributeID = Identifier.parseID(xmlTagIdAttribute, idAttributeXmlTag.getObjectClass());
      // If renaming the ID attribute changed its name, the value ID is given that same new name,
      // so the value stays consistent with the renamed container.
      Identifier originalValueID = Identifier.parseID(valueMetadataObjectID, valueXmlTag.getObjectClass());
      Identifier metadataObjectID = Identifier.parseID(metadataObject.getID(), metadataObject.getClass());

      Identifier renamedIdAttributeID = applyRenameForID(originalIdAttributeID, metadataObjectID, idAttributeXmlTag.getMetadataObjectClass(), idAttributeXmlTag.isXMLExternalObjectReference());
      if (!renamedIdAttributeID.getName().equals(originalIdAttributeID.getName()))
      {
        originalValueID = addRename(originalValueID, renamedIdAttributeID.getName(), valueXmlTag);
      }
      valueMetadataObjectID = originalValueID.toString();
    }
    return valueMetadataObjectID;
  }
  
  /* Determines whether processing of the sub-element can be deferred.
   */
  protected final boolean canDeferElement(MetadataXMLReaderState state, XMLTag subElementXmlTag)
  {
    if (!canDeferElement())
    {
      return false;
    }

    // Only defer processing of object reference elements;
    // don't attempt to defer processing of contained objects.
    if (XMLTag.XML_OBJECT_REFERENCE != subElementXmlTag.getXMLType())
    {
      return false;
    }

    // If the MetadataObjectClass for the object reference property's value
    // regisers a attribute for the ID of the object (the object's name) then
    // we can defer processing.
    if (null != subElementXmlTag.getMetadataObjectClass().getObjRefIDAttribute())
    {
      return true;
    }

    return false;
  }

  public final boolean isInAttributes()
  {
      return m_InAttributes;
  }

  final void setInAttributes(boolean inAttributes)
  {
      m_InAttributes = inAttributes;
  }

  /**
   * Returns the name of the owner schema of this object,
   * or of the context schema if the object does not provide one.
   */
  final String getCurrentOwner(BaseMetadataObject mo)
  {
    String owner = null;
    if (null != mo)
    {
      if (mo instanceof MdmDatabaseSchema)
      {
        // A schema is its own owner, so its name is used instead of a value parsed from its ID.
        owner = ((MdmDatabaseSchema)mo).getName(getPersistenceType());
      }
      else
      {
        Identifier moID = Identifier.parseID(mo.getID(), mo.getClass());
        owner = moID.getOwner();
      }
    }
    // The context schema's name is used only when the object yields no owner, including when the
    // object is null.
    if ((null == owner) && (null != getContextSchema()))
    {
      owner = getContextSchema().getName(getPersistenceType());
    }
    return owner;
  }

  protected abstract void loadXMLTags();

  protected XMLReaderPropertyAction createDefaultPropertyAction()
  {
    XMLReaderPropertyAction newAction = new XMLReaderPropertyAction();
    newAction.setToDefault();
    newAction.setPersistenceType(getPersistenceType());
    return newAction;
  }

  protected void initializeDeferredProperty(BaseMetadataObject containerObj, XMLTag propertyTag, Object propertyValue, XMLReaderPropertyAction action)
  {
    initializeProperty(containerObj, propertyTag, propertyValue, action, false);
  }

  /**
   * Sets the metadata provider.
   */
  private void setMetadataProvider(BaseMetadataProvider metadataProvider)
  {
    m_MetadataProvider = metadataProvider;
  }


  private void setXMLFormat(MetadataXMLFormat xmlFormat)
  {
    m_XMLFormat = xmlFormat;
  }

  /**
   * Determines the XML format from the data provider's server.
   */
  private void initializeXMLFormat()
  {
    MetadataXMLFormat xmlFormat = null;
    BaseMetadataProvider metadataProvider = getMetadataProvider();
    DataProvider dp = metadataProvider.getDataProvider();

    // The format comes from the server: 11g servers use their own metadata XML version, and all
    // others fall back to 10g mode with version 0.1.
    if (dp.read11gMetadata())
    {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_11G_FULL_XML, dp.getServerVersion().getMetadataXMLVersion());
    }
    else
    {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_10G, MetadataXMLFormat.VERSION_0_1);
    }
    setXMLFormat(xmlFormat);
  }

    
  /**
   * Returns the bind value Map.
   */
  private Map<String,String> getBindValues()
  {
    return m_BindValues;
  }

  private void setDefaultPropertyAction(XMLReaderPropertyAction defaultAction)
  {
    m_DefaultPropertyAction = defaultAction;
  }

  /**
   * Sets a property value (e.g., IsHidden) to the specified property value.
   */
  protected final void initializeProperty(BaseMetadataObject containerObj,
                                  XMLTag propertyTag,
                                  Object propertyValue,
                                  XMLReaderPropertyAction action,
                                  boolean bUseMetadataLocator)
  {
    // If this property should be deferred then specify the associated
    // object ID as a deferred property.
    if (bUseMetadataLocator && propertyTag.canDeferOnParse())
    {
      registerDeferredProperty(containerObj, propertyTag, propertyValue, action);
    }
    else
    {
      getMetadataCallback().setCurrentObject(containerObj);
      String sPropertyXMLTagName = propertyTag.getVersionedValue(getXMLVersion());
      getMetadataCallback().setCurrentAttribute(sPropertyXMLTagName);
      propertyTag.initializeProperty(containerObj, propertyValue, action, getMetadataCallback());
    }
  }

  private Identifier addRename(Identifier xmlID, String newName, XMLTag xmlObjectTag)
  {
    // The rename is recorded against the container's original XML ID, so later lookups that start
    // from XML IDs can find it.
    Identifier containerXmlID = getXMLIDFromRenamedID(xmlID, xmlID.getNumComponents() - 1);
   
    Identifier newID = new Identifier(xmlID);
    newID.setName(newName);

    getRenameMap().addRename(containerXmlID, newID,
                             xmlObjectTag.getMetadataObjectClass());

    return newID;
  }

  private Identifier getRenamedIDFromXMLID(Identifier xmlID, MetadataObjectClass moc, Identifier container)
  {
    if (null == container)
    {
      container = new Identifier();
    }

    Identifier newID = null;

    Identifier idWorking = new Identifier(xmlID);
    // Components at or below owner index plus one are never looked up; the walk stops there. For
    // example, with the owner at index 0 the walk covers only IDs of 2 or more components.
    int minParent = xmlID.getOwnerIndex() + 2;

    MetadataObjectClass mocWorking = moc;
    // The search walks up from the full ID toward the container, and the class moves to the
    // container class on each step, so the first renamed ancestor is the one found.
    while ((idWorking.getNumComponents() >= minParent) &&
           (idWorking.getNumComponents() > container.getNumComponents()) &&
           (null != mocWorking))
    {
      // Use the components to determine what subclass of BaseMetadataObject
      // to retrieve.
      if (mocWorking.isSubClassOf(BaseMetadataObject.class))
      {
        mocWorking = mocWorking.getSubClassForID(idWorking);
      }

      if (getRenameMap().containsXmlId(idWorking))
      {
        Identifier aliasID = getRenameMap().getNewIdFromXmlId(idWorking, mocWorking);
        if (null != aliasID)
        {
          newID = new Identifier(aliasID);
          break;
        }
      }

      idWorking.removeLastComponent();
      mocWorking = mocWorking.getContainerClass();
    }
    // When no ancestor was renamed but a container is given that the working ID does not lie in,
    // the ID is rebuilt on top of the container.
    if ((null == newID) && !idWorking.contains(container))
    {
      newID = new Identifier(container);
    }

    if (null == newID)
    {
      return xmlID;
    }

    // The components left after the matched prefix are appended from the original ID, so the
    // result has the same length as xmlID.
    while (newID.getNumComponents() != xmlID.getNumComponents())
    {
      newID.addComponent(xmlID.getComponent(newID.getNumComponents()));
    }

    return newID;
  }

  private Identifier getXMLIDFromRenamedID(Identifier renamedID, int nContainerComponents)
  {
    // With no shared container components there is nothing to map back, so the ID is returned as
    // it is.
    if (0 == nContainerComponents)
    {
      return renamedID;
    }

    Identifier containerID = renamedID.getParentID(nContainerComponents);

    Identifier oldID = null;
    int minParent = renamedID.getOwnerIndex() + 2;

    // Works like the walk in getRenamedIDFromXMLID, but in the opposite direction: it finds the
    // nearest renamed ancestor and restores its XML ID.
    while (containerID.getNumComponents() >= minParent)
    {
      if (getRenameMap().containsNewId(containerID))
      {
        Identifier aliasID = getRenameMap().getXmlIdFromNewId(containerID);
        oldID = new Identifier(aliasID);
        break;
      }

      containerID.removeLastComponent();
    }

    if (null == oldID)
    {
      return renamedID;
    }

    while (oldID.getNumComponents() != renamedID.getNumComponents())
    {
      oldID.addComponent(renamedID.getComponent(oldID.getNumComponents()));
    }

    return oldID;
  }


  private XMLRenameMap getRenameMap()
  {
    return getRenameMap(true);
  }

  private XMLRenameMap getRenameMap(boolean bCreate)
  {
    if ((null == m_RenameMap) && (bCreate))
    {
      m_RenameMap = new XMLRenameMap();
    }
    return m_RenameMap;
  }


  // Overridden to do nothing.
  public final void startDocument() throws org.xml.sax.SAXException
  {
  }

  /**
   * Only this public and system ID pair is resolved locally; for any other pair null is returned,
   * so the parser applies its default resolution.
   */
  static final String BIND_ENTITY_PUBLIC_ID = "OLAP BIND VALUES";
  static final String ENTITY_SYSTEM_ID = "OLAP METADATA";
  public final InputSource resolveEntity(String publicID, String systemID)
    throws org.xml.sax.SAXException
  {
    if (BIND_ENTITY_PUBLIC_ID.equals(publicID) && ENTITY_SYSTEM_ID.equals(systemID))
    {
      StringBuilder sb = new StringBuilder();
      String key = "";
      if (null != getBindValues())
      {
        for (Iterator<String> i = getBindValues().keySet().iterator(); i.hasNext();)
        {
          key = i.next();
          String value = getBindValues().get(key);
          // escape characters that would end the entity value or start a parameter entity reference
          if (null != value)
          {
            // Each bind value becomes a quoted entity value. "%" and the double quote are replaced
            // with character references so that neither can end the literal or start a parameter
            // entity. Keys are used as they are, and a null value is written as the text "null".
            value = value.replace("%", "&#37;").replace("\"", "&#34;");
          }
          sb.append("<!ENTITY ").append(key).append(" \"");
          sb.append(value).append("\">");
        }
      }    
      return new InputSource(new StringReader(sb.toString()));
    }
        
    return null;
  }


  /**
   * Resets the state of the XML parser.
   */
  protected void resetState()
  {
    // Deferred states, parsed and created objects, rename entries and the attributes flag are all
    // cleared, so a reused reader starts from nothing; bind values, the context schema and the
    // create-only flag are kept.
    super.resetState();
    if (null != m_DeferredPropStates)
    {
      m_DeferredPropStates.clear();
      m_DeferredPropSyntaxStates.clear();
    }
    m_CreatedObjects.clear();
    m_ParsedObjects.clear();
    m_RenameMap = null;
    setInAttributes(false);
  }

  /**
   * Creates a XMLException instance based on the metadata parser's options.
   */
  protected final XMLException createXMLException(String err, String[] attrs, boolean calledFromParse, int nLineNumber, int nColumn)
  {
    // Errors carry the ID of the object being parsed, when one is known.
    return new MetadataXMLException(err, attrs, calledFromParse, nLineNumber, nColumn, getCurrentObjectID());
  }

  /**
   * Creates a XMLException instance based on the metadata parser's options.
   */
  protected final XMLException createXMLException(Exception e, boolean calledFromParse,
                                                  int nLineNumber, int nColumn)
  {
    return new MetadataXMLException(e, calledFromParse, nLineNumber, nColumn, getCurrentObjectID());
  }

}
