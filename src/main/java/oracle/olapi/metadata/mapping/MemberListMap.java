package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * Maps the members of a dimension, or of one of its levels, onto the
 * relational data they are loaded from. It has the fixed name "MAP".
 */
public class MemberListMap extends ObjectMap {
    MemberListMap(MdmMetadataProvider provider) {
        super(provider);
    }

    /**
     * Creates the map of a dimension or level, as findOrCreate does.
     */
    MemberListMap(String id, String name, short persistenceType, BaseMetadataObject owner) {
        // The name argument is not stored; the map has only its fixed name.
        super(owner.getBaseMetadataProvider(), id, persistenceType, owner);
    }

    protected XMLTag getXMLTag() {
        return MappingXMLTags.MEMBER_LIST_MAP_TAG;
    }

    /**
     * The name is not written, so the ID read from XML is built from
     * {@link #FIXED_NAME}, as it is when the map is created.
     *
     * @see BaseMetadataObject#generateIDFromXML
     */
    public static String generateIDFromXML(BaseMetadataObject container, XMLTag tag, String name,
                                           String ownerName, String namespace, MetadataXMLReader reader)
            throws SAXException {
        // The name read from XML is ignored and FIXED_NAME is used, so the ID read back equals the
        // one made at creation.
        return BaseMetadataObject.generateIDFromXML(container, tag, FIXED_NAME, ownerName, namespace, reader);
    }
}
