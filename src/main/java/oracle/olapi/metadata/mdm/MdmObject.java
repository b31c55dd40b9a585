package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.internal.Copyable;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public abstract class MdmObject extends BaseMetadataObject implements Copyable
//---------------------------------------------------------------------------
{
  /**
   * Tags this class resolves itself in getPropertyXMLTag before deferring to the superclass;
   * subclasses such as MdmTable keep their own arrays and chain up to this one.
   */
  private static final XMLTag[] LOCAL_TAGS = {MdmXMLTags.NAME,
                                              MdmXMLTags.DESC,
                                              MdmXMLTags.SHORT_DESC,
                                              MdmXMLTags.CLASSIFICATIONS,
                                              MdmXMLTags.DESCRIPTIONS,
                                              MdmXMLTags.NEW_NAME};

  /**
   * Reads the string property under whatever tag is passed; nothing here limits the tag to
   * column-related ones.
   */
  public final String getColumnName(XMLTag tag)
  //-------------------------------------------
  {
    return this.getPropertyStringValue(tag);
  }

  public final void setColumnName(XMLTag tag, String pValue)
  //-------------------------------------------
  {
    this.setPropertyStringValue(tag, pValue);
  }

  /**
   * Passes only the provider, so no ID, parent or name property is set by this constructor.
   */
  protected MdmObject(MdmMetadataProvider metadataProvider)
  //------------------------------------------------------------
  {
    super(metadataProvider);
  }

  /**
   * Extends {@link BaseMetadataObject}
   */
  public MdmObject(BaseMetadataProvider metadataProvider,
                   String name,
                   String id,
                   short persistenceType,
                   BaseMetadataObject parent)
  //------------------------------------------------------------
  {
    super(metadataProvider, id, persistenceType, parent);

    // A null name skips property initialization, so the object starts with no name property.
    if(name != null)
      MdmXMLTags.NAME.initializeProperty(this, name, persistenceType);
  }

  /**
   * Double dispatch for visitors; subclasses shown here return null when the visitor is not of the
   * interface they need.
   */
  public abstract Object
    acceptVisitor(MdmObjectVisitor pVisitor, Object pParam);

  public final String getDescription ()
  //-------------------------------------
    throws MetadataNotFoundException
  {
    // Both conditions must hold to use description objects; on an older server, or when 11g
    // metadata is not read, the DESC property is returned as stored. The object path returns an
    // empty string, not null, when no description is found.
    if (isServerVersionLaterThan (new int[]{11, 0, 0, 0}) && getMetadataProvider().getDataProvider().read11gMetadata())
      return getDescription(MdmDescriptionType.getDescriptionDescriptionType());
    else
      return getPropertyStringValue (MdmXMLTags.DESC);
  }

  /**
   * {@inheritDoc}
   */
  public MdmMetadataProvider getMetadataProvider()
  //----------------------------------------------
  {
    // The provider given to the constructor must be an MdmMetadataProvider, or this cast throws
    // ClassCastException.
    return (MdmMetadataProvider)this.getBaseMetadataProvider();
  }

  /**
   * {@inheritDoc}
   */
  public String getName()
  //---------------------
    throws MetadataNotFoundException
  {
    return getPropertyStringValue (MdmXMLTags.NAME);
  }

  public String getName(short version)
  //----------------------------------------
  {
    return getPropertyStringValue(MdmXMLTags.NAME, version);
  }

  /**
   * Same routing as getDescription, using the short-description type instead of the full one.
   */
  public String getShortDescription()
  //---------------------------
    throws MetadataNotFoundException
  {
    if (isServerVersionLaterThan (new int[]{11, 0, 0, 0}) && getMetadataProvider().getDataProvider().read11gMetadata())
      return getDescription(MdmDescriptionType.getShortDescriptionDescriptionType());
    else
      return getPropertyStringValue (MdmXMLTags.SHORT_DESC);
  }

  /**
   * A null from findXMLTag means the tag is not one of LOCAL_TAGS, so lookup continues up the
   * class chain.
   */
  protected XMLTag getPropertyXMLTag (String name, String version)
  //------------------------------------------------
  {
    XMLTag xmlTag = findXMLTag (name, version, LOCAL_TAGS);
    if (null == xmlTag)
      return super.getPropertyXMLTag (name, version);
    return xmlTag;
  }

  protected final String generate102ID ()
  //-------------------------------------
  {
    return new Mdm9iNamingConvention (null, getMetadataProvider()).generateID (this);
  }

  public final void setDescription (String desc)
  //-------------------------------------------
  {
    // Uses the same test as getDescription, so a value written here is read back from the same
    // store.
    if (isServerVersionLaterThan (new int[]{11, 0, 0, 0}) && getMetadataProvider().getDataProvider().read11gMetadata())
      setDescription(MdmDescriptionType.getDescriptionDescriptionType(), desc);
    else
      setPropertyStringValue (MdmXMLTags.DESC, desc);
  }

  public void setName(String pName)
  //-------------------------------------------
  {
    setNameOrNewName(pName);
  }

  public final String getNewName()
  //----------------------------------------------
  {
    return getPropertyStringValue(MdmXMLTags.NEW_NAME);
  }

  public void setShortDescription (String desc)
  //------------------------------------------
    throws MetadataNotFoundException
  {
    if (isServerVersionLaterThan (new int[]{11, 0, 0, 0}) && getMetadataProvider().getDataProvider().read11gMetadata())
      setDescription(MdmDescriptionType.getShortDescriptionDescriptionType(), desc);
    else
      setPropertyStringValue (MdmXMLTags.SHORT_DESC, desc);
  }

  /**
   * Copying is delegated to MdmCopyVisitor, which applies the given policy.
   */
  public Object copyLocal(CopyPolicy pPolicy) throws CopyException
  //--------------------------------------------------------------
  {
    return MdmCopyVisitor.createCopy(this, pPolicy);
  }

  public final List getObjectClassifications()
  //------------------------------------------
  {
    return(this.getPropertyListValues(MdmXMLTags.CLASSIFICATIONS));
  }

  /**
   * A value already in the list is not added again, so each classification appears at most once
   * through this method; isClassifiedAs and removal work on the same list.
   */
  public final void addObjectClassification(String val)
  //------------------------------------------
  {
    List vals  = this.getPropertyListValues(MdmXMLTags.CLASSIFICATIONS);
    // don't need duplicate classification
    if(!vals.contains(val))
      this.addToListProperty(MdmXMLTags.CLASSIFICATIONS, val);
  }

  public final void removeObjectClassification(String val)
  //------------------------------------------
  {
    this.removeFromListProperty(MdmXMLTags.CLASSIFICATIONS, val);
  }

  public final boolean isClassifiedAs(String val)
  //-------------------------------------------
  {
    return(this.getPropertyListValues(MdmXMLTags.CLASSIFICATIONS).contains(val));
  }

  public final String getDescription(MdmDescriptionType type)
  //------------------------------------------------------------
  {
    // The description is looked up in the session's default language, requested with a false
    // argument.
    String lang = getMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false);
    return(this.getDescription(type, lang));
  }

  public final String getDescription(MdmDescriptionType type, String lang)
  //------------------------------------------------------------
  {
    // Lookup runs with defaults enabled. If the type has no description in this language but its
    // default type does, that text is returned. A miss on both gives an empty string.
    MdmDescription desc = this.getDescriptionObject(type, lang, true);
    return((desc == null) ? "" : desc.getValue());
  }

  public final void setDescription(MdmDescriptionType type, String desc)
  //------------------------------------------------------------
  {
    String lang = getMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false);
    setDescription(type,lang,desc);
  }

  public final void setDescription(MdmDescriptionType type, String lang, String desc)
  //------------------------------------------------------------
  {
    // Reuses an existing description of this type and language if there is one, so repeated calls
    // overwrite the value instead of adding entries.
    findOrCreateDescription(type,lang,desc);
  }

  public MdmDescription findOrCreateDescription(MdmDescriptionType type,
                                                String lang)
  //------------------------------------------------------------
  //------------------------------------------------------------
  {
    // A description of the type and language that already exists is used, whatever its ID (an
    // imported one keeps the ID its document chose).
    MdmDescription existing = getDescriptionObject(type, lang, false);
    if (null != existing)
      return existing;
    // The language is stripped before it goes into the ID and the LANGUAGE property, so
    // descriptions created here always hold the stripped form. The new object is found or created
    // under DESCRIPTIONS with persistence type 0. Its ID combines this object's ID with a
    // generated "$DESC"/type/language ID. Its DESC_TYPE and LANGUAGE properties are set to the
    // type name and the stripped language.
    lang = MdmDescription.stripLanguage(lang);
    String typ = type.getDescriptiveType();
    String id = this.generateID(new String[]{"$DESC", typ, lang});
    return((MdmDescription)this.findOrCreateContainedObject(
      this.generateID(new String[]{this.getID(), id}), id, (short)0, MdmXMLTags.DESCRIPTIONS,
      MdmDescription.class,
      new XMLTag[]{MdmXMLTags.DESC_TYPE, MdmXMLTags.LANGUAGE},
      new String[]{typ, lang}));
  }

  public MdmDescription findOrCreateDescription(MdmDescriptionType type,
                                                String lang,
                                                String value)
  //------------------------------------------------------------
  //------------------------------------------------------------
  {
    // Returns the same object whether it was found or newly created, after setting its value.
    MdmDescription desc = findOrCreateDescription(type, lang);
    desc.setValue(value);
    return desc;
  }

  final MdmDescription getDescriptionObject(MdmDescriptionType type,
                                            String lang,
                                            boolean useDefaults)
  //------------------------------------------------------------
  {
    /* first, check if the description type's name is the same as the requested
       type's name and the languages match; if true, return this description;
       second, if the descriptiveTypeDefault is not null, check if its name
       matches the default desc; if true, remember it and return it if a desc
       of the requested type in the requested language can't be found.*/

    // Descriptions created here are stored under the stripped language (findOrCreateDescription),
    // but imported ones keep theirs, so both sides are compared stripped.
    lang = MdmDescription.stripLanguage(lang);
    // When the requested type has no default type, only exact type and language matches can be
    // returned.
    MdmDescriptionType defaultType = type.getDescriptiveTypeDefault();
    MdmDescription defaultDescFound = null;
    List descs = this.getDescriptions();

    // An exact type and language match returns at once. A match on the default type is only
    // remembered, and the last such match in list order wins. Type names compare
    // case-insensitively; stripped languages compare exactly.
    for(Iterator i = descs.iterator(); i.hasNext();)
    {
      MdmDescription thisDesc = (MdmDescription)i.next();

      if(type.getDescriptiveType().equalsIgnoreCase(thisDesc.getType()) &&
         MdmDescription.stripLanguage(thisDesc.getLanguage()).equals(lang))
        return(thisDesc);

      if(useDefaults && defaultType != null &&
         defaultType.getDescriptiveType().equalsIgnoreCase(thisDesc.getType()) &&
         MdmDescription.stripLanguage(thisDesc.getLanguage()).equals(lang))
        defaultDescFound = thisDesc;
    }

    // With useDefaults false no fallback is ever recorded, so a miss gives null.
    return(useDefaults ? defaultDescFound : null);
  }

  public final List getDescriptions()
  //---------------------------------
  {
    return(this.getPropertyListValues(MdmXMLTags.DESCRIPTIONS));
  }

  /**
   * Appends without checking type or language, unlike findOrCreateDescription. If two entries then
   * share both, getDescriptionObject returns the earlier one in list order.
   */
  public final void addDescription(MdmDescription desc)
  //----------------------------------------------
  {
    this.addToListProperty(MdmXMLTags.DESCRIPTIONS, desc);
  }

  public final void removeDescription(MdmDescription desc)
  //----------------------------------------------
  {
    this.removeFromListProperty(MdmXMLTags.DESCRIPTIONS, desc);
  }



}
