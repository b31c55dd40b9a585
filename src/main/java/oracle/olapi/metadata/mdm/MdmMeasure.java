package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLFormat;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmMeasureMap;

import org.xml.sax.SAXException;

/**
 * A measure in a dimensioned hierarchical space.<p>
 */
public abstract class MdmMeasure extends MdmDimensionedObject
        implements MdmMember, MdmViewColumnOwner {

/**
 * Property tags this class resolves itself; any other tag name is handed to the superclass lookup
 * in getPropertyXMLTag.
 */
private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.MEASURE_UNITS,
    MdmXMLTags.MEASURE_FORMAT, MdmXMLTags.PRECEDENCE,
    MdmXMLTags.MEASURE_MODEL, MdmXMLTags.ET_MEASURE_COLUMN_NAME };

/**
 * Built lazily by createViewColumns and cleared by updateID, so null means "not yet built", not
 * "absent".
 */
private MdmViewColumn m_ETColumn = null;

/**
 * Synchronized so concurrent callers of getETMeasureColumn build at most one column; the null
 * check inside repeats the caller's unsynchronized check.
 */
private synchronized void createViewColumns()
{
    if (null != m_ETColumn)
        return;
    // the column is named after the measure's name, not its ID
    m_ETColumn = new MdmViewColumn(this, getName(), MdmXMLTags.ET_MEASURE_COLUMN_NAME);
}

/**
* @undocumented
*/
public MtmMeasureMap getMeasureMap()
    throws MetadataNotFoundException
{
    return (MtmMeasureMap)getSourceMap();
}

/**
 * @undocumented
 */
MdmMeasure(MdmMetadataProvider mp)
{
    super(mp);
}
/**
 * Creates a Measure from a Cube.
 *
 * @param name The name of the Measure.
 * @param persistenceType The persistence type of the Measure.
 * @param cube The parent Cube.
 */
public MdmMeasure(String name, short persistenceType, MdmCube cube)
{
    // The ID is derived from the cube and the name, so a measure's ID depends on its parent cube.
    super(name, generateID(cube, name), persistenceType, cube.getBaseMetadataProvider(),
            cube);
    // note, this.setContainedByObject() set in super ctor
}
/**
 * Gets the value of this Object.
 * If this Object is mapped to a Source, this method returns the ID
 * of that Source.  Otherwise, a hidden ID is generated based on the
 * identifier of this Object.
 * @return The value of this Object.
 */
public String getValue()
{
    // A mapped measure reports its Source's ID; an unmapped one gets a hidden ID built from the
    // provider ID and this object's ID.
    if (getSourceMap() != null)
        return getSource().getID();
    else
        return getMetadataProvider().getDataProvider()._getSourceIDProvider()
            .createHiddenID(getMetadataProvider().getID(),
            getID(), getMetadataProvider().getDataProvider());
}
/**
 * Gets the value of this object as it is in the Metadata, which is
 * the name of this object.
 * @return The value of this Object as it is in the Metadata.
 */
public String getLocalValue()
{
    return getName();
}
/**
 * Gets the Dimension which has this Member in its hierarchy.
 * @return The parent Dimension in the Member's hierarchy.
 * @undocumented
 */
public MdmPrimaryDimension getOwnerDimension()
{
    return getMeasureDimension();
}

public MdmMeasureDimension getMeasureDimension() {
   // Every measure reports the single measure dimension of the root schema, not one tied to its
   // cube.
   return getMetadataProvider().getRootSchema()
      .getMeasureDimension();
}
/**
 * Gets the Level of this Member.
 * @return The Level to which this Member belongs.
 */
public MdmLevel getLevel()
{
    // Assumes the measure dimension's first hierarchy is a level hierarchy with at least one
    // level; otherwise the cast or get(0) throws.
    return (MdmLevel)((MdmLevelHierarchy)getMeasureDimension().getHierarchies().get(0)).getLevels().get(0);
}
/**
 * Gets the depth of this Member Level.
 * @return The Level depth (the default is 0).
 */
