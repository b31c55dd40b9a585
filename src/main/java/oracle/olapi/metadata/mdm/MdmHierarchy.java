/*
 * Abstract base for the hierarchies of a primary dimension, which also serve as queries. Query
 * columns come first from the dimension's base view columns, then from this hierarchy's DEPTH and
 * PARENT columns, then from attribute columns. The two hierarchy columns and the BaseQuery are
 * built lazily, each by a synchronized creator that rechecks its field. The constructor makes a
 * new hierarchy its dimension's default when the dimension has no default yet. Parent and ancestor
 * attributes and the type definition are taken from the primary dimension.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

public abstract class MdmHierarchy extends MdmSubDimension
        implements MdmViewColumnOwner, MdmQuery
{
    /**
     * Any call throws a RuntimeException, so callers must not ask a hierarchy for its SQL type.
     */
    public SQLDataType getSQLDataType()
    {
        throw new RuntimeException();
    }

      private static final XMLTag[] LOCAL_TAGS =
    {
        MdmXMLTags.DEFAULT_MEMBER,
        MdmXMLTags.CONTAINER_PRIMARY_DIM,
        MdmXMLTags.ET_VIEW_NAME,
        MdmXMLTags.ET_DEPTH_COLUMN_NAME,
        MdmXMLTags.ET_PARENT_COLUMN_NAME
    };

      private static final String ET_DEPTH_COLUMN_NAME = "DEPTH";
      private static final String ET_PARENT_COLUMN_NAME = "PARENT";

    /**
     * Volatile so that getQuery's unsynchronized null check sees a query fully published by
     * createQuery.
     */
    private volatile BaseQuery m_Query = null;
    private MdmViewColumn m_ParentColumn = null;
    private MdmViewColumn m_DepthColumn = null;

    /**
     * The guard checks only m_DepthColumn, because both columns are assigned here together. Depth
     * is a NUMBER column named "DEPTH", and parent is a VARCHAR2_60 column named "PARENT".
     */
    private synchronized void createViewColumns()
    {
        if(null != m_DepthColumn)
            return;
        
        m_DepthColumn = new MdmViewColumn(this, ET_DEPTH_COLUMN_NAME,
            MdmXMLTags.ET_DEPTH_COLUMN_NAME,
            DataType.NUMBER.toSQLDataType());
        m_ParentColumn = new MdmViewColumn(this, ET_PARENT_COLUMN_NAME,
            MdmXMLTags.ET_PARENT_COLUMN_NAME,
            DataType.VARCHAR2_60.toSQLDataType());
    }

    private synchronized void createQuery()
    {
        if(null != m_Query)
            return;
        
        m_Query = new BaseQuery(this);
    }

    final void populateHierarchyETViewColumns(List<MdmQueryColumn> queryColumns)
    {
        queryColumns.add(getETParentColumn());
        queryColumns.add(getETDepthColumn());
    }

    /**
     * Exact, case-sensitive match against depth, then parent; returns null for any other name,
     * including null.
     */
    final MdmQueryColumn getHierarchyETViewColumn(String columnName)
    {
        if(getETDepthColumn().getName().equals(columnName))
            return getETDepthColumn();
        else if(getETParentColumn().getName().equals(columnName))
            return getETParentColumn();
        else
            return null;
    }

    protected MdmHierarchy(MdmMetadataProvider mp)
    {
        super(mp);
    }

    protected MdmHierarchy(String name,
        short persistenceType,
        MdmPrimaryDimension parentObject)
    {
        super(name, persistenceType, parentObject);
        
        // Sets the parent's DEFAULT_COMPONENT to this hierarchy's internal ID when no default
        // exists, so the first hierarchy created for such a dimension becomes its default.
        if(parentObject.getDefaultHierarchy() == null)
        {
            MdmXMLTags.DEFAULT_COMPONENT.initializeProperty(parentObject,
                getInternalID(), persistenceType);
        }
    }

    public MdmAttribute getAncestorsAttribute() throws MetadataNotFoundException
    {
        return getPrimaryDimension().getAncestorsAttribute();
    }

    public MdmAttribute getParentAttribute() throws MetadataNotFoundException
    {
        return getPrimaryDimension().getParentAttribute();
    }

    public abstract MdmDimensionMemberInfo getDefaultMember() throws MetadataNotFoundException;

    public abstract void setDefaultMember(MdmDimensionMemberInfo defaultMember) throws MetadataNotFoundException, MdmInvalidValueException;

    protected XMLTag getPropertyXMLTag(String name, String version)
    {
        XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);

        if(null == xmlTag)
            return super.getPropertyXMLTag(name, version);
        else
            return xmlTag;
    }

    public final boolean isDefaultHierarchy()
    {
        // Identity comparison: true only when the dimension's default is this very instance.
        return this == getPrimaryDimension().getDefaultHierarchy();
    }

    /**
     * Gets the dimension which contains this hierarchy
     */
    public MdmDimension getEnclosingDimension()
    {
        return getPrimaryDimension();
    }

    protected final SourceDefinition getTypeDefinition()
    {
        return getPrimaryDimension().getSource().getDefinition();
    }

    /**
     * Unlike a level, the parent is kept in the CONTAINER_PRIMARY_DIM property rather than as the
     * containing object.
     */
    final void setPrimaryDimension(MdmPrimaryDimension parent)
    {
        setPropertyObjectValue(MdmXMLTags.CONTAINER_PRIMARY_DIM, parent);
    }

    public static String generateIDFromXML(BaseMetadataObject container,
                                           XMLTag         xmlTag,
                                           String         name,
                                           String         ownerName,
                                           String         namespace,
                                           MetadataXMLReader    xmlReader)        
        throws SAXException
    {
        BaseMetadataObject topLevelObject = container.getTopLevelObject(xmlReader.getPersistenceType());
        
        // The container is replaced only when the top-level object is a primary dimension;
        // otherwise the given container is used.
        if(topLevelObject instanceof MdmPrimaryDimension)
        {
            container = topLevelObject;
        }

        return MdmSubDimension.generateIDFromXML(container, xmlTag, name, ownerName, namespace, xmlReader);
    }

    public final String getETViewName()
    {
        return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }

    public final void setETViewName(String viewName)
    {
        setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME, viewName);
    }
      
    public final MdmQueryColumn getETParentColumn()
    {
        if(null == m_ParentColumn)
            createViewColumns();
        
        return m_ParentColumn;
    }

    public final MdmQueryColumn getETDepthColumn()
    {
        if(null == m_DepthColumn)
            createViewColumns();
        
        return m_DepthColumn;
    }

    public final Query getQuery()
    {
        if(null == m_Query)
            createQuery();
        return m_Query;
    }

    public final String getQueryName()
    {
        // The query name is the object's ID, so it changes only if the ID changes.
        return getID();
    }

    /**
     * Builds a new list on each call, in the order base view columns, hierarchy columns, attribute
     * columns.
     */
    public List<MdmQueryColumn> getQueryColumns()
    {
        List<MdmQueryColumn> queryColumns = 
            new ArrayList<MdmQueryColumn>();
        
        getPrimaryDimension().populateBaseETViewColumns(queryColumns);
        populateHierarchyETViewColumns(queryColumns);
        populateAttributeColumnList(queryColumns);
        return queryColumns;
    }

    /**
     * A null name returns null at once. Other names are searched in the same order as
     * getQueryColumns, and the first match wins, so a base column named "DEPTH" would be returned
     * instead of this hierarchy's depth column.
     */
    public MdmQueryColumn getQueryColumn(String columnName)
    {
        if(null == columnName)
            return null;
        
        MdmQueryColumn col = getPrimaryDimension().getBaseETViewColumn(columnName);
        if(null != col)
            return col;
        col = getHierarchyETViewColumn(columnName);
        if(null != col)
            return col;
        return getAttributeColumn(columnName);
    }
}
