package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.DeploymentException;
import oracle.olapi.metadata.deployment.RolapCubeOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Query;
import oracle.olapi.transaction.Branch;

/**
 * Class MdmCube is the base class for all Dimensional Model MetadataObjects
 * that are cubes.
 */
public class MdmCube extends MdmDimensionedObject implements MdmQuery, Buildable
{
  /**
   * Tags this class resolves itself; getPropertyXMLTag checks them before deferring to the
   * superclass, so a local tag wins over an inherited one with the same name.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] 
  {MdmXMLTags.MEASURES, MdmXMLTags.DEFAULT_MEASURE, MdmXMLTags.CONSISTENT_SOLVE, MdmXMLTags.MEASURE_DIMENSION, 
   MdmXMLTags.CUBE_MAPS, MdmXMLTags.OWNER, MdmXMLTags.NAMESPACE, MdmXMLTags.CUBE_ORGANIZATION, 
   MdmXMLTags.ET_VIEW_NAME};

  /**
   * The query for this Mdm cube
   */
  private volatile BaseQuery m_Query = null;

  /**
   * Constructs a placeholder Mdm cube, with no ID or name.
   */
  MdmCube(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Constructs an Mdm cube with the given name, ID, and provider.
   */
  public MdmCube(String name, String id, short persistenceType,
                 BaseMetadataProvider provider)
  {
    super( name, id, persistenceType, provider, null);
  }

  /*
  ** Overridden methods
  */

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
    return tag==null ? super.getPropertyXMLTag(name, version) : tag;
  }

  /**
   * Returns this property's "contained by" property's XML tag -- or
   * null if this property has no "containing" property.
   *
   * @return the XML tag for this property's "contained by" property's
   * XML tag -- or null if this is a top-level object
   */
  public static final XMLTag classGetContainedByPropertyTag()
  {
    // Null marks a cube as a top-level object with no containing property.
    return null;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    Object ret = null;
    // Visitors that are not Mdm11_ObjectVisitor get null; there is no fallback visit method for
    // cubes.
    if (visitor instanceof Mdm11_ObjectVisitor)
      ret = ((Mdm11_ObjectVisitor)visitor).visitMdmCube(this, aux);
    return ret;
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.CUBE_TAG;
  }

  /**
   * Returns the <code>MdmMeasure</code> on this cube
   * with the given name, or null if
   * no such measure exist on this cube.
   *
   * @param mName the name of the measure to find
   *
   * @return the <code>MdmMeasure</code> object
   */
  public final MdmMeasure getMeasure(String mName)
  {
    // Returns the first measure whose name equals mName, case-sensitively. A measure with a null
    // name never matches.
    if (mName == null) return null;
    List measures = getMeasures();
    String name;
    Iterator iter = measures.iterator();
    while (iter.hasNext())
    {
      MdmMeasure m = (MdmMeasure) iter.next();
      name = m.getName();
      if (mName.equals(name))
        return m;
    }
    return null;
  }


  //----------------------------------------------------------------------
  //          Measure Get/Set
  //----------------------------------------------------------------------

  /**
   * Returns the list of the measures of this cube.
   *
   * @return the list of the measures on this cube.
   *
   * @stereotype get
   */
  public final List<MdmMeasure> getMeasures()
  {
    return (List<MdmMeasure>)getPropertyListValues(MdmXMLTags.MEASURES);
  }

  /**
   * Add a measure to this cube.  This will put the measure in the
   * internal list of measures.
   *
   * @param measure     the measure to add
   *
   * @stereotype add
   */
  public void addMeasure( MdmMeasure measure)
  {
    addToListProperty(MdmXMLTags.MEASURES, measure);
  }

  /**
   * Remove a <code>MdmMeasure</code> from this cube.  This will remove the
   * measure from the internal list of measures.  This will not check if
   * this measure has been used in defining any other objects.
   *
   * @param measure measure to remove from cube.
   *
   * @stereotype remove
   */
  public void removeMeasure(MdmMeasure measure)
  {
    removeFromListProperty(MdmXMLTags.MEASURES, measure);
  }

