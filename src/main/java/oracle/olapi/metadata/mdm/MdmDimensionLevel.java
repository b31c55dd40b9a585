/*
 * Represents one level of a primary dimension, holding its level type, member list map and unique
 * key attributes as properties addressed by XML tags. Level types go through translateLevelType,
 * so callers see names such as "MONTH" while the property holds "TIME_MONTH". Two view columns,
 * the level key and the local value column, are built together on first request and then reused.
 * populateQueryColumns and getQueryColumn expose those two columns, followed by the unique key
 * attributes' columns, for query building. Property tags missing from LOCAL_TAGS are resolved by
 * the superclass.
 */
package oracle.olapi.metadata.mdm;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

public class MdmDimensionLevel extends MdmSubDimension implements
        MdmMemberListMapOwner, MdmViewColumnOwner
{
    public static final String
    LEVEL_TYPE_STANDARD = "STANDARD";

    public static final String
    LEVEL_TYPE_YEAR = "YEAR";

    public static final String
    LEVEL_TYPE_HALFYEAR = "HALFYEAR";

    public static final String
    LEVEL_TYPE_QUARTER = "QUARTER";

    public static final String
    LEVEL_TYPE_MONTH = "MONTH";

    public static final String
    LEVEL_TYPE_WEEK = "WEEK";

    public static final String
    LEVEL_TYPE_DAY = "DAY";

    public static final String
    LEVEL_TYPE_HOUR = "HOUR";

    public static final String
    LEVEL_TYPE_MINUTE = "MINUTE";

    public static final String
    LEVEL_TYPE_SECOND = "SECOND";

    /**
     * Property tags this class resolves itself; getPropertyXMLTag searches here first and defers
     * to the superclass for any other name.
     */
    private static final XMLTag[] LOCAL_TAGS =
    {
        MdmXMLTags.LEVEL_TYPE,
        MdmXMLTags.MEMBER_LIST_MAP,
        MdmXMLTags.UNIQUE_KEY_ATTRIBUTE,
        MdmXMLTags.ET_KEY_COLUMN_NAME,
        MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME
    };

    /**
     * Pairs of stored value then API value, so the length must stay even. STANDARD maps to itself,
     * and each time level maps to the same name with a TIME_ prefix, for example "MONTH" is stored
     * as "TIME_MONTH".
     */
    private static String[] LEVEL_TYPE_TRANSLATION_ARRAY =
    {
        LEVEL_TYPE_STANDARD, LEVEL_TYPE_STANDARD,
        "TIME_YEAR", LEVEL_TYPE_YEAR,
        "TIME_HALFYEAR", LEVEL_TYPE_HALFYEAR,
        "TIME_QUARTER", LEVEL_TYPE_QUARTER,
        "TIME_MONTH", LEVEL_TYPE_MONTH,
        "TIME_WEEK", LEVEL_TYPE_WEEK,
        "TIME_DAY", LEVEL_TYPE_DAY,
        "TIME_HOUR", LEVEL_TYPE_HOUR,
        "TIME_MINUTE", LEVEL_TYPE_MINUTE,
        "TIME_SECOND", LEVEL_TYPE_SECOND
    };

    private List m_NativeViewColumns;
    /**
     * Both view columns are assigned together in createViewColumns, so a non-null key column means
     * the local value column is set as well.
     */
    private MdmViewColumn m_LevelKeyColumn = null;
    private MdmViewColumn m_LocalValueColumn = null;

    /**
     * Synchronized, and it rechecks m_LevelKeyColumn, so concurrent first calls to the getters
     * build the pair only once. The key column takes the level's name and the local value column
     * adds a suffix: a level named "MONTH" gives "MONTH" and "MONTH_LOCAL_VALUE".
     */
    private synchronized void createViewColumns()
    {
        if(null != m_LevelKeyColumn)
            return;
        m_LevelKeyColumn = new MdmViewColumn(this, getName(),
            MdmXMLTags.ET_KEY_COLUMN_NAME,
            DataType.VARCHAR2.toSQLDataType());
        m_LocalValueColumn = new MdmViewColumn(this, getName() + "_LOCAL_VALUE",
            MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME,
            DataType.VARCHAR2.toSQLDataType());
    }

    /**
     * Appends in a fixed order: level key column, local value column, then one column per unique
     * key attribute in list order. When the attribute list is null, only the two level columns are
     * added.
     */
    final void populateQueryColumns(List<MdmQueryColumn> queryColumns)
    {
        queryColumns.add(getETViewLevelKeyColumn());
        queryColumns.add(getETViewLocalValueColumn());

        List uniqueKeyAttributes = getUniqueKeyAttributes();

        if(null == uniqueKeyAttributes)
        {
            return;
        }

        for(MdmBaseAttribute attr : ((List<MdmBaseAttribute>)uniqueKeyAttributes))
            queryColumns.add(attr.getETAttributeColumn());
    }

    /**
     * Matches columnName exactly and case-sensitively, first against the level's own name, then
     * the local value column, then each unique key attribute's column. The first match is
     * returned, and null when nothing matches.
     */
    final MdmQueryColumn getQueryColumn(String columnName)
    {
        if(getName().equals(columnName))
            return getETViewLevelKeyColumn();
        else if(getETViewLocalValueColumn().getName().equals(columnName))
            return getETViewLocalValueColumn();

        for(MdmBaseAttribute attr : getUniqueKeyAttributes())
        {
            if(attr.getETAttributeColumn().getName().equals(columnName))
                return attr.getETAttributeColumn();
        }

        return null;
    }

    /**
     * When fromAPI is true, value is an API value and is returned as the stored form. When
     * false, a stored value is returned as its API form. Matching ignores case.
     */
    private String translateLevelType(String value, boolean fromAPI)
    {
        if(null == value)
            return null;

        // Steps by two over stored/API pairs, and the first pair that matches ignoring case wins;
        // for example ("month", true) returns "TIME_MONTH".
        for(int i=0; i<LEVEL_TYPE_TRANSLATION_ARRAY.length; i+=2)
        {
            String storedVal = LEVEL_TYPE_TRANSLATION_ARRAY[i];
            String apiVal = LEVEL_TYPE_TRANSLATION_ARRAY[i+1];
            if(fromAPI && value.equalsIgnoreCase(apiVal))
                return storedVal;
            else if(!fromAPI && value.equalsIgnoreCase(storedVal))
                return apiVal;
        }
        // Unknown API values are rejected, but an unknown stored value reads back as STANDARD, so
        // stored "TIME_FORTNIGHT" yields "STANDARD".
        if(fromAPI)
            throw new MdmInvalidValueException();
        else
            return LEVEL_TYPE_STANDARD;
    }

    MdmDimensionLevel(MdmMetadataProvider mp)
    {
        super(mp);
    }

    /**
     * The internal ID argument is not passed on. parentObject must be an MdmDimension, or the cast
     * throws ClassCastException.
     */
    MdmDimensionLevel(String thisObjectInternalID,
        String thisObjectName, short type,
        BaseMetadataObject parentObject)
    {
        super(thisObjectName, type, (MdmDimension)parentObject);
        
    }

    public SQLDataType getSQLDataType()
    {
        return DataType.VARCHAR2.toSQLDataType();
    }

    /**
     * A level takes no inputs, so its input definitions are always the empty set.
     */
    protected final Set getInputDefinitions()
    {
        return Collections.EMPTY_SET;
    }

    /**
     * A level shares its type definition with its primary dimension's source, so level values have
     * the dimension's type.
     */
    protected final SourceDefinition getTypeDefinition()
    {
        return getPrimaryDimension().getSource().getDefinition();
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSION_LEVEL_TAG;
    }

    protected XMLTag getPropertyXMLTag(String name, String version)
    {
        XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);

        if(null == xmlTag)
            return super.getPropertyXMLTag(name, version);
        else
            return xmlTag;
    }

    public static String generateIDFromXML(BaseMetadataObject bmo,
                                           XMLTag         xmlTag,
                                           String         name,
                                           String         ownerName,
                                           String         namespace,
                                           MetadataXMLReader    xmlReader) 
        throws SAXException
    {
        // Swaps bmo for its top-level object for the reader's persistence type, so the ID is
        // generated against the top-level container instead of the immediate parent.
        bmo = bmo.getTopLevelObject(xmlReader.getPersistenceType());
        return MdmSubDimension.generateIDFromXML(bmo, xmlTag, name, ownerName, namespace, xmlReader);
    }

    /**
     * Gets the dimension which contains this level
     */
    public MdmDimension getEnclosingDimension()
    {
        return getPrimaryDimension();
    }

     public void setEnclosingDimension(MdmPrimaryDimension parent)
     {
        setPrimaryDimension(parent);
     }
 

    /**
     * Records the parent as this level's containing object; MdmHierarchy instead stores its parent
     * in a property.
     */
    final void setPrimaryDimension(MdmPrimaryDimension parent)
    {
        setContainedByObject(parent);
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
    {
        // Only an Mdm11_ObjectVisitor gets a callback; any other visitor gets null back.
        if(visitor instanceof Mdm11_ObjectVisitor)
            return ((Mdm11_ObjectVisitor)visitor).visitMdmDimensionLevel(this, aux);
        else
            return null;
    }

    /**
     * Retrieves the attributes that form the unique key for this Level
     * @return the unique key attribute
     */
    public final List<MdmBaseAttribute> getUniqueKeyAttributes()
    {
        return (List<MdmBaseAttribute>)getPropertyListValues(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE);
    }

    /**
     * Adds the specified attribute to the unique key for this level
     * @param keyAttribute the key attribute to add
     */
    public final void addUniqueKeyAttribute(MdmBaseAttribute keyAttribute)
    {
        addToListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, keyAttribute);
    }

    /**
     * Removes the specified attribute from the unique key for this level
     * @param keyAttribute the key attribute to remove
     */
    public final void removeUniqueKeyAttribute(MdmBaseAttribute keyAttribute)
    {
        removeFromListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, keyAttribute);
    }

    /**
     * Gets type of this level
     */
    public String getLevelType() throws MetadataNotFoundException
    {
        // Converts the stored value to its API form, so "TIME_DAY" comes back as "DAY" and an
        // unrecognised stored value as "STANDARD".
        return translateLevelType(getPropertyStringValue(MdmXMLTags.LEVEL_TYPE), false);
    }

    /**
     * Sets type of this level
     */
    public void setLevelType(String lt) throws MdmInvalidValueException
    {
        // The value is translated before anything is stored, so an unrecognised type throws and
        // leaves the current type in place. A null type is passed through and stored as null.
        setPropertyStringValue(MdmXMLTags.LEVEL_TYPE, translateLevelType(lt, true));
    }

    /**
     * Gets member list map object associated with  this Level
     */
    public final MemberListMap getMemberListMap()
    {
        return (MemberListMap)getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
    }

    /**
     * Sets member list map associated with this level
     * @param mlMap map to associate with this level
     */
    public final void setMemberListMap(MemberListMap mlMap)
    {
        setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, mlMap);
    }

    public final MdmViewColumn getETViewLevelKeyColumn()
    {
        // Either getter may trigger creation; both columns appear at the same time.
        if(null == m_LevelKeyColumn)
            createViewColumns();
        
        return m_LevelKeyColumn;
    }

    public final MdmViewColumn getETViewLocalValueColumn()
    {
        if(null == m_LocalValueColumn)
            createViewColumns();
        
        return m_LocalValueColumn;
    }

    public MemberListMap findOrCreateMemberListMap()
    {
        // The ID is built from this level's internal ID plus "MAP", so repeated calls pass the
        // same ID to the overload.
        return findOrCreateMemberListMap(
            generateID(new String[] {getInternalID(), "MAP"}));
    }
}
