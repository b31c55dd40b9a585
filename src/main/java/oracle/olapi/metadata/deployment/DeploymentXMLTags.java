/*
 * Declares the XML tags of the deployment objects as static constants, grouped by the class that
 * uses them: the AW, cube and dimension organizations, attribute organizations, sub-partition
 * levels and materialized-view creation options. Each deployment class picks its own tags from
 * here into a LOCAL_TAGS array. Its getPropertyXMLTag searches that array first and falls back to
 * the superclass. Object tags map an element name to the class built for it, and contained tags
 * also name the object tag of their elements.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * The XML tags of the deployment objects. NAME, OWNER and NAMESPACE are
 * inherited, so they are the same instances as in every other tag class.
 */
public final class DeploymentXMLTags extends BaseMetadataXMLTags {
    private DeploymentXMLTags() {
    }

    // Object tags; declared before the contained-object tags that name them.
    public static final XMLTag AW_TAG = XMLTag.newObjectTag("AW", AW.class);
    /**
     * AW and ROLAP organizations get separate element names, so a reader tells the two kinds apart
     * by tag. Each class's getXMLTag returns its own tag.
     */
    public static final XMLTag AW_CUBE_ORGANIZATION_TAG =
        XMLTag.newObjectTag("AWCubeOrganization", AWCubeOrganization.class);
    public static final XMLTag ROLAP_CUBE_ORGANIZATION_TAG =
        XMLTag.newObjectTag("RolapCubeOrganization", RolapCubeOrganization.class);
    public static final XMLTag AW_PRIMARY_DIMENSION_ORGANIZATION_TAG =
        XMLTag.newObjectTag("AWPrimaryDimensionOrganization", AWPrimaryDimensionOrganization.class);
    public static final XMLTag ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG =
        XMLTag.newObjectTag("RolapPrimaryDimensionOrganization", RolapPrimaryDimensionOrganization.class);
    public static final XMLTag AW_ATTRIBUTE_ORGANIZATION_TAG =
        XMLTag.newObjectTag("AWAttributeOrganization", AWAttributeOrganization.class);
    public static final XMLTag MVCREATIONOPTIONS_TAG =
        XMLTag.newObjectTag("MVCreationOptions", MVCreationOptions.class);
    /**
     * The element is SubPartitionLevel but the class built is SecondaryPartitionLevel, so renaming
     * either side changes the XML that is read or written.
     */
    public static final XMLTag SUB_PARTITION_LEVEL_TAG =
        XMLTag.newObjectTag("SubPartitionLevel", SecondaryPartitionLevel.class);

    // AW
    public static final XMLTag ORGANIZATIONAL_SCHEMAS =
        XMLTag.newReferenceTag("OrganizationalSchemas", MdmOrganizationalSchema.class, true);

    // Organizations
    public static final XMLTag AW_REF = XMLTag.newReferenceTag("AW", AW.class, false);
    /**
     * Like OrganizationalSchemas, this reference tag passes true, and AW.getOrganizationalSchemas
     * reads that tag as a list. AW_REF passes false, and getAW reads it as one object.
     */
    public static final XMLTag SPARSE_DIMENSION =
        XMLTag.newReferenceTag("SparseDimension", MdmDimensionality.class, true);
    /**
     * Holds a SymmetricCondition, which AWCubeOrganization.setPrecomputeCondition sets.
     */
    public static final XMLTag PRECOMPUTE_CONDITION =
        XMLTag.newSyntaxTag("PrecomputeCondition", SymmetricCondition.class);
    /**
     * If this were moved above SUB_PARTITION_LEVEL_TAG, static initialization in textual order
     * would pass null as the element tag.
     */
    public static final XMLTag SUB_PARTITION_LEVELS =
        XMLTag.newContainedTag("SubPartitionLevels", SecondaryPartitionLevel.class, true, SUB_PARTITION_LEVEL_TAG);
    public static final XMLTag ATTRIBUTE_ORGANIZATIONS =
        XMLTag.newContainedTag("AttributeOrganizations", AWAttributeOrganization.class, true,
                               AW_ATTRIBUTE_ORGANIZATION_TAG);
    /**
     * Unlike the two list tags above, this passes false, so MVOptions holds a single
     * MVCreationOptions element.
     */
    public static final XMLTag MV_CREATION_OPTIONS =
        XMLTag.newContainedTag("MVOptions", MVCreationOptions.class, false, MVCREATIONOPTIONS_TAG);

    // AWAttributeOrganization
    public static final XMLTag ATTRIBUTE_REF =
        XMLTag.newReferenceTag("Attribute", MdmBaseAttribute.class, false);
    public static final XMLTag CREATE_INDEX = XMLTag.newStringTag("CreateIndex", null);
    public static final XMLTag AW_OBJECT_NAME = XMLTag.newStringTag("AWObjectName", null);
    public static final XMLTag AW_ATTRIBUTE_DIMENSION_NAME =
        XMLTag.newStringTag("AttributeDimensionName", null);
    public static final XMLTag AW_UNIQUE_KEY_RELATION_NAME =
        XMLTag.newStringTag("UniqueKeyRelationName", null);
    public static final XMLTag AW_HIER_UNIQUE_KEY_RELATION_NAME =
        XMLTag.newStringTag("HierarchyUniqueKeyRelationName", null);
    public static final XMLTag AW_STORED_VARIABLE_NAME = XMLTag.newStringTag("StoredVariableName", null);

    // SecondaryPartitionLevel
    public static final XMLTag SUB_PARTITION_LEVEL_NAME =
        XMLTag.newReferenceTag("Level", MdmHierarchyLevel.class, false);
    /**
     * The default percent is kept as the string "0", not as a number.
     */
    public static final XMLTag SUB_PARTITION_PRECOMPUTE_PERCENT = XMLTag.newStringTag("PrecomputePercent", "0");

    // MVCreationOptions
    public static final String REFRESH_TYPE_DEFAULT = "FORCE";
    public static final String REFRESH_ON_DEFAULT = "DEMAND";
    public static final XMLTag ENABLE_REWRITE_MV = XMLTag.newStringTag("EnableRewrite", null);
    /**
     * The values after the default list the allowed refresh types, and the default FORCE is among
     * them. RefreshOn likewise defaults to DEMAND, one of DEMAND and COMMIT.
     */
    public static final XMLTag REFRESH_TYPE =
        XMLTag.newStringTag("RefreshType", REFRESH_TYPE_DEFAULT, "FAST", "COMPLETE", "FORCE");
    public static final XMLTag REFRESH_ON_OPTION =
        XMLTag.newStringTag("RefreshOn", REFRESH_ON_DEFAULT, "DEMAND", "COMMIT");
    public static final XMLTag REFRESH_NEXT = XMLTag.newStringTag("RefreshNext", null);
    public static final XMLTag REFRESH_START_WITH = XMLTag.newStringTag("RefreshStartWith", null);
    public static final XMLTag USING_CONSTRAINTS_CLAUSE = XMLTag.newStringTag("UsingConstraints", null);
}
