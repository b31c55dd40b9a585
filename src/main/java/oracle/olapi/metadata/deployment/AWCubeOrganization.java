package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.SymmetricCondition;

import org.xml.sax.SAXException;

/**
 * @persistent
 * ENTITY The organization of a cube whose data is kept in an Analytic
 * Workspace (AW).
 */
public class AWCubeOrganization extends CubeOrganization {

    /**
     * Properties this class adds: the AW reference, the precompute condition and the sub-partition
     * levels; others resolve through CubeOrganization.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.AW_REF, DeploymentXMLTags.PRECOMPUTE_CONDITION,
        DeploymentXMLTags.SUB_PARTITION_LEVELS
    };

    /**
     * Used by the XML reader; properties are filled in as the XML is read.
     */
    AWCubeOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create the AW organization of a cube.
     * @param id unique id
     * @param name name of the organization
     * @param status holds object management state
     * @param cube the cube to organize
     */
    public AWCubeOrganization(String id, String name, short status, BaseMetadataObject cube) {
        // The base constructor runs first, so the name is set after the organization is bound to
        // its cube.
        super(id, status, cube);
        DeploymentXMLTags.NAME.initializeProperty(this, name, status);
    }

    /**
     * The name is private, so it is not written: the ID read from XML is built
     * from "$AW_ORGANIZATION", the name every AW organization of a cube has.
     * @see BaseMetadataObject#generateIDFromXML
     */
    public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                           String ownerName, String namespace, MetadataXMLReader reader)
                throws SAXException {
        // The name argument is ignored; every AW cube organization has the same name, so its ID
        // depends only on container, owner and namespace.
        return BaseMetadataObject.generateIDFromXML(container, tag, "$AW_ORGANIZATION", ownerName, namespace, reader);
    }

    /**
     * @return {@link DeploymentXMLTags#AW_CUBE_ORGANIZATION_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.AW_CUBE_ORGANIZATION_TAG;
    }

    /**
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }

    /**
     * @return the AW that holds the data of the cube
     */
    public final AW getAW() {
        // AW.getCubes compares this value by identity with the AW that asks.
        return (AW) getPropertyObjectValue(DeploymentXMLTags.AW_REF);
    }

    /**
     * Sets the AW that holds the data of the cube.
     * @param aw the AW
     */
    public final void setAW(AW aw) {
        // Setting a different AW moves the cube out of the old AW's getCubes list and into the new
        // one's.
        setPropertyObjectValue(DeploymentXMLTags.AW_REF, aw);
    }

    /**
     * Sets the condition that selects the cells computed ahead of queries.
     * @param condition the precompute condition, or null
     */
    public final void setPrecomputeCondition(SymmetricCondition condition) {
        setPropertyObjectValue(DeploymentXMLTags.PRECOMPUTE_CONDITION, condition);
    }
}
