/*
 * Builds string IDs for metadata objects by joining parent IDs, fixed prefixes and components with
 * "." separators. Each public generate method takes a parent object and hands its ID to a private
 * string builder. generateID(MdmObject) instead dispatches through the visit methods, which first
 * generate the parent's ID and then append the object's name, or its pre-upgrade name when
 * CubeUpgradeInfoSelector records one. The owner name is shared mutable state that dimension, cube
 * and measure-dimension IDs embed, and generateID swaps it for the visited object's owner. The
 * clone counter is static and is shared by every instance.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.syntax.parser.Identifier;

public final class Mdm9iNamingConvention
    extends MdmBaseObjectVisitor
    implements Mdm10_1_0_3_NamingConvention {

    /**
     * Owner embedded in primary dimension, cube and measure-dimension IDs. generateID(MdmObject)
     * replaces it for the length of one visit and then puts the old value back.
     */
    private String m_OwnerName;
    private MdmMetadataProvider m_MetadataProvider;
    /**
     * Static, so all instances draw from one counter. Each generateCloneID call uses the current
     * value and then increments it, so clone IDs end ".CLONE.0", ".CLONE.1", and so on.
     */
    private static int CLONE_COUNT = 0;

    // ID Prefixes
    public static final String DIMENSION_PREFIX = "D_"; //$NON-NLS-1$
    public static final String MEASURE_PREFIX = "M_"; //$NON-NLS-1$
    public static final String SCHEMA_PREFIX = "C_"; //$NON-NLS-1$

    // Components of an ID
    public static final String LEVEL_COMPONENT = "L"; //$NON-NLS-1$
    public static final String MODEL_COMPONENT = "MODEL"; //$NON-NLS-1$
    public static final String CALCMODEL_COMPONENT = "CALCMODEL"; //$NON-NLS-1$
    public static final String STRING_COMPONENT = "DataType!String"; //$NON-NLS-1$
    public static final String BOOLEAN_COMPONENT = "DataType!Boolean"; //$NON-NLS-1$
    public static final String DATE_COMPONENT = "DataType!Date"; //$NON-NLS-1$
    public static final String NUMBER_COMPONENT = "DataType!Number"; //$NON-NLS-1$
    public static final String VALUE_COMPONENT = "DataType!Value"; //$NON-NLS-1$
    public static final String MEASURE_DIMENSION_ID = "MEASUREDIMENSION"; //$NON-NLS-1$

    // Derived Attribute IDs
    public static final String PARENT_ATTR_STR = "PARENT_ATTRIBUTE"; //$NON-NLS-1$
    public static final String ANCESTORS_ATTR_STR = "ANCESTORS_ATTRIBUTE"; //$NON-NLS-1$
    public static final String LEVEL_ATTR_STR = "LEVEL_ATTRIBUTE"; //$NON-NLS-1$
    public static final String LEVEL_DEPTH_ATTR_STR = "LEVELDEPTH_ATTRIBUTE"; //$NON-NLS-1$
    public static final String LOCAL_VALUE_ATTR_STR = "LOCAL_VALUE_ATTRIBUTE"; //$NON-NLS-1$
    public static final String HIERARCHY_ATTR_STR = "HIERARCHY_ATTRIBUTE"; //$NON-NLS-1$
    public static final String IS_CUSTOM_MEMBER_ATTR_STR = "ISCUSTOMMEMBER_ATTRIBUTE"; //$NON-NLS-1$
    public static final String VALUE_LINEAGE_ATTR_STR = "VALUE_LINEAGE_ATTRIBUTE"; //$NON-NLS-1$

    /**
     * The provider is needed later by generateID and the visitors to check the server version and
     * metadata format and to reach the cube upgrade info. ownerName seeds the owner used by the
     * owner-based IDs.
     */
    public Mdm9iNamingConvention(String ownerName, MdmMetadataProvider mmp) {
        m_OwnerName = ownerName;
        m_MetadataProvider = mmp;
    }

    public String getOwnerName() {
        return m_OwnerName;
    }

    /**
     * Static, so it can find an object's owner without an instance. generateID uses it to pick the
     * owner before a visit.
     */
    public static String getOwnerName(
        MdmMetadataProvider metadataProvider,
        MdmObject object) {
        String result = null;
        // Non-11g metadata has no owner object to read, so the owner is taken from component 0 of
        // the object's own ID, counted after any namespace.
        if (!metadataProvider.getDataProvider().read11gMetadata()) {
            result =
                getIDComponent(
                    object.getID(),
                    0);
        } else {
            // 11g metadata keeps the owner in the object's owner.
            result = object.getOwner().getName();
        }
        return result;
    }

    /**
     * Only generateID(MdmObject) calls this, to swap the owner around a visit and restore it
     * afterwards.
     */
    private void setOwnerName(String ownerName) {
        m_OwnerName = ownerName;
    }

    public String generateSchemaID(String schemaName) {
        return generateSchemaID(schemaName, false);
    }

    /**
     * The schema visitors pass true, which gives "C_" plus the name, e.g. "C_SALES". The public
     * overload passes false, which returns the name unchanged.
     */
    private String generateSchemaID(String schemaName, boolean addPrefix) {
        StringBuffer buff = new StringBuffer();
        if (addPrefix) {
            buff.append(SCHEMA_PREFIX);
        }
        buff.append(schemaName);
        return buff.toString();
    }

    private String generateRootSchemaID() {
        return "RootSchema"; //$NON-NLS-1$
    }

    /**
     * The current owner is placed between the prefix and the name: with owner "SALES" and
     * dimension "TIME" the result is "D_SALES.TIME".
     */
    public String generatePrimaryDimensionID(String dimensionName) {
        StringBuffer buff = new StringBuffer();
        buff.append(DIMENSION_PREFIX);
        buff.append(getOwnerName());
        buff.append(".");
        buff.append(dimensionName);
        return buff.toString();
    }

    public String generateHierarchyID(
        MdmPrimaryDimension parent,
        String hierarchyName) {
        String parentID = parent.getID();
        return generateHierarchyID(parentID, hierarchyName);
    }

    /**
     * For example, parent "D_SALES.TIME" and hierarchy "CAL" give "D_SALES.TIME.CAL".
     */
    private String generateHierarchyID(String parentID, String hierarchyName) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(hierarchyName);
        return buff.toString();
    }

    public String generateLevelID(MdmLevelHierarchy parent, String levelName) {
        String parentID = parent.getID();
        return generateLevelID(parentID, levelName);
    }

    /**
     * Inserts the "L" component between parent and name, so parent "D_SALES.TIME.CAL" and level
     * "MONTH" give "D_SALES.TIME.CAL.L.MONTH".
     */
    private String generateLevelID(String parentID, String levelName) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(LEVEL_COMPONENT);
        buff.append(".");
        buff.append(levelName);
        return buff.toString();
    }

    public String generateAttributeID(
        MdmPrimaryDimension parent,
        String attributeName) {
        String parentID = parent.getID();
        return generateAttributeID(parentID, attributeName);
    }

    /**
     * Parent dimension ID, ".", then attribute name, e.g. "D_SALES.TIME.COLOR".
     */
    private String generateAttributeID(String parentID, String attributeName) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(attributeName);
        return buff.toString();
    }

    /**
     * Maps a derived attribute's display name, such as "Parent" or "LevelDepth", to its fixed ID
     * component. A name outside this list leaves id null, and StringBuffer.append then writes the
     * text "null" in its place.
     */
    public String generateDerivedAttributeID(
        MdmPrimaryDimension parent,
        String attributeName) {
        String id = null;
        if ("Parent".equals(attributeName)) {
            id = PARENT_ATTR_STR;
        } else if ("Ancestors".equals(attributeName)) {
            id = ANCESTORS_ATTR_STR;
        } else if ("Level".equals(attributeName)) {
            id = LEVEL_ATTR_STR;
        } else if ("LevelDepth".equals(attributeName)) {
            id = LEVEL_DEPTH_ATTR_STR;
        } else if ("LocalValue".equals(attributeName)) {
            id = LOCAL_VALUE_ATTR_STR;
        } else if ("Hierarchy".equals(attributeName)) {
            id = HIERARCHY_ATTR_STR;
        } else if ("IsCustomMember".equals(attributeName)) {
            id = IS_CUSTOM_MEMBER_ATTR_STR;
        } else if ("ValueLineage".equals(attributeName)) {
            id = VALUE_LINEAGE_ATTR_STR;
        }
        String parentID = parent.getID();
        // Both this path and the visitor path put a "." before the derived ID, e.g.
        // "D_SALES.TIME.PARENT_ATTRIBUTE".
        return generateDerivedAttributeID(parentID, id, false);
    }

    /**
     * When noSeparator is true, the parent ID and the component are joined directly with no "."
     * between them. Both callers in this class pass false.
     */
    private String generateDerivedAttributeID(
        String parentID,
        String id,
        boolean noSeparator) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        if (!noSeparator) {
            buff.append(".");
        }
        buff.append(id);
        return buff.toString();
    }

    /**
     * Uses the partitioned cube's name when it has one and falls back to its ID when getCubeName
     * returns null. For example, cube name "UNITS" and measure "PROFIT" give "UNITS.PROFIT".
     */
    public String generateMeasureID(MtmPartitionedCube parent, String measureName) {
        String parentID = parent.getCubeName();
        if (null == parentID) {
            parentID = parent.getID();
        }
        return generateMeasureID(parentID, measureName);
    }

    private String generateMeasureID(String parentID, String measureName) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(measureName);
        return buff.toString();
    }

    /**
     * With owner "SALES" and cube "UNITS" this gives "M_SALES.UNITS". visitMdmMeasure then appends
     * "." and the measure name.
     */
    private String generateCubeID(String cubeName) {
        StringBuffer buff = new StringBuffer();
        buff.append(MEASURE_PREFIX);
        buff.append(getOwnerName());
        buff.append(".");
        buff.append(cubeName);
        return buff.toString();
    }

    /**
     * Passes (false, false), so the result is the owner, ".", then "MEASUREDIMENSION", e.g.
     * "SALES.MEASUREDIMENSION".
     */
    public String generateMeasureDimensionID() {
        return generateMeasureDimensionID(false, false);
    }

    /**
     * addDimensionPrefix adds "D_", !isParent adds the owner, and a "." follows either one. With
     * owner "SALES": (false, false) gives "SALES.MEASUREDIMENSION", (true, true) gives
     * "D_.MEASUREDIMENSION" and (false, true) gives "MEASUREDIMENSION".
     */
    private String generateMeasureDimensionID(boolean addDimensionPrefix, boolean isParent) {
        StringBuffer buff = new StringBuffer();
        boolean dotNeeded = false;
        if (addDimensionPrefix) {
            buff.append(DIMENSION_PREFIX);
            dotNeeded = true;
        }
        if (!isParent) {
            buff.append(getOwnerName());
            dotNeeded = true;
        }
        if (dotNeeded) {
            buff.append(".");
        }
        buff.append(MEASURE_DIMENSION_ID);
        return buff.toString();
    }

    /**
     * Appends ".CLONE." and the shared counter to the object's ID. Two clones of "D_SALES.TIME"
     * therefore get different suffixes, even when they come from different instances.
     */
    public String generateCloneID(MdmObject mdmObject) {
        StringBuffer sb = new StringBuffer();
        sb.append(mdmObject.getID());
        sb.append(".");
        sb.append("CLONE"); //$NON-NLS-1$
        sb.append(".");
        sb.append(CLONE_COUNT++);
        return sb.toString();
    }

    public String generateDimensionCalculationModelID(
        MdmPrimaryDimension parent,
        String model) {
        String parentID = parent.getID();
        return generateDimensionCalculationModelID(parentID, model);
    }

    /**
     * For example, parent "D_SALES.TIME" with "DataType!String" gives
     * "D_SALES.TIME.CALCMODEL.DataType!String".
     */
    private String generateDimensionCalculationModelID(
        String parentID,
        String model) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(CALCMODEL_COMPONENT);
        buff.append(".");
        buff.append(model);
        return buff.toString();
    }

    public String generateAttributeModelID(MdmAttribute parent) {
        String parentID = parent.getID();
        return generateAttributeModelID(parentID);
    }

    /**
     * Appends ".MODEL", so attribute "D_SALES.TIME.COLOR" becomes "D_SALES.TIME.COLOR.MODEL".
     */
    private String generateAttributeModelID(String parentID) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(MODEL_COMPONENT);
        return buff.toString();
    }

    public String generateMeasureModelID(MdmMeasure mdmMeasure) {
        String parentID = mdmMeasure.getID();
        return generateMeasureModelID(parentID);
    }

    /**
     * Same shape as the attribute model ID: the measure's ID followed by ".MODEL".
     */
    private String generateMeasureModelID(String parentID) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(MODEL_COMPONENT);
        return buff.toString();
    }

    public String generateCustomMemberID(MdmLevel parent, String memberName) {
        String parentID = parent.getID();
        return generateCustomMemberID(parentID, memberName);
    }

    public String generateCustomMemberID(
        MdmValueHierarchy parent,
        String memberName) {
        String parentID = parent.getID();
        return generateCustomMemberID(parentID, memberName);
    }

    /**
     * Shared by the level and value hierarchy overloads: parent ID, ".", then member name.
     */
    private String generateCustomMemberID(String parentID, String memberName) {
        StringBuffer buff = new StringBuffer();
        buff.append(parentID);
        buff.append(".");
        buff.append(memberName);
        return buff.toString();
    }

    /**
     * The result does not depend on the parent dimension. It is always "CUSTOM_MEASURES." plus the
     * name, e.g. "CUSTOM_MEASURES.PROFIT".
     */
    public String generateCustomMeasureID(
        MdmMeasureDimension parent,
        String measureName) {
        StringBuffer buff = new StringBuffer();
        buff.append("CUSTOM_MEASURES"); //$NON-NLS-1$
        buff.append(".");
        buff.append(measureName);
        return buff.toString();
    }

    public final String generateID(MdmObject object) {
        String result = null;
        if (!getMdmMetadataProvider().getDataProvider().isServerVersionLaterThan(
            new int[] {
                11,
                0,
            0,
            0 })) {
            // Servers not later than 11.0.0.0 use the object's own ID.
            result = object.getID();
        } else {
            String owner = getOwnerName(getMdmMetadataProvider(), object);
            String saveOwner = getOwnerName();
            setOwnerName(owner);
            // A null context marks a top-level visit. visitMdmMeasureDimension checks the context
            // to decide whether to add the "D_" prefix.
            result = generateID(object, null);
            setOwnerName(saveOwner);
        }
        return result;
    }

    /**
     * acceptVisitor dispatches to the visit method that matches the object's type and passes the
     * context along. Its result is cast to String.
     */
    private String generateID(MdmObject object, Object context) {
        return (String)object.acceptVisitor(this, context);
    }

    /**
     * Returns the pre-upgrade name recorded by CubeUpgradeInfoSelector when one exists, and
     * otherwise the object's current name. Regenerated IDs therefore keep the names the objects
     * had before the upgrade.
     */
    private String getObjectName(MdmObject object, Object context) {
        String oldName =
            getCubeUpgradeInfoSelector().getOldName(object);
        if (null != oldName) {
            return oldName;
        } else {
            return object.getName();
        }
    }

    private CubeUpgradeInfoSelector getCubeUpgradeInfoSelector() {
        return CubeUpgradeInfoSelector.getInstance(getMdmMetadataProvider());
    }

    /**
     * OBJECT visitors
     */
    public Object visitMdmObject(MdmObject object, Object context) {
        // Fallback for object types with no specific visitor: the generated ID is null.
        return null;
    }

    public Object visitMdmOrganizationalSchema(
        MdmOrganizationalSchema schema,
        Object context) {
        return generateSchemaID(getObjectName(schema, context), true);
    }

    public Object visitMdmRootSchema(MdmRootSchema rootSchema, Object context) {
        return generateRootSchemaID();
    }

    /**
     * A schema named "RootSchema" gets the fixed root ID instead of "C_RootSchema". Every other
     * schema becomes "C_" plus its name, or its old name.
     */
    public Object visitMdmSchema(MdmSchema schema, Object context) {
        if (schema.getName().equals("RootSchema")) {
            return generateRootSchemaID();
        } else {
            return generateSchemaID(getObjectName(schema, context), true);
        }
    }

    /**
     * When reached through generateID(MdmObject), the owner used here is the visited object's
     * owner, not the one given to the constructor.
     */
    public Object visitMdmPrimaryDimension(
        MdmPrimaryDimension primaryDimension,
        Object context) {
        String primDimName = getObjectName(primaryDimension, context);
        return generatePrimaryDimensionID(primDimName);
    }

    /**
     * isParent is true, so the owner is never included. Under a hierarchy the result is
     * "D_.MEASUREDIMENSION"; in any other context it is "MEASUREDIMENSION".
     */
    public Object visitMdmMeasureDimension(
        MdmMeasureDimension measureDimension,
        Object context) {
        // Visited from a hierarchy, the ID gets the dimension prefix;
        // otherwise it is just the measure dimension ID.
        return generateMeasureDimensionID(context instanceof MdmHierarchy, true);
    }

    /**
     * Passes the hierarchy itself as context to the parent's visit, so a measure dimension parent
     * gets its "D_." form. Dimension "D_SALES.TIME" with hierarchy "CAL" gives "D_SALES.TIME.CAL".
     */
    public Object visitMdmHierarchy(MdmHierarchy hier, Object context) {
        MdmObject parent = hier.getPrimaryDimension();
        String hierName = getObjectName(hier, context);
        return generateHierarchyID(generateID(parent, hier), hierName);
    }

    /**
     * Builds the level hierarchy's ID first, then adds ".L." and the level name.
     */
    public Object visitMdmHierarchyLevel(
        MdmHierarchyLevel hierLevel,
        Object context) {
        MdmObject parent = hierLevel.getLevelHierarchy();
        String name = getObjectName(hierLevel, context);
        return generateLevelID(generateID(parent, null), name);
    }

    /**
     * For non-11g metadata a base attribute is first matched against the dimension's built-in
     * derived attributes, and falls back to the plain attribute ID if none matches. For 11g
     * metadata it goes straight to the plain attribute ID.
     */
    public Object visitMdmBaseAttribute(
        MdmBaseAttribute attr,
        Object context) {
        if (!getMdmMetadataProvider().getDataProvider().read11gMetadata()) {
            return visitMdmDerivedAttribute(attr, context);
        } else {
            return visitMdmAttribute(attr, context);
        }
    }

    /**
     * Parent dimension ID, ".", then the attribute name, e.g. "D_SALES.TIME.COLOR".
     */
    public Object visitMdmAttribute(MdmAttribute attr, Object context) {
        MdmObject parent = attr.getPrimaryDimension();
        String name = getObjectName(attr, context);
        return generateAttributeID(generateID(parent, null), name);
    }

    public Object visitMdmDerivedAttribute(
        MdmDerivedAttribute derivedAttr,
        Object context) {
        // The cast selects the private MdmAttribute overload rather than calling this method
        // again.
        return visitMdmDerivedAttribute((MdmAttribute)derivedAttr, context);
    }

    public Object visitMdmMultiValuedDerivedAttribute(
        MdmMultiValuedDerivedAttribute mvDerivedAttr,
        Object context) {
        return visitMdmDerivedAttribute(mvDerivedAttr, context);
    }

    /**
     * Compares the attribute by identity (==) with each of the dimension's built-in derived
     * attributes, and the first match picks the fixed ID component. No match gives the regular
     * attribute ID.
     */
    private Object visitMdmDerivedAttribute(
        MdmAttribute derivedAttr,
        Object context) {
        MdmPrimaryDimension parent = derivedAttr.getPrimaryDimension();
        String attrName = null;
        if (parent.getParentAttribute() == derivedAttr) {
            attrName = PARENT_ATTR_STR;
        } else if (parent.getLevelAttribute() == derivedAttr) {
            attrName = LEVEL_ATTR_STR;
        } else if (parent.getLevelDepthAttribute() == derivedAttr) {
            attrName = LEVEL_DEPTH_ATTR_STR;
        } else if (parent.getLocalValueAttribute() == derivedAttr) {
            attrName = LOCAL_VALUE_ATTR_STR;
        } else if (parent.getHierarchyAttribute() == derivedAttr) {
            attrName = HIERARCHY_ATTR_STR;
        } else if (parent.getIsCustomMemberAttribute() == derivedAttr) {
            attrName = IS_CUSTOM_MEMBER_ATTR_STR;
        } else if (parent.getValueLineageAttribute() == derivedAttr) {
            attrName = VALUE_LINEAGE_ATTR_STR;
        } else if (parent.getAncestorsAttribute() == derivedAttr) {
            attrName = ANCESTORS_ATTR_STR;
        } else {
            // Any other attribute gets the regular attribute ID.
            return visitMdmAttribute(derivedAttr, context);
        }
        // Joined with a ".", as generateDerivedAttributeID(MdmPrimaryDimension, String) does, so
        // parent "D_SALES.TIME" gives "D_SALES.TIME.PARENT_ATTRIBUTE".
        return generateDerivedAttributeID(generateID(parent, null), attrName, false);
    }

    /**
     * Picks the data-type component by identity against the dimension's typed calculation models.
     * Only a measure dimension can match the Value model. An unmatched model is passed to the
     * superclass visitor, and that result is returned as is.
     */
    public Object visitMdmDimensionCalculationModel(
        MdmDimensionCalculationModel calculationModel,
        Object context) {
        MdmPrimaryDimension mdmDimension =
            calculationModel.getMdmDimension();
        MdmObject parent = mdmDimension;
        String name = null;
        if (mdmDimension.getBooleanCalcModel() == calculationModel) {
            name = BOOLEAN_COMPONENT;
        } else if (mdmDimension.getStringCalcModel() == calculationModel) {
            name = STRING_COMPONENT;
        } else if (mdmDimension.getDateCalcModel() == calculationModel) {
            name = DATE_COMPONENT;
        } else if (mdmDimension.getNumberCalcModel() == calculationModel) {
            name = NUMBER_COMPONENT;
        } else if (mdmDimension instanceof MdmMeasureDimension
            && ((MdmMeasureDimension)mdmDimension).getValueCalcModel()
                == calculationModel) {
            name = VALUE_COMPONENT;
        } else {
            return super.visitMdmDimensionCalculationModel(
                calculationModel,
                context);
        }
        // For example, the string model of "D_SALES.TIME" gives
        // "D_SALES.TIME.CALCMODEL.DataType!String".
        return generateDimensionCalculationModelID(generateID(parent, null), name);
    }

    public Object visitMdmAttributeModel(
        MdmAttributeModel attrModel,
        Object context) {
        MdmAttribute mdmAttr = attrModel.getMdmAttribute();
        // The attribute's generated ID plus ".MODEL".
        return generateAttributeModelID(generateID(mdmAttr, null));
    }

    /**
     * Builds "M_", the owner, ".", the cube name, then "." and the measure name. Owner "SALES",
     * cube "UNITS" and measure "PROFIT" give "M_SALES.UNITS.PROFIT".
     */
    public Object visitMdmMeasure(MdmMeasure measure, Object context) {
        MdmCube cube = measure.getCube();
        String cubeName = null;
        // A measure with no cube takes the cube name from component 1 of its own ID. An old cube
        // name recorded for the current owner then replaces that name.
        if (null == cube) {
            // Without a cube, take the cube name from the measure's ID.
            cubeName =
                getIDComponent(
                    measure.getID(),
                    1);
            // Prefer the cube's old name if it was renamed on upgrade.
            String oldCubeName =
                getCubeUpgradeInfoSelector().getOldCubeName(getOwnerName(), cubeName);
            if (null != oldCubeName) {
                cubeName = oldCubeName;
            }
        } else {
            // A null context is passed because the cube name does not depend on how the measure
            // was reached.
            cubeName = getObjectName(cube, null);
        }
        return generateMeasureID(
            generateCubeID(cubeName),
            getObjectName(measure, context));
    }

    public Object visitMdmMeasureModel(
        MdmMeasureModel measureModel,
        Object context) {
        // The measure's generated ID plus ".MODEL".
        return generateMeasureModelID(generateID(measureModel.getMdmMeasure(), null));
    }

    private MdmMetadataProvider getMdmMetadataProvider() {
        return m_MetadataProvider;
    }

    /**
     * Components are counted from 0 after any namespace. When the parsed ID has a namespace the
     * index is shifted by one, so callers never have to count it.
     */
    private static String getIDComponent(String id, int component) {
        Identifier idObject = Identifier.parseID(id);
        if (idObject.hasNamespace()) {
            // To account for namespace...
            component++;
        }
        return idObject.getComponent(component);
    }
}
