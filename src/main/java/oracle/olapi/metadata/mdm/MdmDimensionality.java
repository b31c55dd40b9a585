/*
 * Links a dimensioned object, held as the containing object, to a dimension stored under
 * DIMENSION_REF, along with a column prefix and a dimensionality type string. When the container
 * is a cube, it supplies one key column named after the referenced dimension. That column is built
 * lazily and rebuilt whenever the dimension's name no longer matches it. ID generation from XML
 * uses the top-level object only when that object is a cube.
 */
package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

public class MdmDimensionality extends MdmObject
    implements MdmViewColumnOwner
{
    public SQLDataType getSQLDataType()
    {
        return DataType.VARCHAR2.toSQLDataType();
    }
    
    private static final XMLTag[] LOCAL_TAGS =
    {
        MdmXMLTags.DIMENSION_REF,
        MdmXMLTags.ET_KEY_COLUMN_NAME,
        MdmXMLTags.ET_ATTR_PREFIX,
        MdmXMLTags.DIMENSIONALITY_TYPE
    };

    /**
     * Cached key column; getETColumn discards it when its name no longer equals the current
     * dimension's name.
     */
    private MdmViewColumn m_KeyColumn = null;

    /**
     * Synchronized with a recheck, so concurrent callers build the column only once, named after
     * the dimension referenced at that moment.
     */
    private synchronized void createViewColumns()
    {
        if(null != m_KeyColumn)
            return;
        m_KeyColumn = new MdmViewColumn(this, getDimension().getName(),
            MdmXMLTags.ET_KEY_COLUMN_NAME);
    }

    MdmDimensionality(MdmMetadataProvider mp)
    {
        super(mp);
    }

    /**
     * The metadata provider is taken from the parent object, so parentObject must not be null.
     */
    public MdmDimensionality(String internalID, String objName, short type,
        BaseMetadataObject parentObject)
    {
        super(parentObject.getBaseMetadataProvider(),
            objName, internalID, type, parentObject);
    }

    protected XMLTag getPropertyXMLTag(String name, String version)
    {
        XMLTag xmlTag = findXMLTag(name, version, LOCAL_TAGS);

        if(null == xmlTag)
            return super.getPropertyXMLTag(name, version);
        else
            return xmlTag;
    }

    public MdmDimension getDimension() throws MetadataNotFoundException
    {
        return (MdmDimension)getPropertyObjectValue(MdmXMLTags.DIMENSION_REF);
    }

    public void setDimension(MdmDimension dim)
    {
        setPropertyObjectValue(MdmXMLTags.DIMENSION_REF, dim);
    }

    public String getETAttrPrefix() throws MetadataNotFoundException
    {
        return getPropertyStringValue(MdmXMLTags.ET_ATTR_PREFIX);
    }

    public void setETAttrPrefix(String prefix)
    {
        setPropertyStringValue(MdmXMLTags.ET_ATTR_PREFIX, prefix);
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
    {
        // Only an Mdm11_2_ObjectVisitor gets a callback; any other visitor gets null back.
        if(visitor instanceof Mdm11_2_ObjectVisitor)
        {
            return((Mdm11_2_ObjectVisitor)visitor).visitMdmDimensionality(this, aux);
        }
        else
            return null;
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSIONALITY_TAG;
    }

    final MdmObject getDimensionedObject()
    {
        return (MdmObject)getContainedByObject();
    }

    public final void setDimensionedObject(MdmObject dimensionedObject)
    {
        setContainedByObject(dimensionedObject);
    }

    public final MdmViewColumn getETColumn()
    {
        // Only a cube container gets a column; any other container returns null, even when a
        // dimension is set.
        if(!(getContainedByObject() instanceof MdmCube))
            return null;
        
        // If the referenced dimension changes, for example from one named PRODUCT to one named
        // ITEM, the cached PRODUCT column is dropped and an ITEM column is built in its place.
        if(null != m_KeyColumn && !getDimension().getName().equals(m_KeyColumn.getName()))
            m_KeyColumn = null;
        if(null == m_KeyColumn)
            createViewColumns();
        
        return m_KeyColumn;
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
        // The container is replaced only when the top-level object is a cube; otherwise the given
        // container is used as it is.
        if(topLevelObject instanceof MdmCube)
        {
            container = topLevelObject;
        }

        return BaseMetadataObject.generateIDFromXML(container, xmlTag, name, ownerName, namespace, xmlReader);
    }


    public String getDimensionalitType() throws MetadataNotFoundException
    {
        return getPropertyStringValue(MdmXMLTags.DIMENSIONALITY_TYPE);
    }

    public void setDimensionalityType(String dt)
    {
        setPropertyStringValue(MdmXMLTags.DIMENSIONALITY_TYPE, dt);
    }
}