  /**
   * Sets the default measure of the cube.
   *
   * @parameter defaultMeasure The default measure of the cube
   *
   * @stereotype set
   */

  public void setDefaultMeasure(MdmMeasure defaultMeasure)
  {
    setPropertyObjectValue(MdmXMLTags.DEFAULT_MEASURE, defaultMeasure);
  }

  /**
   * Gets the default measure of the cube.
   *
   * @return default measure of the cube
   *
   * @stereotype get
   */

  public MdmMeasure getDefaultMeasure()
  {
    return (MdmMeasure) getPropertyObjectValue(MdmXMLTags.DEFAULT_MEASURE);
  }

  //----------------------------------------------------------------------
  //          Owner Get/Set
  //----------------------------------------------------------------------

  /**
   * getOwner - get the owner of this cube
   *
   * @returns the owner
   */
  public final MdmDatabaseSchema getOwner()
  {
    return (MdmDatabaseSchema) getPropertyObjectValue(MdmXMLTags.OWNER);
  }

  /**
   * setOwner - sets the owner of this cube
   *
   * @param owner - The owner of this cube.
   */
  public final void setOwner(MdmDatabaseSchema owner)
  {
    setPropertyObjectValue(MdmXMLTags.OWNER, owner);
  }

  //----------------------------------------------------------------------
  //          Namespace Get/Set
  //----------------------------------------------------------------------

  /**
   * Get the namesspace this object is part of
   *
   * @returns namespace
   */
  public final String getNamespace ()
  {
    return getPropertyStringValue(MdmXMLTags.NAMESPACE);
  }

  /**
   * Sets the namespace this object is part of
   *
   * @parm namespace
   */
  protected final void setNamespace (String namespace)
  {
    setPropertyStringValue(MdmXMLTags.NAMESPACE, namespace);
  }

  //----------------------------------------------------------------------
  //          Map Get/Set
  //----------------------------------------------------------------------

  /**
   * Method getCubeMaps gets the maps associated with this object.
   *
   * @return        the map objects of this object
   *
   * @stereotype    get
   */
  public final List getCubeMaps()
  {
    return getPropertyListValues(MdmXMLTags.CUBE_MAPS);
  }

    /**
     * Establish a relationship between this cube and the given map object.
     *
     * @param cubemap the CubeMap object mapping this object to it's base.
     * @stereotype    set
     */
    public final void addCubeMap(CubeMap cubemap)
    {
        addToListProperty(MdmXMLTags.CUBE_MAPS, cubemap);
    }

    /**
     * Remove the relationship between this cube and the given map object.
     *
     * @param cubemap the CubeMap object mapping this object to it's base.
     * @stereotype    remove
     */
    public final void removeCubeMap(CubeMap cubemap)
    {
        removeFromListProperty(MdmXMLTags.CUBE_MAPS, cubemap);
    }

  /**
   * Creates the query.
   *
   * @stereotype   create
   */
  private synchronized void createQuery()
  {
    // Return if query is not null
    if (m_Query != null)
        return;
    m_Query = new BaseQuery(this);
  }

  //-------------------------------- From MdmQuery Methods
  /**
   * Gets the query object.
   *
   * @return the query
   * @stereotype Get
   */
  public final Query getQuery()
  {
    if (m_Query == null)
        createQuery();
    return m_Query;
  }

  /**
   * Package private method to override to make sure we satisfy ExpressionSource.
   *
   * @clientCardinality 1
   * @supplierCardinality 0..*
   *
   * @stereotype Get
   */
  protected final Set getInputDefinitions()
  {
    // Source has no inputs
    return new ArraySet();
  }

