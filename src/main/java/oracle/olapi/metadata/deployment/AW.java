package oracle.olapi.metadata.deployment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;

/**
 * @persistent
 * ENTITY An Analytic Workspace (AW): the physical container in which cubes
 * and dimensions with an AW organization keep their data.
 */
public class AW extends BaseMetadataObject {

    /**
     * The tags AW adds itself; any other property name falls back to the base tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.NAME, DeploymentXMLTags.OWNER, DeploymentXMLTags.ORGANIZATIONAL_SCHEMAS
    };

    /**
     * Package-private constructor for the XML reader; the id, name and owner
     * are filled in as the XML is read.
     */
    AW(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * @return {@link DeploymentXMLTags#AW_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.AW_TAG;
    }

    /**
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        // Own tags are looked up first, so they take precedence over a base tag of the same name
        // and version.
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }

    /**
     * An AW is a top-level object, owned by its schema.
     * @return null
     */
    public static XMLTag classGetContainedByPropertyTag() {
        return null;
    }

    /**
     * @return the schema that owns this AW
     */
    public MdmSchema getOwner() {
        // The cast assumes the OWNER property holds an MdmSchema.
        return (MdmSchema) getPropertyObjectValue(DeploymentXMLTags.OWNER);
    }

    /**
     * Gets the cubes deployed in this AW: those whose organization is an
     * AWCubeOrganization in this AW.
     * @return list of MdmCube, in the order of their IDs
     */
    public List getCubes() {
        // The list is built fresh on every call by scanning every registered object, so its cost
        // grows with the whole provider, not with the AW.
        List cubes = new ArrayList();
        for (Iterator it = getBaseMetadataProvider().getRegisteredObjects().iterator(); it.hasNext();) {
            Object obj = it.next();
            // Objects the current transaction cannot see (e.g. made in a sibling transaction) are
            // skipped.
            if (obj instanceof MdmCube && ((MdmCube) obj).hasState()
                && ((MdmCube) obj).getOrganization() instanceof AWCubeOrganization
                && this == ((AWCubeOrganization) ((MdmCube) obj).getOrganization()).getAW())
                cubes.add(obj);
        }
        return sortByID(cubes);
    }

    /**
     * Gets the dimensions deployed in this AW: those whose organization is an
     * AWPrimaryDimensionOrganization in this AW.
     * @return list of MdmPrimaryDimension, in the order of their IDs
     */
    public List getDimensions() {
        List dims = new ArrayList();
        for (Iterator it = getBaseMetadataProvider().getRegisteredObjects().iterator(); it.hasNext();) {
            Object obj = it.next();
            // Same rule as getCubes: objects without state are skipped, and only an organization
            // holding this very AW instance counts, compared with == rather than equals.
            if (obj instanceof MdmPrimaryDimension && ((MdmPrimaryDimension) obj).hasState()
                && ((MdmPrimaryDimension) obj).getOrganization() instanceof AWPrimaryDimensionOrganization
                && this == ((AWPrimaryDimensionOrganization) ((MdmPrimaryDimension) obj).getOrganization()).getAW())
                dims.add(obj);
        }
        return sortByID(dims);
    }

    /**
     * @return the organizational schemas (MdmOrganizationalSchema) of this AW
     */
    public List getOrganizationalSchemas() {
        return getPropertyListValues(DeploymentXMLTags.ORGANIZATIONAL_SCHEMAS);
    }

    // The registry keeps no order, so the objects are sorted to give the same list (and the same
    // exported XML) every time.
    private static List sortByID(List objects) {
        // The list is sorted in place and the same list is returned.
        Collections.sort(objects, new Comparator() {
            public int compare(Object a, Object b) {
                // Every element must be a BaseMetadataObject with a non-null ID, or the sort
                // throws.
                return ((BaseMetadataObject) a).getID().compareTo(((BaseMetadataObject) b).getID());
            }
        });
        return objects;
    }
}
