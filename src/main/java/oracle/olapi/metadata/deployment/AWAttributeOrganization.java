package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * @persistent
 * ENTITY The persistence information for an attribute in an Analytic Workspace (AW).
 * <p>
 *
 * An AWAttributeOrganization describes how an attribute is stored in an
 * Analytic Workspace.
 *
 */
public final class AWAttributeOrganization extends BaseMetadataObject {

    /**
     * Package-private constructor that only takes the provider; the id, status and parent are left
     * to the base class, so it suits building an instance before its properties are filled in.
     */
    AWAttributeOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }
    
    /**
     * Create organization for an attribute in an AW.
     * 
     * @param id unique id
     * @param status holds object management state
     * @param dimorg The parent for this MetadataObject.
     */
    public AWAttributeOrganization(String id, short status, 
        BaseMetadataObject dimorg) {
        // The provider comes from the parent, so dimorg must not be null or this throws before any
        // state is set.
        super(dimorg.getBaseMetadataProvider(), id, status, dimorg);
    }

    /**
     * @return {@link DeploymentXMLTags#AW_ATTRIBUTE_ORGANIZATION_TAG} xml tag for this
     * instance.
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.AW_ATTRIBUTE_ORGANIZATION_TAG;
    }
    
    /**
     * @return xml tag that matches the name and version
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(
        String name, 
        String version) {
        // Local tags are checked before the base class, so a local tag with the same name as an
        // inherited one takes precedence.
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }
    
    final void setAWDimensionOrganization(
        AWPrimaryDimensionOrganization dimorg) {
       // The containing dimension organization is held as the contained-by object, which is the
       // same slot getAWDimensionOrganization casts back.
       setContainedByObject(dimorg);
    }

    final void setAttribute(MdmBaseAttribute attr) {
        // The attribute is kept as an object reference under ATTRIBUTE_REF, the same tag
        // classGetObjRefIDAttribute reports as the reference id attribute.
        setPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE_REF, attr);
    }

    /**
     * Determines if index should be created on this attribute.
     *
     * @return true, the attribute should have an index.
     */
    public final boolean createAttributeIndex() {
        return getPropertyBooleanValue(DeploymentXMLTags.CREATE_INDEX);
    }

    /**
     * Set the store index state.
     *
     * @param value If true, the attribute should have an index.
     * @see #createAttributeIndex() for more info.
     */
    public final void setCreateAttributeIndex(boolean value) {
        setPropertyBooleanValue(DeploymentXMLTags.CREATE_INDEX, value);
    }

    /**
     * @return the primary dimension organization that contains this
     * object.
     */
    public final AWPrimaryDimensionOrganization getAWDimensionOrganization() {
        // The cast assumes only setAWDimensionOrganization filled the container slot; any other
        // container type throws ClassCastException here.
        return (AWPrimaryDimensionOrganization)getContainedByObject();
    }

    /**
     * Each Attribute Organization is associated with an
     * MdmBaseAttribute in the data model. This method
     * returns that attribute.
     * @return mdmBaseAttribute MdmBaseAttribute in the data model.
     */
    public final MdmBaseAttribute getAttribute() {
        return (MdmBaseAttribute)getPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE_REF);
    }

    /**
     * Returns the AWAttributeOrganization name.
     * @return The name of the AWAttributeOrganization. Same as Name of 
     * BaseAttribute of the AWAttributeOrganization. 
     */
    public String getName() {
        // The name is derived rather than stored, so this throws NullPointerException while no
        // attribute has been set.
        return getAttribute().getName();
    }

    /**
     * Attribute's object name in the analytic workspace.
     *
     * @return Object name for this attribute.
     */
    public final String getAWObjectName() {
        return getPropertyStringValue(DeploymentXMLTags.AW_OBJECT_NAME);
    }


    /**
     * Gets the attribute dimension name.
     * Attribute's dimension object name in the AW.
     *
     * @returns The value or null if unset.
     */
    public final String getAttributeDimensionName() {
        return getPropertyStringValue(DeploymentXMLTags.AW_ATTRIBUTE_DIMENSION_NAME);
    }
    
    /**
     * Returns the name of the unique key relation for the attribute.
     * Attribute's unique key relation name in the AW.
     * 
     * @return The value or null if unset.
     */
    public final String getUniqueKeyRelationName() {
        return getPropertyStringValue(DeploymentXMLTags.AW_UNIQUE_KEY_RELATION_NAME);
    }    

    /**
     * Returns the name of the hierarchy unique key relation for the attribute.
     * Attribute's hierarchy unique key relation name in the AW.
     * 
     * @return The value or null if unset.
     */
    public final String getHierarchyUniqueKeyRelationName() {
        return getPropertyStringValue(DeploymentXMLTags.AW_HIER_UNIQUE_KEY_RELATION_NAME);
    }

    /**
     * Gets the attribute stored variable name.
     * Attribute's stored variable, used to store the attribute's value.
     * 
     * @returns The value or null if unset.
     */
    public final String getStoredVariableName() {
        return getPropertyStringValue(DeploymentXMLTags.AW_STORED_VARIABLE_NAME);
    }

    /**
     * This class does have private names.
     * @return true
     */
    public static final boolean classHasPrivateName() {
        return true;
    }

    /**
     * Tells the framework which property tag holds the reference that identifies this object; it
     * must stay in step with setAttribute and getAttribute.
     */
    public static final XMLTag classGetObjRefIDAttribute() {
        return DeploymentXMLTags.ATTRIBUTE_REF;
    }

    /**
     * Every property this class reads or writes must be listed here, or getPropertyXMLTag falls
     * through to the base class and the tag may not be recognised when parsing.
     */
    private static final XMLTag[] LOCAL_TAGS= new XMLTag[] {
        DeploymentXMLTags.CREATE_INDEX,
        DeploymentXMLTags.ATTRIBUTE_REF,
        DeploymentXMLTags.AW_OBJECT_NAME,
        DeploymentXMLTags.AW_ATTRIBUTE_DIMENSION_NAME,
        DeploymentXMLTags.AW_UNIQUE_KEY_RELATION_NAME,
        DeploymentXMLTags.AW_HIER_UNIQUE_KEY_RELATION_NAME,
        DeploymentXMLTags.AW_STORED_VARIABLE_NAME
    };
}