  /**
   * Method to override from ExpressionSource.  Medata Source is a Top level
   * object and is not supposed to have outputs
   *
   * @stereotype   get
   */
  protected final List getOutputDefinitions()
  {
    // Source has no outputs
    return new ArrayList();
  }

  /**
   * Method to provide the type definition.
   *
   * @stereotype Get
   */
  protected final SourceDefinition getTypeDefinition()
  {
    return getDataType().getSource().getDefinition();
  }

  //----------------------------------------------------------------------
  //          Organization Get/Set
  //----------------------------------------------------------------------

  /**
   * Gets the organization of this cube.
   *
   * @return the organization, or null if none has been defined
   *
   * @stereotype get
   */
  public final CubeOrganization getOrganization()
  {
    return (CubeOrganization) getPropertyObjectValue(MdmXMLTags.CUBE_ORGANIZATION);
  }

  /**
   * Sets the organization of this cube.
   *
   * @param organization the organization of this cube
   *
   * @stereotype set
   */
  private final void setOrganization(CubeOrganization organization)
  {
    setPropertyObjectValue(MdmXMLTags.CUBE_ORGANIZATION, organization);
  }

  /**
   * Creates an AW organization for this cube in the given AW.  An existing
   * organization is refused unless overwrite is true; even then it is
   * refused when the current branch holds the given AW or the AW of the
   * existing organization.
   *
   * @param aw the AW in which to deploy this cube
   * @param overwrite whether an existing organization may be replaced
   * @return the new AW organization
   *
   * @stereotype create
   */
  public final AWCubeOrganization createAWOrganization(AW aw, boolean overwrite)
  {
    Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
    CubeOrganization organization = getOrganization();
    // Outcomes: overwrite false always refuses an existing organization; overwrite true with no
    // current branch always replaces it; overwrite true inside a branch refuses only if the branch
    // holds either AW.
    if (organization != null && (!overwrite || branch != null))
    {
      // Starting from !overwrite makes the non-overwrite case refuse at once. The branch is only
      // dereferenced when overwrite is true, which the condition above guarantees is non-null.
      boolean deployed = !overwrite;
      if (!deployed)
      {
        if (branch.getAWs().contains(aw))
          deployed = true;
        else if (organization instanceof AWCubeOrganization &&
                 branch.getAWs().contains(((AWCubeOrganization)organization).getAW()))
          deployed = true;
      }
      if (deployed)
        throw new DeploymentException("CubeAlreadyDeployed", getID());
    }
    // The name is fixed, so every AW organization of this cube gets the same generated ID, and a
    // replacement reuses the ID of the organization it replaces.
    String name = "$AW_ORGANIZATION";
    String id = generateID(this, name);
    AWCubeOrganization awOrganization = new AWCubeOrganization(id, name, (short)0, this);
    awOrganization.setAW(aw);
    setOrganization(awOrganization);
    // Isolation state is created only when the current branch already holds the target AW; outside
    // a branch nothing is created.
    if (branch != null && branch.getAWs().contains(aw))
      createIsolationState(branch);
    return awOrganization;
  }

  /**
   * Finds or creates the AW organization of this cube and sets its AW.
   *
   * @param aw the AW in which to deploy this cube
   * @return the AW organization
   *
   * @stereotype findOrCreate
   */
  public final AWCubeOrganization findOrCreateAWCubeOrganization(AW aw)
  {
    String name = "$AW_ORGANIZATION";
    // Unlike createAWOrganization, this never refuses an existing organization. It reuses the
    // contained object with the generated ID and reassigns its AW on every call.
    AWCubeOrganization awOrganization = (AWCubeOrganization) findOrCreateContainedObject(
        generateID(this, name), name, (short)0, MdmXMLTags.CUBE_ORGANIZATION, AWCubeOrganization.class);
    awOrganization.setAW(aw);
    Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
    if (branch != null && branch.getAWs().contains(aw))
      createIsolationState(branch);
    return awOrganization;
  }

