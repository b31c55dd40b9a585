package oracle.olapi.metadata.deployment;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * @persistent
 * ENTITY This entity defines information needed to map a cube 
 * to a physical container of data. It does not contain physical 
 * information.
 * 
 */
public abstract class CubeOrganization extends BaseMetadataObject {
    /**
     * Package-private constructor taking only the provider, leaving the id, status and parent to
     * the base class.
     */
    CubeOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create a new CubeOrganization object
     * @param id unique id
     * @param status holds object management state
     * @param container The parent for this MetadataObject.
     */
    public CubeOrganization(String id, short status, BaseMetadataObject container) {
        // The provider is taken from the container, so container must not be null.
        super(container.getBaseMetadataProvider(), id, status, container);
    }


    //
    // Service Provider: Base Implementation
    //

    /**
     * Find the proper tag to parse the contents of a tag contained by this
     * object.
     *
     * @param name The name of the tag
     * @param version The XML format version of the document
     *
     * @return The tag instance that will handle the named tag. If the name
     * does not refer to valid content of this type, this method should
     * return null.
     *
     * @see MetadataXMLReader
     */
    protected XMLTag getPropertyXMLTag(
        String name,
        String version) {

        // SPARSE_DIMENSION is the only tag this class recognises itself; anything else is resolved
        // by the base class.
        if(DeploymentXMLTags.SPARSE_DIMENSION.matches(name, version)) {
            return DeploymentXMLTags.SPARSE_DIMENSION;
        }

        return super.getPropertyXMLTag(name, version);
    }

    /**
     * @return true, private names are generated for this type.
     */
    public static final boolean classHasPrivateName() { return true; }


    //
    // Interface: Public
    //

    /**
     * Set cube.
     * @param cube cube to organize
     */
    public void setCube(MdmCube cube) {
        // The organized cube occupies the contained-by slot, so setting it replaces whatever
        // container was there before.
        setContainedByObject(cube);
    }

    /**
     * Get cube.
     * @return cube
     */
    public final MdmCube getCube() {
        // The cast fails with ClassCastException if the container is not an MdmCube.
        return (MdmCube)getContainedByObject();
    }

    /**
     * Get sparse dimensions for this cube. 
     * @return sparse dimensions of this cube
     */
    public final List getSparseDimensions() {
        // Sparse dimensions are kept as a list property under SPARSE_DIMENSION, the same tag used
        // by the add, remove and clear methods below.
        return getPropertyListValues(DeploymentXMLTags.SPARSE_DIMENSION);
    }
    
    /**
     * Remove a sparse dimensionality from this Cube
     * @param dimensionality MdmDimensionality
     */
    public final void removeSparseDimension(MdmDimensionality dimensionality) {
        removeFromListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimensionality);
    }
    
    /**
     * Add a sparse dimension to this cube.
     * @param dimensionality the dimension that is sparse
     */
    public final void addSparseDimension(MdmDimensionality dimensionality) {
        addToListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimensionality);
    }
    
    /**
     * Clears the sparse dimensions
     */
    public final void clearSparseDimensions(){
        clearListProperty(DeploymentXMLTags.SPARSE_DIMENSION);        
    }
    
}
