package oracle.olapi.syntax.parser;

import java.util.List;

import oracle.olapi.metadata.MetadataXMLParserCallback;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmDimensionedObject;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmTable;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.FunctionDescriptorDimensionArgument;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxException;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.UnresolvedDimensionArgument;
import oracle.olapi.syntax.UnresolvedExpression;
import oracle.olapi.syntax.UnresolvedQuery;
import oracle.olapi.syntax.ValidationContext;

/**
 * Methods used to resolve metadata identifiers.
 */
public class IdentifierResolver
{

  private String m_Owner = null;

  private List<Query> m_Queries = null;

  private MdmMetadataProvider m_MetadataProvider = null;

  private MdmRootSchema m_RootSchema = null;

  private MetadataXMLParserCallback m_XMLCallback = null;

  /**
   * The owner used to qualify identifiers.
   */
  private String getOwner()
  {
    return m_Owner;
  }

  private List<Query> getQueries()
  {
    return m_Queries;
  }

  private MdmMetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  private MdmRootSchema getRootSchema()
  {
    return m_RootSchema;
  }

  private MetadataXMLParserCallback getXMLCallback()
  {
    return m_XMLCallback;
  }

  /**
   * Qualifies an Identifier with the owner where needed, for an ID with
   * exactly minComponents components.
   * @param identifier the object's identifier
   * @param minComponents number of components in the ID
   * @param reportError If true, an invalid number of components will throw
   * @return true for success. false for failure.
   */
  private boolean fullyQualifyObjectID(Identifier identifier, int minComponents, boolean reportError, Class type)
  {
    return this.fullyQualifyObjectID(identifier, minComponents, minComponents, reportError, type);
  }

  /**
   * Qualifies an Identifier with the owner where needed.
   * An ID with one component less than the minimum gets the owner added;
   * an ID with the maximum number of components is left as is. An ID with
   * the minimum number of components is ambiguous and gets the owner added
   * if the owner-qualified object exists.
   * @param identifier the object's identifier
   * @param minComponents minimum number of components in the ID
   * @param maxComponents maximum number of components in the ID
   * @param reportError If true, an invalid number of components will throw
   * @return true for success. false for failure.
   */
  private boolean fullyQualifyObjectID(Identifier identifier, int minComponents, int maxComponents, boolean reportError, Class type)
  {

    boolean isOwned = false;
    int numComponents = identifier.getNumComponents();
    // A namespace prefix takes one extra component, so both bounds shift up by one before the
    // counts are compared.
    if (identifier.hasNamespace())
    {
      minComponents++;
      maxComponents++;
    }

    // One component short of the minimum means the owner was left out, so it is always added. For
    // example, with min 2 and max 2, the ID "SALES" has 1 component and becomes owner-qualified.
    if ( numComponents == minComponents - 1 ) {
      isOwned = true;
    }
    else if( numComponents == maxComponents )
    {
      isOwned = false;
    }
    else
    {
      // When min equals max, only min-1 or max components are valid. Otherwise the only other
      // accepted count is exactly min, which is ambiguous: it could be owner-qualified or not.
      if ( ( minComponents == maxComponents ) || ( numComponents != minComponents ) )
      {
        if (reportError)
        {
          error(identifier);
        }
        return false;
      }
      // During rename-on-import the ambiguity is settled from the bounds alone, with no metadata
      // lookup. Bound pairs other than 2/3 and 3/4 leave isOwned false.
      if ( null != getXMLCallback() && getXMLCallback().getXMLReader().isForRenameOnImport() )
      {
        if (minComponents == 2 && maxComponents == 3)
        {
          isOwned = true;
        }
        else if (minComponents == 3 && maxComponents == 4)
        {
          isOwned = false;
        }
      }
      else
      {
        // The lookup uses a copy, so the caller's identifier is changed only if the
        // owner-qualified object exists.
        Identifier qualified = new Identifier(identifier);
        qualified.addOwner(getOwner());
        if (null != getMetadataProvider().getMdmObject(qualified))
        {
          isOwned = true;
        }
        else
        {
          isOwned = false;
        }
      }
    }
    // Without a context schema there is no owner to add; the name is looked up as written.
    if (isOwned && null != getOwner())
    {
      identifier.addOwner(getOwner());
    }
    if (null != getXMLCallback())
    {
      // The rename runs after the owner is added, so the callback always sees the final form of
      // the ID.
      identifier.setValue(getXMLCallback().applyRenameForSyntaxID(identifier, null, type));
    }
    return true;
  }

  private MdmObject getMdmObject(Identifier identifier)
  {
    return getMetadataProvider().getMdmObject(identifier);
  }

  /**
   * Throws a SyntaxException for an invalid identifier.
   */
  public void error(Identifier identifier)
  {
    throw new SyntaxException("InvalidIdentifier", identifier.toString());
  }

  /**
   * Looks up a query among the known queries, then in the metadata.
   */
  public Query getQuery(Identifier identifier)
  {
    return getQuery(identifier, true);
  }