  /**
   * Creates a ROLAP organization for this cube.  An existing organization
   * is refused unless overwrite is true.
   *
   * @param overwrite whether an existing organization may be replaced
   * @return the new ROLAP organization
   *
   * @stereotype create
   */
  public final RolapCubeOrganization createRolapOrganization(boolean overwrite)
  {
    // No branch checks here. With overwrite true, any existing organization is replaced, including
    // an AW one.
    if (getOrganization() != null && !overwrite)
      throw new DeploymentException("CubeAlreadyDeployed", getID());
    String name = "$ROLAP_ORGANIZATION";
    String id = generateID(this, name);
    RolapCubeOrganization rolapOrganization = new RolapCubeOrganization(id, name, (short)0, this);
    setOrganization(rolapOrganization);
    return rolapOrganization;
  }

  /**
   * Finds or creates the ROLAP organization of this cube.
   *
   * @return the ROLAP organization
   *
   * @stereotype findOrCreate
   */
  public final RolapCubeOrganization findOrCreateRolapCubeOrganization()
  {
    String name = "$ROLAP_ORGANIZATION";
    return (RolapCubeOrganization) findOrCreateContainedObject(generateID(this, name),
                name, (short)0, MdmXMLTags.CUBE_ORGANIZATION, RolapCubeOrganization.class);
  }

  //---------------------------------------- From MdmQuery interface

  /**
   * Method named getQueryColumns.  Returns all the columns of the cube.
   *
   * @return a <code>List</code> of query columns.
   *
   * @stereotype Get
   */
  public final List<MdmQueryColumn> getQueryColumns()
  {
    // Column order is one column per dimensionality entry in dimensionality order, followed by one
    // per measure in measure order.
    List dimensionalities = getDimensionality();
    List measures = getMeasures();

    List columns = new ArrayList();

    Iterator iter = dimensionalities.iterator();
    while (iter.hasNext())
    {
        MdmDimensionality dimensionality = (MdmDimensionality)iter.next();
        columns.add( dimensionality.getETColumn() );
    }
    iter = measures.iterator();
    while (iter.hasNext()) {
        MdmMeasure measure = (MdmMeasure)iter.next();
        columns.add( measure.getETMeasureColumn() );
    }
    return columns;
  }

  /**
   * Method named getQueryName.  Returns the ID of the cube as the query name.
   *
   * @return the query name.
   *
   * @stereotype Get
   */
  public final String getQueryName()
  {
    return getID();
  }


  /**
   * Returns the <code>QueryColumn</code> on this cube
   * with the given name, or null if
   * no such column exist on this cube.
   *
   * @param name the name of the column to find
   *
   * @return the <code>QueryColumn</code> object
   */
  public MdmQueryColumn getQueryColumn(String name)
  {
    // The name match is exact and case-sensitive. Dimension columns are searched first, so they
    // win over a measure column with the same name.
    if ( name == null) return null;
    List dimensionalities = getDimensionality();
    List measures = getMeasures();

    Iterator iter = dimensionalities.iterator();
    while (iter.hasNext())
    {
      MdmDimensionality dimensionality = (MdmDimensionality) iter.next();
      if (dimensionality.getETColumn().getName().equals(name))
          return dimensionality.getETColumn();
    }
    iter = measures.iterator();
    while (iter.hasNext())
    {
      MdmMeasure measure = (MdmMeasure) iter.next();
      if (measure.getETMeasureColumn().getName().equals(name))
          return measure.getETMeasureColumn();
    }
    return null;
  }

  public MetadataObject getType() {
    return getMetadataProvider().getDataProvider().
      getFundamentalMetadataProvider().getValueDataType();
  }

  //--------------- PackageFactory methods ----------------------------------

