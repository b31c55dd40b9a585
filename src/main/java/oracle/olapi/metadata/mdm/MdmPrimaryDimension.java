/*
 * Implements the abstract primary dimension of the MDM metadata model. It keeps hierarchies,
 * levels, attributes, calculation models, custom members, a member list map and a physical
 * organization as properties keyed by XML tags. It also acts as a query whose columns are six
 * fixed ET view columns followed by attribute columns. When the provider reads 11g metadata,
 * finishObjectCreation tries to ensure four calculation models and eight derived attributes once
 * the superclass has finished. The findOrCreate methods written out here all look up a generated
 * ID, repeat the lookup while holding the metadata provider's lock, and create an object only if
 * it is still absent; they throw DuplicateMetadataIDException when the ID belongs to an object of
 * another type.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataFactoryException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLReaderPropertyAction;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.DeploymentException;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.RolapPrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mtm.MtmBaseCube;
import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.metadata.mtm.MtmSourceMap;
import oracle.olapi.metadata.mtm.MtmTabularSource;
import oracle.olapi.metadata.mtm.MtmValueExpression;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.transaction.Branch;

/**
 * Abstract: subclasses supply getMembers. Through MdmQuery and the column helpers below, a
 * dimension can be queried like a view whose columns are listed by getQueryColumns.
 */
