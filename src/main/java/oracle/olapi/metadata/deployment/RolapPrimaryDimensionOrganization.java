package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * @persistent
 * ENTITY The organization of a dimension whose members are read from
 * relational tables.
 */
public class RolapPrimaryDimensionOrganization extends PrimaryDimensionOrganization {

    /**
     * Used by the XML reader; properties are filled in as the XML is read.
     */
    RolapPrimaryDimensionOrganization(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }

    /**
     * Create the ROLAP organization of a dimension.
     * @param id unique id
     * @param name name of the organization
     * @param status holds object management state
     * @param dim the dimension to organize
     */
    public RolapPrimaryDimensionOrganization(String id, String name, short status, BaseMetadataObject dim) {
        // The base constructor runs first, so the name is set after the organization is bound to
        // its dimension.
        super(id, status, dim);
        DeploymentXMLTags.NAME.initializeProperty(this, name, status);
    }

    /**
     * The name is private, so it is not written: the ID read from XML is built
     * from "$ROLAP_ORGANIZATION", the name every ROLAP organization of a dimension has.
     * @see BaseMetadataObject#generateIDFromXML
     */
    public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                           String ownerName, String namespace, MetadataXMLReader reader)
                throws SAXException {
        // The name argument is ignored, so the ID depends only on container, owner and namespace.
        return BaseMetadataObject.generateIDFromXML(container, tag, "$ROLAP_ORGANIZATION", ownerName, namespace, reader);
    }

    /**
     * @return {@link DeploymentXMLTags#ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        // No getPropertyXMLTag override: it adds no properties, so every property resolves through
        // PrimaryDimensionOrganization.
        return DeploymentXMLTags.ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG;
    }
}