  /**
   * findOrCreateBaseMeasure - will either find or create a basemeasure with
   * the given name.
   *
   * @param displayName of the basemeasure.
   * @return the basemeasure.
   */
  public MdmBaseMeasure findOrCreateBaseMeasure(String displayName)
  {
        // The ID depends only on this cube and displayName, so repeated calls with the same name
        // look up the same object.
        String pKey = generateID(this, displayName);
        MetadataObject returnMetadataObject = getMetadataProvider().fetchMetadataObject( pKey );
        MdmBaseMeasure basemeasure = null;

    // Test for null first
        if (returnMetadataObject == null)
    {
            // Synchonize on the MetadataProvider
            synchronized(getMetadataProvider())
            {
                returnMetadataObject = getMetadataProvider().fetchMetadataObject( pKey );
                // Test again and then create
                if (null != returnMetadataObject)
                {
                    if (returnMetadataObject instanceof MdmBaseMeasure)
                    {
                        basemeasure = (MdmBaseMeasure)returnMetadataObject;
                        addMeasure( basemeasure );
                    }
                    else
                    { // Object was returned but of a different type
                        // The ID is taken by an object that is not a base measure; it is never
                        // replaced or renamed.
                        throw new DuplicateMetadataIDException(returnMetadataObject.getID());
                    }
                }
                else
                { // do a create
            basemeasure = new MdmBaseMeasure(displayName, (short)0, this);
            // Add the new measure to this cube
            addMeasure( basemeasure );
                }
            }
        }
        else // Check if the returned object is a MdmBaseMeasure
        {
            // An existing base measure is also passed to addMeasure, so it is attached to this
            // cube even when it was found rather than created.
            if (returnMetadataObject instanceof MdmBaseMeasure)
            {
                basemeasure = (MdmBaseMeasure)returnMetadataObject;
                addMeasure( basemeasure );
            }
            else
            { // Object was returned but of a different type
                throw new DuplicateMetadataIDException(returnMetadataObject.getID());
            }
    }
    return basemeasure;
  }

  /**
   * findOrCreateDerivedMeasure - will either find or create a calculatedmeasure with
   * the given name.
   *
   * @param displayName name of the calculatedmeasure.
   * @return the calculatedmeasure.
   */
  public MdmDerivedMeasure findOrCreateDerivedMeasure(String displayName)
  {
    // Same find-or-create sequence as findOrCreateBaseMeasure: unlocked lookup, locked re-lookup,
    // then create. An ID held by another type throws.
    String pKey = generateID(this, displayName);
    MetadataObject returnMetadataObject = getMetadataProvider().fetchMetadataObject( pKey );
    MdmDerivedMeasure calculatedmeasure = null;

    // Test for null first
        if (returnMetadataObject == null)
    {
        // Synchonize on the MetadataProvider
        synchronized(getMetadataProvider())
        {
            returnMetadataObject = getMetadataProvider().fetchMetadataObject( pKey );
            // Test again and then create
            if (null != returnMetadataObject)
            {
                if (returnMetadataObject instanceof MdmDerivedMeasure)
                {
                    calculatedmeasure = (MdmDerivedMeasure)returnMetadataObject;
                    addMeasure( calculatedmeasure );
                }
                else
                { // Object was returned but of a different type
                    throw new DuplicateMetadataIDException(returnMetadataObject.getID());
                }
            }
            else
            {
                // do a create
        calculatedmeasure = new MdmDerivedMeasure(displayName, (short)0, this);
        // Add the new measure to this cube
        addMeasure( calculatedmeasure );
            }
        }
    }
        else // Check if the returned object is a MdmDerivedMeasure
        {
            if (returnMetadataObject instanceof MdmDerivedMeasure)
            {
                calculatedmeasure = (MdmDerivedMeasure)returnMetadataObject;
                addMeasure( calculatedmeasure );
            }
            else
            { // Object was returned but of a different type
                throw new DuplicateMetadataIDException(returnMetadataObject.getID());
            }
        }
    return calculatedmeasure;
  }