public int getLevelDepth()
{
    return 0;
}
/**
 * Gets the parent value of this Member.
 * @return The parent value of this Member (always null).
 */
public String getParentValue()
{
    return null;
}
/**
 * Gets the parent value of this Member as it is in the Metadata.
 * @return The parent value of this Member as it is in the Metadata
 *      (always null).
 */
public String getParentLocalValue()
{
    return null;
}
/**
 * Gets the Level of the parent Member.
 * @return The Level of the parent Member (always null).
 */
public MdmLevel getParentLevel()
{
    return null;
}
/**
 * Get the Measure's precedence.
 * @return The value of the precedence property for this Measure.
 */
public int getPrecedence()
{
    return getPropertyIntegerValue(MdmXMLTags.PRECEDENCE, 0);
}

/**
 * Gets the format for values of this Measure.
 * @return The format of values for this Measure.
 */
public String getValueFormat()
{
    return getPropertyStringValue(MdmXMLTags.MEASURE_FORMAT);
}
/**
 * Sets the format for values of this Measure.
 * @param valueFormat The format for values of this Measure.
 */
public void setValueFormat(String valueFormat)
{
    setPropertyStringValue(MdmXMLTags.MEASURE_FORMAT, valueFormat);
}
/**
 * Gets the units for this Measure.
 * @return The units for this Measure.
 */
public String getUnits()
{
    String s = getPropertyStringValue(MdmXMLTags.MEASURE_UNITS);
    // Absent units come back as an empty string rather than null.
    return s == null ? "" : s;
}
/**
 * Sets the units for this Measure.
 * @param units The units for this Measure.
 */
public void setUnits(String units)
{
    setPropertyStringValue(MdmXMLTags.MEASURE_UNITS, units);
}
/**
 * Sets the precedence property for this Measure.
 * @param precedence The value of the precedence property for this Measure.
 * @see #getPrecedence()
 */
public void setPrecedence(int precedence)
{
    setPropertyIntegerValue(MdmXMLTags.PRECEDENCE, precedence);
}
protected XMLTag getPropertyXMLTag(String xmlTagName, String version)
{
    // Local tags win; only an unmatched name falls through to the superclass.
    XMLTag t = findXMLTag(xmlTagName, version, LOCAL_TAGS);
    return (null == t) ? super.getPropertyXMLTag(xmlTagName, version) : t;
}

public static String generateIDFromXML(BaseMetadataObject context,
    XMLTag rootTag, String rootName, String rootID, String parentType,
    MetadataXMLReader xmlRdr) throws SAXException
{
    ArrayList names = null;
    BaseMetadataObject container =
        context.getTopLevelObject(xmlRdr.getPersistenceType());
    // Inside a cube, the cube becomes the ID context. Otherwise, a cube name attribute makes the
    // ID from the pair cube name and measure name, and rootName is cleared so it is not used a
    // second time.
    if (container instanceof MdmCube)
        context = container;
    else
    {
        // see whether we have a cube name attribute for a container;
        // if we have it, the ID is built from the cube name and this name
        String cubeName = xmlRdr.getAttributeValue(MdmXMLTags.CUBE_NAME, false);
        if (null != cubeName) {
            names = new ArrayList();
            names.add(cubeName);
            names.add(rootName);
            rootName = null;
        }
    }
    return generateIDFromXML(context, rootTag, rootName, rootID,
        parentType, xmlRdr, names);
}

protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject xmlCachedObject, 
                                            XMLTag theClass,
                                            MetadataToXMLConverter converter)
{
    // from XML version 1.2 on, or for an object in the same top level
    // object, the default ID attributes are used. Earlier versions need
    // the cube name as a separate attribute followed by the name.
    if (converter.isMetadataXMLVersionSameOrLaterThan(MetadataXMLFormat.VERSION_1_2) ||
        null == xmlCachedObject ||
        xmlCachedObject.getTopLevelObject() == getTopLevelObject()) {
        super.appendIDAttrsForXMLObjectRef(xmlCachedObject, theClass, converter);
    } else {
        MdmCube cube = getCube();
        converter.appendIDAttribute(MdmXMLTags.CUBE_NAME, 
                                    cube.getName(),
                                    cube);
        appendNameForXMLObjectRef(xmlCachedObject, theClass, converter);
    }
}

