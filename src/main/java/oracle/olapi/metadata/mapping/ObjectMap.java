/*
 * Abstract base for map metadata objects. Both constructors pass their arguments straight to
 * BaseMetadataObject, and getName always returns FIXED_NAME.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * <p>
 * base class for maps; every map carries the fixed name "MAP"
 */
public abstract class ObjectMap extends BaseMetadataObject {
    public static final String FIXED_NAME = "MAP";

    ObjectMap(MdmMetadataProvider provider) {
        super(provider);
    }

    public ObjectMap(
        BaseMetadataProvider provider,
        String fullyQualifiedName,
        short persistentType, BaseMetadataObject owner) {
        super(provider, fullyQualifiedName, persistentType, owner);
    }

    /**
     * Ignores any stored name. ValueMap overrides this to read its NAME property instead.
     */
    public String getName() {
        return FIXED_NAME;
    }
}