  /**
   * createCubeMap - create a new cubemap named after the number of
   * existing cubemaps.
   *
   * @return the cubemap.
   *
   * @stereotype create
   */
  public CubeMap createCubeMap()
  {
    CubeMap cubemap = null;
    String name;
    List maps = getCubeMaps();
    // The name is the map count plus one. A null list counts as empty and gives "MAP1"; with two
    // existing maps the new one is "MAP3".
    int size = 1;
    if (maps != null)
        size = maps.size() + 1;
    name = "MAP" + size;
    cubemap = new CubeMap(name,  (short)0, this);
    //Add the empty map to this cube
    addCubeMap (cubemap);
    return cubemap;
  }

  /**
   * findOrCreateCubeMap - will either find or create a cubemap with the given name.
   *
   * @param name of the cubemap.
   * @return the cubemap.
   *
   * @stereotype findOrCreate
   */
  public final CubeMap findOrCreateCubeMap(String name)
  {
    return (CubeMap) findOrCreateContainedObject(generateID(this, name),
                name, (short)0, MdmXMLTags.CUBE_MAPS, CubeMap.class);
  }

  //
  // Consistent solve stuff
  //

  /**
   * Get the consistent solve specification, or null if none has been defined.
   *
   * @return the consistent solve specification, or null if none has been
   *         defined.
   *
   * @stereotype get
   */
  public final ConsistentSolveSpecification getConsistentSolveSpecification()
  {
    return (ConsistentSolveSpecification)getPropertyObjectValue
      (MdmXMLTags.CONSISTENT_SOLVE);
  }

  /**
   * Define a consistent solve specification for this cube.  Passing in null
   * will undo the defined specification.  Only one consistent solve
   * specification is allowed per cube, and redefining the specification will
   * remove the existing one.
   *
   * @param consistent the consistent solve specification for this cube
   * @stereotype set
   */
  public final void setConsistentSolveSpecification
    (ConsistentSolveSpecification consistent)
  {
    setPropertyObjectValue(MdmXMLTags.CONSISTENT_SOLVE, consistent);
  }


  //
  //  View Name Get And Set
  //

  /**
   * Gets the View Name value for this object.
   *
   * @return a <code>String</code> for view name.
   *
   * @stereotype Get
   */
  public final String getViewName()
  {
    return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
  }

  /**
   * Sets the View Name value for this object.
   *
   * @param viewName a <code>String</code> for view name.
   *
   * @stereotype Set
   */
  public final void setViewName( String viewName)
  {
    setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME,  viewName);
  }



  //--------------------------------------- PersistentLanguages Methods

    /**
     * Method getPersistentLanguages composes a list of the Languages for which
     * there are corresponding tls values.
     *
     * @stereotype Get
     */
    public List getPersistentLanguages()
    {
         // Languages are fetched for this cube's ID alone.
         String[] persistentIDs = new String[]{  getID() };
         return PersistentLanguageFetcher.fetchPersistentLanguages(persistentIDs, getMetadataProvider().getDataProvider());
     }

  //--------------------------------------- Internal Methods

  /**
   * Returns the internal ID pk for this persistent Mdm object, or null if
   * it equals the current internal ID.
   *
   * @return the read-only internal ID
   */
  protected String generateInternalID()
  {
    // The capacity is only an initial size taken from the current internal ID. For example,
    // namespace "NS", owner "OWN" and name "SALES" give "NS..OWN.SALES". An empty or null
    // namespace or owner is left out together with its separator.
    StringBuffer buf = new StringBuffer(getInternalID().length());
    String s = getNamespace();
    if (s != null && s.length() > 0)
    {
      buf.append(s);
      buf.append("..");
    }
    s = getOwnerName();
    if (s != null && s.length() > 0 )
    {
      buf.append(s);
      buf.append(".");
    }
    buf.append( getName() );
    String result = buf.toString();
    // Null tells the caller that the internal ID is unchanged.
    if ( result.equals( getInternalID() ) )
      result = null;
    return result;
  }

}
