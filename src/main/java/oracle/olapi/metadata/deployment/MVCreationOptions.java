package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * @persistent
 * ENTITY The options used when creating a materialized view: query rewrite,
 * refresh type, refresh timing and the using constraints clause.
 *
 */
public class MVCreationOptions extends BaseMetadataObject {
    
    /**
     * Fixed name for this object.
     */
    public static final String FIXED_NAME = "$MVCREATIONOPTIONS";
    /**
     * These refresh constants are plain strings, and setRefreshType does not check its argument
     * against them.
     */
    public static final String REFRESH_TYPE_FAST = "FAST";
    public static final String REFRESH_TYPE_COMPLETE = "COMPLETE";
    public static final String REFRESH_TYPE_FORCE = "FORCE";
    /**
     * The default and the valid value sets come from the tag definitions, so the tag definitions
     * remain the single source for which values are accepted.
     */
    public static final String REFRESH_TYPE_DEFAULT = 
        DeploymentXMLTags.REFRESH_TYPE_DEFAULT;
    /**
     * The array comes straight from getAcceptableValues, so whether callers can alter the shared
     * list depends on whether that method returns a copy.
     */
    public static final String[] VALID_REFRESH_TYPES = 
        DeploymentXMLTags.REFRESH_TYPE.getAcceptableValues();
    public static final String[] VALID_REFRESH_ON_OPTIONS = 
        DeploymentXMLTags.REFRESH_ON_OPTION.getAcceptableValues();
    public static final String REFRESH_ON_DEFAULT = 
        DeploymentXMLTags.REFRESH_ON_DEFAULT;
    public static final String REFRESH_ON_DEMAND = "DEMAND";
    public static final String REFRESH_ON_COMMIT = "COMMIT";
    
    /**
     * Constructor
     * @param id not null
     * @param status holds object management state
     * @param container The parent for this MetadataObject.
     */
    public MVCreationOptions(String id, short status, 
            BaseMetadataObject container) {
        // The provider is taken from the container, so container must not be null.
        super(container.getBaseMetadataProvider(), id, status, container);
    }

    /**
     * Package-private constructor that only takes the provider; the id, status and parent are not
     * set here.
     */
    MVCreationOptions(MdmMetadataProvider mdmMetadataProvider) {
        super(mdmMetadataProvider);
    }
    
    /**
     * Get query rewrite enabled/disabled state
     * @return true if query rewrite is enabled for the MV
     */
    public final boolean enableRewriteMV() {
        return getPropertyBooleanValue(DeploymentXMLTags.ENABLE_REWRITE_MV);
    }

    /**
     * Set query rewrite enabled/disabled state
     * @param newValue new state
     */
    public final void setEnableRewriteMV(boolean newValue) {
        setPropertyBooleanValue(DeploymentXMLTags.ENABLE_REWRITE_MV, newValue);
    }

    /**
     * Get refresh type
     * @return Refresh type
     */
    public final String getRefreshType() {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_TYPE);
    }

    /**
     * Set refresh type. See {@link #VALID_REFRESH_TYPES}.
     * @param newType new refresh type
     */
    public final void setRefreshType(String newType) {
        // The value is stored as given; nothing here checks it against VALID_REFRESH_TYPES.
        setPropertyStringValue(DeploymentXMLTags.REFRESH_TYPE, newType);
    }

    /**
     * Get refresh start time expression
     * @return Date/Time expression
     */
    public final String getRefreshStartWithExpression() {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_START_WITH);
    }

    /**
     * Set refresh start time expression
     * @param newDateTime Date/Time expression
     */
    public final void setRefreshStartWithExpression(String newDateTime) {
        // The start time is held as an expression string; it is not parsed here.
        setPropertyStringValue(DeploymentXMLTags.REFRESH_START_WITH, 
            newDateTime);
    }

    /**
     * Get next refresh expression
     * @return next refresh expression
     */
    public final String getRefreshNextExpression() {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_NEXT);
    }

    /**
     * Set next refresh expression
     * @param newNext new next refresh expression
     */
    public final void setRefreshNextExpression(String newNext) {
        setPropertyStringValue(DeploymentXMLTags.REFRESH_NEXT, newNext);
    }

    /**
     * Get refresh on option. See {@link #VALID_REFRESH_ON_OPTIONS}.
     * @return refresh on option
     */
    public final String getRefreshOnOption() {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_ON_OPTION);
    }

    /**
     * Set refresh on option. See {@link #VALID_REFRESH_ON_OPTIONS}.
     * @param newOption new option
     */
    public final void setRefreshOnOption(String newOption) {
        // The value is stored without checking it against VALID_REFRESH_ON_OPTIONS.
        setPropertyStringValue(DeploymentXMLTags.REFRESH_ON_OPTION, newOption);
    }

    /**
     * Get using constraints clause.
     * @return using constraints clause.
     */
    public final String getUsingConstraints() {
        return getPropertyStringValue(DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE);
    }

    /**
     * Set using constraints clause.
     * @param newVal new value
     */
    public final void setUsingConstraints(String newVal) {
        setPropertyStringValue(DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE, newVal);
    }


    /**
     * Return an ID for this object when none is specified in the XML.
     * The supplied name is ignored and {@link #FIXED_NAME} is used instead.
     *
     * @param container the parent of this object
     * @param tag the XML tag of this object
     * @param name ignored
     * @param ownerName the owner name given in the XML
     * @param namespace the namespace given in the XML
     * @param reader XML reader for error messages
     *
     * @return a suitable id to uniquely distinguish this object amongst other
     * instances of the same tag
     */
    public static String generateIDFromXML(BaseMetadataObject container,
                                           XMLTag tag,
                                           String name,
                                           String ownerName,
                                           String namespace,
                                           MetadataXMLReader reader)
                throws SAXException {
        // The name argument is replaced by FIXED_NAME, so every instance read from XML under one
        // parent gets the same generated id, which allows only one per parent.
        return BaseMetadataObject.generateIDFromXML(container, tag, FIXED_NAME, ownerName, namespace, reader);
    }


    /**
     * @return {@link DeploymentXMLTags#MVCREATIONOPTIONS_TAG}
     * @see BaseMetadataObject#getXMLTag
     */
    protected XMLTag getXMLTag() {
        return  DeploymentXMLTags.MVCREATIONOPTIONS_TAG;
    }

    /**
     * @return the local tag that matches the name and version, otherwise the
     * result of the base implementation
     * @see BaseMetadataObject#getPropertyXMLTag
     */
    protected XMLTag getPropertyXMLTag(String name, String version) {
        // Local tags are checked before the base class, so a local tag takes precedence over an
        // inherited one with the same name.
        XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
        return (null == tag) ? super.getPropertyXMLTag(name, version) : tag;
    }

    /**
     * Always {@link #FIXED_NAME}
     * @return {@link #FIXED_NAME}
     */
    public String getName() {
        // The name is constant, in keeping with the fixed id used in generateIDFromXML; no name
        // property is ever consulted.
        return FIXED_NAME;
    }

    /**
     * @return true
     */
    public static final boolean classHasPrivateName() {
        return true;
    }
    
    // local tags.
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.ENABLE_REWRITE_MV, DeploymentXMLTags.REFRESH_ON_OPTION,
        DeploymentXMLTags.REFRESH_TYPE, DeploymentXMLTags.REFRESH_NEXT, 
        DeploymentXMLTags.REFRESH_START_WITH, DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE
    };
}
