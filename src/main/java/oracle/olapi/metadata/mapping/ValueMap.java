package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.syntax.Expression;

public abstract class ValueMap extends ObjectMap {
    /**
     * These are the properties this class resolves itself; any other property name is looked up by
     * the superclass.
     */
    private static final XMLTag LOCAL_TAGS[] = new XMLTag[] {
        MappingXMLTags.EXPRESSION,
        MappingXMLTags.NAME,
        MdmXMLTags.NEW_NAME
    };

    ValueMap(MdmMetadataProvider provider) {
        super(provider);
    }

    public ValueMap(
        String propertyName,
        short persistenceType,
        ObjectMap om) {
        // The provider and the ID both come from the owning map, so om must not be null.
        super(
            om.getBaseMetadataProvider(),
            generateID(om, propertyName), persistenceType, om);
        // The name can only be stored once the superclass constructor has run.
        setName(propertyName);
    }

    protected XMLTag getPropertyXMLTag(String propertyName, String version) {
        // Local tags are searched first, so they win over a superclass tag with the same property
        // name.
        XMLTag xt = findXMLTag(propertyName, version, LOCAL_TAGS);
        if (null == xt) {
            xt = super.getPropertyXMLTag(propertyName, version);
        }
        return xt;
    }

    /**
     * Use to set the expression for this particular ValueMap.
     *
     * @param expr
     *            the expression to be used.
     */
    public void setExpression(Expression expr) {
        setPropertyObjectValue(MappingXMLTags.EXPRESSION, expr);
    }

    /**
     * Use to retrieve the expression used for this ValueMap.
     *
     * @return the expression used on this ValueMap.
     */
    public Expression getExpression() {
        return (Expression)getPropertyObjectValue(MappingXMLTags.EXPRESSION);
    }

    /**
     * Returns the name of this ValueMap.
     *
     * @return the name of this ValueMap.
     */
    public String getName() {
        // Unlike ObjectMap, the name comes from the NAME property, not the fixed "MAP".
        return getPropertyStringValue(MappingXMLTags.NAME);
    }

    /**
     * Use this method to set the name of the ValueMap.
     *
     * @param name
     *            the name to set for the ValueMap.
     */
    public void setName(String name) {
        setNameOrNewName(name);
    }

    public final String getNewName() {
        return getPropertyStringValue(MdmXMLTags.NEW_NAME);
    }
}