/**
 * Gets the parent Cube of the Measure.
 * @return The parent Cube of the Measure.
 */
public final MdmCube getCube()
{
    return (MdmCube)getContainedByObject();
}

public final void setCube(MdmCube cube)
{
    setContainedByObject(cube);
}
/**
 * Gets the Dimensionality of the object.
 * @return The Dimensionality of the object.
 */
public final List getDimensionality() {
    // With a parent cube, dimensionality is read from and changed on the cube, so all measures of
    // a cube share it. Without one, the superclass keeps its own list.
    return getCube() == null ? super.getDimensionality() :
        getCube().getDimensionality();
}
/**
 * Adds a Dimensionality to the object.
 * @param dimensionality The Dimensionality to add.
 */
public final void addDimensionality(MdmDimensionality dimensionality) {
    if (getCube() == null)
        super.addDimensionality(dimensionality);
    else
        getCube().addDimensionality(dimensionality);
}
/**
 * Removes the specified Dimensionality from the object.
 * @param dimensionality The Dimensionality to remove.
 */
public final void removeDimensionality(MdmDimensionality dimensionality) {
    if (getCube() == null)
        super.removeDimensionality(dimensionality);
    else
        getCube().removeDimensionality(dimensionality);
}

/**
 * @undocumented
 */
public final MdmMeasureModel getMeasureModel()
{
    return (MdmMeasureModel)getPropertyObjectValue(
        MdmXMLTags.MEASURE_MODEL);
}

public final MdmModel getModel()
{
    return (MdmModel)getPropertyObjectValue(
        MdmXMLTags.MEASURE_MODEL);
}

/**
 * @undocumented
 */
public final void setMeasureModel(MdmMeasureModel measureModel)
{
    setPropertyObjectValue(MdmXMLTags.MEASURE_MODEL, measureModel);
}

public final void setModel(MdmModel model)
{
    // A model that is not an MdmMeasureModel is dropped silently and the stored value is left
    // unchanged.
    if (model instanceof MdmMeasureModel) {
        setPropertyObjectValue(MdmXMLTags.MEASURE_MODEL, model);
    }
}

protected final Set getInputDefinitions()
{
    // One input definition per dimension, in dimension order, taken from the dimension's Source.
    Set inputDefinitions = new ArraySet();
    List dims = getDimensions();
    for (int i = 0, n = dims.size(); i < n; i++)
        inputDefinitions.add(((MdmPrimaryDimension)dims.get(i)).getSource().getDefinition());
    return inputDefinitions;
}

protected final SourceDefinition getTypeDefinition()
{
    return getDataType().getSource().getDefinition();
}

public final MdmViewColumn getETMeasureColumn()
{
    // Unsynchronized fast path; createViewColumns rechecks under the lock.
    if (null == m_ETColumn)
        createViewColumns();
    return m_ETColumn;
}

/**
 * Overridden getType to return a type based on the measure's SQL data
 * type and whether it is boolean valued.
 */
public final MetadataObject getType()
{
    return convertSQLDataTypeToOldDataType(getSQLDataType(), isBooleanValued());
}

protected void updateID(String newID)
{
    // The cached column depends on the identity, so it is dropped here and rebuilt by the next
    // getETMeasureColumn call.
    super.updateID(newID);
    // flush our views and then recreate when necessary
    m_ETColumn = null;
}

/**
 * @undocumented
 */
public static final XMLTag classGetContainedByPropertyTag()
{
    return MdmXMLTags.CONTAINER_CUBE;
}

}
