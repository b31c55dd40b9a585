package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

/**
 * The XML tags of the mapping objects. NAME is inherited, so it is the same
 * instance as in every other tag class.
 */
public final class MappingXMLTags extends BaseMetadataXMLTags {
    /**
     * Holds only static tags, so it is never instantiated.
     */
    private MappingXMLTags() {
    }

    /**
     * Object tags: each element name maps to the class the reader creates for it.
     */
    public static final XMLTag CUBE_MAP_TAG = XMLTag.newObjectTag("CubeMap", CubeMap.class);
    public static final XMLTag MEMBER_LIST_MAP_TAG = XMLTag.newObjectTag("MemberListMap", MemberListMap.class);

    /** The expression of a value map. */
    public static final XMLTag EXPRESSION = XMLTag.newSyntaxTag("Expression", Expression.class);
}
