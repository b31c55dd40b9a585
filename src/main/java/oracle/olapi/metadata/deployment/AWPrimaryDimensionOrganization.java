package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * @persistent
 * ENTITY The organization of a dimension whose members are kept in an
 * Analytic Workspace (AW).
 */
public class AWPrimaryDimensionOrganization extends PrimaryDimensionOrganization {

    /**
     * Properties this class adds: the AW reference and the attribute organizations; others resolve
     * through PrimaryDimensionOrganization.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.AW_REF, DeploymentXMLTags.ATTRIBUTE_ORGANIZATIONS
    };

    /**
     * Used by the XML reader; properties are filled in as the XML is read.
     */
    AWPrimaryDimensionOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create the AW organization of a dimension.
     * @param id unique id
     * @param name name of the organization
     * @param status holds object management state
     * @param dim the dimension to organize
     */
    public AWPrimaryDimensionOrganization(String id, String name, short status, BaseMetadataObject dim) {
        // The base constructor runs first, so the name is set after the organization is bound to
        // its dimension.
        super(id, status, dim);
        DeploymentXMLTags.NAME.initializeProperty(this, name, status);
    }

    /**
     * The name is private, so it is not written: the ID read from XML is built
     * from "$AW_ORGANIZATION", the name every AW organization of a dimension has.
     * @see BaseMetadataObject#generateIDFromXML
     */
    public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                           String ownerName, String namespace, MetadataXMLReader reader)
                throws SAXException {
        // The name argument is ignored, so the ID depends only on container, owner and namespace.
        return BaseMetadataObject.generateIDFromXML(container, tag, "$AW_ORGANIZATION", ownerName, namespace, reader);
    }

    /**
     * @return {@link DeploymentXMLTags#AW_PRIMARY_DIMENSION_ORGANIZATION_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION_TAG;
    }

    /**
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }

    /**
     * @return the AW that holds the members of the dimension
     */
    public final AW getAW() {
        // AW.getDimensions compares this value by identity with the AW that asks.
        return (AW) getPropertyObjectValue(DeploymentXMLTags.AW_REF);
    }

    /**
     * Sets the AW that holds the members of the dimension.
     * @param aw the AW
     */
    public final void setAW(AW aw) {
        // Setting a different AW moves the dimension out of the old AW's getDimensions list and
        // into the new one's.
        setPropertyObjectValue(DeploymentXMLTags.AW_REF, aw);
    }
}