public abstract class MdmPrimaryDimension
    extends MdmDimension
    implements MdmMemberListMapOwner, MdmViewColumnOwner, MdmQuery, Buildable
{
  /**
   * Takes only the provider; name, ID and persistence type are not set by this constructor.
   */
  MdmPrimaryDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Name, ID and persistence type go straight to MdmDimension, with null passed as the last
   * superclass argument.
   */
  public MdmPrimaryDimension(String name,
                             String ID,
                             short persistenceType,
                             BaseMetadataProvider provider)
  {
    super(name, ID, persistenceType, provider, null);
  }

  /**
   * Every call throws an unchecked RuntimeException with no message; this class gives no SQL data
   * type of its own.
   */
  public SQLDataType getSQLDataType()
  {
    throw new RuntimeException();
  }

  /**
   * Appends the ET view columns to the caller's list in a fixed order: key, level name, local
   * value, member type, then dimension order and hierarchy order. getQueryColumns calls this
   * before adding attribute columns, so base columns always come first. The two null checks always
   * pass, because the getters run createViewColumns, which builds all six columns together.
   */
  final void populateBaseETViewColumns(List columnList)
  {
    columnList.add(getETKeyColumn());
    columnList.add(getETLevelNameColumn());
    columnList.add(getETLocalValueColumn());
    columnList.add(getETMemberTypeColumn());
    if (getETDimensionOrderColumn() != null)
      columnList.add(getETDimensionOrderColumn());
    if (getETHierarchyOrderColumn() != null)
      columnList.add(getETHierarchyOrderColumn());
  }  

  /**
   * Matching is exact and case-sensitive against the names the ET view columns give. An unknown name
   * returns null so the caller can fall back to attribute columns.
   */
  final MdmQueryColumn getBaseETViewColumn(String columnID)
  {
    // The checks run in the order key, local value, level name, member type, dimension order,
    // hierarchy order, and the first equal name wins.
    if (this.getETKeyColumn().getName().equals(columnID))
      return this.getETKeyColumn();
    if (this.getETLocalValueColumn().getName().equals(columnID))
      return this.getETLocalValueColumn();
    if (this.getETLevelNameColumn().getName().equals(columnID))
      return this.getETLevelNameColumn();
    if (this.getETMemberTypeColumn().getName().equals(columnID))
      return this.getETMemberTypeColumn();
    if (this.getETDimensionOrderColumn().getName().equals(columnID))
      return this.getETDimensionOrderColumn();
    if (this.getETHierarchyOrderColumn().getName().equals(columnID))
      return this.getETHierarchyOrderColumn();
    return null;
  }
 
  /**
   * Returns null, so no contained-by property tag is defined at this level.
   */
  public static final XMLTag classGetContainedByPropertyTag()
  {
    return null;
  }

  public MdmAttribute getAncestorsAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.
        ANCESTORS_ATTRIBUTE);
  }

  /**
   * Reads the SUB_DIM_REF list property, which addHierarchy and removeHierarchy maintain.
   */
  public final List getHierarchies()
  {
    return getPropertyListValues(MdmXMLTags.SUB_DIM_REF);
  }

  /**
   * Scans the hierarchies in list order and compares names with equals, so matching is
   * case-sensitive and the first hierarchy with that name is returned. A null name or no match
   * yields null.
   */
  public final MdmHierarchy getHierarchy(String name)
  {
    if (null == name) return null;

    Iterator iter = getHierarchies().iterator();
    while (iter.hasNext())
    {
      MdmHierarchy possibleHier = (MdmHierarchy) iter.next();
      if (name.equals(possibleHier.getName())) return possibleHier;
    }

    return null;
  }

  /**
   * Read from DEFAULT_COMPONENT. addHierarchy fills it for the first hierarchy added to a
   * dimension with no default, and removeHierarchy moves it when the default is removed.
   */
  public MdmHierarchy getDefaultHierarchy()
  {
    return (MdmHierarchy) getPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT);
  }

  /**
   * The persistence type argument is ignored; a primary dimension answers with itself.
   */
  public final MdmPrimaryDimension getPrimaryDimension(short persistentType)
  {
    return this;
  }

  public MdmAttribute getParentAttribute() throws MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.PARENT_ATTRIBUTE);
  }



  public final MdmAttribute getShortValueDescriptionAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC);
  }

  public final MdmAttribute getValueDescriptionAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.VALUE_DESC);
  }

  public final MdmAttribute getLevelAttribute()
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.LEVEL_ATTRIBUTE);
  }

  public final MdmAttribute getLevelDepthAttribute()
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE);
  }

  public final MdmAttribute getLocalValueAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.LOCAL_VALUE);
  }

  public final MdmAttribute getHierarchyAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.HIERARCHY_ATTRIBUTE);
  }

  public final MdmAttribute getIsCustomMemberAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.
        IS_CUSTOM_MEMBER_ATTRIBUTE);
  }

  public final MdmAttribute getValueLineageAttribute() throws
      MetadataNotFoundException
  {
    return (MdmAttribute) getPropertyObjectValue(MdmXMLTags.
        VALUE_LINEAGE_ATTRIBUTE);
  }


  /**
   * An empty stored separator is replaced by "::", and any other value, null included, is returned
   * as stored. Example: after setValueSeparationString("") this returns "::", while after
   * setValueSeparationString("/") it returns "/".
   */
  public final String getValueSeparationString()
  {
    String separatorString = getPropertyStringValue(
        MdmXMLTags.VALUE_SEPARATION_STRING);
    if ("".equals(separatorString))
    {
      separatorString = "::";
    }
    return separatorString;
  }

  /**
   * Delegates to the owning provider; the cast requires the base provider to be an
   * MdmMetadataProvider.
   */
  MdmValueConverter getValueConverter()
  {
    return ( (MdmMetadataProvider) getBaseMetadataProvider()).
        getValueConverter();
  }

  public final String getNamespace()
  {
    return getPropertyStringValue(MdmXMLTags.NAMESPACE);
  }

  protected final void setNamespace(String namespace)
  {
    setPropertyStringValue(MdmXMLTags.NAMESPACE, namespace);
  }

  /**
   * Tags that this class resolves itself in getPropertyXMLTag; a tag not listed here is looked up
   * in the superclass. A new primary-dimension property needs its tag added here, or a lookup by
   * name falls through to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS =
      new XMLTag[] {MdmXMLTags.ANCESTORS_ATTRIBUTE,
      MdmXMLTags.ATTRIBUTES,
      MdmXMLTags.BOOLEAN_CALC_MODEL,
      MdmXMLTags.DATE_CALC_MODEL,
      MdmXMLTags.DEFAULT_CALC_MODEL,
      MdmXMLTags.DEFAULT_COMPONENT,
      MdmXMLTags.DIMENSION_CALC_MODELS,
      MdmXMLTags.DIMENSION_LEVELS,
      MdmXMLTags.DIMENSION_ORGANIZATION,
      MdmXMLTags.HIERARCHY_ATTRIBUTE,
      MdmXMLTags.IS_92_LIST_DIMENSION,
      MdmXMLTags.IS_CUSTOM_MEMBER_ATTRIBUTE,
      MdmXMLTags.LEVEL_ATTRIBUTE,
      MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE,
      MdmXMLTags.LOCAL_VALUE,
      MdmXMLTags.MEMBER_LIST_MAP,
      MdmXMLTags.NAMESPACE,
      MdmXMLTags.NUMBER_CALC_MODEL,
      MdmXMLTags.OWNER,
      MdmXMLTags.PARENT_ATTRIBUTE,
      MdmXMLTags.SHORT_VALUE_DESC,
      MdmXMLTags.STRING_CALC_MODEL,
      MdmXMLTags.SUB_DIM_REF,
      MdmXMLTags.VALUE_DESC,
      MdmXMLTags.VALUE_LINEAGE_ATTRIBUTE,
      MdmXMLTags.VALUE_SEPARATION_STRING,
      MdmXMLTags.ET_VIEW_NAME,
      MdmXMLTags.ET_KEY_COLUMN_NAME,
      MdmXMLTags.ET_LEVEL_COLUMN_NAME,
      MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME,
      MdmXMLTags.ET_DIM_ORDER_COLUMN_NAME,
      MdmXMLTags.ET_HIER_ORDER_COLUMN_NAME,
      MdmXMLTags.ET_MEMBER_TYPE_COLUMN_NAME,
      MdmXMLTags.CUSTOM_MEMBER
      };

  /**
   * Local tags win: findXMLTag searches LOCAL_TAGS first, and only a null result defers to the
   * superclass lookup with the same name and version.
   */
  protected XMLTag getPropertyXMLTag(String tagName, String version)
  {
    XMLTag tag = findXMLTag(tagName, version, LOCAL_TAGS);
    return (null == tag) ? super.getPropertyXMLTag(tagName, version) : tag;
  }

  public final void set92ListDimension(boolean is92ListDimension)
  {
    setPropertyBooleanValue(MdmXMLTags.IS_92_LIST_DIMENSION, is92ListDimension);
  }

  public final boolean is92ListDimension()
  {
    return getPropertyBooleanValue(MdmXMLTags.IS_92_LIST_DIMENSION);
  }

  protected void finishObjectCreation()
  {
    super.finishObjectCreation();

    // Calculation models and derived attributes are only populated for 11g metadata
    if (!getMetadataProvider().getDataProvider().read11gMetadata()) return;

    // Calculation models are ensured before derived attributes. Each helper catches its own
    // exceptions, so a failure in one pass does not stop the other.
    populateDimCalcModels();
    populateDerivedAttributes();
  }

  /**
   * Ensures the eight standard derived attributes, each with a fixed name and data type: level
   * depth is numeric, is-custom-member is boolean, and the other six are strings. One catch
   * surrounds the whole sequence, so an exception on one attribute skips all attributes after it
   * and is not reported.
   */
  private void populateDerivedAttributes()
  {
    try
    {
      FundamentalMetadataProvider fmp = getMetadataProvider().getDataProvider().
          getFundamentalMetadataProvider();
      ensureDerivedAttribute(MdmXMLTags.LOCAL_VALUE, "LOCAL_VALUE_ATTRIBUTE",
                             fmp.getStringDataType());
      ensureDerivedAttribute(MdmXMLTags.PARENT_ATTRIBUTE,
                             "PARENT_ATTRIBUTE",
                             fmp.getStringDataType());
      ensureDerivedAttribute(MdmXMLTags.ANCESTORS_ATTRIBUTE,
                             "ANCESTORS_ATTRIBUTE",
                             fmp.getStringDataType());
      ensureDerivedAttribute(MdmXMLTags.LEVEL_ATTRIBUTE,
                             "LEVEL_ATTRIBUTE",
                             fmp.getStringDataType());
      ensureDerivedAttribute(MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE,
                             "LEVELDEPTH_ATTRIBUTE",
                             fmp.getNumberDataType());
      ensureDerivedAttribute(MdmXMLTags.HIERARCHY_ATTRIBUTE,
                             "HIERARCHY_ATTRIBUTE",
                             fmp.getStringDataType());
      ensureDerivedAttribute(MdmXMLTags.IS_CUSTOM_MEMBER_ATTRIBUTE,
                             "ISCUSTOMMEMBER_ATTRIBUTE",
                             fmp.getBooleanDataType());
      ensureDerivedAttribute(MdmXMLTags.VALUE_LINEAGE_ATTRIBUTE,
                             "VALUE_LINEAGE_ATTRIBUTE",
                             fmp.getStringDataType());
    } catch (Exception t)
    {
      //Ignore
    }
  }

  /**
   * Makes sure a derived attribute with the specified xmltag, name, and
   * datatype is present.
   * @param tag
   * @param name
   * @param dataType
   */
  protected void ensureDerivedAttribute(XMLTag tag,
                                        String name,
                                        FundamentalMetadataObject dataType)
  {
    // With 11g metadata the attribute is always looked up or created, even when the tag is already
    // set; otherwise only a missing tag triggers it. The ID comes from generateID with this
    // dimension and the fixed name, so repeated calls look up the same ID.
    if (getMetadataProvider().getDataProvider().read11gMetadata() || !hasProperty(tag))
    {
      String id = generateID(this, name);
      MdmAttribute attrib;
      // The ancestors attribute is the one built as multi-valued; every other name gets a
      // single-valued derived attribute. Both paths pass true for client metadata, so lookup and
      // registration go through the client metadata calls scoped to this dimension.
      if (name == "ANCESTORS_ATTRIBUTE")
      {
        attrib = findOrCreateMultiValuedDerivedAttribute(tag,
            name, id, getPersistenceType(), true);
      }
      else
      {
        attrib = findOrCreateDerivedAttribute(tag, name,
                                                     id, getPersistenceType(),
                                                     true);
      }
      // Every ensured attribute gets its data type ID set with this dimension's persistence type,
      // whether the attribute was just created or already existed.
      MdmXMLTags.DATA_TYPE.initializeProperty(attrib, dataType.getID(),
                                              getPersistenceType());
      // Boolean attributes are also flagged as boolean-valued. The test compares by identity with
      // the provider's boolean data type object, the same object populateDerivedAttributes passes
      // in.
      if(dataType == getMetadataProvider().getDataProvider().
                    getFundamentalMetadataProvider().getBooleanDataType())
      {
        MdmXMLTags.IS_BOOLEAN_VALUED.initializeProperty(attrib, "True", getPersistenceType());
      }
    }
  }

  /**
   * Ensures the boolean, string, date and number calculation models. As with derived attributes,
   * one catch surrounds all four calls, so an exception silently stops the remaining ones.
   */
  private void populateDimCalcModels()
  {
  try
  {
    FundamentalMetadataProvider fmp = getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
    ensureCalcModel(MdmXMLTags.BOOLEAN_CALC_MODEL, "Boolean", fmp.getBooleanDataType());
    ensureCalcModel(MdmXMLTags.STRING_CALC_MODEL, "String", fmp.getStringDataType());
    ensureCalcModel(MdmXMLTags.DATE_CALC_MODEL, "Date", fmp.getDateDataType());
    ensureCalcModel(MdmXMLTags.NUMBER_CALC_MODEL, "Number", fmp.getNumberDataType());
  }
  catch (Exception t)
  {
    //Ignore
  }
  }

  /**
   * Ensures that the specified dimension calculation model is present
   * @param xmltag must be one of the logical dim model slots (e.g. string calc model)
   * @param typeName
   * @param dataType
   */
  protected void ensureCalcModel(XMLTag xmltag, String
                                 typeName, FundamentalMetadataObject dataType)
  {
    // Same trigger rule as ensureDerivedAttribute: with 11g metadata the model is always ensured,
    // otherwise only when the slot is empty.
    if (getMetadataProvider().getDataProvider().read11gMetadata() || !hasProperty(xmltag))
    {
      MdmNamingConvention convention = getMetadataProvider().
                                       getMdmNamingConvention();
      // Nothing is created unless the provider's naming convention is an
      // Mdm10_1_0_3_NamingConvention, because the model ID comes from that convention. Under any
      // other convention, or a null one, the slot stays as it was.
      if (null != convention && convention instanceof Mdm10_1_0_3_NamingConvention)
      {
        Mdm10_1_0_3_NamingConvention naming = (Mdm10_1_0_3_NamingConvention)
                                              convention;
        // The model is given an empty name; MdmModel then names it after the end of the ID
        // derived from this dimension and the type name.
        MdmDimensionCalculationModel model = findOrCreateDimCalcModel(xmltag, "",
            naming.generateDimensionCalculationModelID(this, typeName),
            getPersistenceType(), true);
        // The data type is set on the model after it has been bound to the slot tag.
        MdmXMLTags.DATA_TYPE.initializeProperty(model, dataType.getID(),
                                                getPersistenceType());
      }
    }
  }

  /**
   * Each create*Attribute method hands this dimension to the provider's custom object factory and
   * returns what the factory builds. The MtmValueExpression variants pass an expression, and the
   * String variants pass a document ID.
   */
  public MdmAttribute createNumericAttribute(String name, MtmValueExpression expr)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createNumericAttribute(name, this, expr);
  }
  public MdmAttribute createNumericAttribute(String name, String docID)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createNumericAttribute(name, this, docID);
  }
  public MdmAttribute createDateAttribute(String name, MtmValueExpression expr)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createDateAttribute(name, this, expr);
  }
  public MdmAttribute createDateAttribute(String name, String docID)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createDateAttribute(name, this, docID);
  }
  public MdmAttribute createStringAttribute(String name, MtmValueExpression expr)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createStringAttribute(name, this, expr);
  }
  public MdmAttribute createStringAttribute(String name, String docID)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createStringAttribute(name, this, docID);
  }
  public MdmAttribute createBooleanAttribute(String name, MtmValueExpression expr)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createBooleanAttribute(name, this, expr);
  }
  public MdmAttribute createBooleanAttribute(String name, String docID)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createBooleanAttribute(name, this, docID);
  }

  /**
   * A null hierarchy clears the default. A non-null one must already be in getHierarchies;
   * otherwise a MetadataFactoryException keyed HierarchyNotFound_2 is thrown with the hierarchy
   * and dimension names, and the default is left unchanged.
   */
  public void setDefaultHierarchy(MdmHierarchy hier)
  {
    if ( (hier != null) && ! (getHierarchies().contains(hier)) )
      throw new MetadataFactoryException("HierarchyNotFound_2",
                                         hier.getName(), getName());
    setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT, hier);
  }

  public void addHierarchy(MdmHierarchy hier)
  {
    // When there is no default yet, the hierarchy becomes the default before it is appended to the
    // list. Example: adding H1 and then H2 to an empty dimension leaves H1 as the default.
    if (getDefaultHierarchy() == null)
    {
      setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT, hier);
    }
    addToListProperty(MdmXMLTags.SUB_DIM_REF, hier);

    // A hierarchy with no primary dimension is adopted by this one; a hierarchy that already
    // points to a dimension keeps that dimension.
    if (hier.getPrimaryDimension() == null)
    {
      hier.setPrimaryDimension(this);
    }
    // After each hierarchy change, the source map, if any, is handed this dimension again.
    if (getSourceMap() != null)
    {
      getSourceMap().setMdmSource(this);
    }
  }

  public void removeHierarchy(MdmHierarchy hier)
  {
    removeFromListProperty(MdmXMLTags.SUB_DIM_REF, hier);
    // If the removed hierarchy was the default, the first remaining hierarchy takes over, or the
    // default is cleared when none remain. Removal happens first, so removing default H1 from [H1,
    // H2, H3] makes H2 the default.
    if (hier == getDefaultHierarchy())
    {
      if (getHierarchies().isEmpty())
      {
        setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT, null);
      }
      else
      {
        setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT,
                               (MdmObject) getHierarchies().get(0));
      }
    }

    //Remove base cube spanning dimension
    Iterator itPartCubes = getMetadataProvider().getPartitionedCubes().iterator();
    // For each partitioned cube whose dimension maps include this dimension's source map, every
    // base cube that maps the removed hierarchy's source map is removed from that partitioned
    // cube.
    while (itPartCubes.hasNext())
    {
      MtmPartitionedCube partcube = (MtmPartitionedCube) itPartCubes.next();
      if (partcube.getDimensionMaps().contains(getSourceMap()))
      {
        Iterator itBaseCubes = partcube.getBaseCubes().iterator();
        while (itBaseCubes.hasNext())
        {
          MtmBaseCube cube = (MtmBaseCube) itBaseCubes.next();
          if (cube.getDimensionMaps().contains(hier.getSourceMap()))
          {
            partcube.removeBaseCube(cube);
          }
        }
      }
    }

    //Update the source map
    MtmSourceMap map = getSourceMap();
    if (map != null)
    {
      map.setMdmSource(this);
    }
  }

  /**
   * Hierarchy creation is delegated to the custom object factory; parentHier is passed through
   * unchanged and may be null if the factory allows it.
   */
  public MdmLevelHierarchy createLevelHierarchy(String name
                                                ,MdmLevelHierarchy parentHier
      )
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createLevelHierarchy(name, this, parentHier);
  }

  public MdmLevelHierarchy createUnsolvedLevelHierarchy(String name
      ,MtmTabularSource table)
  {
    return ((MdmMetadataProvider)getBaseMetadataProvider()).
            getMdmCustomObjectFactory().createUnsolvedLevelHierarchy(name, this, table);
  }

  /**
   * The solved variant takes key, value, label and level column expressions over one table and
   * passes them to the factory in that order.
   */
  public MdmLevelHierarchy createSolvedLevelHierarchy(String name,
                                                      MtmTabularSource table,
                                                      MtmValueExpression keyColumn,
                                                      MtmValueExpression valueColumn,
                                                      MtmValueExpression labelColumn,
                                                      MtmValueExpression levelColumn)
  {
    return ( (MdmMetadataProvider) getBaseMetadataProvider()).
        getMdmCustomObjectFactory().createSolvedLevelHierarchy(name, this, table,
        keyColumn, valueColumn, labelColumn, levelColumn);
  }

  public MdmValueHierarchy createValueHierarchy(String name
                                                ,MdmLevelHierarchy parentHier)
  {
    return ( (MdmMetadataProvider) getBaseMetadataProvider()).
        getMdmCustomObjectFactory().
        createValueHierarchy(name, this, parentHier);
  }

  /**
   * A primary dimension has no enclosing dimension, so this always returns null.
   */
  public MdmDimension getEnclosingDimension()
  {
    return null;
  }

  /**
   * Accepts only the eight derived-attribute tags that populateDerivedAttributes ensures; any
   * other tag is ignored without error, and the property is left as it was.
   */
  void setDerivedAttribute(XMLTag xmlTag, MdmAttribute attribute)
  {
    if (xmlTag == MdmXMLTags.LOCAL_VALUE ||
        xmlTag == MdmXMLTags.PARENT_ATTRIBUTE ||
        xmlTag == MdmXMLTags.ANCESTORS_ATTRIBUTE ||
        xmlTag == MdmXMLTags.LEVEL_ATTRIBUTE ||
        xmlTag == MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE ||
        xmlTag == MdmXMLTags.HIERARCHY_ATTRIBUTE ||
        xmlTag == MdmXMLTags.IS_CUSTOM_MEMBER_ATTRIBUTE ||
        xmlTag == MdmXMLTags.VALUE_LINEAGE_ATTRIBUTE)
    {
      setPropertyObjectValue(xmlTag, attribute);
    }
  }

  public final void setShortValueDescriptionAttribute(MdmAttribute attr)
  {
    setPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC, attr);
  }

  public final void setValueDescriptionAttribute(MdmAttribute attr)
  {
    setPropertyObjectValue(MdmXMLTags.VALUE_DESC, attr);
  }

  public final void setValueSeparationString(String str)
  {
    setPropertyStringValue(MdmXMLTags.VALUE_SEPARATION_STRING, str);
  }


  public final MdmDimensionCalculationModel getBooleanCalcModel()
  {
    return (MdmDimensionCalculationModel) getPropertyObjectValue(
        MdmXMLTags.BOOLEAN_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getStringCalcModel()
  {
    return (MdmDimensionCalculationModel) getPropertyObjectValue(
        MdmXMLTags.STRING_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getDateCalcModel()
  {
    return (MdmDimensionCalculationModel) getPropertyObjectValue(
        MdmXMLTags.DATE_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getNumberCalcModel()
  {
    return (MdmDimensionCalculationModel) getPropertyObjectValue(
        MdmXMLTags.NUMBER_CALC_MODEL);
  }

  public final void setBooleanCalcModel(MdmDimensionCalculationModel
                                        dimCalcModel)
  {
    setPropertyObjectValue(MdmXMLTags.BOOLEAN_CALC_MODEL, dimCalcModel);
  }

  public final void setStringCalcModel(MdmDimensionCalculationModel
                                                  dimCalcModel)
  {
    setPropertyObjectValue(MdmXMLTags.STRING_CALC_MODEL, dimCalcModel);
  }

  public final void setDateCalcModel(MdmDimensionCalculationModel dimCalcModel)
  {
    setPropertyObjectValue(MdmXMLTags.DATE_CALC_MODEL, dimCalcModel);
  }

  public final void setNumberCalcModel(MdmDimensionCalculationModel
                                                  dimCalcModel)
  {
    setPropertyObjectValue(MdmXMLTags.NUMBER_CALC_MODEL, dimCalcModel);
  }

  abstract List getMembers();

  /**
   * The string calculation model serves as the extract model, so it is null whenever the string
   * slot is empty.
   */
  MdmDimensionCalculationModel getExtractModel()
  {
    return getStringCalcModel();
  }

  public final void addDimensionLevel(MdmDimensionLevel level)
  {
    addToListProperty(MdmXMLTags.DIMENSION_LEVELS, level);
  }

  public final void removeDimensionLevel(MdmDimensionLevel level)
  {
    removeFromListProperty(MdmXMLTags.DIMENSION_LEVELS, level);
  }

  public final List getDimensionLevels()
  {
    return getPropertyListValues(MdmXMLTags.DIMENSION_LEVELS);
  }

  public final void addModel(MdmDimensionCalculationModel model)
  {
    addToListProperty(MdmXMLTags.DIMENSION_CALC_MODELS, model);
  }

  public final void removeModel(MdmDimensionCalculationModel model)
  {
    removeFromListProperty(MdmXMLTags.DIMENSION_CALC_MODELS, model);
  }

  public final List getModels()
  {
    return getPropertyListValues(MdmXMLTags.DIMENSION_CALC_MODELS);
  }

  public final MdmDimensionCalculationModel getDefaultCalcModel()
  {
    return (MdmDimensionCalculationModel) getPropertyObjectValue(
        MdmXMLTags.DEFAULT_CALC_MODEL);
  }

  public final void setDefaultCalcModel(MdmDimensionCalculationModel
                                                  model)
  {
    setPropertyObjectValue(MdmXMLTags.DEFAULT_CALC_MODEL, model);
  }

  /**
   * An unset owner falls back to the provider's root schema instead of returning null.
   */
  public final MdmSchema getOwner()
  {
    MdmSchema owningSchema = (MdmSchema) getPropertyObjectValue(MdmXMLTags.OWNER);
    if (owningSchema == null)
    {
      owningSchema = getMetadataProvider().getRootSchema();
    }
    return owningSchema;
  }

  public final void setOwner(MdmDatabaseSchema schema)
  {
    setPropertyObjectValue(MdmXMLTags.OWNER, schema);
  }

  public final MemberListMap getMemberListMap()
  {
    return (MemberListMap) getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
  }

  public final void setMemberListMap(MemberListMap map)
  {
    setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, map);
  }

  public List getAttributes()
  {
    return getPropertyListValues(MdmXMLTags.ATTRIBUTES);
  }

  public void addAttribute(MdmAttribute newAttrib)
  {
    addToListProperty(MdmXMLTags.ATTRIBUTES, newAttrib);
  }

  public void removeAttribute(MdmAttribute oldAttrib)
  {
    removeFromListProperty(MdmXMLTags.ATTRIBUTES, oldAttrib);
  }

  /**
   * Member values are typed by the string data type's source definition, which matches getType,
   * since that method also answers with the string data type.
   */
  protected final SourceDefinition getTypeDefinition()
  {
    return getBaseMetadataProvider().getDataProvider().
        getFundamentalMetadataProvider().
        getStringDataType().
        getSource().getDefinition();
  }

  /**
   * One slot holds the organization, either an AW or a ROLAP one; the create methods below replace
   * it.
   */
  public final PrimaryDimensionOrganization getOrganization()
  {
    return (PrimaryDimensionOrganization)
        getPropertyObjectValue(MdmXMLTags.DIMENSION_ORGANIZATION);
  }

  private final void setOrganization(PrimaryDimensionOrganization organization)
  {
    setPropertyObjectValue(MdmXMLTags.DIMENSION_ORGANIZATION, organization);
  }

  public final AWPrimaryDimensionOrganization createAWOrganization(AW aw,
      boolean replaceExisting)
  {
    // The session's current branch decides whether replacing an existing organization is allowed
    // and whether isolation state is created.
    Branch activeBranch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();

    PrimaryDimensionOrganization existingOrg = getOrganization();
    // An existing organization with replaceExisting false always throws DimensionAlreadyDeployed.
    // With replaceExisting true and no active branch, the replacement goes ahead. With an active
    // branch, it throws if the branch already holds the target AW, or if the existing organization
    // is an AW one whose AW is in the branch.
    if (existingOrg != null)
    {
      if (!replaceExisting || activeBranch != null)
      {

        boolean throwError = !replaceExisting;

        // Example: replaceExisting is true, the branch holds AW A, the existing organization uses
        // AW B and the target is AW C, and neither B nor C is in the branch. No error is thrown,
        // and the new organization replaces the old one.
        if (!throwError)
        {
          if (activeBranch.getAWs().contains(aw))
            throwError = true;
          else
          if (existingOrg instanceof AWPrimaryDimensionOrganization)
            if (activeBranch.getAWs().contains(((AWPrimaryDimensionOrganization)
                existingOrg).getAW()))
              throwError = true;
        }

        if (throwError)
          throw new DeploymentException("DimensionAlreadyDeployed",
                                        getID());
      }
    }
    // The name is fixed, so every call passes the same name to generateID. The new organization is
    // built with persistence type 0 and pointed at the AW before it is stored.
    final String name = "$AW_ORGANIZATION";
    final String id = generateID(this, name);
    AWPrimaryDimensionOrganization dimOrganization = new
        AWPrimaryDimensionOrganization(id, name, (short) 0, this);
    dimOrganization.setAW(aw);
    setOrganization(dimOrganization);

    // Isolation state is created only when the active branch contains the target AW; otherwise the
    // new organization is simply stored.
    if (activeBranch != null && activeBranch.getAWs().contains(aw))
      createIsolationState(activeBranch);

    return dimOrganization;
  }

  /**
   * Unlike createAWOrganization, this method makes no check against an existing organization. The
   * contained object under DIMENSION_ORGANIZATION with the AW organization ID is reused or
   * created, then pointed at the given AW, with the same isolation rule as above.
   */
  public final AWPrimaryDimensionOrganization findOrCreateAWPrimaryDimensionOrganization(AW aw)
  {
    final String name = "$AW_ORGANIZATION";
    AWPrimaryDimensionOrganization dimOrg = (AWPrimaryDimensionOrganization)
        findOrCreateContainedObject
        (generateID(this, name), name, (short) 0, MdmXMLTags.DIMENSION_ORGANIZATION, AWPrimaryDimensionOrganization.class);
    dimOrg.setAW(aw);
    Branch activeBranch = getBaseMetadataProvider().getDataProvider().
        getCurrentSession().
        getBranch();
    if ((activeBranch != null) && activeBranch.getAWs().contains(aw))
    {
      createIsolationState(activeBranch);
    }
    return dimOrg;
  }

  public final RolapPrimaryDimensionOrganization createRolapOrganization(boolean
      replaceExisting)
  {
    // Only the replaceExisting flag is checked; the session branch plays no part for ROLAP
    // organizations.
    if (getOrganization() != null)
    {
      if (!replaceExisting)
        throw new DeploymentException("DimensionAlreadyDeployed",
                                      getID());
    }
    final String name = "$ROLAP_ORGANIZATION";
    final String id = generateID(this, name);
    RolapPrimaryDimensionOrganization dimOrganization = new
        RolapPrimaryDimensionOrganization(id, name, (short) 0, this);
    setOrganization(dimOrganization);
    return dimOrganization;
  }

  /**
   * Uses the "$ROLAP_ORGANIZATION" name, which differs from the AW one, in the same
   * DIMENSION_ORGANIZATION slot.
   */
  public final RolapPrimaryDimensionOrganization findOrCreateRolapPrimaryDimensionOrganization()
  {
    final String name = "$ROLAP_ORGANIZATION";
    return (RolapPrimaryDimensionOrganization) findOrCreateContainedObject
        (generateID(this, name), name, (short) 0, MdmXMLTags.DIMENSION_ORGANIZATION, RolapPrimaryDimensionOrganization.class);
  }

  public final String getETViewName()
  {
    return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
  }

  public final void setETViewName(String name)
  {
    setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME, name);
  }

  /**
   * Fixed column names of the ET view, handed to the MdmViewColumn instances built by
   * createViewColumns.
   */
  private static final String ET_KEY_COLUMN_NAME = "DIM_KEY";
  private static final String ET_LEVEL_COLUMN_NAME = "LEVEL_NAME";
  private static final String ET_LOCAL_VALUE_COLUMN_NAME = "LOCAL_VALUE";
  private static final String ET_DIM_ORDER_COLUMN_NAME = "DIM_ORDER";
  private static final String ET_HIER_ORDER_COLUMN_NAME = "HIER_ORDER";
  private static final String ET_MEMBER_TYPE_COLUMN_NAME = "MEMBER_TYPE";

  /**
   * All six are built together by createViewColumns on first use of any getter and then reused for
   * the life of the object.
   */
  private MdmViewColumn m_KeyColumn = null;
  private MdmViewColumn m_LevelNameColumn = null;
  private MdmViewColumn m_LocalValueColumn = null;
  private MdmViewColumn m_DimOrderColumn = null;
  private MdmViewColumn m_HierOrderColumn = null;
  private MdmViewColumn m_MemberTypeColumn = null;

  /**
   * m_LevelNameColumn is the guard. The method is synchronized, so a second caller waits and then
   * returns at once. Types: level name VARCHAR2_30, member type VARCHAR2_1, both order columns
   * NUMBER, key and local value VARCHAR2_60.
   */
  private synchronized void createViewColumns()
  {
    if (null != m_LevelNameColumn) return;

    m_LevelNameColumn = new MdmViewColumn(this, ET_LEVEL_COLUMN_NAME,
                                          MdmXMLTags.ET_LEVEL_COLUMN_NAME,
                                          DataType.VARCHAR2_30.toSQLDataType());
    m_MemberTypeColumn = new MdmViewColumn(this, ET_MEMBER_TYPE_COLUMN_NAME,
                                           MdmXMLTags.ET_MEMBER_TYPE_COLUMN_NAME,
                                           DataType.VARCHAR2_1.toSQLDataType());
    m_DimOrderColumn = new MdmViewColumn(this, ET_DIM_ORDER_COLUMN_NAME,
                                         MdmXMLTags.ET_DIM_ORDER_COLUMN_NAME,
                                         DataType.NUMBER.toSQLDataType());
    m_HierOrderColumn = new MdmViewColumn(this, ET_HIER_ORDER_COLUMN_NAME,
                                          MdmXMLTags.ET_HIER_ORDER_COLUMN_NAME,
                                          DataType.NUMBER.toSQLDataType());
    m_KeyColumn = new MdmViewColumn(this, ET_KEY_COLUMN_NAME,
                                    MdmXMLTags.ET_KEY_COLUMN_NAME,
                                    DataType.VARCHAR2_60.toSQLDataType());
    m_LocalValueColumn = new MdmViewColumn(this, ET_LOCAL_VALUE_COLUMN_NAME,
                                           MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME,
                                           DataType.VARCHAR2_60.toSQLDataType());
    
  }

  /**
   * Each getter tests its own field and calls createViewColumns only while that field is null;
   * after the first call all six fields are set.
   */
  public final MdmViewColumn getETKeyColumn()
  {
    if (null == m_KeyColumn) createViewColumns();
    return m_KeyColumn;
  }

  public final MdmViewColumn getETLocalValueColumn()
  {
    if (null == m_LocalValueColumn) createViewColumns();
    return m_LocalValueColumn;
  }

  public final MdmViewColumn getETLevelNameColumn()
  {
    if (null == m_LevelNameColumn) createViewColumns();
    return m_LevelNameColumn;
  }

  public final MdmViewColumn getETMemberTypeColumn()
  {
    if (null == m_MemberTypeColumn) createViewColumns();
    return m_MemberTypeColumn;
  }

  public final MdmViewColumn getETDimensionOrderColumn()
  {
    if (null == m_DimOrderColumn) createViewColumns();
    return m_DimOrderColumn;
  }

  public final MdmViewColumn getETHierarchyOrderColumn()
  {
    if (null == m_HierOrderColumn) createViewColumns();
    return m_HierOrderColumn;
  }

  /**
   * volatile lets getQuery read the field without taking the lock, and createQuery repeats the
   * null test under the lock so that only one BaseQuery is built.
   */
  private volatile BaseQuery m_Query = null;

  private synchronized void createQuery()
  {
    if (null != m_Query) return;

    m_Query = new BaseQuery(this);
  }

  public final Query getQuery()
  {
    if (null == m_Query) createQuery();
    return m_Query;
  }

  /**
   * Builds a new list on every call, with the six ET columns first and then the attribute columns
   * added by populateAttributeColumnList, so callers may change the result freely.
   */
  public final java.util.List<MdmQueryColumn> getQueryColumns()
  {
    java.util.List<MdmQueryColumn> columnList = new ArrayList<MdmQueryColumn>();
    populateBaseETViewColumns(columnList);
    populateAttributeColumnList(columnList);
    
    return columnList;
  }

  /**
   * The dimension's ID doubles as its query name.
   */
  public final String getQueryName()
  {
    return getID();
  }
  
  /**
   * ET view columns take precedence: an attribute column whose name equals one of the six ET
   * column names is never returned here. A null ID returns null before any lookup.
   */
  public MdmQueryColumn getQueryColumn(String columnID)
  {
    if (null == columnID) return null;

    MdmQueryColumn column = getBaseETViewColumn(columnID);
    if (null != column) return column;
    
    return getAttributeColumn(columnID);
  }
  
  public MetadataObject getType()
  {
    return getMetadataProvider().getDataProvider().getFundamentalMetadataProvider().getStringDataType();
  }

  /**
   * The first lookup runs without locking, and it is repeated inside the provider's lock so that
   * two threads cannot both create the hierarchy. A new hierarchy is registered through
   * addHierarchy, which makes it the default if none exists.
   */
  public MdmLevelHierarchy findOrCreateLevelHierarchy(String name)
  {
    MdmLevelHierarchy newHierarchy = null;
    String id = generateID(this, name);
    MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      synchronized (getMetadataProvider())
      {
        obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newHierarchy = new MdmLevelHierarchy(name, (short) 0, this);
          addHierarchy(newHierarchy);
          return newHierarchy;
        }
      }
    }
    // An existing level hierarchy under the ID is passed to addHierarchy again. Any other object
    // with that ID throws DuplicateMetadataIDException.
    if (obj instanceof MdmLevelHierarchy)
    {
      newHierarchy = (MdmLevelHierarchy) obj;
      addHierarchy(newHierarchy);
    }
    else // exists, but not a MdmLevelHierarchy
      throw new DuplicateMetadataIDException(obj.getID());

    return newHierarchy;
  }

  /**
   * Same double-checked pattern as findOrCreateLevelHierarchy, for value hierarchies.
   */
  public MdmValueHierarchy findOrCreateValueHierarchy(String name)
  {
    MdmValueHierarchy newHierarchy = null;
    String id = generateID(this, name);
    MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      synchronized (getMetadataProvider())
      {
        obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newHierarchy = new MdmValueHierarchy(name, (short) 0, this);
          addHierarchy(newHierarchy);
          return newHierarchy;
        }
      }
    }
    if (obj instanceof MdmValueHierarchy)
    {
      newHierarchy = (MdmValueHierarchy) obj;
      addHierarchy(newHierarchy);
    }
    else // exists, but not a MdmValueHierarchy
      throw new DuplicateMetadataIDException(obj.getID());

    return newHierarchy;
  }

  /**
   * Levels go through the generic contained-object lookup in the DIMENSION_LEVELS slot, with
   * persistence type 0.
   */
  public MdmDimensionLevel findOrCreateDimensionLevel(String name)
  {
    return (MdmDimensionLevel) findOrCreateContainedObject
        (generateID(this, name), name, (short) 0,
         MdmXMLTags.DIMENSION_LEVELS, MdmDimensionLevel.class);
  }

  /**
   * The public entry uses the ATTRIBUTES slot, persistence type 0 and the plain lookup by ID
   * rather than the client one.
   */
  public MdmMultiValuedDerivedAttribute findOrCreateMultiValuedDerivedAttribute
      (String name)
  {
    boolean clientMetadata = false;
    String id = generateID(this, name);
    return findOrCreateMultiValuedDerivedAttribute(MdmXMLTags.ATTRIBUTES, name,
        id, (short) 0, clientMetadata);
  }

  protected MdmMultiValuedDerivedAttribute
      findOrCreateMultiValuedDerivedAttribute(XMLTag xmlTag, String name,
                                              String id,
                                              short persistence,
                                              boolean clientMetadata)
  {
    MdmMultiValuedDerivedAttribute newAttrib = null;
    MetadataObject obj = null;
    // With client metadata, the lookup is scoped to this dimension and persistence type; otherwise
    // it is a plain lookup by ID. The same choice is repeated under the lock.
    if (clientMetadata)
      obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
          this);
    else
      obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      // for creation and registration into members collection
      // or into clientMembers collection
      synchronized (getMetadataProvider())
      {
        if (clientMetadata)
          obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
              this);
        else
          obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newAttrib = new MdmMultiValuedDerivedAttribute(name, id, persistence,
              this);
          // The tag is set to the new attribute's internal ID before returning, which ties the
          // attribute to this dimension's property.
          xmlTag.initializeProperty(this, newAttrib.getInternalID(), persistence);
          return newAttrib;
        }
      }
    }
    if (obj instanceof MdmMultiValuedDerivedAttribute)
    {
      newAttrib = (MdmMultiValuedDerivedAttribute) obj;
      xmlTag.initializeProperty(this, newAttrib.getInternalID(), persistence);
      // For client metadata, an existing attribute is bound again: its contained-by property is
      // pointed at this dimension, its name is reset and its creation is finished once more. All
      // of this goes through a reader action built from the persistence type.
      if (clientMetadata)
      {
        XMLReaderPropertyAction action = new XMLReaderPropertyAction(persistence,
            true);
        newAttrib.getContainedByPropertyTag().initializeProperty(newAttrib,this.getInternalID(),action);
        MdmXMLTags.NAME.initializeProperty(newAttrib, name, action);
        newAttrib.finishObjectCreation();
      }
    }
    else // exists, but not a MdmMultiValuedDerivedAttribute
      throw new DuplicateMetadataIDException(obj.getID());

    return newAttrib;
  }

  public MdmDerivedAttribute findOrCreateDerivedAttribute(String name)
  {
    boolean clientMetadata = false;
    String id = generateID(this, name);
    return findOrCreateDerivedAttribute(MdmXMLTags.ATTRIBUTES, name, id,
                                        (short) 0, clientMetadata);
  }

  protected MdmDerivedAttribute findOrCreateDerivedAttribute(XMLTag xmlTag,
      String name,
      java.lang.String id,
      short persistence,
      boolean clientMetadata)
  {
    // Same lookup-and-bind steps as the multi-valued variant, for single-valued derived
    // attributes; an object of another type under the ID throws.
    MdmDerivedAttribute newAttrib = null;
    MetadataObject obj = null;
    if (clientMetadata)
      obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
          this);
    else
      obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      // for creation and registration into members collection
      // or into clientMembers collection
      synchronized (getMetadataProvider())
      {
        if (clientMetadata)
          obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
              this);
        else
          obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newAttrib = new MdmDerivedAttribute(name, id, persistence,
              this);
          xmlTag.initializeProperty(this, newAttrib.getInternalID(), persistence);
          return newAttrib;
        }
      }
    }
    if (obj instanceof MdmDerivedAttribute)
    {
      newAttrib = (MdmDerivedAttribute) obj;
      xmlTag.initializeProperty(this, newAttrib.getInternalID(), persistence);
      if (clientMetadata)
      {
        XMLReaderPropertyAction action = new XMLReaderPropertyAction(persistence,
            true);
        newAttrib.getContainedByPropertyTag().initializeProperty(newAttrib,this.getInternalID(),action);
        MdmXMLTags.NAME.initializeProperty(newAttrib, name, action);
        newAttrib.finishObjectCreation();
      }
    }
    else // exists, but not a MdmDerivedAttribute
      throw new DuplicateMetadataIDException(obj.getID());

    return newAttrib;
  }

  public MdmDimensionCalculationModel findOrCreateDimCalcModel(String name)
  {
    boolean clientMetadata = false;
    String id = generateID(this, name);
    return findOrCreateDimCalcModel(MdmXMLTags.DIMENSION_CALC_MODELS, name, id,
                                    (short) 0, clientMetadata);
  }

  protected MdmDimensionCalculationModel findOrCreateDimCalcModel(XMLTag xmlTag,
      String name,
      java.lang.String id,
      short persistence,
      boolean clientMetadata)
  {
    MdmDimensionCalculationModel newModel = null;
    MetadataObject obj = null;
    if (clientMetadata)
      obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
          this);
    else
      obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      // for creation and registration into members collection
      // or into clientMembers collection
      synchronized (getMetadataProvider())
      {
        if (clientMetadata)
          obj = getMetadataProvider().fetchClientMetadataObject(id, persistence,
              this);
        else
          obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newModel = new MdmDimensionCalculationModel(name, id, persistence,
              this);
          xmlTag.initializeProperty(this, newModel.getInternalID(), persistence);
          return newModel;
        }
      }
    }
    // Unlike the attribute variants, an existing model found through client metadata is only bound
    // to the tag; its name and container are not reset.
    if (obj instanceof MdmDimensionCalculationModel)
    {
      newModel = (MdmDimensionCalculationModel) obj;
      xmlTag.initializeProperty(this, newModel.getInternalID(), persistence);
    }
    else // exists, but not a MdmDimensionCalculationModel
      throw new DuplicateMetadataIDException(obj.getID());

    return newModel;

  }

  /**
   * Base attributes use the generic contained-object lookup in the ATTRIBUTES slot.
   */
  public MdmBaseAttribute findOrCreateBaseAttribute(String name)
  {
    return (MdmBaseAttribute) findOrCreateContainedObject
        (generateID(this, name), name, (short) 0,
         MdmXMLTags.ATTRIBUTES, MdmBaseAttribute.class);
  }

  public MemberListMap findOrCreateMemberListMap()
  {
    // The member list map's ID is generated from this dimension and the fixed name "MAP".
    return findOrCreateMemberListMap(generateID(this, "MAP"));
  }

  public java.util.List getPersistentLanguages()
  {
    // Fetches languages for this dimension alone, passing a one-element ID array.
    String[] ids = new String[] {this.getID()};
    return PersistentLanguageFetcher.fetchPersistentLanguages(ids,
        getMetadataProvider().getDataProvider());
  }

  public final java.util.List getMdmCustomMembers()
  {
    return getPropertyListValues(MdmXMLTags.CUSTOM_MEMBER);
  }

  public MdmCustomMember findOrCreateMdmCustomMember(String name)
  {
    MdmCustomMember newMember = null;
    String id = generateID(this, name);
    MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);

    // Same double-checked pattern: an existing custom member is appended to CUSTOM_MEMBER again,
    // and another type under the ID throws DuplicateMetadataIDException.
    if (null == obj)
    {
      // synchronize this block upon the metadataProvider
      // so that concurrent calls do not create the same member twice
      synchronized (getMetadataProvider())
      {
        obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          newMember = new MdmCustomMember(name, (short) 0, this);
          addToListProperty(MdmXMLTags.CUSTOM_MEMBER, newMember);
          return newMember;
        }
      }
    }
    if (obj instanceof MdmCustomMember)
    {
      newMember = (MdmCustomMember) obj;
      addToListProperty(MdmXMLTags.CUSTOM_MEMBER, newMember);
    }
    else // exists, but not a MdmCustomMember
      throw new DuplicateMetadataIDException(obj.getID());

    return newMember;

  }

  public final void removeMdmCustomMember(MdmCustomMember member)
  {
    removeFromListProperty(MdmXMLTags.CUSTOM_MEMBER, member);
  }

  /**
   * Builds namespace, "..", owner, "." and name, skipping a null or empty namespace or owner.
   * Example: namespace NS, owner SALES and name PRODUCT give NS..SALES.PRODUCT, and with no
   * namespace the result is SALES.PRODUCT.
   */
  protected String generateInternalID()
  {
    // The current internal ID's length is only an initial capacity hint.
    StringBuffer strb = new StringBuffer(getInternalID().length());
    //append namespace, if any
    String nspace = getNamespace();
    if (nspace != null && nspace.length() > 0)
    {
      strb.append(nspace).append("..");
    }
    //append owner name, if any
    String owner = getOwnerName();
    if (owner != null && owner.length() > 0)
    {
      strb.append(owner).append(".");
    }
    //append dim name
    strb.append(getName());
    String s = strb.toString();
    // When the built ID equals the current internal ID, null is returned, so a null result means
    // the ID is unchanged.
    if (s.equals(getInternalID()))
    {
      s = null;
    }
    return s;
  }

}