  /**
   * Looks up a query among the known queries, then in the metadata.
   * Returns an UnresolvedQuery if no metadata query is found.
   * @param reportError whether to throw or return null for an invalid identifier.
   */
  Query getQuery(Identifier identifier, boolean reportError)
  {

    // A one-component name is first matched against the known queries, so a local query of that
    // name takes precedence over metadata.
    if ( 1 == identifier.getNumComponents() && null != getQueries() )
    {
      for (Query query : getQueries() )
      {
        if (query.getName().equals(getString(identifier)))
        {
          return query;
        }
      }
    }

    // This qualification changes the caller's identifier in place, for example by adding the
    // owner.
    // A hierarchy's query ID has three components, one more than a cube's, dimension's or table's.
    int numComponents = identifier.getNumComponents() - (identifier.hasNamespace() ? 1 : 0);
    if (!fullyQualifyObjectID(identifier, 3 == numComponents ? 3 : 2, reportError, MdmQuery.class ))
    {
      return null;
    }

    MdmObject mdmObject = getMdmObject(identifier);

    Query query = null;
    if ( mdmObject instanceof MdmCube )
    {
      query = ((MdmCube) mdmObject).getQuery();
    }
    else if (mdmObject instanceof MdmPrimaryDimension)
    {
      query = ( (MdmPrimaryDimension) mdmObject ).getQuery();
    }
    else if (mdmObject instanceof MdmTable)
    {
      query = ( (MdmTable) mdmObject ).getQuery();
    }
    else if (mdmObject instanceof MdmHierarchy)
    {
      query = ( (MdmHierarchy) mdmObject ).getQuery();
    }
    // Any object that is missing or has no query becomes an UnresolvedQuery. null is returned only
    // when the component count is invalid.
    if ( null == query )
    {
      query = new UnresolvedQuery(identifier, this);
    }
    return query;
  }

  private MdmObject getMdmObjectAndID(Identifier identifier, int minNumComp, Class type)
  {
    // The result is ignored because, with reportError true, an invalid count throws before the
    // lookup.
    fullyQualifyObjectID(identifier, minNumComp, true, type );
    return getMetadataProvider().getMdmObject(identifier);
  }

  UnresolvedExpression getUnresolvedExpression(Identifier identifier)
  {
    return new UnresolvedExpression(identifier, this);
  }

  DataType getDataType(Identifier identifier)
  {
    // error always throws, so only single-component names reach the lookup below.
    if (identifier.getNumComponents() > 1)
    {
      error(identifier);
    }
    String id = this.getString(identifier);
    DataType[] types = DataType.LITERAL_DATA_TYPES;
    for (int i = 0; i < types.length; i++)
    {
      if ( types[i].getName().equals(id) )
      {
        return types[i];
      }
    }
    // Returns null when the name matches no literal data type.
    return null;
  }

  Buildable getBuildObject(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 2, Buildable.class );

