package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * @persistent
 * ENTITY This entity defines information needed to map a dimension 
 * to a physical container of data. It does not contain physical 
 * information.
 * 
 */
public abstract class PrimaryDimensionOrganization extends BaseMetadataObject {
    /**
     * Package-private constructor taking only the provider, leaving the id, status and parent
     * unset here.
     */
    PrimaryDimensionOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create a new PrimaryDimensionOrganization object
     * @param id unique id
     * @param status holds object management state
     * @param container The parent for this MetadataObject.
     */
    public PrimaryDimensionOrganization(String id, short status, BaseMetadataObject container) {
        // The provider is taken from the container, so container must not be null.
        super(container.getBaseMetadataProvider(), id, status, container);
    }

    /**
     * Set primary dimension.
     * @param dim primary dimension to organize
     */
    public void setPrimaryDimension(MdmPrimaryDimension dim) {
        // The dimension is held as the contained-by object, so setting it replaces the current
        // container.
        setContainedByObject(dim);
    }
    
    /**
     * Get dimension.
     * @return primary dimension
     */
    public final MdmPrimaryDimension getPrimaryDimension() {
        // The cast throws ClassCastException if the container is not an MdmPrimaryDimension.
        return (MdmPrimaryDimension)getContainedByObject();
    }
    
    /**
     * @return true, private names are generated for this type.
     */
    public static final boolean classHasPrivateName() { return true; }
}
