package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * @persistent
 * ENTITY Defines a level of a hierarchy to be used for subpartitioning
 */
public class SecondaryPartitionLevel extends BaseMetadataObject {

    SecondaryPartitionLevel(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * The provider is taken from parent, so parent must not be null; a null name leaves the NAME
     * property unset.
     */
    public SecondaryPartitionLevel(String id, String name, short ownerStatus, BaseMetadataObject parent) {
        super(parent.getBaseMetadataProvider(), id, ownerStatus, parent);
        if (name != null) {
            // The name is set with the owner's status, so it is initialized as part of the object
            // rather than recorded as a later edit.
            DeploymentXMLTags.NAME.initializeProperty(this, name, ownerStatus);
        }
    }
    
    //
    // Service Provider: Base Implementation
    //

    /**
     * @return {@link DeploymentXMLTags#SUB_PARTITION_LEVEL_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.SUB_PARTITION_LEVEL_TAG;
    }

    /**
     * @return {@link DeploymentXMLTags#SUB_PARTITION_LEVEL_NAME} 
     * {@link DeploymentXMLTags#SUB_PARTITION_PRECOMPUTE_PERCENT} or
     * {@link DeploymentXMLTags#NAME}
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }

    final void setAWCubeOrganization(AWCubeOrganization awco) {
        // The owning cube organization occupies the contained-by slot, which getAWCubeOrganization
        // casts back.
        setContainedByObject(awco);
    }
    
    /**
     * @return the AW cube organization that contains this level
     */    
     public final AWCubeOrganization getAWCubeOrganization() {
         return (AWCubeOrganization) getContainedByObject();
     }
    /**
     * Sets the hierarchy level that this partition level will be based on.
     * @param level the hierarchy level to partition on
     */    
    public final void setLevel(MdmHierarchyLevel level){
        // The level is stored as an object reference under SUB_PARTITION_LEVEL_NAME, even though
        // the tag name suggests a name.
        setPropertyObjectValue(DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME, level);       
    }

    /**
     * Gets the hierarchy level used to partition this sub-partition.
     * @return  Hierarchy level used for partitioning.
     */
    public final MdmHierarchyLevel getLevel(){
        return (MdmHierarchyLevel)getPropertyObjectValue(DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME);
    }

    /**
     * Gets the percentage of the partition affected by this hierarchy level
     * that should be precomputed.
     * @return The percentage of the partition affected by this level that
     *          should be precomputed.
     */
    public final int getPrecomputePercent(){
        // Returns 0 when the property is unset; no range is enforced on read or write.
        return getPropertyIntegerValue(DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT, 0);
    }
    
    /**
     * Sets the percentage of the partition affected by this hierarchy level
     * that should be precomputed.
     * @param precomputePercent The percentage of the partition affected by
     *          this level that should be precomputed.
     */
    public final void setPrecomputePercent(int precomputePercent){
        // The value is stored as given, so values outside 0 to 100 are not rejected here.
        setPropertyIntegerValue(DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT, 
            precomputePercent);
    }
    
    /**
     * NAME is listed so that the name set in the constructor is also recognised as a property tag
     * when parsing.
     */
    private static final XMLTag[] LOCAL_TAGS =
    {
        DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME, DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT,
        DeploymentXMLTags.NAME
    };
}