    if(mdmObject instanceof Buildable)
    {
      return (Buildable) mdmObject;
    }
    // error always throws, so the return below is never reached. The same holds in the getters
    // that follow.
    error(identifier);
    return null;
  }

  MdmPrimaryDimension getPrimaryDimension(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 2, MdmPrimaryDimension.class );

    if(mdmObject instanceof MdmPrimaryDimension)
    {
      return (MdmPrimaryDimension) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmDimensionLevel getDimensionLevel(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmDimensionLevel.class );

    if(mdmObject instanceof MdmDimensionLevel)
    {
      return (MdmDimensionLevel) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmHierarchy getHierarchy(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmHierarchy.class );

    if(mdmObject instanceof MdmHierarchy)
    {
      return (MdmHierarchy) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmDimensionCalculationModel getDimensionCalculationModel(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmDimensionCalculationModel.class );

    if(mdmObject instanceof MdmDimensionCalculationModel)
    {
      return (MdmDimensionCalculationModel) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmBaseMeasure getBaseMeasure(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmBaseMeasure.class );

    if(mdmObject instanceof MdmBaseMeasure)
    {
      return (MdmBaseMeasure) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmMeasure getMeasure(Identifier identifier)
  {
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmMeasure.class );

    if(mdmObject instanceof MdmMeasure)
    {
      return (MdmMeasure) mdmObject;
    }
    error(identifier);
    return null;
  }

  MdmDimensionedObject getBaseAttributeOrBaseMeasure(Identifier identifier)
  {
    // The type passed here only steers the rename. The instanceof check below still accepts only
    // base attributes and base measures.
    MdmObject mdmObject =
      getMdmObjectAndID(identifier, 3, MdmQueryColumn.class );
    if( mdmObject instanceof MdmBaseAttribute || mdmObject instanceof MdmBaseMeasure )
    {
      return (MdmDimensionedObject) mdmObject;
    }
    error(identifier);
    return null;
  }

  void resolveHierarchyList(List list, MdmPrimaryDimension prDim)
  {
    int size = list.size();
    for (int i=0; i<size; i++ )
    {
      // The list holds identifiers on entry and is rewritten in place to hold hierarchies. A name
      // that no hierarchy matches throws, so null is never stored.
      Identifier identifier = (Identifier) list.get(i);
      MdmHierarchy hierarchy = prDim.getHierarchy( getString(identifier) );
      if ( null == hierarchy )
      {
        error(identifier);
      }
      list.set(i, hierarchy);
    }
  }

  /**
   * Resolves a column of a query. null will be returned if the query
   * cannot be resolved.
   */
  public TypedExpression getColumnExpression(Identifier identifier, boolean reportError)
  {
    // The column name is removed so the remaining components resolve as a query, then it is put
    // back. Because getQuery qualifies the identifier in place, the restored identifier may now
    // carry the owner.
    String columnName = identifier.getName();
    identifier.removeLastComponent();
    Query query = getQuery(identifier, false);
    identifier.addComponent(columnName);
    if (null != getXMLCallback())
    {
      // The column rename is applied relative to the parent query's ID.
      identifier.setValue(getXMLCallback().applyRenameForSyntaxID(identifier, identifier.getParentID(), MdmQueryColumn.class));
    }
    TypedExpression expression = null;

    if ( null != query )
    {
      expression = query.getColumnExpression(identifier.getName());
    }

    if ( null == expression )
    {
      if ( reportError )
      {
        error( identifier );
      }
      // A placeholder is made only when the query itself was found. If the query is missing and
      // reportError is false, null is returned.
      if (null != query)
      {
        expression = new UnresolvedExpression(identifier, this);
      }
    }
    return expression;
  }

  /**
   * Resolves to a real dimension object, null, or UnresolvedDimensionArgument
   * if the object does not exist but the number of components fits
   * "expectedType". If reportError is true, an unresolved name will error.
   */
  public DimensionArgument getDimensionArgument(Identifier identifier, ValidationContext vContext, int expectedType, boolean reportError)
  {

    // The expected component range depends on the kind of dimension argument being resolved.
    int minExpectedNumComp = FunctionDescriptorDimensionArgument.getMinExpectedNumComponents( expectedType );
    int maxExpectedNumComp = FunctionDescriptorDimensionArgument.getMaxExpectedNumComponents( expectedType );
    if (!fullyQualifyObjectID(identifier, minExpectedNumComp, maxExpectedNumComp, reportError, MdmDimension.class ))
    {
      return null;
    }

    MdmObject mdmObject = getMdmObject(identifier);
    if (mdmObject instanceof MdmDimension)
    {
      MdmDimension dimension = (MdmDimension) mdmObject;
      return new DimensionArgument(dimension);
    }

    // error throws here. Without reportError, an ID whose count still fits the range yields a
    // placeholder to resolve later.
    if(reportError)
    {
      error(identifier);
    }
    // This count is taken after qualification, so it includes any owner that was added.
    int numComp = identifier.getNumComponents();
    if (minExpectedNumComp <= numComp && numComp <= maxExpectedNumComp)
    {
      return new UnresolvedDimensionArgument(identifier, this, expectedType);
    }
    return null;
  }

  /**
   * Returns the string representation of the name.
   */
  public String getString(Identifier identifier)
  {
    // A single component is returned bare. Multi-component names use the identifier's full string
    // form.
    if ( 1 == identifier.getNumComponents() )
    {
      return identifier.getComponent(0);
    }
    else
    {
      return identifier.toString();
    }
  }

  /**
   * Returns the string that is a component
   */
  public String getComponent( Identifier identifier, int index )
  {
    return identifier.getComponent(index);
  }

  /**
   * strip off quotes and upper case
   */
  public String getOracleID(String value)
  {
    //null pass through
    if ( null == value )
    {
      return null;
    }
    else if ( 0 == value.length() )
    {
      // An empty string passes through unchanged.
      return value;
    }
    else if ( '"' == value.charAt(0) )
    {
      // A quoted value loses its first and last characters and keeps its case. For example,
      // "Sales" in quotes becomes Sales, while unquoted sales becomes SALES.
      return value.substring(1, value.length() - 1);
    }
    else
    {
      return value.toUpperCase();
    }
  }

  public IdentifierResolver(String owner, List queries, MdmMetadataProvider metadataProvider, MetadataXMLParserCallback xmlCallback )
  {
    // The owner is normalized by the same quoting and uppercase rules, so it matches the form used
    // in qualified IDs.
    m_Owner = getOracleID(owner);
    m_Queries = queries;
    m_MetadataProvider = metadataProvider;
    m_XMLCallback = xmlCallback;
    // The root schema stays null unless the provider is non-null and its root is an MdmRootSchema.
    if (null != metadataProvider && metadataProvider.getRootSchema() instanceof MdmRootSchema)
    {
      m_RootSchema = (MdmRootSchema) metadataProvider.getRootSchema();
    }
  }

}
