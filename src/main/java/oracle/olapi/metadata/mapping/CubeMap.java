package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Maps a cube onto the relational data it is loaded from. A cube may have
 * several maps, told apart by their names ("MAP1", "MAP2", ...).
 */
public class CubeMap extends ObjectMap {
    /**
     * NAME is listed because a cube map writes its own name, unlike a MemberListMap.
     */
    private static final XMLTag LOCAL_TAGS[] = new XMLTag[] {MappingXMLTags.NAME};

    CubeMap(MdmMetadataProvider provider) {
        super(provider);
    }

    /**
     * Creates a map of a cube.
     *
     * @param name the name of the map
     * @param persistenceType holds object management state
     * @param cube the mapped cube
     */
    public CubeMap(String name, short persistenceType, MdmCube cube) {
        // The ID comes from the cube and the name, so two maps of one cube with the same name get
        // the same ID.
        this(generateID(cube, name), name, persistenceType, cube);
    }

    /**
     * Creates a map with the given ID, as findOrCreate does.
     */
    CubeMap(String id, String name, short persistenceType, BaseMetadataObject cube) {
        // The provider is taken from the cube, so map and cube share a provider.
        super(cube.getBaseMetadataProvider(), id, persistenceType, cube);
        MappingXMLTags.NAME.initializeProperty(this, name, persistenceType);
    }

    protected XMLTag getXMLTag() {
        return MappingXMLTags.CUBE_MAP_TAG;
    }

    protected XMLTag getPropertyXMLTag(String propertyName, String version) {
        XMLTag xt = findXMLTag(propertyName, version, LOCAL_TAGS);
        return (null == xt) ? super.getPropertyXMLTag(propertyName, version) : xt;
    }

    /**
     * Unlike other maps, a cube map has a name of its own.
     *
     * @return the name of this map
     */
    public String getName() {
        return getPropertyStringValue(MappingXMLTags.NAME);
    }
}
