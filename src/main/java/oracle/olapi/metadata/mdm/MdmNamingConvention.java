package oracle.olapi.metadata.mdm;

/**
 * The scheme that gives transient Mdm objects their global IDs and names.
 * The provider keeps one (see
 * {@link MdmMetadataProvider#setMdmNamingConvention}); the versioned
 * subinterfaces say which IDs a convention can build.
 */
public interface MdmNamingConvention
{
}
