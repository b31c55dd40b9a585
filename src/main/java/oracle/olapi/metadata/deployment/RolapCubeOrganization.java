package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * @persistent
 * ENTITY The organization of a cube whose data is kept in relational
 * tables, summarized through materialized views.
 */
public class RolapCubeOrganization extends CubeOrganization {

    /**
     * Only the MV options are added; AW tags such as AW_REF do not resolve for this class.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.MV_CREATION_OPTIONS
    };

    /**
     * Used by the XML reader; properties are filled in as the XML is read.
     */
    RolapCubeOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create the ROLAP organization of a cube.
     * @param id unique id
     * @param name name of the organization
     * @param status holds object management state
     * @param cube the cube to organize
     */
    public RolapCubeOrganization(String id, String name, short status, BaseMetadataObject cube) {
        // The base constructor runs first, so the name is set after the organization is bound to
        // its cube.
        super(id, status, cube);
        DeploymentXMLTags.NAME.initializeProperty(this, name, status);
    }

    /**
     * The name is private, so it is not written: the ID read from XML is built
     * from "$ROLAP_ORGANIZATION", the name every ROLAP organization of a cube has.
     * @see BaseMetadataObject#generateIDFromXML
     */
    public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                           String ownerName, String namespace, MetadataXMLReader reader)
                throws SAXException {
        // The name argument is ignored; "$ROLAP_ORGANIZATION" differs from the AW form, so the two
        // kinds of organization get different IDs.
        return BaseMetadataObject.generateIDFromXML(container, tag, "$ROLAP_ORGANIZATION", ownerName, namespace, reader);
    }

    /**
     * @return {@link DeploymentXMLTags#ROLAP_CUBE_ORGANIZATION_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.ROLAP_CUBE_ORGANIZATION_TAG;
    }

    /**
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }
}
